/*
 * Read-only holder for four fields of WeChat's OAuth token reply; the getters keep the snake_case
 * field names, as in getAccess_token.
 */
package com.syronex.spacechat.model;

/**
 * WeChat OAuth access-token reply. The field names follow WeChat's JSON keys. expires_in is in
 * seconds.
 */
public class AccessToken {

    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }
}
