/*
 * Adds no behavior of its own; it passes MediaBroadcastReceiver a fixed identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class ScrobbleDroidMusicReceiver extends MediaBroadcastReceiver {

    public ScrobbleDroidMusicReceiver() {
        super("net.jjc1138.android.scrobbler", "ScrobbleDroid Player");
    }
}
