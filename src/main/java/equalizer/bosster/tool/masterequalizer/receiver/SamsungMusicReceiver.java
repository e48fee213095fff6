/*
 * Adds no behavior; it only hands MediaBroadcastReceiver an identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class SamsungMusicReceiver extends MediaBroadcastReceiver {


    public SamsungMusicReceiver() {
        super("com.samsung.music", "Samsung Player");
    }
}
