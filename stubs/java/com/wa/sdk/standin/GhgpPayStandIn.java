package com.wa.sdk.standin;

/**
 * STAND-IN for the GHGP billing channel (GHGP/PAY); see {@link ChannelPayStandIn}.
 */
public class GhgpPayStandIn extends ChannelPayStandIn {

    public GhgpPayStandIn() {
        super("GHGP");
    }
}
