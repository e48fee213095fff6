/*
 * Holds the AppModel and answers queries about version, pro status and background play.
 * isProVersion returns true while NoAdsFirst12HoursInit is set, otherwise the model's flag, and
 * false before initAppModel. The other getters and upgradeProVersion read mAppModel directly, so
 * they need initAppModel first.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.manager;

import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AppModel;

public class MCAppManager {
    private AppModel mAppModel;

    public void initAppModel(AppModel mModel) {
        this.mAppModel = mModel;
    }

    public int getVersion() {
        return mAppModel.getVersion();
    }

    public boolean isProVersion() {
        boolean noAds = EQApplication.get().getSetting().getBoolean("NoAdsFirst12HoursInit", false);
        if(noAds){
            return true;
        }
        return mAppModel == null ? false : mAppModel.isProVersion();
    }

    public void upgradeProVersion() {
        // Persists the pro flag in settings and also updates the in-memory model, so isProVersion
        // reflects the upgrade straight away.
        EQApplication.get().getSetting().writeBoolean("IsProVersion", true);
        this.mAppModel.setProVersion(true);
    }

    public boolean isPlayBackground() {
        return mAppModel.isPlayBackground();
    }
}
