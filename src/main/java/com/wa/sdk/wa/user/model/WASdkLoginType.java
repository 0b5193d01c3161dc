/*
 * An immutable value for one login way the server offers; all three fields are set once in the
 * constructor and only read afterwards.
 */
package com.wa.sdk.wa.user.model;

/**
 * A way to log in that the server offers: its platform and logo, and whether it is only for
 * official packages.
 */
public class WASdkLoginType {
    /**
     * Stored as given; the constructor makes no null or empty check.
     */
    private final String platform;
    private final String logoUrl;
    private final boolean official;

    public WASdkLoginType(String platform, String logoUrl, boolean official) {
        this.platform = platform;
        this.logoUrl = logoUrl;
        this.official = official;
    }

    public String getPlatform() {
        return platform;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isOfficial() {
        return official;
    }
}
