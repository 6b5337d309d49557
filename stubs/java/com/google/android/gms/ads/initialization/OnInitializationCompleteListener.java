// Stand-in for AdMob's OnInitializationCompleteListener, written from this app's callers.
package com.google.android.gms.ads.initialization;

/**
 * Told when the ads SDK has started; the stand-in SDK never calls it.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
