/*
 * Places each waveform sample at its own angle, at a radius from about half to one and a half
 * times the base radius: -1 gives 0.5 and nearly 1 gives about 1.5. Neighbouring points are joined
 * by straight segments, and the last joins the first.
 */
package equalizer.bosster.tool.masterequalizer.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The waveform bent round a circle.
 */
public class CircleRenderer extends Renderer {

    public CircleRenderer(Paint paint, boolean cycleColor) {
        super(paint, cycleColor);
    }

    @Override
    protected void onRender(Canvas canvas, int width, int height, byte[] wave, byte[] fft) {
        float cx = width / 2f, cy = height / 2f;
        float radius = Math.min(cx, cy) / 2;
        // Four floats per segment, start x,y then end x,y, as drawLines reads them. There is one
        // segment per sample, the wrap-around one included.
        float[] points = new float[wave.length * 4];
        for (int i = 0; i < wave.length; i++) {
            // On the last sample this wraps to 0, closing the ring.
            int next = (i + 1) % wave.length;
            point(points, i * 4, cx, cy, radius * (1 + sample(wave, i) / 2), i, wave.length);
            point(points, i * 4 + 2, cx, cy, radius * (1 + sample(wave, next) / 2), next, wave.length);
        }
        canvas.drawLines(points, mPaint);
    }

    /**
     * Writes the x,y of point i, at i/count of a full turn and distance r from the centre, into
     * points[at] and points[at + 1].
     */
    private static void point(float[] points, int at, float cx, float cy, float r, int i, int count) {
        double angle = 2 * Math.PI * i / count;
        points[at] = cx + r * (float) Math.cos(angle);
        points[at + 1] = cy + r * (float) Math.sin(angle);
    }
}
