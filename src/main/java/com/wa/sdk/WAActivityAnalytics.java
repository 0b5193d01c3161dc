package com.wa.sdk;

/**
 * Activity analytics that a channel's common module offers.
 */
public class WAActivityAnalytics {
}
