/*
 * A plain data holder on top of WAResult: four string fields with matching getters and setters,
 * none of them checked, and a toString that puts the parent's text after its own fields.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The account a bind gave: its platform and the platform's user id, mobile or email.
 */
public class WABindResult extends WAResult {
    private String platform;
    private String platformUserId;
    private String mobile;
    private String email;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // The parent's toString is appended, so the WAResult's own text follows the bind fields; a
        // null field prints as null inside the quotes.
        return "WABindResult{" +
                "platform='" + platform + '\'' +
                ", platformUserId='" + platformUserId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                "} " + super.toString();
    }
}
