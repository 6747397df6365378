/*
 * Generic wrapper read through getters only; T is the payload type of each call, and the class has
 * no setters.
 */
package com.syronex.spacechat.base;

/**
 * The server's response envelope. code 1 means success; on any other code message says why and
 * data is usually null.
 */
public class BaseModel<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
