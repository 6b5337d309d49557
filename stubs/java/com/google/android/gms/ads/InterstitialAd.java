// Stand-in for AdMob's InterstitialAd, written from this app's callers; it never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that is never loaded, so callers always take their no-ad path.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing and calls no listener method.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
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
    public void show() {
    }
}
