/*
 * Read-only code and message pair. Nothing here interprets code, so whoever reads it has to handle
 * a value other than 1.
 */
package com.syronex.spacechat.model;

/**
 * Reply to a captcha request. It comes without the BaseModel wrapper; code 1 means the SMS was
 * sent.
 */
public class Captcha {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
