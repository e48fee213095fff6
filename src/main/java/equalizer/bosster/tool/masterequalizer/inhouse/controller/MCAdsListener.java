/*
 * Callback reporting whether an ad was shown and whether it was clicked.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.controller;

public interface MCAdsListener {
    void onDone(boolean wasShown, boolean userClick);
}
