/*
 * Four send states; their order fixes the ordinals, DEFAULT 0 through SENT 3.
 */
package com.syronex.spacechat.model;

public enum MsgSendStatus {
    /**
     * 默认
     */
    DEFAULT,
    /**
     * 发送中
     */
    SENDING,
    /**
     * 发送失败
     */
    FAILED,
    /**
     * 发送成功
     */
    SENT;
}
