/*
 * Parses a JSON asset with Gson into the private Plist holder, then passes its App, Ads, Rate and
 * CrossPromo sections to MCInhouseConfig in that order. Other code reaches the managers through
 * getConfig(). The parse runs on the calling thread inside the constructor, which EQApplication
 * calls from onCreate.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AppModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.CrossPromoModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.RateModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the in-house config from the asset PLIST_FILE_NAME and hands each part to its manager.
 */
public class MCInhouse {
    private final MCInhouseConfig mConfig;

    public MCInhouse(Context context) {
        mConfig = new MCInhouseConfig(context);
        Plist plist;
        // try-with-resources closes the reader, and through it the asset stream, whether parsing
        // succeeds or throws.
        try (Reader reader = new InputStreamReader(context.getAssets().open(MCInhouseConstants.PLIST_FILE_NAME))) {
            plist = new Gson().fromJson(reader, Plist.class);
        } catch (IOException e) {
            // An unreadable asset makes the constructor throw, and EQApplication.onCreate with it.
            throw new IllegalStateException(e);
        }
        // A section absent from the JSON leaves its field null, and that null is what its init
        // method receives.
        mConfig.initAppManager(plist.app);
        mConfig.initAdsManager(plist.ads);
        mConfig.initRateManager(plist.rate);
        mConfig.initCrossPromoManager(plist.crossPromo);
    }

    public MCInhouseConfig getConfig() {
        return mConfig;
    }

    private static class Plist {
        @SerializedName("App")
        AppModel app;
        @SerializedName("Ads")
        AdsModel ads;
        @SerializedName("Rate")
        RateModel rate;
        @SerializedName("CrossPromo")
        CrossPromoModel crossPromo;
    }
}
