/*
 * Holds the picture, nickname and platform of an account on a login platform, set through plain
 * setters with no checks on any value.
 */
package com.wa.sdk.user.model;

import androidx.annotation.NonNull;

/**
 * 平台账号的头像、昵称
 */
public class WAPlatformAccountInfo {
    private String picture;
    private String nickname;
    private String platform;

    public WAPlatformAccountInfo() {
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getPlatform() {
        return platform;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Omits the class name and prints only braces and the three fields; with nothing set it prints
     * nickname='null', picture='null', platform='null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "{" +
                "nickname='" + nickname + '\'' +
                ", picture='" + picture + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
