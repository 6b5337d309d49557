// Stand-in for AdMob's RewardedAd, written from this app's callers; it never loads an ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video ad that is never loaded, so callers always take their no-ad path.
 */
public class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    /**
     * Loads nothing and calls neither callback method.
     */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
    }

    /**
     * Always false.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing, as no ad is loaded.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
    }
}
