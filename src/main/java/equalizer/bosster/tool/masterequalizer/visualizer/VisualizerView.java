/*
 * Connects an android.media.audiofx.Visualizer to this view. Each capture callback replaces the
 * stored array for its kind and asks for a redraw. onDraw passes the latest pair of arrays,
 * together with the view's current size, to the renderers in the order they were added. setPlayer
 * must run before anything is drawn. Calling it again releases the earlier Visualizer before a new
 * one is built.
 */
package equalizer.bosster.tool.masterequalizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import equalizer.bosster.tool.masterequalizer.visualizer.renderer.Renderer;

import java.util.ArrayList;

/**
 * Captures the waveform and FFT of an audio session and draws every renderer on each capture.
 */
public class VisualizerView extends View {
    /**
     * Within the capture size range of every device.
     */
    private static final int CAPTURE_SIZE = 512;

    /**
     * Kept in the order of adding, so a later renderer paints over an earlier one on the same
     * canvas.
     */
    private final ArrayList<Renderer> mRenderers = new ArrayList<>();
    private Visualizer mVisualizer;
    private byte[] mBytes;
    private byte[] mFFTBytes;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(int audioSession) {
        // Releases the previous capture before a new one is made, so a second call replaces the
        // capture rather than adding another.
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(audioSession);
        // setCaptureSize works only while the Visualizer is disabled, so it comes before
        // setEnabled(true).
        mVisualizer.setCaptureSize(CAPTURE_SIZE);
        // The two trues ask for both waveform and FFT at half the maximum capture rate. Each
        // callback only swaps its array and invalidates, so one waveform plus one FFT capture can
        // request two draws.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                mBytes = bytes;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                mFFTBytes = bytes;
                invalidate();
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
        // Capture starts only here, once the size and listener are in place.
        mVisualizer.setEnabled(true);
    }

    public void addRenderer(Renderer renderer) {
        mRenderers.add(renderer);
    }

    public void clearRenderers() {
        mRenderers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until both callbacks have delivered once, one array is still null, and the renderers
        // index into both.
        if (mBytes == null || mFFTBytes == null) {
            return;
        }
        for (Renderer renderer : mRenderers) {
            renderer.render(canvas, getWidth(), getHeight(), mBytes, mFFTBytes);
        }
    }
}
