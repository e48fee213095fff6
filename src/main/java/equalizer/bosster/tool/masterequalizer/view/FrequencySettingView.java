/*
 * The five fractions in bands are the single state that drawing and touch both read.
 * setBar1..setBar5 turn effect levels into fractions, onDraw turns fractions into knob heights on
 * a track from trackTop to trackBottom, and onTouchEvent turns a touch height back into a
 * fraction. While dragging, the model's custom preset and the effect change directly through
 * EQApplication with no broadcast; only the lift reaches onSeekBarChangeListener.
 */
package equalizer.bosster.tool.masterequalizer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerModel;
import equalizer.bosster.tool.masterequalizer.mode.Preset;

/**
 * Five vertical band sliders labelled with the model's band names. Each band is shown as a
 * fraction 0..1 of the equalizer's level range. A drag writes the five shown fractions into the
 * model's custom preset and sets the dragged band's level on the effect at once.
 */
public class FrequencySettingView extends View {
    private static final int BANDS = 5;

    public OnSeekBarChangeListener onSeekBarChangeListener;
    /**
     * Start at 0.5, the middle of the range, until setBarN or a drag changes them.
     */
    private final float[] bands = {0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float knobRadius;
    private boolean enable = true;
    /**
     * Chosen on ACTION_DOWN and kept for the whole gesture, so moving sideways keeps changing the
     * same band.
     */
    private int draggedBand;

    public FrequencySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDimension(R.dimen.textSizePrimary));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        knobRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void Enable(boolean enable) {
        this.enable = enable;
        invalidate();
    }

    public float getBand1() {
        return bands[0];
    }

    public float getBand2() {
        return bands[1];
    }

    public float getBand3() {
        return bands[2];
    }

    public float getBand4() {
        return bands[3];
    }

    public float getBand5() {
        return bands[4];
    }

    public void setBar1(int level) {
        setBar(0, level);
    }

    public void setBar2(int level) {
        setBar(1, level);
    }

    public void setBar3(int level) {
        setBar(2, level);
    }

    public void setBar4(int level) {
        setBar(3, level);
    }

    public void setBar5(int level) {
        setBar(4, level);
    }

    private void setBar(int band, int level) {
        int min = EQApplication.get().getMinBand();
        // For example, with -1500..1500, level 750 gives (750 + 1500) / 3000 = 0.75; values
        // outside the range are not clamped here.
        bands[band] = (float) (level - min) / (EQApplication.get().getMaxBand() - min);
        invalidate();
    }

    private float trackTop() {
        return knobRadius;
    }

    private float trackBottom() {
        // Leaves two text heights at the bottom for the band names, and one knob radius at each
        // end so knobs stay inside the view.
        return getHeight() - 2 * paint.getTextSize() - knobRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getBandNames() needs at least five entries, one per drawn band.
        String[] names = EQApplication.get().currentEQmodel.getBandNames();
        float columnWidth = getWidth() / (float) BANDS;
        for (int i = 0; i < BANDS; i++) {
            float x = columnWidth * (i + 0.5f);
            // With top 30 and bottom 330, a fraction of 0.75 puts the knob at 330 - 0.75 * 300 =
            // 105.
            float y = trackBottom() - bands[i] * (trackBottom() - trackTop());
            paint.setColor(enable ? Color.WHITE : Color.GRAY);
            canvas.drawLine(x, trackTop(), x, trackBottom(), paint);
            canvas.drawText(names[i], x, getHeight() - paint.getTextSize() / 2, paint);
            paint.setColor(enable ? Color.rgb(0, 184, 254) : Color.DKGRAY);
            canvas.drawCircle(x, y, knobRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // In a 500-pixel-wide view, x = 260 gives 260 * 5 / 500 = 2.6, so band 2; the clamp
            // keeps touches at the edges on bands 0 and 4.
            draggedBand = Math.min(BANDS - 1, Math.max(0, (int) (event.getX() * BANDS / getWidth())));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The inverse of onDraw's mapping: with top 30 and bottom 330, y = 105 gives 225 / 300
            // = 0.75; touches above or below the track clamp to 1 or 0.
            float fraction = (trackBottom() - event.getY()) / (trackBottom() - trackTop());
            bands[draggedBand] = Math.min(1f, Math.max(0f, fraction));
            EqualizerModel model = EQApplication.get().currentEQmodel;
            // A new Preset is built on every move, keeping the custom preset's name and taking all
            // five shown fractions.
            model.setCustomPreset(new Preset(model.getCustomPreset().getName(), bands[0], bands[1], bands[2], bands[3], bands[4]));
            // Only the dragged band's level is sent to the effect.
            EQApplication.get().setBandLevel(draggedBand, bands[draggedBand]);
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP && onSeekBarChangeListener != null) {
            onSeekBarChangeListener.OnComplete();
        }
        // Returning true claims the gesture so the MOVE and UP events keep coming to this view.
        return true;
    }
}
