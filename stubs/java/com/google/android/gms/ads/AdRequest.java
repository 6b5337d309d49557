// Stand-in for AdMob's AdRequest, written from this app's callers.
package com.google.android.gms.ads;

/**
 * An ad request with no options; no request is ever sent.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
