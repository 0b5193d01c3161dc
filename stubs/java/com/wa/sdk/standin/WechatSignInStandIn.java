package com.wa.sdk.standin;

/**
 * STAND-IN for the WECHAT sign-in module (WECHAT/USR); see {@link SignInStandIn}.
 */
public class WechatSignInStandIn extends SignInStandIn {

    public WechatSignInStandIn() {
        super("WECHAT");
    }
}
