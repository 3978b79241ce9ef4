/*
 * TextView counterpart of RobotoButton: each constructor replaces the typeface resolved from XML
 * attributes and style with the Roboto Condensed file RobotoCreator picks for its style.
 */
package com.renretia.apps.footballgeneral;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView {

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // RobotoCreator holds no fields, so a fresh instance per view changes nothing; it returns
        // null if font loading throws.
        RobotoCreator oCreator = new RobotoCreator();
        Typeface currentTypeFace = getTypeface();
        this.setTypeface(oCreator.createFont(context, currentTypeFace));
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        RobotoCreator oCreator = new RobotoCreator();
        Typeface currentTypeFace = getTypeface();
        this.setTypeface(oCreator.createFont(context, currentTypeFace));
    }

    public RobotoTextView(Context context) {
        super(context);

        RobotoCreator oCreator = new RobotoCreator();
        Typeface currentTypeFace = getTypeface();
        this.setTypeface(oCreator.createFont(context, currentTypeFace));
    }
}
