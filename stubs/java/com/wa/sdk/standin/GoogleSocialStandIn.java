package com.wa.sdk.standin;

/**
 * STAND-IN for the GOOGLE game services module (GOOGLE/SOC); see {@link SocialStandIn}.
 */
public class GoogleSocialStandIn extends SocialStandIn {

    public GoogleSocialStandIn() {
        super("GOOGLE");
    }
}
