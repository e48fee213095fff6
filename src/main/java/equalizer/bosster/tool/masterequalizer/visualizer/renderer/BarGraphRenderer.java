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
    protected void onRender(Canvas canvas, byte[] wave, byte[] fft) {
        int bars = fft.length / 2 / mDivisions;
        float width = canvas.getWidth() / (float) bars;
        mPaint.setStrokeWidth(width * 0.8f);
        for (int i = 0; i < bars; i++) {
            float x = width * (i + 0.5f);
            float height = decibels(fft, i * mDivisions) * 2;
            if (mTop) {
                canvas.drawLine(x, 0, x, height, mPaint);
            } else {
                canvas.drawLine(x, canvas.getHeight(), x, canvas.getHeight() - height, mPaint);
            }
        }
    }
}
