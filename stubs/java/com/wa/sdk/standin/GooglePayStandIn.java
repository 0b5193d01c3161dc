package com.wa.sdk.standin;

/**
 * STAND-IN for the GOOGLE billing channel (GOOGLE/PAY); see {@link ChannelPayStandIn}.
 */
public class GooglePayStandIn extends ChannelPayStandIn {

    public GooglePayStandIn() {
        super("GOOGLE");
    }
}
