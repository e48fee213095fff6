/*
 * Centres a circle in the view whose radius is a quarter of the shorter side. Every spoke starts
 * on that circle and reaches outward by twice the decibels of its sampled bin.
 */
package equalizer.bosster.tool.masterequalizer.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * FFT as bars pointing out of a circle, one every divisions bins.
 */
public class CircleBarRenderer extends Renderer {
    private final int mDivisions;

    public CircleBarRenderer(Paint paint, int divisions, boolean cycleColor) {
        super(paint, cycleColor);
        mDivisions = divisions;
    }

    @Override
    protected void onRender(Canvas canvas, int width, int height, byte[] wave, byte[] fft) {
        float cx = width / 2f, cy = height / 2f;
        float radius = Math.min(cx, cy) / 2;
        int bars = fft.length / 2 / mDivisions;
        for (int i = 0; i < bars; i++) {
            // Spokes are spaced evenly over one full turn starting at angle 0 to the right.
            // Because canvas y grows downward, they run clockwise. For example, 64 spokes sit
            // 5.625 degrees apart.
            double angle = 2 * Math.PI * i / bars;
            float length = radius + decibels(fft, i * mDivisions) * 2;
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            canvas.drawLine(cx + radius * cos, cy + radius * sin, cx + length * cos, cy + length * sin, mPaint);
        }
    }
}
