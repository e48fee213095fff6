package equalizer.bosster.tool.masterequalizer.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.inhouse.model.CrossPromoModel;

/**
 * The cross-promo screen: finishes at once when the model is disabled, else shows its image; a
 * tap opens its URL and the close control finishes.
 */
public class InterstitialLocalMusicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CrossPromoModel model = EQApplication.get().getInhouse().getConfig().getCrossPromoManager().getCrossPromoModel();
        if (!model.isEnable()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cross_promo);
        ImageView ivPromo = findViewById(R.id.ivPromo);
        Picasso.get().load(model.getImageLink()).into(ivPromo);
        ivPromo.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrlLink()))));
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
    }
}
