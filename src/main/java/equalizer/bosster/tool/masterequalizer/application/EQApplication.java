/*
 * Runs once per process: onCreate loads the three models through EqualizerControlHelper, creates
 * the equalizer, bass boost and virtualizer on session 0, registers for the helper's local
 * broadcasts and then applies the models to the effects. Each broadcast reapplies state from the
 * public current* fields, so those fields must hold the new values before the broadcast goes out.
 * The bound EqualizerService sits in the helper's static field while connected. A count of started
 * activities drives isAppBackground.
 */
package equalizer.bosster.tool.masterequalizer.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import equalizer.bosster.tool.masterequalizer.inhouse.manager.MCInhouse;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerControlHelper;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerModel;
import equalizer.bosster.tool.masterequalizer.mode.BassBoosterModel;
import equalizer.bosster.tool.masterequalizer.mode.Preset;
import equalizer.bosster.tool.masterequalizer.mode.VitualizerModel;
import equalizer.bosster.tool.masterequalizer.receiver.DaemonActiviteService;
import equalizer.bosster.tool.masterequalizer.services.EqualizerService;

/**
 * Holds the three effect models and the effects on the output mix (session 0), keeps the effects
 * in step with the helper's local broadcasts, and starts the services.
 */
public class EQApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; get() returns null before that.
     */
    private static EQApplication mInstance;

    public EqualizerModel currentEQmodel;
    public BassBoosterModel currentBassmodel;
    public VitualizerModel current3Dmodel;
    /**
     * Null when the device has no equalizer.
     */
    public Equalizer mEqualizer;
    public BassBoost mBassBoost;
    public Virtualizer mVirtualizer;
    public boolean isShowAdsWhenOpen = true;
    /**
     * False from the start, as the process starts for a screen; true once every started screen
     * has stopped.
     */
    public boolean isAppBackground = false;
    /**
     * Screens started and not yet stopped; drives isAppBackground.
     */
    private int startedActivities = 0;
    private AppSetting mSetting;
    private MCInhouse mInhouse;

    public static EQApplication get() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mInstance and mSetting are set before anything else in onCreate, so get() and
        // getSetting() already answer for the steps below.
        mInstance = this;
        mSetting = new AppSetting(this);
        currentEQmodel = EqualizerControlHelper.getEQModel();
        currentBassmodel = EqualizerControlHelper.getBassModel();
        current3Dmodel = EqualizerControlHelper.get3DModel();
        try {
            // Priority 0 on session 0, the global output mix; a throw leaves mEqualizer null and
            // is only logged, and bass and 3D are still tried.
            mEqualizer = new Equalizer(0, 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            // Both share one try, so a throw from BassBoost also leaves mVirtualizer null; each
            // later use checks each field for null.
            mBassBoost = new BassBoost(0, 0);
            mVirtualizer = new Virtualizer(0, 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mInhouse = new MCInhouse(this);
        registerActivityLifecycleCallbacks(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(EqualizerControlHelper.EQ_onEqualizerOnOffDidChanged);
        filter.addAction(EqualizerControlHelper.EQ_onEqualizerConfigDidChanged);
        filter.addAction(EqualizerControlHelper.EQ_onEqualizerOnOffBassDidChanged);
        filter.addAction(EqualizerControlHelper.EQ_onBassBoostConfigDidChanged);
        filter.addAction(EqualizerControlHelper.EQ_onEqualizerOnOff3DDidChanged);
        filter.addAction(EqualizerControlHelper.EQ_onBass3DConfigDidChanged);
        // Registered with the local manager, so only broadcasts sent in this process through
        // LocalBroadcastManager reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mEffectReceiver, filter);
        // Applies the loaded models to the new effects once at start; after this, only the
        // receiver reapplies them.
        configEffects();

        startService(new Intent(this, DaemonActiviteService.class));
        Intent service = new Intent(this, EqualizerService.class);
        startService(service);
        // startService keeps the service running on its own, and the bind, with BIND_AUTO_CREATE,
        // delivers the binder to mConnection.
        bindService(service, mConnection, Context.BIND_AUTO_CREATE);
    }

    public AppSetting getSetting() {
        return mSetting;
    }

    public MCInhouse getInhouse() {
        return mInhouse;
    }

    public int getMinBand() {
        // Levels are in millibels as the Equalizer reports them; with no equalizer the range falls
        // back to -1500..1500, so fractions still convert.
        return mEqualizer == null ? -1500 : mEqualizer.getBandLevelRange()[0];
    }

    public int getMaxBand() {
        return mEqualizer == null ? 1500 : mEqualizer.getBandLevelRange()[1];
    }

    /**
     * Position 0 is the model's custom preset, p > 0 is getPresetList().get(p - 1); each band
     * fraction becomes min + (max - min) * fraction.
     */
    public void configEQfx(EqualizerModel model) {
        if (mEqualizer == null) {
            return;
        }
        mEqualizer.setEnabled(model.isEnable());
        Preset preset = model.getPresetPosition() == 0 ? model.getCustomPreset()
                : EqualizerControlHelper.getPresetList().get(model.getPresetPosition() - 1);
        float[] bands = {preset.getBand1(), preset.getBand2(), preset.getBand3(), preset.getBand4(), preset.getBand5()};
        // Band i of the effect takes bands[i]; only bands 0 to 4 are set, whatever count the
        // device's equalizer reports.
        for (int i = 0; i < bands.length; i++) {
            setBandLevel(i, bands[i]);
        }
    }

    /**
     * Sets the band's level on the effect to min + (max - min) * fraction.
     */
    public void setBandLevel(int band, float fraction) {
        if (mEqualizer != null) {
            // With a range of -1500..1500 and fraction 0.75: -1500 + 3000 * 0.75 = 750. The cast
            // to short truncates toward zero.
            mEqualizer.setBandLevel((short) band, (short) (getMinBand() + (getMaxBand() - getMinBand()) * fraction));
        }
    }

    private void configEffects() {
        configEQfx(currentEQmodel);
        configStrengthEffects();
    }

    /**
     * Strength 0..1 of the models becomes 0..1000 of the effects.
     */
    private void configStrengthEffects() {
        if (mBassBoost != null) {
            mBassBoost.setEnabled(currentBassmodel.isEnable());
            // A strength of 0.5 becomes 500; the cast truncates the float product, so 0.9999 gives
            // 999.
            mBassBoost.setStrength((short) (currentBassmodel.getBassStrength() * 1000));
        }
        if (mVirtualizer != null) {
            mVirtualizer.setEnabled(current3Dmodel.isEnable());
            mVirtualizer.setStrength((short) (current3Dmodel.getBass3DStrength() * 1000));
        }
    }

    private BroadcastReceiver mEffectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A knob's strength change, sent on every step of a drag, leaves the bands as they
            // are, so the preset list is not read again for it.
            if (EqualizerControlHelper.EQ_onBassBoostConfigDidChanged.equals(intent.getAction())
                    || EqualizerControlHelper.EQ_onBass3DConfigDidChanged.equals(intent.getAction())) {
                configStrengthEffects();
            } else {
                // On/off changes for any of the three effects and EQ config changes reapply the
                // bands and both strengths from the current models.
                configEffects();
            }
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the in-process binder that EqualizerService returns; the
            // helper's static field holds the service while connected.
            EqualizerControlHelper.equalizerService = ((EqualizerService.EqualizerServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process dies or crashes, not on a normal unbind.
            EqualizerControlHelper.equalizerService = null;
        }
    };

    @Override
    public void onActivityStarted(Activity activity) {
        // Moving between screens starts the new one before the old one stops, so the count goes 1,
        // 2, 1 and never touches 0.
        startedActivities++;
        isAppBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Only when the last started screen stops does the count reach 0 and isAppBackground
        // become true.
        isAppBackground = startedActivities == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
