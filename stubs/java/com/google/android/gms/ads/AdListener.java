// Stand-in for Google Mobile Ads AdListener: banner/interstitial callbacks (never called, no ad is delivered).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
