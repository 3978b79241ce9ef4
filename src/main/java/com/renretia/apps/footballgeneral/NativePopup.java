package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Native ad slot of the popups. The Pro edition shows no ads, so nothing is added.
 */
public class NativePopup {

    public static void prepareNativeAds(Activity activity) {
    }

    /**
     * No-op: nothing is added, so container keeps its current children.
     */
    public static void addNativeAd(Activity activity, LinearLayout container, boolean forceOneLarge) {
    }

    public static void removeNative(LinearLayout container) {
    }
}
