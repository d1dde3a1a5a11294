/*
 * Holds a reply code and its message text. The setters store whatever they get and the getters
 * return it unchanged.
 */
package com.task.dalia.newknow.model;

/**
 * Reply of a failed login: only the code and the server's message are read.
 */
public class LoginFaildBean {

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
