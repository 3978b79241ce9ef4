// Host part for Robolectric runs: Robolectric never starts a tab's activity. This LocalActivityManager
// builds each tab's activity once per id, keeps it and hands back its window and the activity by id.
package standin;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(LocalActivityManager.class)
public class ShadowTabActivityManager {

    private final Map<String, Activity> activities = new HashMap<>();
    private String currentId;

    /**
     * Reuses a known id's activity regardless of intent, where LocalActivityManager may recreate
     * it.
     */
    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        Activity activity = activities.get(id);
        if (activity == null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
            activities.put(id, activity);
        }
        currentId = id;
        return activity.getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        return activities.get(id);
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return activities.get(currentId);
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }
}
