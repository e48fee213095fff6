/*
 * Sums the decibels of every FFT bin and divides by the bin count to get an average loudness that
 * picks the paint. It then draws consecutive waveform samples as joined segments spanning the full
 * width.
 */
package equalizer.bosster.tool.masterequalizer.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The waveform as a line across the middle, drawn with the flash paint when the capture is loud.
 */
public class LineRenderer extends Renderer {
    private final Paint mFlashPaint;

    public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
        super(paint, cycleColor);
        mFlashPaint = flashPaint;
    }

    @Override
    protected void onRender(Canvas canvas, int width, int height, byte[] wave, byte[] fft) {
        float loudness = 0;
        // fft.length / 2 bins, because each bin takes two bytes.
        for (int k = 0; k < fft.length / 2; k++) {
            loudness += decibels(fft, k);
        }
        // For example, 256 bins summing to 6400 dB average 25, above 20, so the flash paint is
        // used. The cycling hue in render only changes mPaint, so the flash paint keeps its own
        // colour.
        Paint paint = loudness / (fft.length / 2) > 20 ? mFlashPaint : mPaint;
        // Width is divided by wave.length - 1 gaps so the last point lands on the right edge.
        // Sample -1 maps to the top, 0 to mid and near 1 to the bottom.
        float step = width / (float) (wave.length - 1);
        float mid = height / 2f;
        float[] points = new float[(wave.length - 1) * 4];
        for (int i = 0; i < wave.length - 1; i++) {
            points[i * 4] = step * i;
            points[i * 4 + 1] = mid + sample(wave, i) * mid;
            points[i * 4 + 2] = step * (i + 1);
            points[i * 4 + 3] = mid + sample(wave, i + 1) * mid;
        }
        canvas.drawLines(points, paint);
    }
}
