/*
 * Adds no behavior; it only passes MediaBroadcastReceiver an identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class MyTouch4GMusicReceiver extends MediaBroadcastReceiver {


    public MyTouch4GMusicReceiver() {
        super("com.real.IMP", "MyTouch Player");
    }
}
