/*
 * Thin holder whose single data field getData returns as is; there is no setter.
 */
package com.syronex.spacechat.model;

/**
 * Reply to the direct WeChat login POST, whose JSON is parsed by hand rather than through
 * Retrofit.
 */
public class WechatLogins {

    private WechatLogin data;

    public WechatLogin getData() {
        return data;
    }
}
