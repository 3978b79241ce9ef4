// Stand-in for the Android support library v4 NotificationCompat: Builder and WearableExtender handing on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {

    public static class WearableExtender {
        final Notification.WearableExtender extender = new Notification.WearableExtender();

        public WearableExtender setBackground(Bitmap background) {
            extender.setBackground(background);
            return this;
        }
    }

    public static class Builder {
        private static final String CHANNEL_ID = "default";
        private final Notification.Builder b;

        public Builder(Context context) {
            b = new Notification.Builder(context);
            // From API 26 a notification without a channel is not posted.
            if (Build.VERSION.SDK_INT >= 26) {
                // Unlike the support library's Builder(Context), which never creates a channel,
                // this stub creates a high-importance channel with id "default" on API 26 and up
                // and puts every notification built here on it.
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH));
                b.setChannelId(CHANNEL_ID);
            }
        }

        public Builder setVibrate(long[] pattern) { b.setVibrate(pattern); return this; }
        public Builder setSound(Uri sound) { b.setSound(sound); return this; }
        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }
        public Builder setLargeIcon(Bitmap icon) { b.setLargeIcon(icon); return this; }
        public Builder setWhen(long when) { b.setWhen(when); return this; }
        public Builder setAutoCancel(boolean autoCancel) { b.setAutoCancel(autoCancel); return this; }
        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }
        public Builder extend(WearableExtender extender) { b.extend(extender.extender); return this; }
        public Builder setPriority(int priority) { b.setPriority(priority); return this; }
        public Builder setVisibility(int visibility) { b.setVisibility(visibility); return this; }

        public Notification build() {
            return b.build();
        }
    }
}
