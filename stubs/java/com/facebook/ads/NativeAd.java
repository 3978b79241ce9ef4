// Stand-in for the Facebook Audience Network NativeAd: no ad is ever delivered, so its fields are empty.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    public static class Image {
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
