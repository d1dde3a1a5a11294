/*
 * Holds only a status code and a message, with no data object; code is primitive, so it reads 0
 * when the reply carries none.
 */
package com.task.dalia.newknow.model;

/**
 * Reply of a state-changing call (end task, novice reward, recharge, withdrawal): the code and the server's message.
 */
public class UpdateSuccessBean {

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
