package equalizer.bosster.tool.masterequalizer.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws one capture of waveform bytes (unsigned 8-bit) and FFT bytes (real and imaginary pairs)
 * within the view's width and height.
 * With cycleColor the paint's hue moves on with every capture.
 */
public abstract class Renderer {
    protected final Paint mPaint;
    private final boolean mCycleColor;
    private float mHue;

    protected Renderer(Paint paint, boolean cycleColor) {
        mPaint = paint;
        mCycleColor = cycleColor;
    }

    public void render(Canvas canvas, int width, int height, byte[] wave, byte[] fft) {
        if (mCycleColor) {
            mHue = (mHue + 2) % 360;
            mPaint.setColor(Color.HSVToColor(Color.alpha(mPaint.getColor()), new float[]{mHue, 0.7f, 1f}));
        }
        onRender(canvas, width, height, wave, fft);
    }

    protected abstract void onRender(Canvas canvas, int width, int height, byte[] wave, byte[] fft);

    /**
     * Waveform sample i as -1..1.
     */
    protected static float sample(byte[] wave, int i) {
        return ((wave[i] & 0xff) - 128) / 128f;
    }

    /**
     * Loudness of FFT bin k in dB, 0 for silence.
     */
    protected static float decibels(byte[] fft, int k) {
        float re = fft[2 * k], im = fft[2 * k + 1];
        float magnitude = re * re + im * im;
        return magnitude > 0 ? (float) (10 * Math.log10(magnitude)) : 0;
    }
}
