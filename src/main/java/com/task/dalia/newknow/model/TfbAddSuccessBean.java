/*
 * Holds a reply's int code and message; the code reads 0 and the message null if the reply set
 * neither.
 */
package com.task.dalia.newknow.model;

/**
 * Reply of the follow request (tfb0010); only the code is read.
 */
public class TfbAddSuccessBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
