/*
 * Checks that binding one ad row again hides the parts that belonged to the ad shown before. The
 * test sets IsPro false so ads get bound, then restores the value saved when the test instance was
 * created. It binds once with only an Avocarrot ad queued, then queues two Facebook ads with a
 * call to action and binds twice more on the same holder.
 */
package com.renretia.apps.footballgeneral;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.CustomModel;
import com.facebook.ads.NativeAd;
import com.renretia.apps.footballgeneral.contracts.AvocarrotCustomAndCustomModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Stack;

@RunWith(RobolectricTestRunner.class)
public class AdItemBinderTest {

    /**
     * Read once per test instance, before the test changes it.
     */
    private final boolean isPro = Globals.IsPro;

    @After
    public void tearDown() {
        Globals.IsPro = isPro;
    }

    @Test
    public void aRowBoundAgainShowsOnlyTheNewAdsParts() {
        Globals.IsPro = false;
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdItemViewHolder holder = new AdItemViewHolder((LinearLayout) activity.getLayoutInflater().inflate(R.layout.native_list, null));
        NativeAd withAction = new NativeAd() {
            @Override
            public String getAdCallToAction() {
                return "Install";
            }
        };
        // Fresh static queues, so ads left by other tests cannot be bound here.
        Globals.NativeFacebookList = new Stack<>();
        Globals.NativeAvocarrotList = new Stack<>();
        Globals.NativeAvocarrotList.push(new AvocarrotCustomAndCustomModel(new AvocarrotCustom(), new CustomModel()));
        AdItemBinder binder = new AdItemBinder();
        // With only the Avocarrot item queued, the action area stays invisible.
        binder.bindItem(activity, holder);
        assertEquals(View.INVISIBLE, holder._llAction.getVisibility());

        Globals.NativeFacebookList.push(withAction);
        Globals.NativeFacebookList.push(withAction);
        // After two binds in a row, the Facebook parts are visible, the Avocarrot choices view is
        // gone, and the ad choices container holds one child rather than one per bind.
        binder.bindItem(activity, holder);
        binder.bindItem(activity, holder);
        assertEquals(View.VISIBLE, holder._llAction.getVisibility());
        assertEquals(View.VISIBLE, holder._txtSponsored.getVisibility());
        assertEquals(View.GONE, holder._avocarrotAdChoicesView.getVisibility());
        assertEquals(1, holder._vAdChoicesView.getChildCount());
    }
}
