/*
 * Read-only page of album image URLs; getContent returns the list itself, not a copy.
 */
package com.syronex.spacechat.model;

import java.util.List;

/**
 * One page of an album: content holds the image URLs.
 */
public class ClubPhoto {

    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
