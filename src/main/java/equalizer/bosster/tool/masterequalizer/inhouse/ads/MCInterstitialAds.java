/*
 * Keeps one InterstitialAd and one listener set in the constructor: opening sets isShowing, while
 * closing clears it, broadcasts SHOW_HOME and starts the next load. show() displays the loaded ad,
 * and isInterstitialLoaded reports whether one is ready.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.ads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial unit, loaded at once. When the ad closes, the local SHOW_HOME broadcast goes
 * out and the next ad loads.
 */
public class MCInterstitialAds {
    private final InterstitialAd mInterstitialAd;
    private boolean isShowing = false;

    public MCInterstitialAds(final Context context, String key) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(key);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                isShowing = true;
            }

            @Override
            public void onAdClosed() {
                isShowing = false;
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SHOW_HOME"));
                // Reloading right after the close means a later show() can find an ad ready
                // without another explicit load.
                mInterstitialAd.loadAd();
            }
        });
        mInterstitialAd.loadAd();
    }

    public boolean isInterstitialLoaded() {
        return mInterstitialAd.isLoaded();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void show() {
        mInterstitialAd.show();
    }

    public void destroy() {
        // Only the listener is removed, so after this a close sends no SHOW_HOME and starts no
        // reload.
        mInterstitialAd.setAdListener(null);
    }
}
