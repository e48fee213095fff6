/*
 * Turns the FFT bins into that many evenly spaced bars across the width. Each bar's length is
 * twice the decibels of its sampled bin, so louder bins give longer bars.
 */
package equalizer.bosster.tool.masterequalizer.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * FFT as vertical bars, one every divisions bins, hanging from the top or standing on the bottom.
 */
public class BarGraphRenderer extends Renderer {
    private final int mDivisions;
    private final boolean mTop;

    public BarGraphRenderer(Paint paint, int divisions, boolean top, boolean cycleColor) {
        super(paint, cycleColor);
        mDivisions = divisions;
        mTop = top;
    }

    @Override
    protected void onRender(Canvas canvas, int width, int height, byte[] wave, byte[] fft) {
        // Each bin is a real/imaginary byte pair, so fft.length / 2 bins. For example, 512 bytes
        // with divisions 4 gives 64 bars. Divisions must be positive.
        int bars = fft.length / 2 / mDivisions;
        float barWidth = width / (float) bars;
        // Each line is 80% of its slot's width and centred in the slot, which leaves a gap between
        // neighbours.
        mPaint.setStrokeWidth(barWidth * 0.8f);
        for (int i = 0; i < bars; i++) {
            float x = barWidth * (i + 0.5f);
            float barHeight = decibels(fft, i * mDivisions) * 2;
            if (mTop) {
                canvas.drawLine(x, 0, x, barHeight, mPaint);
            } else {
                canvas.drawLine(x, height, x, height - barHeight, mPaint);
            }
        }
    }
}
