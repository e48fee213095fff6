/*
 * Stand-in for the ad service's banner view (the ad service can't be reached here): a plain
 * labelled placeholder that reports itself loaded at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        setContentDescription(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd() {
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public void destroy() {
        mAdListener = null;
    }
}
