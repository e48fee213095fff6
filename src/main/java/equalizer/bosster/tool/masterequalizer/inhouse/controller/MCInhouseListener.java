package equalizer.bosster.tool.masterequalizer.inhouse.controller;

/**
 * Completion callback that carries an Error, not an Exception, plus the response string.
 */
public abstract interface MCInhouseListener {
    public abstract void onComplete(Error exception, String response);
}
