/*
 * Drives banner and interstitial ads from an AdsModel. initAdsModel stores the model, picks the
 * app id and the Default-screen settings for the provider named by getAdsShow, and initializes
 * MobileAds, so the other methods that read mAdsModel need it to run first. Banners are cached per
 * tag, which showBannerAds sets to the activity class name, and are attached to the activity's
 * ad_container once loaded. Interstitials are created on demand and shown only after a cooldown,
 * and only when a random draw falls within the percentage configured for the triggering action.
 * Native ad settings per screen come from the model or from a fixed fallback table.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.inhouse.ads.MCBannerAds;
import equalizer.bosster.tool.masterequalizer.inhouse.ads.MCInterstitialAds;
import equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsAppIdModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsBannerAdsModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsInterstitialAdsModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsNativeAdsModel;
import equalizer.bosster.tool.masterequalizer.inhouse.model.AdsScreenModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ACTION_NEXT_PRE_TRACK;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ACTION_OPEN_APP;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ACTION_PLAY_SONG;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ACTION_RELAUNCH_APP;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ACTION_RESULT_SEARCH_SONG;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ACTION_SHUFFLE_SONG;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ADS_KEY;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ADS_NEXT_PRE_TRACK_KEY;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ADS_OPEN_APP_KEY;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ADS_PLAY_SONG_KEY;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ADS_RELAUNCH_APP_KEY;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ADS_RESULT_SEARCH_SONG_KEY;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.ADS_SHUFFLE_SONG_KEY;
import static equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants.SCREEN_DEFAULT;

public class MCAdsManager {

    private Context mContext;
    /**
     * Layout id of the LinearLayout that showBannerAds looks up in the activity and fills with the
     * banner view.
     */
    public static final int ad_container = R.id.ad_container;
    private String appId;
    private AdsModel mAdsModel;
    /**
     * One MCBannerAds per tag, so returning to the same activity reuses its banner instead of
     * building a new one.
     */
    private HashMap<String, MCBannerAds> mBannerAdsPool = new HashMap<>();
    private MCBannerAds mcBannerAds;
    /**
     * Settings of the selected banner screen: ADS_KEY holds the ad key, and each ACTION_* key
     * holds that action's percentage. Config calls overwrite these entries and never clear them,
     * so a screen name with no match leaves the previous values in place.
     */
    private HashMap<String, Object> currentBannerAds = new HashMap<>();
    /**
     * Same layout as currentBannerAds, for interstitials; isInterstitialAdsReady unboxes the
     * ACTION_* values with an int cast, so they must be Integer objects.
     */
    private HashMap<String, Object> currentInterstitialAds = new HashMap<>();

    /**
     * Time in milliseconds of the last approved interstitial; it starts at 0, so the first check
     * always passes the cooldown.
     */
    private long firstTimeLoadAds = 0;
    private long secondTimeLoadAds = 0;
    /**
     * Minimum gap in milliseconds between approvals. At 0, a check is blocked only when the clock
     * has not moved past the last approval.
     */
    private long delayTimeLoadAds = 0;

    /**
     * Null until loadInterstitialAds creates it; showInterstitialAds uses the null case to trigger
     * creation.
     */
    private MCInterstitialAds mcInterstitialAds;

    public MCAdsManager(Context context) {
        this.mContext = context;
    }

    /**
     * The model must be stored before getAppId and the config lookups run, because they iterate
     * its lists; MobileAds is then initialized with the chosen id, which is empty when no provider
     * matches.
     */
    public void initAdsModel(AdsModel mModel) {
        this.mAdsModel = mModel;
        appId = getAppId();

        getBannerConfigOfScreen();
        getInterstitialConfigOfScreen();

        MobileAds.initialize(mContext, appId);
    }

    public AdsModel getAdsModel() {
        return mAdsModel;
    }

    /**
     * Returns the id of the first AdsAppIdModel whose provider equals getAdsShow, ignoring case,
     * or an empty string when none matches.
     */
    public String getAppId() {
        for (AdsAppIdModel m : mAdsModel.getAdsAppIdModels()) {
            if (m.getProvider().equalsIgnoreCase(mAdsModel.getAdsShow())) {
                return m.getId();
            }
        }
        return "";
    }

    /**
     * Hides each pooled banner's parent container and destroys the banner, then destroys the
     * interstitial if one exists; the pool entries stay in the map.
     */
    public void destroyAds() {
        for (Map.Entry<String, MCBannerAds> mcBannerAdsEntry : mBannerAdsPool.entrySet()) {
            ViewGroup container = (ViewGroup) mcBannerAdsEntry.getValue().getBannerView().getParent();
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            mcBannerAdsEntry.getValue().destroy();
        }
        if (mcInterstitialAds != null)
            mcInterstitialAds.destroy();
    }


    /**
     * Lazily builds the banner for a tag from the current banner key, and returns null when no
     * banner key has been configured. A tag that is already pooled keeps its existing banner even
     * if the key has changed since.
     */
    public MCBannerAds getBannerAds(String tag) {
        if (mBannerAdsPool.get(tag) == null) {
            if (currentBannerAds.get(ADS_KEY) == null)
                return null;

            mcBannerAds = new MCBannerAds(mContext, currentBannerAds.get(ADS_KEY).toString());
            mBannerAdsPool.put(tag, mcBannerAds);
        } else {
            mcBannerAds = mBannerAdsPool.get(tag);
        }

        return mcBannerAds;
    }

    /**
     * Shows nothing for pro users, when the activity has no ad_container, or when no banner or
     * AdView exists. Otherwise it either attaches an already loaded banner at once or starts a
     * load that attaches it from the callback.
     */
    public void showBannerAds(Activity activity) {
        final LinearLayout parent = (LinearLayout) activity.findViewById(MCAdsManager.ad_container);

        if (EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion()) {
            return;
        }

        if (parent == null) {
            return;
        }

        MCBannerAds bannerAds = getBannerAds(activity.getClass().getName());
        
        if (bannerAds == null) {
            return;
        }

        AdView adView = bannerAds.getBannerView();
        if (adView == null) {
            return;
        }

        // The AdView tag serves as the loaded flag: a null tag means onAdLoaded has never run for
        // this view.
        boolean isLoaded = adView.getTag() == null ? false : (boolean) adView.getTag();

        if (isLoaded) {
            // A view can have only one parent, so the banner is detached from the previous
            // activity's container before being added here; addView would throw
            // IllegalStateException otherwise.
            parent.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            parent.addView(adView);
            parent.setVisibility(View.VISIBLE);
        } else {
            bannerAds.loadAds(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A view with no parent is added to this container; one already inside this
                    // container is just made visible. A view held by another container is left
                    // where it is.
                    if (adView.getParent() == null) {
                        parent.removeAllViews();
                        parent.addView(adView);
                        Log.d("test banner", "addView");
                    } else if (adView.getParent().equals(parent)) {
                        parent.setVisibility(View.VISIBLE);
                        Log.d("test banner", "VISIBLE");
                    }
                    // Marks the banner as loaded, so later showBannerAds calls take the direct
                    // attach path instead of loading again.
                    bannerAds.getBannerView().setTag(true);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("test banner", "fail");
                    if (adView == null) {
                        parent.setVisibility(View.GONE);
                        bannerAds.getBannerView().setTag(false);
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }
    }


    /**
     * Sets the visibility of every pooled banner's container. A true NoAdsFirst12HoursInit setting
     * forces GONE whatever isShow says, and banners with no parent are skipped.
     */
    public void showHideBannerAds(boolean isShow) {
        for (Map.Entry<String, MCBannerAds> mcBannerAdsEntry : mBannerAdsPool.entrySet()) {
            ViewGroup container = (ViewGroup) mcBannerAdsEntry.getValue().getBannerView().getParent();
            if (container != null) {
                boolean noAds = EQApplication.get().getSetting().getBoolean("NoAdsFirst12HoursInit", false);
                if (noAds) {
                    container.setVisibility(View.GONE);
                } else if (isShow)
                    container.setVisibility(View.VISIBLE);
                else
                    container.setVisibility(View.GONE);
            }
        }
    }

    public void hideBannerAds() {
        for (Map.Entry<String, MCBannerAds> mcBannerAdsEntry : mBannerAdsPool.entrySet()) {
            ViewGroup container = (ViewGroup) mcBannerAdsEntry.getValue().getBannerView().getParent();
            if (container != null)
                container.setVisibility(View.GONE);
        }

    }

    /**
     * Destroys the tag's banner and removes it from the pool, so the next getBannerAds call with
     * that tag builds a fresh one from the current key.
     */
    public void destroyBannerAds(String tag) {
        MCBannerAds bannerAds = mBannerAdsPool.get(tag);
        if (bannerAds != null) {
            bannerAds.destroy();
            mBannerAdsPool.remove(tag);
        }
    }

    /**
     * Scans every banner entry for the active provider and copies the first screen named Default
     * into currentBannerAds, stopping at that first match. If none is found, the map keeps its
     * earlier contents.
     */
    public void getBannerConfigOfScreen() {
        for (AdsBannerAdsModel m : mAdsModel.getAdsBannerAdsModels()) {
            if (m.getProvider().equalsIgnoreCase(mAdsModel.getAdsShow())) {
                for (AdsScreenModel m2 : m.getAdsScreenModels()) {
                    if (m2.getScreenName().equalsIgnoreCase(SCREEN_DEFAULT)) {
                        currentBannerAds.put(ADS_KEY, m2.getAdsKey());
                        currentBannerAds.put(ACTION_OPEN_APP, m2.getAdsPercentModel().getOpenApp());
                        currentBannerAds.put(ACTION_PLAY_SONG, m2.getAdsPercentModel().getPlaySong());
                        currentBannerAds.put(ACTION_RELAUNCH_APP, m2.getAdsPercentModel().getReLaunchApp());
                        currentBannerAds.put(ACTION_RESULT_SEARCH_SONG, m2.getAdsPercentModel().getResultSearchSong());
                        currentBannerAds.put(ACTION_NEXT_PRE_TRACK, m2.getAdsPercentModel().getNextPreTrack());
                        currentBannerAds.put(ACTION_SHUFFLE_SONG, m2.getAdsPercentModel().getShuffleSong());
                        return;
                    }
                }
            }
        }
    }

    /**
     * A null or empty name falls back to the Default screen. A name that matches no screen changes
     * nothing and does not fall back to Default.
     */
    public void getBannerConfigOfScreen(String screenName) {
        if (screenName == null || screenName.isEmpty()) {
            getBannerConfigOfScreen();
            return;
        }
        for (AdsBannerAdsModel m : mAdsModel.getAdsBannerAdsModels()) {
            if (m.getProvider().equalsIgnoreCase(mAdsModel.getAdsShow())) {
                for (AdsScreenModel m2 : m.getAdsScreenModels()) {
                    if (m2.getScreenName().equalsIgnoreCase(screenName)) {
                        currentBannerAds.put(ADS_KEY, m2.getAdsKey());
                        currentBannerAds.put(ACTION_OPEN_APP, m2.getAdsPercentModel().getOpenApp());
                        currentBannerAds.put(ACTION_PLAY_SONG, m2.getAdsPercentModel().getPlaySong());
                        currentBannerAds.put(ACTION_RELAUNCH_APP, m2.getAdsPercentModel().getReLaunchApp());
                        currentBannerAds.put(ACTION_RESULT_SEARCH_SONG, m2.getAdsPercentModel().getResultSearchSong());
                        currentBannerAds.put(ACTION_NEXT_PRE_TRACK, m2.getAdsPercentModel().getNextPreTrack());
                        currentBannerAds.put(ACTION_SHUFFLE_SONG, m2.getAdsPercentModel().getShuffleSong());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Interstitial version of getBannerConfigOfScreen: it fills currentInterstitialAds from the
     * active provider's Default screen and leaves the map unchanged when no such screen exists.
     */
    public void getInterstitialConfigOfScreen() {
        for (AdsInterstitialAdsModel m : mAdsModel.getAdsInterstitialAdsModels()) {
            if (m.getProvider().equalsIgnoreCase(mAdsModel.getAdsShow())) {
                for (AdsScreenModel m2 : m.getAdsScreenModels()) {
                    if (m2.getScreenName().equalsIgnoreCase(SCREEN_DEFAULT)) {
                        currentInterstitialAds.put(ADS_KEY, m2.getAdsKey());
                        currentInterstitialAds.put(ACTION_OPEN_APP, m2.getAdsPercentModel().getOpenApp());
                        currentInterstitialAds.put(ACTION_PLAY_SONG, m2.getAdsPercentModel().getPlaySong());
                        currentInterstitialAds.put(ACTION_RELAUNCH_APP, m2.getAdsPercentModel().getReLaunchApp());
                        currentInterstitialAds.put(ACTION_RESULT_SEARCH_SONG, m2.getAdsPercentModel().getResultSearchSong());
                        currentInterstitialAds.put(ACTION_NEXT_PRE_TRACK, m2.getAdsPercentModel().getNextPreTrack());
                        currentInterstitialAds.put(ACTION_SHUFFLE_SONG, m2.getAdsPercentModel().getShuffleSong());
                        return;
                    }
                }
            }
        }
    }

    /**
     * A null or empty name uses the Default screen; an unknown name leaves currentInterstitialAds
     * as it was.
     */
    public void getInterstitialConfigOfScreen(String screenName) {
        if (screenName == null || screenName.isEmpty()) {
            getInterstitialConfigOfScreen();
            return;
        }
        for (AdsInterstitialAdsModel m : mAdsModel.getAdsInterstitialAdsModels()) {
            if (m.getProvider().equalsIgnoreCase(mAdsModel.getAdsShow())) {
                for (AdsScreenModel m2 : m.getAdsScreenModels()) {
                    if (m2.getScreenName().equalsIgnoreCase(screenName)) {
                        currentInterstitialAds.put(ADS_KEY, m2.getAdsKey());
                        currentInterstitialAds.put(ACTION_OPEN_APP, m2.getAdsPercentModel().getOpenApp());
                        currentInterstitialAds.put(ACTION_PLAY_SONG, m2.getAdsPercentModel().getPlaySong());
                        currentInterstitialAds.put(ACTION_RELAUNCH_APP, m2.getAdsPercentModel().getReLaunchApp());
                        currentInterstitialAds.put(ACTION_RESULT_SEARCH_SONG, m2.getAdsPercentModel().getResultSearchSong());
                        currentInterstitialAds.put(ACTION_NEXT_PRE_TRACK, m2.getAdsPercentModel().getNextPreTrack());
                        currentInterstitialAds.put(ACTION_SHUFFLE_SONG, m2.getAdsPercentModel().getShuffleSong());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Does nothing while NoAdsFirst12HoursInit is set or when no interstitial key is configured.
     * Otherwise each call builds a new MCInterstitialAds and replaces any earlier reference.
     */
    public void loadInterstitialAds() {
        boolean noAds = EQApplication.get().getSetting().getBoolean("NoAdsFirst12HoursInit", false);
        if (noAds) {
            return;
        }

        if (currentInterstitialAds.get(ADS_KEY) == null)
            return;

        String adsKey = currentInterstitialAds.get(ADS_KEY).toString();
        mcInterstitialAds = new MCInterstitialAds(mContext, adsKey);
    }

    /**
     * When no interstitial exists yet, this call only creates one and returns without showing it,
     * so the earliest show can happen on a later call.
     */
    public void showInterstitialAds(int index) {

        if (mcInterstitialAds == null) {
            loadInterstitialAds();
            return;
        }

        if (isInterstitialAdsReady(index))
            mcInterstitialAds.show();
    }

    /**
     * Reads the showing state of mcInterstitialAds, so loadInterstitialAds must have created it
     * first.
     */
    public boolean isInterstitialAdsShowing() {
        return mcInterstitialAds.isShowing();
    }

    /**
     * Passes only when three checks hold in order: the cooldown since the last approval has
     * elapsed, the ad is loaded and not already showing, and a random draw falls within the
     * action's percentage. secondTimeLoadAds is updated on every call, but firstTimeLoadAds
     * changes only on approval, so the cooldown counts from the last approved show.
     */
    public boolean isInterstitialAdsReady(int index) {

        secondTimeLoadAds = System.currentTimeMillis();
        if ((secondTimeLoadAds - firstTimeLoadAds) <= delayTimeLoadAds) {
            return false;
        }

        if (mcInterstitialAds != null && mcInterstitialAds.isInterstitialLoaded() && !mcInterstitialAds.isShowing()) {
            // Random value in 1..99 compared against the configured show percentage
            int percentShow = new Random().nextInt(99) + 1;
            int percent = 0;
            // Picks the configured percentage for the action index; an index outside 1..6 keeps
            // percent at 0.
            switch (index) {
                case ADS_OPEN_APP_KEY:
                    percent = (int) currentInterstitialAds.get(ACTION_OPEN_APP);
                    break;
                case ADS_PLAY_SONG_KEY:
                    percent = (int) currentInterstitialAds.get(ACTION_PLAY_SONG);
                    break;
                case ADS_RELAUNCH_APP_KEY:
                    percent = (int) currentInterstitialAds.get(ACTION_RELAUNCH_APP);
                    break;
                case ADS_RESULT_SEARCH_SONG_KEY:
                    percent = (int) currentInterstitialAds.get(ACTION_RESULT_SEARCH_SONG);
                    break;
                case ADS_NEXT_PRE_TRACK_KEY:
                    percent = (int) currentInterstitialAds.get(ACTION_NEXT_PRE_TRACK);
                    break;
                case ADS_SHUFFLE_SONG_KEY:
                    percent = (int) currentInterstitialAds.get(ACTION_SHUFFLE_SONG);
                    break;
            }
            // With percent 30, draws 1 to 30 pass, which is 30 of the 99 possible values. A
            // percentage of 0 never passes, and 99 or more always passes.
            if (percentShow <= percent) {
                firstTimeLoadAds = secondTimeLoadAds;
                return true;
            } else
                return false;
        } else
            return false;
    }

    /**
     * Returns the active provider's screen model whose name matches, ignoring case. Otherwise it
     * builds a fallback from fixed keys: LEFT_MENU, BACK_UP and SLEEP_TIMER get span 0 and start
     * 0, STREAMING_SETTINGS gets span 100 and start 2, and every other name, unknown ones
     * included, gets span 10 and start 2.
     */
    public AdsScreenModel getFBNativeAdsConfigOfScreen(String screenName) {
        try {
            for (AdsNativeAdsModel m : mAdsModel.getAdsNativeAdsModels()) {
                if (m.getProvider().equalsIgnoreCase(mAdsModel.getAdsShow())) {
                    for (AdsScreenModel m2 : m.getAdsScreenModels()) {
                        if (m2.getScreenName().equalsIgnoreCase(screenName)) {
                            return m2;
                        }
                    }
                }
            }
            AdsScreenModel adsModelDefault = new AdsScreenModel();

            if (screenName.compareToIgnoreCase(MCInhouseConstants.FOR_YOU) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_1");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.TOP_CHART_DETAIL) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_2");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.GENRES_DETAIL) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_2");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.LEFT_MENU) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_3");
                adsModelDefault.setAdsSpan(0);
                adsModelDefault.setAdsStartPosition(0);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.ALL_MY_MUSIC) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_4");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.MY_LIBRARY) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_5");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.RECENTLY_ADD) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_6");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.SEARCH_SONGS) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_7");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.STREAMING_SETTINGS) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_8");
                adsModelDefault.setAdsSpan(100);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.BACK_UP) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_9");
                adsModelDefault.setAdsSpan(0);
                adsModelDefault.setAdsStartPosition(0);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.PLAYLIST_DETAIL) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_10");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.SLEEP_TIMER) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_9");
                adsModelDefault.setAdsSpan(0);
                adsModelDefault.setAdsStartPosition(0);
            }
            else if (screenName.compareToIgnoreCase(MCInhouseConstants.FOR_YOU_TRENDING) == 0) {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_2");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            else {
                adsModelDefault.setAdsKey("YOUR_NATIVE_PLACEMENT_ID_4");
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }

            return adsModelDefault;
        } catch (Exception e) {
            AdsScreenModel adsModelDefault = new AdsScreenModel();
            adsModelDefault.setAdsKey("");

            if (screenName.compareToIgnoreCase(MCInhouseConstants.SLEEP_TIMER) == 0
                    || screenName.compareToIgnoreCase(MCInhouseConstants.BACK_UP) == 0) {
                adsModelDefault.setAdsSpan(0);
                adsModelDefault.setAdsStartPosition(0);
            } else if (screenName.compareToIgnoreCase(MCInhouseConstants.STREAMING_SETTINGS) == 0) {
                adsModelDefault.setAdsSpan(100);
                adsModelDefault.setAdsStartPosition(2);
            } else {
                adsModelDefault.setAdsSpan(10);
                adsModelDefault.setAdsStartPosition(2);
            }
            return adsModelDefault;
        }
    }
}
