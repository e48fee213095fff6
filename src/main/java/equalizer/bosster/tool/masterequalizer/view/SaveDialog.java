/*
 * All the work is in the two click handlers. OK checks the name, builds a Preset from the starting
 * intent's extras, appends it to the current model's saved list and hands the model to
 * EqualizerControlHelper.updateEQModel. The caller must put the five fractions in the intent,
 * since a missing extra becomes 0.5.
 */
package equalizer.bosster.tool.masterequalizer.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerControlHelper;
import equalizer.bosster.tool.masterequalizer.mode.Preset;

/**
 * Asks a name for the five bands passed as extras band1..band5. Save adds them as a preset to the
 * model's saved presets and returns 500; Cancel returns RESULT_CANCELED.
 */
public class SaveDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_dialog);
        final EditText edtName = findViewById(R.id.edtName);
        findViewById(R.id.btnOk).setOnClickListener(view -> {
            // Trimming makes a name of only spaces count as empty; then a toast shows and the
            // dialog stays open.
            String name = edtName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, R.string.empty_preset_name, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = getIntent();
            // Names are not checked against the list, so saving a name twice adds a second preset.
            EQApplication.get().currentEQmodel.getCustomsPreset().add(new Preset(name,
                    intent.getFloatExtra("band1", 0.5f), intent.getFloatExtra("band2", 0.5f),
                    intent.getFloatExtra("band3", 0.5f), intent.getFloatExtra("band4", 0.5f),
                    intent.getFloatExtra("band5", 0.5f)));
            // The model is changed in place first, so updateEQModel receives it already holding
            // the new preset.
            EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
            setResult(500);
            finish();
        });
        findViewById(R.id.btnCancel).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
