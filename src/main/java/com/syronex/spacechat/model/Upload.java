/*
 * Read-only; getData returns the list itself, and nothing here checks code, so a value other than
 * 1 is left for the reader to handle.
 */
package com.syronex.spacechat.model;

import java.util.List;

/**
 * Reply to a file upload, without the BaseModel wrapper. data holds the URLs of the uploaded
 * files in upload order.
 */
public class Upload {

    private int code;
    private String message;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
