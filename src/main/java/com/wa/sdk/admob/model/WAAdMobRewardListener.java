/*
 * Receives the ad unit that paid out and the amount of its reward.
 */
package com.wa.sdk.admob.model;

/**
 * Hears the reward a rewarded ad gives.
 */
public interface WAAdMobRewardListener {

    void onReward(String adUnitCode, int amount);
}
