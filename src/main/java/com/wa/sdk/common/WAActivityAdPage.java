package com.wa.sdk.common;

/**
 * An activity advertising page that a channel's common module offers.
 */
public class WAActivityAdPage {
}
