/*
 * Creates one AdView for the given unit id at construction; loadAds and destroy act on that same
 * view, which getBannerView() exposes.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * One banner unit.
 */
public class MCBannerAds {
    private final AdView mAdView;

    public MCBannerAds(Context context, String key) {
        mAdView = new AdView(context);
        mAdView.setAdUnitId(key);
    }

    public AdView getBannerView() {
        return mAdView;
    }

    public void loadAds(AdListener listener) {
        // The listener is set before loadAd so the callbacks of this load reach it.
        mAdView.setAdListener(listener);
        mAdView.loadAd();
    }

    public void destroy() {
        mAdView.destroy();
    }
}
