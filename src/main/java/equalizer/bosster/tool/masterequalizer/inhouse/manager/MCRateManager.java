/*
 * Decides when to open the rate dialog from a rate model that initRateModel must set first, since
 * every other method reads it. showRateApp counts calls in memory and keeps per-type counters in
 * settings. It opens MCRateAppDialog once enough calls have passed the opt-out flag and the five
 * minute gap, then clears all counters.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.manager;

import android.content.Intent;
import android.text.format.DateUtils;

import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.common.MCSetting;
import equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants;
import equalizer.bosster.tool.masterequalizer.inhouse.model.RateLangModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.RateModel;
import equalizer.bosster.tool.masterequalizer.inhouse.rate.MCRateAppDialog;

import java.util.Locale;

public class MCRateManager {
    private RateModel mRateModel;
    private RateLangModel currentLang;
    // Minimum time between two rate prompts
    private long firstTimeShowRate = 0, secondTimeShowRate = 0, delayTimeShowRate = DateUtils.MINUTE_IN_MILLIS * 5;


    /**
     * Both an en entry and the entry for the device language assign, so the later match in the
     * array wins. Example: device language fr with entries [fr, en] ends on en, and with [en, fr]
     * ends on fr. With no match the previous value stays, which is null on the first call.
     */
    public void initRateModel(RateModel rateModel) {
        mRateModel = rateModel;
        String key = Locale.getDefault().getLanguage();
        for (RateLangModel lang : mRateModel.getRateLangModels()) {
            if (lang.getLangId().equalsIgnoreCase("en")) {
                currentLang = lang;

            }
            if (lang.getLangId().equalsIgnoreCase(key)) {
                currentLang = lang;
            }
        }
    }

    public String getUrl() {
        return mRateModel.getUrl();
    }

    /**
     * RATE_LAUNCH_APP_KEY gives LaunchApp, RATE_ADD_TRACK_KEY gives AddTrack, and anything else
     * gives 0.
     */
    public int getCondition(int type) {
        switch (type) {
            case MCInhouseConstants.RATE_LAUNCH_APP_KEY:
                return mRateModel.getCondition().getLaunchAppCount();
            case MCInhouseConstants.RATE_ADD_TRACK_KEY:
                return mRateModel.getCondition().getAddTrackCount();
        }
        return 0;
    }

    public RateLangModel getLanguage() {
        return currentLang;
    }

    /**
     * Counts showRateApp calls of any type since the last dialog; it lives only in this instance
     * and is not saved.
     */
    private int mAddCount = 0;

    public void showRateApp(int type, int addCount) {

        // Counted before the early returns, so calls stopped by the flag or the time gap still
        // move toward the threshold.
        mAddCount++;
        if (MCSetting.getInstance().getInt("IsClickRate", 0) == 1)
            return;
        secondTimeShowRate = System.currentTimeMillis();
        // firstTimeShowRate starts at 0, so the first call passes. It moves only when the dialog
        // opens.
        if (secondTimeShowRate - firstTimeShowRate <= delayTimeShowRate) {
            return;
        }
        int launchAppCount, addTrackCount, realAddCount, realLaunchApp;
        // Adds addCount to the saved counter for that type; an unknown type changes neither
        // counter.
        switch (type) {
            case MCInhouseConstants.RATE_LAUNCH_APP_KEY:
                launchAppCount = mRateModel.getCondition().getLaunchAppCount();
                realLaunchApp = EQApplication.get().getSetting().getInt("RateLaunchAppCount", 0);
                realLaunchApp += addCount;
                EQApplication.get().getSetting().writeInt("RateLaunchAppCount", realLaunchApp);


                break;
            case MCInhouseConstants.RATE_ADD_TRACK_KEY:
                addTrackCount = mRateModel.getCondition().getAddTrackCount();
                realAddCount = EQApplication.get().getSetting().getInt("RateAddTrackCount", 0);
                realAddCount += addCount;
                EQApplication.get().getSetting().writeInt("RateAddTrackCount", realAddCount);
                break;
        }
        // The threshold is the AddTrack value for every type. Example: with AddTrack 3, the third
        // call opens the dialog if it passes both gates, and with 0 the first call that passes
        // them does.
        if (mAddCount >= mRateModel.getCondition().getAddTrackCount()) {
            firstTimeShowRate = secondTimeShowRate;
            mAddCount = 0;
            EQApplication.get().getSetting().writeInt("RateLaunchAppCount", 0);
            EQApplication.get().getSetting().writeInt("RateAddTrackCount", 0);
            Intent rateAppDialogIntent = new Intent(EQApplication.get(), MCRateAppDialog.class);
            // The activity starts from the application context rather than an Activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            rateAppDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EQApplication.get().startActivity(rateAppDialogIntent);
        }


    }


}
