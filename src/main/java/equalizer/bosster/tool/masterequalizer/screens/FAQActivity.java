package equalizer.bosster.tool.masterequalizer.screens;

import android.os.Bundle;

import equalizer.bosster.tool.masterequalizer.R;

/**
 * Shows the app's questions and answers from the string resources.
 */
public class FAQActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }
}
