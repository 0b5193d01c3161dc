package com.wa.sdk.admob.model;

/**
 * Hears what becomes of an ad that was asked to show.
 */
public class WAAdMobAdsCallback {
}
