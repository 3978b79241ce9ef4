// Host part for Robolectric runs: replaces Robolectric's fake TabSpec so that the real TabSpec code runs.
package standin;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowRunningTabSpec {
}
