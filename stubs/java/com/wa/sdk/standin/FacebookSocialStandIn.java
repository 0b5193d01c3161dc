package com.wa.sdk.standin;

/**
 * STAND-IN for the FACEBOOK social network module (FACEBOOK/SOC); see {@link SocialStandIn}.
 */
public class FacebookSocialStandIn extends SocialStandIn {

    public FacebookSocialStandIn() {
        super("FACEBOOK");
    }
}
