/*
 * Bound service that keeps the equalizer notification and watches whether music is playing.
 * onCreate builds the notification manager, records the current music state, then starts a
 * background thread that checks the state every half second and broadcasts sound_state_change on
 * each change. onDestroy interrupts that thread and stops the notification, and clients reach the
 * running instance through the binder from onBind to call updateNotification.
 */
package equalizer.bosster.tool.masterequalizer.services;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import equalizer.bosster.tool.masterequalizer.notification.EqualizerNotificationManager;

public class EqualizerService extends Service {

    /**
     * Action of the broadcast sent each time music starts or stops.
     */
    public static final String sound_state_change = "bass.booster.equalizer.music.sound_state_change";
    AudioManager audio;
    private EqualizerNotificationManager notificationManager;
    /**
     * Last music state seen; the poll thread compares against it and then updates it, so a
     * broadcast goes out only on a change, not on every check.
     */
    private boolean checkMusicActive = false;
    private Thread thread;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new EqualizerServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            notificationManager = new EqualizerNotificationManager(this);
            audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            checkMusicActive = audio.isMusicActive();

            thread = new Thread(new PlayPause());
            thread.start();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }

        if (notificationManager != null) {
            notificationManager.stopNotification();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: after the system kills the service it is not recreated unless new
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

    public void updateNotification() {
        if (notificationManager != null) {
            notificationManager.updateNotification();
        }
    }

    // Polls the audio state and broadcasts whenever music starts or stops playing
    class PlayPause implements Runnable {

        @Override
        public void run() {
            // The loop ends when onDestroy interrupts the thread.
            while (true) {
                try {
                    // Example: music starts 0.3 s after the thread begins; the check at 0.5 s sees
                    // true against false, stores true and broadcasts once, and later checks send
                    // nothing until music stops.
                    Thread.sleep(500);
                    boolean musicActive = audio.isMusicActive();

                    if (musicActive != checkMusicActive) {
                        checkMusicActive = musicActive;
                        sendBroadcast(new Intent(sound_state_change));
                    }
                } catch (InterruptedException ie) {
                    // If the interrupt arrives while isMusicActive runs rather than during sleep,
                    // the interrupt flag stays set and the next sleep throws at once, so the loop
                    // still ends within one pass.
                    ie.printStackTrace();
                    return;
                }
            }
        }
    }

    public class EqualizerServiceBinder extends Binder {
        /**
         * Returns the outer service so a bound client can call its methods directly; this works
         * for clients in the same process.
         */
        public EqualizerService getService() {
            return EqualizerService.this;
        }
    }
}
