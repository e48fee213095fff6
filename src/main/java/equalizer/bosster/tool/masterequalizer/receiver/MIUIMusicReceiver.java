/*
 * Only gives MediaBroadcastReceiver a fixed identifier and display label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class MIUIMusicReceiver extends MediaBroadcastReceiver {


    public MIUIMusicReceiver() {
        super("com.miui.player", "MIUI Player");
    }
}
