/*
 * Plain mutable holder of two strings and four ints. Every field is read and written through a
 * getter or setter that does no checking, so a string stays null and an int stays 0 until its
 * setter runs.
 */
package com.syronex.spacechat.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class ChatBean implements Serializable {

    private String audioPath;

    private int seconds;

    private String message;

    /**
     * Held as an int, not a boolean; no values are ruled out.
     */
    private int isShowTime;

    private int readState;

    private int type;

    public String getAudioPath() {
        return audioPath;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public String getMessage() {
        return message;
    }

    public int getReadState() {
        return readState;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getType() {
        return type;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setType(int type) {
        this.type = type;
    }

}
