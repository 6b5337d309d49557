// Stand-in for AdMob's InitializationStatus, written from this app's callers.
package com.google.android.gms.ads.initialization;

/**
 * Status handed to OnInitializationCompleteListener; callers read nothing from it.
 */
public interface InitializationStatus {
}
