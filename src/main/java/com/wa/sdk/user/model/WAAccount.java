/*
 * Holds one linked account: the platform identifier, the user id on that platform, and the mobile
 * number and email bound to it. Instances are filled either through the setters or by copying
 * those four values out of a WABindResult, and WAAccountResult gathers them into a list.
 */
package com.wa.sdk.user.model;

public class WAAccount {
    private String platform;//平台标识
    private String platformUserId;//平台uid
    private String mobile;//已绑定的手机号
    private String email;//已绑定的邮箱

    public WAAccount() {
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    @Override
    public String toString() {
        return "WAAccount{" +
                "platformUserId='" + platformUserId + '\'' +
                ", platform='" + platform + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    /**
     * Copies the four account values from the bind result one by one; the argument is dereferenced
     * without a check, so passing null throws NullPointerException.
     */
    public WAAccount(WABindResult bindResult) {
        this.platform = bindResult.getPlatform();
        this.platformUserId = bindResult.getPlatformUserId();
        this.mobile = bindResult.getMobile();
        this.email = bindResult.getEmail();
    }
}
