/*
 * Read-only; BasePresenter falls back to "数据错误" when this message is empty.
 */
package com.syronex.spacechat.model;

/**
 * Error body of a failed request; only the message is shown to the user.
 */
public class ErrorModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
