/*
 * Creates two menu items, each with its action as a lambda and with ids 1 and 2 in list order, and
 * hands them to EQMenuAppAdapter on a RecyclerView laid out by EQLinearLayoutManager.
 */
package equalizer.bosster.tool.masterequalizer.screens.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.inhouse.rate.MCRateAppDialog;
import equalizer.bosster.tool.masterequalizer.lib.recyclerview.EQLinearLayoutManager;
import equalizer.bosster.tool.masterequalizer.mode.EQMenuAppItem;
import equalizer.bosster.tool.masterequalizer.screens.BaseActivity;
import equalizer.bosster.tool.masterequalizer.screens.setting.adapter.EQMenuAppAdapter;
import equalizer.bosster.tool.masterequalizer.ultility.Ultility;

import java.util.ArrayList;

/**
 * Settings list: Rate opens the rate sheet, Share shares the app.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ArrayList<EQMenuAppItem> items = new ArrayList<>();
        // The lambda captures this activity, which starts the rate sheet as an activity of its
        // own, MCRateAppDialog.
        items.add(new EQMenuAppItem(1, R.mipmap.ic_rate, getString(R.string.rate),
                item -> startActivity(new Intent(this, MCRateAppDialog.class))));
        // Sharing is delegated to the Ultility instance obtained for this activity.
        items.add(new EQMenuAppItem(2, R.mipmap.ic_share, getString(R.string.share),
                item -> Ultility.getInstance(this).shareApp()));
        RecyclerView rvMenu = findViewById(R.id.rvMenu);
        rvMenu.setLayoutManager(new EQLinearLayoutManager(this));
        rvMenu.setAdapter(new EQMenuAppAdapter(this, items));
    }
}
