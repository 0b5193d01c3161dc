/*
 * Wraps the server's list of login ways, with the response's code and message, in the common
 * result type.
 */
package com.wa.sdk.wa.user.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * The ways to log in that the server offers.
 */
public class WASdkLoginTypeResult extends WAResult<List<WASdkLoginType>> {

    public WASdkLoginTypeResult(int code, String message, List<WASdkLoginType> loginTypes) {
        super(code, message);
        data = loginTypes;
    }
}
