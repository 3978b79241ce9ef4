// Stand-in for the Facebook Audience Network AbstractAdListener: empty callbacks including the interstitial ones.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
