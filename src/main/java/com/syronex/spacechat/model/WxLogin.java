/*
 * Read-only WeChat profile fields. They line up with the headImgUrl, nickname, sex, province,
 * country and city arguments of ApiConstants.wechatUserParams, where sex is sent as text, for
 * example 2 as "2".
 */
package com.syronex.spacechat.model;

/**
 * WeChat user-info reply. The field names follow WeChat's JSON keys; sex is 1 for male, 2 for
 * female and 0 when unknown.
 */
public class WxLogin {

    private String headimgurl;
    private String nickname;
    private int sex;
    private String province;
    private String country;
    private String city;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
