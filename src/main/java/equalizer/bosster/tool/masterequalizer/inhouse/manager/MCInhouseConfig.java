/*
 * Builds four managers when constructed and keeps them for the life of the object. Callers fetch
 * them through the getters and hand each one its parsed model through the matching init method,
 * which only forwards to that manager. Getters work before any init call, but the manager returned
 * then holds no model yet, and the rate manager's methods read their model, so initRateManager
 * must run before them.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.manager;

import android.content.Context;

import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AppModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.CrossPromoModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.RateModel;

public class MCInhouseConfig {

    private MCAppManager mcAppManager;
    private MCAdsManager mcAdsManager;
    private MCRateManager mcRateManager;
    private MCCrossPromoManager mcCrossPromoManager;
    private Context mContext;

    /**
     * Only the ads and cross-promo managers receive the Context; the app and rate managers are
     * built without it.
     */
    public MCInhouseConfig(Context mContext) {
        this.mContext = mContext;
        mcAppManager = new MCAppManager();
        mcAdsManager = new MCAdsManager(mContext);
        mcRateManager = new MCRateManager();
        mcCrossPromoManager = new MCCrossPromoManager(mContext);
    }


    public MCAppManager getAppManager() {
        return mcAppManager;
    }


    public MCAdsManager getAdsManager() {
        return mcAdsManager;
    }


    public MCRateManager getRateManager() {
        return mcRateManager;

    }
    public MCCrossPromoManager getCrossPromoManager(){
        return mcCrossPromoManager;
    }

    public void initAppManager(AppModel appModel) {
        mcAppManager.initAppModel(appModel);
    }

    public void initAdsManager(AdsModel adsModel){
        mcAdsManager.initAdsModel(adsModel);
    }


    public void initCrossPromoManager(CrossPromoModel crossPromoModel){
        mcCrossPromoManager.initCrossPromoModel(crossPromoModel);
    }
    public void initRateManager(RateModel rateModel) {
        mcRateManager.initRateModel(rateModel);
    }
}
