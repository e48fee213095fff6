/*
 * Robolectric tests of the visualizer on the main screen and on the full-screen
 * VisualizerActivity: cycling the four drawing styles, drawing only inside the view, hiding and
 * showing the controls, and asking for RECORD_AUDIO. capture reaches the view's private Visualizer
 * through reflection, feeds it a synthetic waveform and spectrum through ShadowVisualizer and
 * fires one capture. Screens are drawn to bitmaps so pixels can be compared. The chosen style is
 * read back from the Index_Visualizer setting.
 */
package equalizer.bosster.tool.masterequalizer.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.CheckBox;

import equalizer.bosster.tool.masterequalizer.HostedTest;
import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.screens.EqualizerActivity;
import equalizer.bosster.tool.masterequalizer.screens.VisualizerActivity;
import equalizer.bosster.tool.masterequalizer.view.AlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Native graphics mode makes Canvas drawing produce real pixels in bitmaps, which the pixel
 * comparisons below depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualizerTest extends HostedTest {

    /**
     * RECORD_AUDIO is granted before the screen is created, so startup does not go through the
     * permission flow tested last.
     */
    private EqualizerActivity startMainScreenAllowedToRecord() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return startMainScreen();
    }

    /** Feeds a sine wave and its spectrum to the view's Visualizer and captures once. */
    private static void capture(VisualizerView view) throws Exception {
        // The field is read by name, so renaming mVisualizer in VisualizerView breaks these tests
        // only at run time.
        Field field = VisualizerView.class.getDeclaredField("mVisualizer");
        field.setAccessible(true);
        ShadowVisualizer visualizer = shadowOf((Visualizer) field.get(view));
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    // Four full sine periods across the buffer (i * 8π / length reaches 8π at the
                    // end), centred on 128 with amplitude 100; the byte cast keeps the unsigned
                    // 8-bit pattern, so 228 is stored as -28.
                    waveform[i] = (byte) (128 + 100 * Math.sin(i * 8 * Math.PI / waveform.length));
                }
                return Visualizer.SUCCESS;
            }

            @Override
            public int getFft(byte[] fft) {
                for (int i = 0; i < fft.length; i++) {
                    // Values repeat every nine bins, from 20 up to 20 + 8 * 12 = 116; e.g. bin 10
                    // gets 20 + 1 * 12 = 32, and all fit in a signed byte.
                    fft[i] = (byte) (20 + i % 9 * 12);
                }
                return Visualizer.SUCCESS;
            }
        });
        visualizer.triggerDataCapture();
    }

    /**
     * Counts pixels that are not fully transparent black, i.e. any pixel the view drew on.
     */
    private static int drawnPixels(Bitmap bitmap) {
        int drawn = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return drawn;
    }

    @Test
    public void everyCaptureDrawsTheChosenStyleInsideTheViewAndTheStylesDiffer() throws Exception {
        EqualizerActivity activity = startMainScreenAllowedToRecord();
        VisualizerView view = activity.findViewById(R.id.visualizer);
        View screen = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's area in window coordinates, matching the pixel positions of the decor view's
        // bitmap.
        Rect area = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        Bitmap before = draw(screen);
        List<Bitmap> styles = new ArrayList<>();
        // Next steps the style 2, 3, 4 and then wraps to 1, so all four styles are drawn once.
        for (int style : new int[]{2, 3, 4, 1}) {
            activity.findViewById(R.id.btnext).performClick();
            assertEquals(style, app.getSetting().getInt("Index_Visualizer", 0));
            capture(view);
            Bitmap drawn = draw(screen);
            int inside = 0, outside = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    // Each frame is compared with the screen before any capture, so style drawings
                    // show up as changed pixels.
                    if (drawn.getPixel(x, y) != before.getPixel(x, y)) {
                        if (area.contains(x, y)) {
                            inside++;
                        } else {
                            outside++;
                        }
                    }
                }
            }
            // Nothing outside the visualizer's rectangle may change, and more than 300 pixels
            // inside must.
            assertEquals(0, outside);
            assertTrue("style " + style + " changed " + inside, inside > 300);
            for (Bitmap other : styles) {
                // Each new frame is compared with every earlier one, so all four styles must look
                // different.
                assertFalse(drawn.sameAs(other));
            }
            styles.add(drawn);
        }
        activity.findViewById(R.id.btprev).performClick();
        // Previous from style 1 wraps back to 4.
        assertEquals(4, app.getSetting().getInt("Index_Visualizer", 0));
    }

    @Test
    public void controlsHideAfterTwoSecondsAndATapTogglesThem() {
        EqualizerActivity activity = startMainScreenAllowedToRecord();
        View zoom = activity.findViewById(R.id.zoom);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // After two seconds the zoom and style buttons are gone; each tap on the visualizer
        // toggles them.
        idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, zoom.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnext).getVisibility());
        activity.findViewById(R.id.visualizer).performClick();
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btprev).getVisibility());
        activity.findViewById(R.id.visualizer).performClick();
        assertEquals(View.GONE, zoom.getVisibility());
    }

    @Test
    public void fullScreenOpensWithTheStyleCyclesAndReturns() throws Exception {
        EqualizerActivity activity = startMainScreenAllowedToRecord();
        // Previous from the starting style gives 4, which the zoom button passes on as
        // visualizer_index.
        activity.findViewById(R.id.btprev).performClick();
        activity.findViewById(R.id.zoom).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VisualizerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("visualizer_index", 0));

        VisualizerActivity full = Robolectric.buildActivity(VisualizerActivity.class, intent).setup().get();
        VisualizerView view = full.findViewById(R.id.visualizer);
        capture(view);
        // The full-screen view must draw more than 100 pixels for one capture.
        assertTrue(drawnPixels(draw(view)) > 100);
        full.findViewById(R.id.btnext).performClick();
        // Next from 4 wraps to 1 and is written to the same setting as the main screen's.
        assertEquals(1, app.getSetting().getInt("Index_Visualizer", 0));
        full.findViewById(R.id.zoom_out).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void recordingIsRecommendedAskedAndAskedAgainAfterARefusal() {
        // With CheckPerMission set, the main screen recommends recording through the app's own
        // AlertDialog activity, started for a result.
        app.getSetting().writeBoolean("CheckPerMission", true);
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        Intent recommendation = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlertDialog.class.getName(), recommendation.getComponent().getClassName());
        AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, recommendation).setup().get();
        ((CheckBox) dialog.findViewById(R.id.cbDonotAsk)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        // Confirming returns result code 600, and the ticked box stores CheckDonotAsk.
        assertEquals(600, shadowOf(dialog).getResultCode());
        assertTrue(app.getSetting().getBoolean("CheckDonotAsk", false));

        // Delivering 600 back makes the screen request RECORD_AUDIO with its audio request code.
        shadowOf(activity).receiveResult(recommendation, 600, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(EqualizerActivity.AUDIO_PERMISSION_REQUEST_CODE, asked.requestCode);
        activity.onRequestPermissionsResult(EqualizerActivity.AUDIO_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal shows a tip dialog whose positive button asks again.
        android.app.AlertDialog tip = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(tip);
        tip.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A different request object proves a second request was made, again for RECORD_AUDIO.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
