// Stand-in for the Avocarrot SDK AvocarrotCustom: binding, icon and click calls do nothing.
package com.avocarrot.androidsdk;

import android.view.View;
import android.widget.ImageView;

import com.avocarrot.androidsdk.ui.AdChoicesView;

public class AvocarrotCustom {
    public void loadIcon(CustomModel model, ImageView imageView) {
    }

    public void bindView(CustomModel model, View view, AdChoicesView adChoicesView) {
    }

    public void handleClick(CustomModel model) {
    }
}
