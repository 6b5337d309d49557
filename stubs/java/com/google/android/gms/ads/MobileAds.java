// Stand-in for AdMob's MobileAds (SDK start-up), written from this app's callers; no ads are ever served.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * There is no SDK to start, so initialize does nothing and never calls the listener.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
