/*
 * Gives static entry points to the ad component, each of which fetches the component through waiAd
 * and forwards its arguments. When the component cannot be created, void methods do nothing,
 * boolean methods return false, and the callback variants never invoke their callback. The isOpen
 * methods encode the ad kind as a number from 1 to 4, passing the ad name only for the rewarded
 * type, an empty string otherwise, and 0 as the last callback argument.
 */
package com.wa.sdk.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.wa.sdk.WAConstants;
import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;

public class WAAdMobPublicProxy {

    /**
     * This is the only method here that initializes SDK components with the activity before the
     * lookup.
     */
    @Deprecated
    public static void setTest(Activity activity, boolean isTest) {
        WASdkProperties.getInstance().initComponents(activity);
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null) iAdMob.setTest(isTest);
    }

    public static void showInterstitialAd(Activity activity, WAAdMobAdsCallback adsCallback) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null) iAdMob.showInterstitialAd(activity, adsCallback);
    }

    public static void showRewardedAd(Activity activity, String location, String scene,
                                      WAAdMobAdsCallback adsCallback) {
        WAIAdMob iAdMob = waiAd();
        // Location and scene are forwarded unchanged, and null is passed as the fifth argument.
        if (iAdMob != null) iAdMob.showRewardedAd(activity, location, scene, adsCallback, null);
    }

    public static void showAppOpenAd(Activity activity, WAAdMobAdsCallback adsCallback) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null) iAdMob.showAppOpenAd(activity, adsCallback);
    }

    public static boolean checkInterstitialAdReady() {
        WAIAdMob iAdMob = waiAd();
        // The short-circuiting && returns false without calling the component when it is missing.
        return iAdMob != null && iAdMob.checkInterstitialAdReady();
    }

    public static boolean checkAppOpenAdReady() {
        WAIAdMob iAdMob = waiAd();
        return iAdMob != null && iAdMob.checkAppOpenAdReady();
    }

    public static void bindBannerAd(Activity activity, ViewGroup bannerAdViewContainer) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null) iAdMob.bindBannerAd(activity, bannerAdViewContainer);
    }

    // ad type 3: interstitial
    public static boolean isOpenInterstitialAd() {
        WAIAdMob iAdMob = waiAd();
        return iAdMob != null && iAdMob.isOpenAds(3, "");
    }

    public static void isOpenInterstitialAdWithCallback(WACallback<Boolean> callback) {
        WAIAdMob iAdMob = waiAd();
        // If the component is missing, the callback is never invoked, so a caller waiting on it
        // gets no answer.
        if (iAdMob != null)
            iAdMob.isOpenAdsWithCallback(3, "", callback, 0);
    }

    // ad type 2: banner
    public static boolean isOpenBannerAd() {
        WAIAdMob iAdMob = waiAd();
        return iAdMob != null && iAdMob.isOpenAds(2, "");
    }

    public static void isOpenBannerAdWithCallback(WACallback<Boolean> callback) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null)
            iAdMob.isOpenAdsWithCallback(2, "", callback, 0);
    }

    // ad type 1: app open
    public static boolean isOpenAppOpenAd() {
        WAIAdMob iAdMob = waiAd();
        return iAdMob != null && iAdMob.isOpenAds(1, "");
    }

    public static void isOpenAppOpenAdWithCallback(WACallback<Boolean> callback) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null)
            iAdMob.isOpenAdsWithCallback(1, "", callback, 0);
    }

    // ad type 4: rewarded
    public static boolean isOpenRewardedWithAdName(String adName) {
        WAIAdMob iAdMob = waiAd();
        // The ad name is forwarded as given, unlike the other types, which pass an empty string.
        return iAdMob != null && iAdMob.isOpenAds(4, adName);
    }

    public static void isOpenRewardedWithAdNameCallback(String adName,
                                                        WACallback<Boolean> callback) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null)
            iAdMob.isOpenAdsWithCallback(4, adName, callback, 0);
    }

    public static void addUmpInitCallback(WACallback callback) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null) iAdMob.addUmpInitCallback(callback);
    }

    public static boolean checkUmpOptions() {
        WAIAdMob iAdMob = waiAd();
        return iAdMob != null && iAdMob.checkUmpOptions();
    }

    public static void showUmpOptions(Activity activity, WACallback callback) {
        WAIAdMob iAdMob = waiAd();
        if (iAdMob != null) iAdMob.showUmpOptions(activity, callback);
    }

    private static WAIAdMob waiAd() {
        // The factory is called on every proxy call, and this class caches nothing.
        WAIAdMob iAdMob = (WAIAdMob) WAComponentFactory.createComponent(WAConstants.CHANNEL_ADMOB,
                WAConstants.MODULE_AD);
        if (iAdMob == null) {
            // Index 3 counts a fixed number of frames up from waiAd, so adding or removing a call
            // layer shifts which method name appears in this log message.
            LogUtil.e(WAConstants.TAG, "admob module dose not supported call by method: "
                    + Thread.currentThread().getStackTrace()[3].getMethodName() + ", please" +
                    " implementation 'wa-sdk-admob'.");
        }
        return iAdMob;
    }
}
