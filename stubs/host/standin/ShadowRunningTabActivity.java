// Host part for Robolectric runs: replaces Robolectric's fake TabActivity so that the real TabActivity code runs.
package standin;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(TabActivity.class)
public class ShadowRunningTabActivity extends ShadowActivity {
}
