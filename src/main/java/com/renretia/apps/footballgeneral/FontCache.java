package com.renretia.apps.footballgeneral;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from assets/fonts/ once and hands out the same Typeface afterwards.
 */
public class FontCache {

    /**
     * Never evicted: each font stays loaded for the whole process.
     */
    private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

    /**
     * Synchronized so each font is created at most once.
     */
    public static synchronized Typeface get(Context context, String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            fonts.put(name, typeface);
        }
        return typeface;
    }
}
