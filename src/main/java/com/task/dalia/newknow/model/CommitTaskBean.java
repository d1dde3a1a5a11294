/*
 * Holds a server reply as an int code and a message string, exposed through plain getters and
 * setters that store and return values with no checks.
 */
package com.task.dalia.newknow.model;

/**
 * Reply of commitTask; only the code is read.
 */
public class CommitTaskBean {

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
