// Stand-in for the Android support library v4 ResourcesCompat (called by ShowcaseView): hands on to the platform Resources.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    /**
     * Always calls the API 21 overload; the support library falls back to getDrawable(id) below
     * API 21.
     */
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
