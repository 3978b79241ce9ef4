package com.renretia.apps.allsvenskanpro;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renretia.apps.footballgeneral.Globals;
import com.renretia.apps.footballgeneral.Notifier;

/**
 * Hands an incoming push's sender and msg fields to the notifier; sets pro itself, as the app may
 * not have started.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Set before notifying, because this service can run in a process where no activity has
        // set it.
        Globals.IsPro = true;
        // A push without a sender or msg key passes null for that value.
        Notifier.receiveMessageNew(this, Main.class, message.getData().get("sender"), message.getData().get("msg"));
    }
}
