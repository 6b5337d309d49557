// Stand-in for AdMob's RewardedAdLoadCallback, written from this app's callers.
package com.google.android.gms.ads.rewarded;

/**
 * Outcome of RewardedAd.loadAd; the stand-in never calls it.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
