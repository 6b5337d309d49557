// Stand-in for AdMob's RewardItem, written from this app's callers.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants; callers read nothing from it.
 */
public interface RewardItem {
}
