/*
 * Stand-in for the rating bar library (no registry serves it): five stars, a tap on one sets
 * the rating to its number and tells the listener.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {
    /**
     * Always five stars here, whatever attributes the layout passes; the library takes its star
     * count from a layout attribute.
     */
    private static final int STARS = 5;
    private OnRatingChangeListener mListener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int rating = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(36);
            star.setTextColor(Color.GRAY);
            star.setOnClickListener(view -> setRating(rating));
            addView(star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setRating(float rating) {
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(255, 193, 7) : Color.GRAY);
        }
        if (mListener != null) {
            mListener.onRatingChange(this, rating);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }
}
