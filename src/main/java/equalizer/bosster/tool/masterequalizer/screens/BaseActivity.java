package equalizer.bosster.tool.masterequalizer.screens;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the equalizer and visualizer screens.
 */
public class BaseActivity extends AppCompatActivity {
}
