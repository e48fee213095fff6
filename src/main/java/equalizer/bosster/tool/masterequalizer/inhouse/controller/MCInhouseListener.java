/*
 * Callback that receives an Error or a response string on completion.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.controller;

public interface MCInhouseListener {
    void onComplete(Error error, String response);
}
