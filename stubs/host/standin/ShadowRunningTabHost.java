// Host part for Robolectric runs: replaces Robolectric's fake TabHost so that the real TabHost code runs.
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowRunningTabHost extends ShadowViewGroup {
}
