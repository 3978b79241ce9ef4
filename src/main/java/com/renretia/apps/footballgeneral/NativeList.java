package com.renretia.apps.footballgeneral;

import android.app.Activity;

/**
 * Native ad slot of the lists. The Pro edition shows no ads, so it holds none.
 */
public class NativeList {

    public static void prepareNativeAds(Activity activity) {
    }

    /**
     * Always 0 in this edition, since prepareNativeAds loads nothing.
     */
    public static int getNativeAdsCountTotal() {
        return 0;
    }
}
