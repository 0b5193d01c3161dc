package com.wa.sdk.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wa.sdk.admob.WAIAdMob;
import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.admob.model.WAAdMobRewardListener;
import com.wa.sdk.common.model.WACallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the ads module (ADMOB/AD), which can't be had here. Ads "load" per type: the app
 * open and interstitial ads are loaded at start, a shown ad is used up and loads again on the next
 * turn of the main thread. Showing reports shown and closed; a rewarded ad gives the reward its
 * unit is configured with. Ad types: 1 app open, 2 banner, 3 interstitial, 4 rewarded.
 */
public class AdMobStandIn extends WAIAdMob {
    /**
     * The configuration: the ad types that are on, and the rewarded units with their rewards.
     */
    private static final Set<Integer> OPEN_TYPES = Set.of(1, 2, 3);
    private static final Map<String, Integer> REWARDED_UNITS = Map.of("coins", 50, "gems", 5);
    private static final boolean UMP_REQUIRED = true;

    private final Set<Integer> loaded = new HashSet<>(Set.of(1, 3));
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void setTest(boolean isTest) {
    }

    @Override
    public void showInterstitialAd(Activity activity, WAAdMobAdsCallback callback) {
        show(3, callback);
    }

    @Override
    public void showAppOpenAd(Activity activity, WAAdMobAdsCallback callback) {
        show(1, callback);
    }

    @Override
    public void showRewardedAd(Activity activity, String adUnitCode, String extInfo, WAAdMobAdsCallback callback,
                               WAAdMobRewardListener rewardListener) {
        Integer reward = REWARDED_UNITS.get(adUnitCode);
        if (reward == null) {
            if (callback != null) {
                callback.onAdShowFailed(404, "No rewarded ad unit " + adUnitCode);
            }
            return;
        }
        if (callback != null) {
            callback.onAdShow();
        }
        if (rewardListener != null) {
            rewardListener.onReward(adUnitCode, reward);
        }
        if (callback != null) {
            callback.onAdClose();
        }
    }

    private void show(int type, WAAdMobAdsCallback callback) {
        if (!OPEN_TYPES.contains(type) || !loaded.remove(type)) {
            if (callback != null) {
                callback.onAdShowFailed(400, "Ad not ready");
            }
            return;
        }
        if (callback != null) {
            callback.onAdShow();
            callback.onAdClose();
        }
        main.post(() -> loaded.add(type));
    }

    @Override
    public boolean checkInterstitialAdReady() {
        return loaded.contains(3);
    }

    @Override
    public boolean checkAppOpenAdReady() {
        return loaded.contains(1);
    }

    @Override
    public void bindBannerAd(Activity activity, ViewGroup container) {
        if (OPEN_TYPES.contains(2)) {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            container.addView(banner);
        }
    }

    @Override
    public boolean isOpenAds(int adType, String adName) {
        return adType == 4 ? REWARDED_UNITS.containsKey(adName) : OPEN_TYPES.contains(adType);
    }

    @Override
    public void addUmpInitCallback(WACallback callback) {
        if (callback != null) {
            callback.onSuccess(200, "Consent information ready", UMP_REQUIRED);
        }
    }

    @Override
    public boolean checkUmpOptions() {
        return UMP_REQUIRED;
    }

    @Override
    public void showUmpOptions(Activity activity, WACallback callback) {
        if (callback != null) {
            if (UMP_REQUIRED) {
                callback.onSuccess(200, "Consent options shown", null);
            } else {
                callback.onError(400, "No consent options here", null, null);
            }
        }
    }
}
