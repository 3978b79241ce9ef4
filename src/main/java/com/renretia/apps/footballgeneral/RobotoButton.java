/*
 * A Button whose every constructor swaps the typeface the framework resolved from XML attributes
 * and style for a Roboto Condensed face of matching style, chosen by RobotoCreator.
 */
package com.renretia.apps.footballgeneral;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoButton extends Button {

    public RobotoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getTypeface is read only after super has applied the attributes, so a bold style set in
        // XML maps to the bold condensed file.
        RobotoCreator oCreator = new RobotoCreator();
        Typeface currentTypeFace = getTypeface();
        this.setTypeface(oCreator.createFont(context, currentTypeFace));
    }

    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        RobotoCreator oCreator = new RobotoCreator();
        Typeface currentTypeFace = getTypeface();
        this.setTypeface(oCreator.createFont(context, currentTypeFace));
    }

    public RobotoButton(Context context) {
        super(context);

        RobotoCreator oCreator = new RobotoCreator();
        Typeface currentTypeFace = getTypeface();
        this.setTypeface(oCreator.createFont(context, currentTypeFace));
    }
}
