/*
 * Adds nothing beyond passing MediaBroadcastReceiver a fixed identifier and display label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class JrtstudioMusicReceiver extends MediaBroadcastReceiver {


    public JrtstudioMusicReceiver() {
        super("com.jrtstudio.music", "Player Blue Note");
    }
}
