/*
 * Keeps the CrossPromoModel given to initCrossPromoModel and returns it from getCrossPromoModel,
 * which gives null until initCrossPromoModel has run. Its banner pool, per-screen maps and timing
 * fields have the same shapes as those in MCAdsManager.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.manager;

import android.content.Context;

import equalizer.bosster.tool.masterequalizer.inhouse.ads.MCBannerAds;
import equalizer.bosster.tool.masterequalizer.inhouse.ads.MCInterstitialAds;
import equalizer.bosster.tool.masterequalizer.inhouse.model.CrossPromoModel;

import java.util.HashMap;

public class MCCrossPromoManager {
    private static MCCrossPromoManager instance;
    private CrossPromoModel mCrossPromoModel;
    private Context mContext;
    private String appId;

    private HashMap<String, MCBannerAds> mBannerAdsPool = new HashMap<>();
    private MCBannerAds hdBannerAds;
    private HashMap<String, Object> currentBannerAds = new HashMap<>();
    private HashMap<String, Object> currentInterstitialAds = new HashMap<>();
    private HashMap<String, Object> currentNativeAds = new HashMap<>();
    private long firstTimeLoadAds = 0;
    private long secondTimeLoadAds = 0;
    private long delayTimeLoadAds = 50000;

    private MCInterstitialAds hdInterstitialAds;

    public CrossPromoModel getCrossPromoModel() {
        return mCrossPromoModel;
    }

    /**
     * Stores only the context; the model arrives later through initCrossPromoModel.
     */
    public MCCrossPromoManager(Context context) {
        this.mContext = context;
    }

    public void initCrossPromoModel(CrossPromoModel mModel) {
        this.mCrossPromoModel = mModel;
    }
}
