/*
 * Only supplies MediaBroadcastReceiver a fixed identifier and display label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class PlayerProReceiver extends MediaBroadcastReceiver {


    public PlayerProReceiver() {
        super("com.tbig.playerprotrial", "PlayerPro");
    }
}
