/*
 * Plain holder for a reply's numeric code and message text; the getters and setters only read and
 * write the two fields.
 */
package com.task.dalia.newknow.ui.activity;

/**
 * Reply of delTask; only the code is read.
 */
public class DelSuccessBean {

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
