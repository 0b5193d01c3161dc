package com.wa.sdk.standin;

/**
 * STAND-IN for the QQ sign-in module (QQ/USR); see {@link SignInStandIn}.
 */
public class QqSignInStandIn extends SignInStandIn {

    public QqSignInStandIn() {
        super("QQ");
    }
}
