/*
 * Empty defaults let a caller override only the events it needs; onAdShowFailed carries the
 * failure code and message.
 */
package com.wa.sdk.admob.model;

/**
 * Hears what becomes of an ad that was asked to show; override what matters.
 */
public class WAAdMobAdsCallback {

    public void onAdShow() {
    }

    public void onAdClose() {
    }

    public void onAdShowFailed(int code, String message) {
    }
}
