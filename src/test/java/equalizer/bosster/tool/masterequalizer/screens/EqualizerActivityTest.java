/*
 * Drives the main equalizer screen with Robolectric: the on/off switch, dragging a band, choosing
 * and saving presets, the bass and 3D knobs with their switches, volume and media keys, a
 * destroyed screen ignoring broadcasts, and the path without an equalizer. start() builds a fresh
 * main screen before each test, after HostedTest has set the band level range to -1500..1500.
 * Tests check the app's audio effects, its current models and what a new AppSetting reads back.
 */
package equalizer.bosster.tool.masterequalizer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import equalizer.bosster.tool.masterequalizer.HostedTest;
import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.AppSetting;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerControlHelper;
import equalizer.bosster.tool.masterequalizer.mode.Preset;
import equalizer.bosster.tool.masterequalizer.services.EqualizerService;
import equalizer.bosster.tool.masterequalizer.view.AnalogController;
import equalizer.bosster.tool.masterequalizer.view.FrequencySettingView;
import equalizer.bosster.tool.masterequalizer.view.SaveDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EqualizerActivityTest extends HostedTest {
    /**
     * Rebuilt before every test. One test replaces it with a second main screen.
     */
    private EqualizerActivity activity;

    @Before
    public void start() {
        activity = startMainScreen();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Sends one synthetic event with equal down and event times. Tests send only DOWN or UP, never
     * MOVE.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void switchTurnsTheEqualizerOffAndOnAndIsKept() {
        // Turning off reaches the model, the effect, the preset spinner, the save button, the
        // switch icon and the stored setting. Turning on restores the effect and the spinner.
        assertTrue(app.mEqualizer.getEnabled());
        view(R.id.btnOnOff).performClick();
        idle();
        assertFalse(app.currentEQmodel.isEnable());
        assertFalse(app.mEqualizer.getEnabled());
        assertFalse(view(R.id.spPreset).isEnabled());
        assertFalse(view(R.id.btnSave).isEnabled());
        assertEquals(R.mipmap.off_btn, imageOf(view(R.id.btnOnOff)));
        assertFalse(new AppSetting(app).getEQModel().isEnable());

        view(R.id.btnOnOff).performClick();
        idle();
        assertTrue(app.mEqualizer.getEnabled());
        assertTrue(view(R.id.spPreset).isEnabled());
    }

    @Test
    public void draggingABandSetsItsLevelAtOnceAndSelectsCustom() {
        FrequencySettingView bands = view(R.id.seekBar);
        Spinner presets = view(R.id.spPreset);
        // Selects a shipped preset first, so the later switch back to position 0 shows that
        // dragging chose CUSTOM.
        presets.setSelection(3);
        idle();
        // A touch at a tenth of the width and y 0 lands on the first of the bands at its top. With
        // the -1500..1500 range, the level is set to 1500 on DOWN, and band1 becomes 1.0 in the
        // custom preset while band5 is copied from the view.
        touch(bands, MotionEvent.ACTION_DOWN, bands.getWidth() / 10f, 0);
        assertEquals(1500, app.mEqualizer.getBandLevel((short) 0));
        assertEquals(1f, app.currentEQmodel.getCustomPreset().getBand1(), 0);
        assertEquals(bands.getBand5(), app.currentEQmodel.getCustomPreset().getBand5(), 0);
        // Only UP, followed by idling, moves the spinner to CUSTOM at 0 and enables save.
        touch(bands, MotionEvent.ACTION_UP, bands.getWidth() / 10f, 0);
        idle();
        assertEquals(0, presets.getSelectedItemPosition());
        assertTrue(view(R.id.btnSave).isEnabled());

        // Once the view is disabled, a touch at the bottom leaves the level at 1500.
        bands.Enable(false);
        touch(bands, MotionEvent.ACTION_DOWN, bands.getWidth() / 10f, bands.getHeight());
        assertEquals(1500, app.mEqualizer.getBandLevel((short) 0));
    }

    @Test
    public void choosingAPresetMovesTheSlidersAndSetsTheLevels() {
        Spinner presets = view(R.id.spPreset);
        // Spinner item 0 is CUSTOM and item n + 1 is shipped preset n, so position 2 is shipped
        // preset 1.
        ArrayList<Preset> shipped = EqualizerControlHelper.getPresetList();
        assertTrue(shipped.size() >= 5);
        assertEquals("CUSTOM", presets.getAdapter().getItem(0).toString());
        assertEquals(shipped.get(1).getName(), presets.getAdapter().getItem(2).toString());

        presets.setSelection(2);
        idle();
        Preset chosen = shipped.get(1);
        FrequencySettingView bands = view(R.id.seekBar);
        assertEquals(chosen.getBand1(), bands.getBand1(), 0.001);
        assertEquals(chosen.getBand5(), bands.getBand5(), 0.001);
        // Levels map 0..1 linearly onto -1500..1500. For example, band 0.5 gives -1500 + 1500 = 0,
        // and 1.0 gives 1500.
        assertEquals((short) (-1500 + 3000 * chosen.getBand1()), app.mEqualizer.getBandLevel((short) 0));
        assertEquals((short) (-1500 + 3000 * chosen.getBand5()), app.mEqualizer.getBandLevel((short) 4));
        // A shipped preset leaves save disabled.
        assertFalse(view(R.id.btnSave).isEnabled());
    }

    @Test
    public void savingAsksANameAndListsTheNewPresetLast() {
        // Save starts SaveDialog for a result, carrying the current bands. band3 is 0.5 here, the
        // middle of the range.
        view(R.id.btnSave).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(0.5f, request.getFloatExtra("band3", -1), 0);
        SaveDialog dialog = Robolectric.buildActivity(SaveDialog.class, request).setup().get();
        // An empty name shows a toast, keeps the dialog open and stores no preset.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.empty_preset_name), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        assertTrue(app.currentEQmodel.getCustomsPreset().isEmpty());

        ((EditText) dialog.findViewById(R.id.edtName)).setText("Mine");
        dialog.findViewById(R.id.btnOk).performClick();
        // A named save returns result code 500 and stores the preset. Feeding that result back to
        // the activity appends it as the last spinner item and selects it.
        assertEquals(500, shadowOf(dialog).getResultCode());
        assertEquals("Mine", new AppSetting(app).getEQModel().getCustomsPreset().get(0).getName());
        shadowOf(activity).receiveResult(request, 500, null);
        idle();
        Spinner presets = view(R.id.spPreset);
        int last = presets.getAdapter().getCount() - 1;
        assertEquals("Mine", presets.getAdapter().getItem(last).toString());
        assertEquals(last, presets.getSelectedItemPosition());
    }

    @Test
    public void bassKnobAndSwitchDriveTheBassBoost() {
        // A DOWN at the knob's top-left corner gives strength 0.29, which the effect holds as 290
        // on its 0..1000 scale.
        AnalogController knob = view(R.id.controllerBass);
        touch(knob, MotionEvent.ACTION_DOWN, 0, 0);
        idle();
        assertEquals(0.29f, app.currentBassmodel.getBassStrength(), 0.001);
        assertEquals(290, app.mBassBoost.getRoundedStrength());
        // After the model is reset and the UI refreshed from it, the same corner touch leaves
        // strength 0.
        app.currentBassmodel.setBassStrength(0);
        activity.updateEQUIWithModel(app.currentBassmodel, app.current3Dmodel);
        touch(knob, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(0f, app.currentBassmodel.getBassStrength(), 0.001);
        // The bass switch disables both the effect and the stored bass model.
        view(R.id.btnOnOffBass).performClick();
        idle();
        assertFalse(app.mBassBoost.getEnabled());
        assertFalse(new AppSetting(app).getBassModel().isEnable());
    }

    @Test
    public void threeDKnobAndSwitchDriveTheVirtualizer() {
        // The same corner touch gives the virtualizer 290, and its switch disables the effect and
        // the stored 3D model.
        AnalogController knob = view(R.id.controller3D);
        touch(knob, MotionEvent.ACTION_DOWN, 0, 0);
        idle();
        assertEquals(290, app.mVirtualizer.getRoundedStrength());
        view(R.id.btnOnOff3D).performClick();
        idle();
        assertFalse(app.mVirtualizer.getEnabled());
        assertFalse(new AppSetting(app).get3DModel().isEnable());
    }

    @Test
    public void volumeMediaKeysAndPlayIcon() {
        // The seek bar writes the music stream volume directly. Volume up then raises it by one
        // and moves the bar to match.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ((SeekBar) view(R.id.volume)).setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(8, ((SeekBar) view(R.id.volume)).getProgress());

        // Each button dispatches a DOWN then an UP, giving six events: previous, play/pause, next.
        // codes[i / 2] picks each pair's code, and i % 2 its action.
        view(R.id.btnPre).performClick();
        view(R.id.btnPlay).performClick();
        view(R.id.btnNext).performClick();
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        int[] codes = {KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT};
        assertEquals(6, keys.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(codes[i / 2], keys.get(i).getKeyCode());
            assertEquals(i % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keys.get(i).getAction());
        }

        // With music active, the sound-state broadcast switches the play button to the pause icon.
        shadowOf(audio).setIsMusicActive(true);
        app.sendBroadcast(new Intent(EqualizerService.sound_state_change));
        idle();
        assertEquals(R.mipmap.pause_btn, imageOf(view(R.id.btnPlay)));

        // Raising the maximum to 25 and the volume to 20 checks that a new screen starts its bar
        // at 20 and that volume up then reaches 21.
        shadowOf(audio).setStreamMaxVolume(25);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        activity = startMainScreen();
        assertEquals(20, ((SeekBar) view(R.id.volume)).getProgress());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(21, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aClosedMainScreenNoLongerFollowsBroadcasts() {
        // A second screen is built and destroyed. Clicks and broadcasts afterwards must leave its
        // switch icon on and its play icon on play.
        EqualizerActivity closed = Robolectric.buildActivity(EqualizerActivity.class).setup().destroy().get();
        view(R.id.btnOnOff).performClick();
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        app.sendBroadcast(new Intent(EqualizerService.sound_state_change));
        idle();
        assertEquals(R.mipmap.on_btn, imageOf(closed.findViewById(R.id.btnOnOff)));
        assertEquals(R.mipmap.play_btn, imageOf(closed.findViewById(R.id.btnPlay)));
    }

    /**
     * A shadow whose constructor throws, so any Equalizer creation in the test using it fails.
     */
    @Implements(Equalizer.class)
    public static class ShadowNoEqualizer {
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new UnsupportedOperationException("no equalizer");
        }
    }

    /**
     * The shadow is active only for this test, so the app is built without an equalizer.
     */
    @Test
    @Config(shadows = ShadowNoEqualizer.class)
    public void withoutAnEqualizerTheRecommendationTurnsEverythingOff() {
        // The app keeps a null equalizer and still reports the -1500..1500 band range.
        assertNull(app.mEqualizer);
        assertEquals(-1500, app.getMinBand());
        assertEquals(1500, app.getMaxBand());
        // Accepting the recommendation dialog disables all three switches and turns off all three
        // models.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.recommend_equalizer1), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(view(R.id.btnOnOff).isEnabled());
        assertFalse(view(R.id.btnOnOffBass).isEnabled());
        assertFalse(view(R.id.btnOnOff3D).isEnabled());
        assertFalse(app.currentEQmodel.isEnable());
        assertFalse(app.currentBassmodel.isEnable());
        assertFalse(app.current3Dmodel.isEnable());
    }
}
