/*
 * Tests the push path. This covers registering the Firebase token with the DataService, retrying
 * after a failed post and posting again only once a week has passed. It also covers turning
 * incoming messages into notifications filtered by followed teams and settings, whose tap intents
 * open Main on the right live page. deliver() feeds a sender and msg into
 * MyFirebaseMessagingService and returns the new notification or null. prefs is the app's default
 * SharedPreferences, and the static excluded-matches cache is cleared before each test.
 */
package com.renretia.apps.allsvenskanpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.renretia.apps.footballgeneral.NotificationFavorites;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.DataService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private DataService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        service = AppHarness.startService(new File("data").toPath());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A static cache left by an earlier test could otherwise mark matches as excluded.
        NotificationFavorites.LigaExcludedMatches = null;
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private void refreshToken() {
        // Each call creates and starts the token listener service once, triggering one
        // registration attempt.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
    }

    private Notification deliver(String sender, String msg) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The count before delivery tells whether this message produced a notification.
        int before = shadowOf(nm).size();
        Map<String, String> data = new HashMap<>();
        data.put("sender", sender);
        data.put("msg", msg);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // The notification is looked up by the id the app stored under NOTIFICATION_ID; null means
        // the message was filtered out.
        return shadowOf(nm).size() == before ? null : shadowOf(nm).getNotification(prefs.getInt("NOTIFICATION_ID", 0));
    }

    private static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void startRegistersTokenWithPushTypeBits() {
        // With halftime notices off, the registration body carries the token as b, "AS" as c and
        // 15 as d.
        prefs.edit().putBoolean("LIVE_NOTIFY_HALFTIME", false).commit();
        AppHarness.startMain();
        assertTrue(AppHarness.waitFor(() -> !service.pushBodies().isEmpty(), 10000));
        String body = service.pushBodies().get(0);
        assertTrue(body, body.contains("\"b\":\"" + FirebaseInstanceId.getInstance().getToken() + "\",\"c\":\"AS\",\"d\":\"15\""));
    }

    @Test
    public void tokenRefreshRetriesAfterFailureThenWaitsAWeek() {
        // With a 500 reply, one post is made and no PUSH_URL is stored, so the next refresh tries
        // again.
        service.pushStatus = 500;
        refreshToken();
        assertTrue(AppHarness.waitFor(() -> service.pushBodies().size() == 1, 10000));
        AppHarness.settle();
        assertFalse(prefs.contains("PUSH_URL"));

        service.pushStatus = 200;
        refreshToken();
        // After a 200 reply the token is stored as PUSH_URL. The refresh right after it posts
        // nothing.
        assertTrue(AppHarness.waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(prefs.getString("PUSH_URL", "")), 10000));
        refreshToken();
        // Backdating PUSH_LAST_TIME by eight days, more than a week, makes the next refresh post
        // again and advance the time. That gives 3 posts in total: the failed one, the first
        // success and the one after the backdate.
        long weekAgo = System.currentTimeMillis() - 8L * 24 * 3600 * 1000;
        prefs.edit().putLong("PUSH_LAST_TIME", weekAgo).commit();
        refreshToken();
        assertTrue(AppHarness.waitFor(() -> prefs.getLong("PUSH_LAST_TIME", 0) > weekAgo, 10000));
        assertEquals(3, service.pushBodies().size());
    }

    @Test
    public void pushesGiveFilteredNotificationsThatOpenTheirLivePage() {
        // Follows three teams with 8349 as favourite, with halftime notices and vibration off.
        prefs.edit().putString("ACTIVE_TEAMS", "10237;8349;8449").putString("MY_FAVORITE", "8349")
                .putBoolean("LIVE_NOTIFY_HALFTIME", false).putBoolean("VIBRATE", false).commit();
        // Message fields are separated by '¤'. A goal for followed team 8349 gives a "Goal!" title
        // with the score and no vibration pattern, and tapping it opens live tab 1.
        Notification goal = deliver("8349", "8349¤8449¤1¤0¤1¤AIK¤IFKN¤500123");
        assertEquals("Goal!   1 - 0|AIK - IFKN", title(goal));
        assertNull(goal.vibrate);
        Intent tap = shadowOf(goal.contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("FROM_NOTIFICATION", false));
        assertEquals(1, tap.getIntExtra("GOTO_LIVETAB_NO", 0));
        // Team 6545 is not followed, so no notification is made.
        assertNull(deliver("6545", "6545¤9892¤1¤0¤1¤GAIS¤KFF¤500124"));
        // For these messages the sender names the event type. "hs" yields nothing because halftime
        // notices are off.
        assertEquals("Full time   2 - 1|AIK-IFKN", title(deliver("ge", "8349¤8449¤500123¤AIK¤IFKN¤2¤1")));
        assertEquals("Kick-off|AIK-IFKN", title(deliver("gs", "8349¤8449¤500123¤AIK¤IFKN")));
        assertNull(deliver("hs", "8349¤8449¤500123¤AIK¤IFKN"));
        assertEquals("Lineups are out|AIK - IFKN", title(deliver("lineup", "8349¤8449¤¤¤1-lineup¤AIK¤IFKN¤500123")));
        // For "custom" and "ownad" senders the title follows '¤' in the sender, with the body in
        // msg or after a second '¤'.
        assertEquals("Hello|Text", title(deliver("custom¤Hello", "Text")));
        // A message whose last field is "el" targets live tab number 4.
        Notification euro = deliver("8349", "1¤2¤1¤0¤4¤AIK¤Roma¤700001¤8349¤999¤el");
        assertEquals(4, shadowOf(euro.contentIntent).getSavedIntent().getIntExtra("GOTO_LIVETAB_NO", 0));
        Notification ad = deliver("ownad¤Offer¤Body", "https://ad.example/x");
        assertEquals("Offer|Body", title(ad));

        // Opening Main with that tap intent selects tab index 1, whose live page uses the "euroel"
        // cache file.
        Main main = Robolectric.buildActivity(Main.class, shadowOf(euro.contentIntent).getSavedIntent()).setup().get();
        AppHarness.settle();
        TableLive live = (TableLive) main.getLocalActivityManager().getActivity(main.getTabHost().getCurrentTabTag());
        assertEquals(1, main.getTabHost().getCurrentTab());
        assertEquals("euroel", live.cacheFile);

        main = Robolectric.buildActivity(Main.class, shadowOf(ad.contentIntent).getSavedIntent()).setup().get();
        // The ad's tap intent makes Main start an activity for the URL sent as msg.
        assertEquals("https://ad.example/x", shadowOf((Activity) main).getNextStartedActivity().getDataString());

        // With LIVE_NOTIFY off, even a followed team's goal gives no notification.
        prefs.edit().putBoolean("LIVE_NOTIFY", false).commit();
        assertNull(deliver("8349", "8349¤8449¤2¤0¤1¤AIK¤IFKN¤500123"));
    }
}
