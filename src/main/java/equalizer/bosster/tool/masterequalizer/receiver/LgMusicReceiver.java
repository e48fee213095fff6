/*
 * Only hands MediaBroadcastReceiver a fixed identifier and display label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class LgMusicReceiver extends MediaBroadcastReceiver {

    public LgMusicReceiver() {
        super("com.lge.music", "LG Player");
    }
}
