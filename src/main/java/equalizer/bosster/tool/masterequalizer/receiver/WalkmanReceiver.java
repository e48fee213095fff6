/*
 * Passes MediaBroadcastReceiver the same identifier another receiver here uses, under a different
 * label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class WalkmanReceiver extends MediaBroadcastReceiver {

    public WalkmanReceiver() {
        super("com.sonyericsson.music", "Walkman Sony Player");
    }
}
