// Stand-in for AdMob's AdListener, written from this app's callers.
package com.google.android.gms.ads;

/**
 * Ad events. As no ad ever loads or shows, the stand-in never calls it.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
