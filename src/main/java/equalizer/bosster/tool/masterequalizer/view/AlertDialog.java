package equalizer.bosster.tool.masterequalizer.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;

/**
 * Recommends allowing recording for the visualizer. The "don't ask again" box is stored as
 * CheckDonotAsk; OK returns 600.
 */
public class AlertDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dialog);
        final CheckBox cbDonotAsk = findViewById(R.id.cbDonotAsk);
        findViewById(R.id.btnOk).setOnClickListener(view -> {
            EQApplication.get().getSetting().writeBoolean("CheckDonotAsk", cbDonotAsk.isChecked());
            setResult(600);
            finish();
        });
    }
}
