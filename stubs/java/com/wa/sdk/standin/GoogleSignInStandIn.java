package com.wa.sdk.standin;

/**
 * STAND-IN for the GOOGLE sign-in module (GOOGLE/USR); see {@link SignInStandIn}.
 */
public class GoogleSignInStandIn extends SignInStandIn {

    public GoogleSignInStandIn() {
        super("GOOGLE");
    }
}
