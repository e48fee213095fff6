package equalizer.bosster.tool.masterequalizer.view;

/**
 * Told when a drag on a band of FrequencySettingView ends.
 */
public interface OnSeekBarChangeListener {
    void OnComplete();
}
