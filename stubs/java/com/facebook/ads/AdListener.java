// Stand-in for the Facebook Audience Network AdListener (never called, no ad is delivered).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
