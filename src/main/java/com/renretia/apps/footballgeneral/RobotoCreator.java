/*
 * Maps a typeface's style to one of the Roboto Condensed font files, loaded through FontCache,
 * with the regular file as the default.
 */
package com.renretia.apps.footballgeneral;

import android.content.Context;
import android.graphics.Typeface;

public class RobotoCreator {

    public Typeface createFont(Context context, Typeface currentTypeFace) {
        Typeface customFont = null;

        try {
            if (currentTypeFace != null) {
                if (currentTypeFace.getStyle() == Typeface.BOLD) {
                    customFont = FontCache.get(context, "RobotoCondensed-Bold.ttf");
                } else if (currentTypeFace.getStyle() == Typeface.BOLD_ITALIC) {
                    customFont = FontCache.get(context, "RobotoCondensed-BoldItalic.ttf");
                }

                // ITALIC never matches the branches above, so at most one file is picked; NORMAL
                // style or a null typeface leaves customFont null and falls through to the regular
                // file.
                if (currentTypeFace.getStyle() == Typeface.ITALIC) {
                    customFont = FontCache.get(context, "RobotoCondensed-Italic.ttf");
                }
            }

            if (customFont == null) {
                customFont = FontCache.get(context, "RobotoCondensed-Regular.ttf");
            }
        } catch (Exception e) {
            // Any exception from either lookup makes the method return null.
            customFont = null;
        }

        return customFont;
    }
}
