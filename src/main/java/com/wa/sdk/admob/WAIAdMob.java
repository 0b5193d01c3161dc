/*
 * Default ads component that platform subclasses extend, overriding only the ad types they serve,
 * so callers can call any method without checking what a platform supports. isOpenAdsWithCallback
 * builds its asynchronous answer on the synchronous isOpenAds, so a subclass that overrides only
 * isOpenAds changes both answers. Consent (UMP) hooks sit beside the ad calls and default to doing
 * nothing or answering false.
 */
package com.wa.sdk.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.admob.model.WAAdMobRewardListener;
import com.wa.sdk.common.model.WACallback;

/**
 * Base of the ads (AD) component. Ad types: 1 app open, 2 banner, 3 interstitial, 4 rewarded.
 * What it does not override shows nothing and answers false.
 */
public abstract class WAIAdMob {

    public void setTest(boolean isTest) {
    }

    public void showInterstitialAd(Activity activity, WAAdMobAdsCallback callback) {
    }

    public void showRewardedAd(Activity activity, String adUnitCode, String extInfo, WAAdMobAdsCallback callback,
                               WAAdMobRewardListener rewardListener) {
    }

    public void showAppOpenAd(Activity activity, WAAdMobAdsCallback callback) {
    }

    public boolean checkInterstitialAdReady() {
        return false;
    }

    public boolean checkAppOpenAdReady() {
        return false;
    }

    public void bindBannerAd(Activity activity, ViewGroup container) {
    }

    public boolean isOpenAds(int adType, String adName) {
        return false;
    }

    /**
     * Always answers success with code 200 at once, on the caller's thread, and extra is not used
     * here; a null callback gets nothing.
     */
    public void isOpenAdsWithCallback(int adType, String adName, WACallback<Boolean> callback, int extra) {
        if (callback != null) {
            callback.onSuccess(200, "success", isOpenAds(adType, adName));
        }
    }

    public void addUmpInitCallback(WACallback callback) {
    }

    public boolean checkUmpOptions() {
        return false;
    }

    public void showUmpOptions(Activity activity, WACallback callback) {
    }
}
