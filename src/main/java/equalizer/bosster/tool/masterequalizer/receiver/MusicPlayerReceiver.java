/*
 * Adds no behavior; it passes MediaBroadcastReceiver a fixed identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class MusicPlayerReceiver extends MediaBroadcastReceiver {


    public MusicPlayerReceiver() {
        super("media.music.musicplayer", "Music Player White Note");
    }
}
