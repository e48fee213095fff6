/*
 * Passes MediaBroadcastReceiver an identifier that another receiver here also uses, with its own
 * label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class SEMCMusicReceiver extends MediaBroadcastReceiver {


    public SEMCMusicReceiver() {
        super("com.sonyericsson.music", "SonyEricsson Player");
    }
}
