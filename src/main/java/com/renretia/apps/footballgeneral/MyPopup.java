package com.renretia.apps.footballgeneral;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view in a popup over the activity. It is opened through the anchor's window, which is
 * the host's window when the activity is a tab, and a touch outside it dismisses it.
 */
public class MyPopup {

    private final PopupWindow popupWindow;

    public MyPopup(Activity activity, View content) {
        // Focusable, so it takes key events and the back key can close it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is what makes outside touches dismiss the popup; transparent keeps
        // the content's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Centred on the screen; fullWidth false sizes the popup to its content instead of the
     * screen's width.
     */
    public void show(View anchor, boolean fullWidth) {
        if (!fullWidth) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The anchor supplies only the window; the position is the screen centre with no offset.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
