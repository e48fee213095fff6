/*
 * Adds no behavior; it hands MediaBroadcastReceiver a fixed identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class MusixmatchReceiver extends MediaBroadcastReceiver {


    public MusixmatchReceiver() {
        super("com.musixmatch.android.lyrify", "MusiXmatch Player");
    }
}
