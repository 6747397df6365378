package com.syronex.spacechat.model;

/**
 * New constants belong at the end. Inserting one earlier shifts the ordinal of every constant
 * after it.
 */
public enum MsgType {
    /**
     * 文字消息
     */
    TEXT,
    /**
     * 语音消息
     */
    AUDIO,
    /**
     * 视频消息
     */
    VIDEO,
    /**
     * 图片消息
     */
    IMAGE,
    /**
     * 文件消息
     */
    FILE,
    /**
     * 位置消息
     */
    LOCATION
    ;

}
