/*
 * Adds no behavior of its own; it only hands MediaBroadcastReceiver a fixed identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class AndroidMusicReceiver extends MediaBroadcastReceiver {


    public AndroidMusicReceiver() {
        super("com.android.music", "Android Music Player");
    }
}
