/*
 * Stand-in for the ad service's interstitial (the ad service can't be reached here): it loads at
 * once, and show() opens and closes it straight away.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener mAdListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || mAdListener == null) {
            return;
        }
        loaded = false;
        mAdListener.onAdOpened();
        mAdListener.onAdClosed();
    }
}
