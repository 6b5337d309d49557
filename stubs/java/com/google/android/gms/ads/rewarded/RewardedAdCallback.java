// Stand-in for AdMob's RewardedAdCallback, written from this app's callers.
package com.google.android.gms.ads.rewarded;

/**
 * Events of a shown rewarded ad; the stand-in never shows one, so it never calls it.
 */
public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
