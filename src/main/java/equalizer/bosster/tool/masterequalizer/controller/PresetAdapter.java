package equalizer.bosster.tool.masterequalizer.controller;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows the preset names in the given layout, which is a TextView, also in the drop-down.
 */
public class PresetAdapter extends ArrayAdapter<Preset> {

    public PresetAdapter(Context context, int resource, ArrayList<Preset> presets) {
        super(context, resource, presets);
        setDropDownViewResource(resource);
    }
}
