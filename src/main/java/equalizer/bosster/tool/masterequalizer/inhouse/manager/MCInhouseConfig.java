package equalizer.bosster.tool.masterequalizer.inhouse.manager;

import android.content.Context;

import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AppModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.CrossPromoModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.RateModel;

/**
 * Holds one instance of each manager for this object's lifetime. The getters always return those
 * same instances, so callers can keep references.
 */
public class MCInhouseConfig {

    private MCAppManager MCAppManager;
    private MCAdsManager MCAdsManager;
    private MCRateManager MCRateManager;
    private MCCrossPromoManager mcCrossPromoManager;
    private Context mContext;

    /**
     * Managers start without data. Each needs its init method called with a parsed model before
     * use, because methods like MCRateManager.getUrl read the model directly.
     */
    public MCInhouseConfig(Context mContext) {
        this.mContext = mContext;
        MCAppManager = new MCAppManager();
        MCAdsManager = new MCAdsManager(mContext);
        MCRateManager = new MCRateManager();
        mcCrossPromoManager = new MCCrossPromoManager(mContext);
    }


    public MCAppManager getAppManager() {
        return MCAppManager;
    }


    public MCAdsManager getAdsManager() {
        return MCAdsManager;
    }


    public MCRateManager getRateManager() {
        return MCRateManager;

    }
    public MCCrossPromoManager getCrossPromoManager(){
        return mcCrossPromoManager;
    }

    public void initAppManager(AppModel appModel) {
        MCAppManager.initAppModel(appModel);
    }

    public void initAdsManager(AdsModel adsModel){
        MCAdsManager.initAdsModel(adsModel);
    }


    public void initCrossPromoManager(CrossPromoModel crossPromoModel){
        mcCrossPromoManager.initCrossPromoModel(crossPromoModel);
    }
    public void initRateManager(RateModel rateModel) {
        MCRateManager.initRateModel(rateModel);
    }
}
