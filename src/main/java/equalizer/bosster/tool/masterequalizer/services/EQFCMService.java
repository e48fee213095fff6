/*
 * Receives push messages and token refreshes and passes both straight to the FCMService base
 * class.
 */
package equalizer.bosster.tool.masterequalizer.services;

import com.google.firebase.fcm.main.FCMService;
import com.google.firebase.messaging.RemoteMessage;

public class EQFCMService extends FCMService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
