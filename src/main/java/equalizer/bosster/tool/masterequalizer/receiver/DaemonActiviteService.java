/*
 * Service that watches AudioManager.isMusicActive and broadcasts a status intent with a boolean
 * "isPlaying" extra whenever the value changes. onCreate takes a first reading, and onStartCommand
 * starts a self-reposting poll on a Handler. The poll runs every 2 seconds until onDestroy removes
 * it. One statusIntent is reused, with the extra overwritten on each change.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class DaemonActiviteService extends Service {
    Intent statusIntent = null;
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
    private AudioManager audioManager;
    private boolean lastMusicActive;
    /**
     * Set by the first poll run and checked by onStartCommand so that a later start command does
     * not begin a second polling chain.
     */
    boolean pollingStarted = false;
    Runnable pollRunnable = new MusicStatePoller(this);
    /**
     * Created with the service on the main thread, so every poll runs on the main looper.
     */
    private Handler handler = new Handler();

    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        final DaemonActiviteService service;

        AudioFocusListener(DaemonActiviteService service) {
            this.service = service;
        }

        /**
         * Only logs; focus changes do not affect polling.
         */
        public void onAudioFocusChange(int focusChange) {
            Log.e("TAGF", "==onAudioFocusChange");

        }
    }

    // Checks every 2 seconds whether music is playing and broadcasts changes.
    class MusicStatePoller implements Runnable {
        final DaemonActiviteService service;

        MusicStatePoller(DaemonActiviteService service) {
            this.service = service;
        }

        public void run() {
            service.pollingStarted = true;
            boolean currentMusicActive = service.audioManager.isMusicActive();
            if (currentMusicActive != service.lastMusicActive) {
                service.lastMusicActive = currentMusicActive;
                service.statusIntent.putExtra("isPlaying", service.lastMusicActive);
                service.sendBroadcast(service.statusIntent);
                Log.e("TAGF", "==sendBroadcast1");
            }
            // Reschedules itself every 2000 ms until onDestroy removes the callback.
            service.handler.postDelayed(service.pollRunnable, 2000);
        }
    }

    public void onCreate() {
        super.onCreate();
        Log.e("TAGF", "==onCreate");
        audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        boolean bIsMusicActive = audioManager.isMusicActive();
        statusIntent = new Intent("music.volume.equalizer.bassbooster.virtualizerBASSBOOSTV2_PLYAER_STATUS_ACTION");
        // lastMusicActive starts false, so this first broadcast goes out only when music is
        // already playing at creation.
        if (bIsMusicActive != lastMusicActive) {
            lastMusicActive = bIsMusicActive;
            statusIntent.putExtra("isPlaying", lastMusicActive);
            sendBroadcast(statusIntent);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollRunnable);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("TAGF", "==onStartCommand");
        if (!pollingStarted) handler.post(pollRunnable);
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // is then called again with a null intent, which restarts polling.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
