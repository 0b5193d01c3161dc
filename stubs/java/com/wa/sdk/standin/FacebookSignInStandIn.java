package com.wa.sdk.standin;

/**
 * STAND-IN for the FACEBOOK sign-in module (FACEBOOK/USR); see {@link SignInStandIn}.
 */
public class FacebookSignInStandIn extends SignInStandIn {

    public FacebookSignInStandIn() {
        super("FACEBOOK");
    }
}
