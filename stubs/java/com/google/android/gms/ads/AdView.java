// Stand-in for Google Mobile Ads AdView: an empty banner view whose loadAd never delivers an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Google Mobile Ads throws IllegalStateException here if ad size or unit id is unset; this
     * stub ignores everything.
     */
    public void loadAd(AdRequest request) {
    }
}
