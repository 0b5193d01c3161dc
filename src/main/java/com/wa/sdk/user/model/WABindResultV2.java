/*
 * Carries a bind outcome: the WAResult code, message and data plus the platform, mobile and email
 * taken from a WABindResult. The platform user id that WABindResult also offers is not kept.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

public class WABindResultV2 extends WAResult {
    private String platform;//平台标识
    private String mobile;//已绑定的手机号
    private String email;//已绑定的邮箱

    public WABindResultV2(WABindResult result) {
        // A null source returns at once, leaving code, message and data as the inherited
        // no-argument constructor set them and the three strings null.
        if (result == null) return;

        this.code = result.getCode();
        this.message = result.getMessage();
        this.data = result.getData();

        this.platform = result.getPlatform();
        this.mobile = result.getMobile();
        this.email = result.getEmail();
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "WABindResult{" +
                "platform='" + platform + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                "} " + super.toString();
    }
}
