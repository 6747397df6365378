package com.syronex.spacechat.model;

/**
 * 消息体基类
 */
public abstract class MsgBody {
}
