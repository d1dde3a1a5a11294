/*
 * Holds a reply code and message only. With no data field, any other content of the reply has
 * nowhere to land in this object.
 */
package com.task.dalia.newknow.model;

/**
 * Reply of an upload or of the task update; only the code is read, any data is ignored.
 */
public class ImageUpdateBean {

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
