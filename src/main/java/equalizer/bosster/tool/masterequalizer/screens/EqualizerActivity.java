/*
 * Runs the main equalizer screen: a five-band frequency view, a preset spinner, bass and 3D dials
 * each with an on/off button, a volume bar, media transport buttons and an audio visualizer.
 * Effect state lives in models held by EQApplication. Each UI change is written into those models
 * and passed on through EqualizerControlHelper update and notify calls, while eqChangedReceiver
 * takes in-process broadcasts and moves the controls back in line with the models. onCreate wires
 * every control and receiver. onResume builds the visualizer once RECORD_AUDIO is granted, onPause
 * and loss of focus store the models, and onDestroy unregisters the receivers and cancels the
 * delayed promo screen.
 */
package equalizer.bosster.tool.masterequalizer.screens;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.firebase.fcm.jobs.FirebaseJobManager;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.common.EQScreenTracking;
import equalizer.bosster.tool.masterequalizer.controller.PresetAdapter;
import equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants;
import equalizer.bosster.tool.masterequalizer.inhouse.manager.MCCrossPromoManager;
import equalizer.bosster.tool.masterequalizer.mode.BassBoosterModel;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerControlHelper;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerModel;
import equalizer.bosster.tool.masterequalizer.mode.Preset;
import equalizer.bosster.tool.masterequalizer.mode.VitualizerModel;
import equalizer.bosster.tool.masterequalizer.notification.EqualizerNotificationManager;
import equalizer.bosster.tool.masterequalizer.screens.setting.SettingActivity;
import equalizer.bosster.tool.masterequalizer.services.EqualizerService;
import equalizer.bosster.tool.masterequalizer.ultility.Ultility;
import equalizer.bosster.tool.masterequalizer.view.AnalogController;
import equalizer.bosster.tool.masterequalizer.view.FrequencySettingView;
import equalizer.bosster.tool.masterequalizer.view.OnSeekBarChangeListener;
import equalizer.bosster.tool.masterequalizer.view.SaveDialog;
import equalizer.bosster.tool.masterequalizer.visualizer.VisualizerView;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.BarGraphRenderer;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.CircleBarRenderer;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.CircleRenderer;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.LineRenderer;

import java.util.ArrayList;

/**
 * The screen keeps no effect state of its own beyond the cached on/off flags and the visualizer
 * index. Every change reads or writes the models reached through EQApplication.get().
 */
public class EqualizerActivity extends BaseActivity {

    ImageButton btnOnOff, btnPre, btnPlay, btnNext, btnSave, btnOnOffBass, btnOnOff3D;
    ImageButton btnSetting, btnFAQ;
    /**
     * Overlay controls drawn over the visualizer. A tap on the visualizer shows or hides all three
     * together, and delayHide hides them two seconds after the screen opens.
     */
    ImageView zoom, btnext, btprev;

    /**
     * Circular dials for bass and 3D strength. A dial's integer progress is the model strength
     * times 100, so a progress of 35 stands for a strength of 0.35.
     */
    AnalogController bassController, vitualizerController;

    /**
     * Five-band control. Its OnComplete callback moves the spinner back to CUSTOM and enables
     * Save, and its band getters feed the Save dialog.
     */
    private FrequencySettingView seekBar;


    Spinner spPreset;
    VisualizerView visualizer;

    /**
     * Filled with 1 to 4 in onCreate. Only its size is read here, as the wrap bound for the
     * visualizer index.
     */
    ArrayList<Integer> visualizerStyles = new ArrayList<>();

    /**
     * Cached on/off flags for the equalizer, bass and 3D. checkOnOff also gates the Save button
     * rules in the spinner listener, so it has to match the model for those rules to hold.
     */
    boolean checkOnOff;
    boolean checkOnOffBass;
    boolean checkOnOff3D;
    private AudioManager audio;

    /**
     * Selects the renderer in addRenderer (1 to 4). It is stored under "Index_Visualizer" on each
     * prev/next tap and read back in onResume with a default of 1.
     */
    int index_visualizer = 0;
    /**
     * Time, in elapsedRealtime milliseconds, of the last delayHide run that was not skipped. It is
     * used to drop calls that come within one second of each other.
     */
    private long lastClickTime = 0;

    /**
     * These initializers read from EqualizerControlHelper when the activity object is built. Most
     * of the class works on the EQApplication models instead, and currentEQmodel is read here only
     * for the first spinner position.
     */
    private EqualizerModel currentEQmodel = EqualizerControlHelper.getEQModel();
    private BassBoosterModel currentBassmodel = EqualizerControlHelper.getBassModel();
    private VitualizerModel current3Dmodel = EqualizerControlHelper.get3DModel();
    private ArrayList<Preset> listPreset = EqualizerControlHelper.getPresetList();
    /**
     * Spinner entries. Index 0 is CUSTOM, then one entry per helper preset in list order, so a
     * spinner position p above 0 stands for preset p - 1.
     */
    private ArrayList<equalizer.bosster.tool.masterequalizer.controller.Preset> equalizerPresetNames = new ArrayList<>();
    private MCCrossPromoManager mcCrossPromoManager;

    private EQScreenTracking screenTracking;
    /**
     * Created with the activity, so it posts to the main thread. It carries only the delayed
     * cross-promo start, which onDestroy clears.
     */
    private Handler promoHandler = new Handler();

    /**
     * Ordering matters here. The spinner adapter must exist before any setSelection call, and the
     * volume bar's max and progress are set before its listener is attached, so those first values
     * do not reach setStreamVolume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);

        // Fetched first because its model supplies the delay for the promo screen posted near the
        // end of onCreate.
        mcCrossPromoManager = EQApplication.get().getInhouse().getConfig().getCrossPromoManager();
        lnContainer = (LinearLayout) findViewById(R.id.Root);

        // Until "CheckDonotAsk" is stored as true, a recommendation dialog activity opens under
        // request code 2. A result of 600 from it leads to the RECORD_AUDIO request in initialize.
        if (!EQApplication.get().getSetting().getBoolean("CheckDonotAsk", false)) {
            recommendations();
        }

        // With no platform equalizer object available, this dialog offers to switch every effect
        // control off. Its OK handler uses buttons that are only looked up further down, which
        // works because the click can only come after onCreate returns.
        if (EQApplication.get().mEqualizer == null) {
            showNoEqualizerDialog();
        }

        // musicStateReceiver uses this filter to swap the play/pause icon when the service reports
        // a sound state change. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EqualizerService.sound_state_change);
        if (EqualizerControlHelper.equalizerService != null) {
            EqualizerControlHelper.equalizerService.updateNotification();
        }
        registerReceiver(musicStateReceiver, intentFilter);


        seekBar = (FrequencySettingView) findViewById(R.id.seekBar);
        seekBar.onSeekBarChangeListener = new OnSeekBarChangeListener() {
            @Override
            public void OnComplete() {
                // A manual band change means the bands no longer match a named preset, so the
                // spinner jumps to CUSTOM without animation and Save becomes usable.
                spPreset.setSelection(0, false);
                btnSave.setEnabled(true);
                btnSave.setImageResource(R.mipmap.save_on);
                // The interstitial check is repeated in several handlers. Ads show only when the
                // app is not the pro version, the show-on-open flag is set and the app is not in
                // the background.
                if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion() && EQApplication.get().isShowAdsWhenOpen && !EQApplication.get().isAppBackground) {
                    EQApplication.get().getInhouse().getConfig().getAdsManager().showInterstitialAds(MCInhouseConstants.ADS_OPEN_APP_KEY);
                }
            }
        };


        btnOnOff = (ImageButton) findViewById(R.id.btnOnOff);
        btnPre = (ImageButton) findViewById(R.id.btnPre);
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        btnSave = (ImageButton) findViewById(R.id.btnSave);
        btnSetting = (ImageButton) findViewById(R.id.btnSetting);
        btnFAQ = (ImageButton) findViewById(R.id.btnFAQ);


        spPreset = (Spinner) findViewById(R.id.spPreset);
        visualizer = (VisualizerView) findViewById(R.id.visualizer);
        zoom = (ImageView) findViewById(R.id.zoom);
        btnext = (ImageView) findViewById(R.id.btnext);
        btprev = (ImageView) findViewById(R.id.btprev);


        btnOnOffBass = (ImageButton) findViewById(R.id.btnOnOffBass);
        btnOnOff3D = (ImageButton) findViewById(R.id.btnOnOff3D);
        bassController = (AnalogController) findViewById(R.id.controllerBass);
        vitualizerController = (AnalogController) findViewById(R.id.controller3D);

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // The largest music stream index. It becomes the volume bar's max and the upper bound
        // checked in onKeyDown.
        maxVolume = audio.getStreamMaxVolume(audio.STREAM_MUSIC);

        // setupPresetEqualizer must come before the setSelection call below and before the on/off
        // block reads the selected position. The EQ receiver is registered before
        // updateEQUIWithModel sends its notify calls.
        setupPresetEqualizer();
        registerEQChangedListener();
        setupBassControl();
        // Places the dials from the EQApplication bass and 3D models and announces both
        // configurations.
        updateEQUIWithModel(EQApplication.get().currentBassmodel, EQApplication.get().current3Dmodel);

        visualizerStyles.add(1);
        visualizerStyles.add(2);
        visualizerStyles.add(3);
        visualizerStyles.add(4);


        // Save starts disabled. The equalizer on/off block below turns it back on when the
        // equalizer is enabled and the spinner is at CUSTOM.
        btnSave.setEnabled(false);
        btnSave.setImageResource(R.mipmap.save_off);

        spinnerFromUser = false;
        // Restores the stored preset position without animation. The spinner listener writes this
        // position back to the model and notifies the helper.
        spPreset.setSelection(currentEQmodel.getPresetPosition(), false);
        // Schedules the overlay controls to be hidden after two seconds.
        delayHide();
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen visualizer gets the current style index as the
                // "visualizer_index" extra.
                Intent intent = new Intent(EqualizerActivity.this, VisualizerActivity.class);
                intent.putExtra("visualizer_index", index_visualizer);
                startActivity(intent);
            }
        });

        btprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_visualizer--;
                // The visualizer index runs from 1 to visualizerStyles.size(), which is 4 with the
                // entries added in onCreate. Stepping back from 1 gives 0, which wraps to 4. The
                // check is <= 0, so the field's starting value of 0 also wraps.
                if (index_visualizer <= 0) {
                    index_visualizer = visualizerStyles.size();
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                } else {
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                }
                EQApplication.get().getSetting().writeInt("Index_Visualizer", index_visualizer);
            }
        });

        btnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping forward wraps past the last style: 4 becomes 5, which is above the size
                // of 4, so it returns to 1. Both branches rebuild the renderer and store the
                // index.
                index_visualizer++;
                if (index_visualizer > visualizerStyles.size()) {
                    index_visualizer = 1;
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                } else {
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                }
                EQApplication.get().getSetting().writeInt("Index_Visualizer", index_visualizer);
            }
        });

        // Initial sync. The enable flag is read from the model and written back unchanged, then
        // the controls follow it. Save is usable only when the equalizer is on and the spinner
        // shows CUSTOM, for example off at position 3 and on at position 0.
        if (btnOnOff != null) {
            if (EQApplication.get().currentEQmodel != null) {
                checkOnOff = EQApplication.get().currentEQmodel.isEnable();
                if (checkOnOff) {
                    btnOnOff.setImageResource(R.mipmap.on_btn);
                    EQApplication.get().currentEQmodel.setEnable(true);
                    seekBar.Enable(true);
                    spPreset.setEnabled(true);
                    if (spPreset.getSelectedItemPosition() == 0) {
                        btnSave.setImageResource(R.mipmap.save_on);
                        btnSave.setEnabled(true);

                    } else {
                        btnSave.setImageResource(R.mipmap.save_off);
                        btnSave.setEnabled(false);

                    }

                } else {
                    btnOnOff.setImageResource(R.mipmap.off_btn);
                    EQApplication.get().currentEQmodel.setEnable(false);
                    seekBar.Enable(false);
                    spPreset.setEnabled(false);
                    btnSave.setImageResource(R.mipmap.save_off);
                    btnSave.setEnabled(false);


                }
                // Pushes the current model to the helper and announces the on/off state, so
                // anything listening starts from the same state as this screen.
                EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
                EqualizerControlHelper.notifyEQOnOffDidChanged(EQApplication.get().currentEQmodel);
            }
            if (EqualizerControlHelper.equalizerService != null) {
                EqualizerControlHelper.equalizerService.updateNotification();
            }
            btnOnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Turning the equalizer off disables the band view, the spinner and Save.
                    // Turning it on re-enables the first two and applies the CUSTOM-only rule to
                    // Save.
                    if (EQApplication.get().currentEQmodel != null) {
                        // checkOnOff is not changed in this handler. The only places that refresh
                        // it from the model are onCreate and the on/off branch of
                        // eqChangedReceiver, so the next tap picks its branch from the last value
                        // stored there. The bass and 3D handlers instead re-read their model on
                        // every tap.
                        if (checkOnOff) {
                            btnOnOff.setImageResource(R.mipmap.off_btn);
                            seekBar.Enable(false);
                            spPreset.setEnabled(false);
                            EQApplication.get().currentEQmodel.setEnable(false);
                            btnSave.setImageResource(R.mipmap.save_off);
                            btnSave.setEnabled(false);

                        } else {
                            btnOnOff.setImageResource(R.mipmap.on_btn);
                            EQApplication.get().currentEQmodel.setEnable(true);
                            seekBar.Enable(true);
                            spPreset.setEnabled(true);
                            if (spPreset.getSelectedItemPosition() == 0) {
                                btnSave.setImageResource(R.mipmap.save_on);
                                btnSave.setEnabled(true);

                            } else {
                                btnSave.setImageResource(R.mipmap.save_off);
                                btnSave.setEnabled(false);

                            }

                        }

                        EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
                        EqualizerControlHelper.notifyEQOnOffDidChanged(EQApplication.get().currentEQmodel);


                    }


                    if (EqualizerControlHelper.equalizerService != null) {
                        EqualizerControlHelper.equalizerService.updateNotification();
                    }


                    // Every equalizer toggle may trigger the interstitial under the same three
                    // conditions as the band callback.
                    if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion() && EQApplication.get().isShowAdsWhenOpen && !EQApplication.get().isAppBackground) {
                        EQApplication.get().getInhouse().getConfig().getAdsManager().showInterstitialAds(MCInhouseConstants.ADS_OPEN_APP_KEY);
                    }
                    // Explicit update broadcast to MyWidget carrying the IDs of every placed
                    // instance, so home-screen widgets redraw with the new state. When no widget
                    // is placed the ID array is empty.
                    Intent intent = new Intent(getApplicationContext(), MyWidget.class);
                    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    int[] ids = AppWidgetManager.getInstance(getApplication())
                            .getAppWidgetIds(new ComponentName(getApplication(), MyWidget.class));
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    sendBroadcast(intent);
                }
            });
        }

        // Same sync pattern as the equalizer block, using slide icons. The dial's enabled state
        // follows the bass model's flag.
        if (btnOnOffBass != null) {
            if (EQApplication.get().currentBassmodel != null) {
                checkOnOffBass = EQApplication.get().currentBassmodel.isEnable();
                if (checkOnOffBass) {
                    btnOnOffBass.setImageResource(R.mipmap.slide_on);
                    EQApplication.get().currentBassmodel.setEnable(true);
                    bassController.setEnabled(true);


                } else {
                    btnOnOffBass.setImageResource(R.mipmap.slide_off);
                    EQApplication.get().currentBassmodel.setEnable(false);
                    bassController.setEnabled(false);


                }
                EqualizerControlHelper.updateBassModel(EQApplication.get().currentBassmodel);
                EqualizerControlHelper.notifyEQOnOffBassDidChanged(EQApplication.get().currentBassmodel);
            }

            btnOnOffBass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EQApplication.get().currentBassmodel != null) {
                        // Unlike the equalizer toggle, the branch here comes from the model read
                        // at tap time, so a change made elsewhere is taken into account.
                        checkOnOffBass = EQApplication.get().currentBassmodel.isEnable();
                        if (checkOnOffBass) {
                            btnOnOffBass.setImageResource(R.mipmap.slide_off);
                            EQApplication.get().currentBassmodel.setEnable(false);
                            bassController.setEnabled(false);

                        } else {
                            btnOnOffBass.setImageResource(R.mipmap.slide_on);
                            EQApplication.get().currentBassmodel.setEnable(true);
                            bassController.setEnabled(true);
                        }

                        // After the toggle the helper gets the updated bass model and the widget
                        // is told to redraw. Bass toggles do not trigger the interstitial.
                        EqualizerControlHelper.updateBassModel(EQApplication.get().currentBassmodel);
                        EqualizerControlHelper.notifyEQOnOffBassDidChanged(EQApplication.get().currentBassmodel);

                        Intent intent = new Intent(getApplicationContext(), MyWidget.class);
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        int[] ids = AppWidgetManager.getInstance(getApplication())
                                .getAppWidgetIds(new ComponentName(getApplication(), MyWidget.class));
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                        sendBroadcast(intent);
                    }


                }
            });
        }

        // 3D counterpart of the bass block. The vitualizer dial follows the 3D model's enable
        // flag.
        if (btnOnOff3D != null) {
            if (EQApplication.get().current3Dmodel != null) {
                checkOnOff3D = EQApplication.get().current3Dmodel.isEnable();
                if (checkOnOff3D) {
                    btnOnOff3D.setImageResource(R.mipmap.slide_on);
                    EQApplication.get().current3Dmodel.setEnable(true);
                    vitualizerController.setEnabled(true);
                } else {
                    btnOnOff3D.setImageResource(R.mipmap.slide_off);
                    EQApplication.get().current3Dmodel.setEnable(false);

                    vitualizerController.setEnabled(false);
                }
                EqualizerControlHelper.update3DModel(EQApplication.get().current3Dmodel);

                EqualizerControlHelper.notifyEQOnOff3DDidChanged(EQApplication.get().current3Dmodel);
            }

            btnOnOff3D.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EQApplication.get().current3Dmodel != null) {
                        // Re-reads the 3D model's flag at tap time before flipping it, as the bass
                        // handler does.
                        checkOnOff3D = EQApplication.get().current3Dmodel.isEnable();
                        if (checkOnOff3D) {
                            btnOnOff3D.setImageResource(R.mipmap.slide_off);
                            EQApplication.get().current3Dmodel.setEnable(false);
                            vitualizerController.setEnabled(false);

                        } else {
                            btnOnOff3D.setImageResource(R.mipmap.slide_on);
                            EQApplication.get().current3Dmodel.setEnable(true);
                            vitualizerController.setEnabled(true);
                        }

                        EqualizerControlHelper.update3DModel(EQApplication.get().current3Dmodel);
                        EqualizerControlHelper.notifyEQOnOff3DDidChanged(EQApplication.get().current3Dmodel);


                        Intent intent = new Intent(getApplicationContext(), MyWidget.class);
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        int[] ids = AppWidgetManager.getInstance(getApplication())
                                .getAppWidgetIds(new ComponentName(getApplication(), MyWidget.class));
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                        sendBroadcast(intent);
                    }


                }
            });
        }


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The five current band values go to SaveDialog under request code 1.
                // onActivityResult treats result code 500 as a completed save.
                Intent intent = new Intent(EqualizerActivity.this, SaveDialog.class);
                intent.putExtra("band1", seekBar.getBand1());
                intent.putExtra("band2", seekBar.getBand2());
                intent.putExtra("band3", seekBar.getBand3());
                intent.putExtra("band4", seekBar.getBand4());
                intent.putExtra("band5", seekBar.getBand5());

                startActivityForResult(intent, 1);
            }
        });


        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three transport buttons do not talk to a player directly. ClickControler
                // turns each one into a synthesized media key press.
                ClickControler(Controler.PREVIOUS);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickControler(Controler.PLAY_PAUSE);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickControler(Controler.NEXT);
            }
        });


        // Initial play/pause icon. musicStateReceiver and onResume keep it current afterwards.
        if (audio.isMusicActive()) {
            btnPlay.setImageResource(R.mipmap.pause_btn);
        } else {
            btnPlay.setImageResource(R.mipmap.play_btn);
        }

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EqualizerActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });


        btnFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EqualizerActivity.this, FAQActivity.class);
                startActivity(intent);
            }
        });


        // The notification's close broadcast closes this screen through closeReceiver.
        IntentFilter closeFilter = new IntentFilter();
        // Registered with the platform registerReceiver, not the local manager, so a broadcast
        // from outside this process also reaches closeReceiver.
        closeFilter.addAction(EqualizerNotificationManager.ACTION_NOTIFICATION_CLOSE);
        registerReceiver(closeReceiver, closeFilter);

        if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion()) {
            // Banner ads are requested only for the non-pro version.
            EQApplication.get().getInhouse().getConfig().getAdsManager().showBannerAds(this);
        }

        // Created here. onResume creates it again if it is still null before registering screen
        // names.
        screenTracking = new EQScreenTracking(this);

        volumeSeekbar = (SeekBar) findViewById(R.id.volume);
        // Converts 12 dp to pixels with rounding: density 2.0 gives 12 * 2 + 0.5 = 24.5, cast to
        // 24, and density 1.5 gives 18.5, cast to 18.
        int pad = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        volumeSeekbar.setPadding(pad, 0, pad, 0);
        // The range is 0..maxVolume, so one step of the bar is passed directly as a stream volume
        // index.
        volumeSeekbar.setMax(maxVolume);
        volumeSeekbar.incrementProgressBy(1);

        // The bar starts at the current music volume. The listener is attached only afterwards, so
        // this first setProgress does not write the volume back.
        currentVolume = audio.getStreamVolume(audio.STREAM_MUSIC);
        volumeSeekbar.setProgress(currentVolume);

        setupVolumeControl();


        // The delay comes from the cross-promo model's getTimeOpen(). postDelayed treats it as
        // milliseconds, and onDestroy cancels it.
        promoHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(EqualizerActivity.this, InterstitialLocalMusicActivity.class);
                startActivity(intent);
            }
        }, mcCrossPromoManager.getCrossPromoModel().getTimeOpen());
        // The background job manager is started only for non-pro users.
        if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion()) {
            FirebaseJobManager.with(getApplicationContext()).start();
        }
        // Until "CheckPerMission" is stored, a popup asks for notification listener access. Both
        // of its buttons store the flag, so it stops appearing once either is pressed.
        if (!EQApplication.get().getSetting().getBoolean("CheckPerMission", false)) {
            showPopup();
        }
        // Passes the launch key and the count 1 to the rate manager, which decides whether to
        // prompt.
        EQApplication.get().getInhouse().getConfig().getRateManager().showRateApp(MCInhouseConstants.RATE_LAUNCH_APP_KEY, 1);


    }

    /**
     * Receives, through the local broadcast manager, the seven actions registered in
     * registerEQChangedListener. Each action string is compared separately, so only the branch for
     * the received action runs.
     */
    private BroadcastReceiver eqChangedReceiver = new BroadcastReceiver() {
        /** {@inheritDoc}*/
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().compareTo(EqualizerControlHelper.EQ_onEqualizerConfigDidChanged) == 0) {
                // A config change carries a model in the "eq" extra. Only its preset position is
                // copied into the app model before the helper is updated.
                EqualizerModel eq = intent.getParcelableExtra("eq");
                EQApplication.get().currentEQmodel.setPresetPosition(eq.getPresetPosition());
                EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
                Preset preset;
                // Position 0 uses the model's own custom preset. Any other position p reads helper
                // preset p - 1, matching the spinner layout built in loadDataPreser.
                if (EQApplication.get().currentEQmodel.getPresetPosition() == 0) {
                    preset = EQApplication.get().currentEQmodel.getCustomPreset();
                } else {
                    preset = EqualizerControlHelper.getPresetList().get(EQApplication.get().currentEQmodel.getPresetPosition() - 1);
                }
                float band1 = preset.getBand1();
                float band2 = preset.getBand2();
                float band3 = preset.getBand3();
                float band4 = preset.getBand4();
                float band5 = preset.getBand5();

                // Maps a band value onto the app's level range as (max - min) * band + min,
                // truncated toward zero. With min -1500 and max 1500, band 0.5 gives 0 and band
                // 0.25 gives -750. A band of 0 gives min and 1 gives max.
                int DeltaLevel1 = (int) ((EQApplication.get().getMaxBand() - EQApplication.get().getMinBand()) * band1 + EQApplication.get().getMinBand());
                int DeltaLevel2 = (int) ((EQApplication.get().getMaxBand() - EQApplication.get().getMinBand()) * band2 + EQApplication.get().getMinBand());
                int DeltaLevel3 = (int) ((EQApplication.get().getMaxBand() - EQApplication.get().getMinBand()) * band3 + EQApplication.get().getMinBand());
                int DeltaLevel4 = (int) ((EQApplication.get().getMaxBand() - EQApplication.get().getMinBand()) * band4 + EQApplication.get().getMinBand());
                int DeltaLevel5 = (int) ((EQApplication.get().getMaxBand() - EQApplication.get().getMinBand()) * band5 + EQApplication.get().getMinBand());

                // Moves the five bars to the computed levels. This branch does not touch the
                // spinner or Save.
                if (seekBar != null) {
                    seekBar.setBar1(DeltaLevel1);
                    seekBar.setBar2(DeltaLevel2);
                    seekBar.setBar3(DeltaLevel3);
                    seekBar.setBar4(DeltaLevel4);
                    seekBar.setBar5(DeltaLevel5);


                }


            }
            if (intent.getAction().compareTo(EqualizerControlHelper.EQ_onBassBoostConfigDidChanged) == 0) {
                BassBoosterModel bass = intent.getParcelableExtra("bass");
                // Only the bass strength is copied from the extra. The dial is not moved in this
                // branch.
                EQApplication.get().currentBassmodel.setBassStrength(bass.getBassStrength());
            }
            if (intent.getAction().compareTo(EqualizerControlHelper.EQ_onBass3DConfigDidChanged) == 0) {
                VitualizerModel bass = intent.getParcelableExtra("vitualizer");
                EQApplication.get().current3Dmodel.setBass3DStrength(bass.getBass3DStrength());
            }
            if (intent.getAction().compareTo(EqualizerControlHelper.EQ_onRevertConfigDidChanged) == 0) {
                EqualizerModel eq = intent.getParcelableExtra("eq");
                // Copies only the reverb preset from the incoming model.
                EQApplication.get().currentEQmodel.setReverbPreset(eq.getReverbPreset());

            }
            if (intent.getAction().compareTo(EqualizerControlHelper.EQ_onEqualizerOnOffDidChanged) == 0) {
                EqualizerModel eq = intent.getParcelableExtra("eq");
                if (EQApplication.get().currentEQmodel != null) {


                    // The new state is read from the app model, not from the extra. Only
                    // checkOnOff and the controls change in this branch, and nothing is written
                    // back to the helper.
                    checkOnOff = EQApplication.get().currentEQmodel.isEnable();
                    if (checkOnOff) {
                        btnOnOff.setImageResource(R.mipmap.on_btn);
                        seekBar.Enable(true);
                        spPreset.setEnabled(true);
                        if (spPreset.getSelectedItemPosition() == 0) {
                            btnSave.setImageResource(R.mipmap.save_on);
                            btnSave.setEnabled(true);

                        } else {
                            btnSave.setImageResource(R.mipmap.save_off);
                            btnSave.setEnabled(false);

                        }


                    } else {
                        btnOnOff.setImageResource(R.mipmap.off_btn);
                        seekBar.Enable(false);
                        spPreset.setEnabled(false);
                        btnSave.setImageResource(R.mipmap.save_off);
                        btnSave.setEnabled(false);

                    }


                }

            }
            if (intent.getAction().compareTo(EqualizerControlHelper.EQ_onEqualizerOnOffBassDidChanged) == 0) {
                BassBoosterModel bass = intent.getParcelableExtra("bass");
                if (EQApplication.get().currentBassmodel != null) {
                    // Refreshes the cached bass flag and the button icon only. The dial's enabled
                    // state is left as it is.
                    checkOnOffBass = EQApplication.get().currentBassmodel.isEnable();
                    if (checkOnOffBass) {
                        btnOnOffBass.setImageResource(R.mipmap.slide_on);


                    } else {
                        btnOnOffBass.setImageResource(R.mipmap.slide_off);

                    }


                }
            }

            if (intent.getAction().compareTo(EqualizerControlHelper.EQ_onEqualizerOnOff3DDidChanged) == 0) {
                VitualizerModel vitualizer = intent.getParcelableExtra("vitualizer");
                if (EQApplication.get().current3Dmodel != null) {
                    // Refreshes the cached 3D flag and the button icon only, as the bass branch
                    // does.
                    checkOnOff3D = EQApplication.get().current3Dmodel.isEnable();
                    if (checkOnOff3D) {
                        btnOnOff3D.setImageResource(R.mipmap.slide_on);


                    } else {
                        btnOnOff3D.setImageResource(R.mipmap.slide_off);

                    }

                }
            }

        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is shared by the Save dialog and the notification listener settings
        // screen. Any result other than 500 under code 1 takes the restore branch, including a
        // return from that settings screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 500) {
                // After a save, the spinner list is rebuilt from the helper so the new entry
                // appears, and the last entry is selected. The app model is then applied through
                // configEQfx and Save is turned off.
                setupPresetEqualizer();
                spPreset.setSelection(equalizerPresetNames.size() - 1);
                EQApplication.get().configEQfx(EQApplication.get().currentEQmodel);


                btnSave.setEnabled(false);
                btnSave.setImageResource(R.mipmap.save_off);

            } else {
                // For a cancelled or unknown result the spinner returns to the model's stored
                // position and Save stays usable.
                spPreset.setSelection(EQApplication.get().currentEQmodel.getPresetPosition());
                btnSave.setEnabled(true);
                btnSave.setImageResource(R.mipmap.save_on);

            }


        }
        // Result 600 from the recommendation screen, opened under code 2, leads to the
        // RECORD_AUDIO request.
        if (requestCode == 2 && resultCode == 600) {
            initialize();
        }


    }

    /**
     * Hands all three app models to the helper whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
        EqualizerControlHelper.updateBassModel(EQApplication.get().currentBassmodel);
        EqualizerControlHelper.update3DModel(EQApplication.get().current3Dmodel);
    }

    /**
     * The visualizer needs RECORD_AUDIO on API 23 and above, so it is built only once that
     * permission is granted. Below 23 it is built unconditionally. Either way the stored style
     * index, default 1, is restored first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (screenTracking == null)
            screenTracking = new EQScreenTracking(this);
        screenTracking.registerScreenNames(this);
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(RECORD_AUDIO_PERMS[0]) == PackageManager.PERMISSION_GRANTED) {
                index_visualizer = EQApplication.get().getSetting().getInt("Index_Visualizer", 1);
                setupVisualizer();
            }
        }
        if (Build.VERSION.SDK_INT < 23) {
            index_visualizer = EQApplication.get().getSetting().getInt("Index_Visualizer", 1);
            setupVisualizer();
        }

        // Re-reads the music volume, which may have changed while the screen was hidden.
        // setProgress then fires the listener, which writes the same value back to the stream.
        currentVolume = audio.getStreamVolume(audio.STREAM_MUSIC);
        volumeSeekbar.setProgress(currentVolume);


        if (audio.isMusicActive()) {
            btnPlay.setImageResource(R.mipmap.pause_btn);
        } else {
            btnPlay.setImageResource(R.mipmap.play_btn);
        }

    }

    /**
     * Undoes the three registrations made in onCreate, each with the manager it was registered
     * through. Clearing promoHandler keeps the delayed promo screen from opening after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(musicStateReceiver);
        unregisterReceiver(closeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eqChangedReceiver);
        promoHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Rebuilds the spinner from scratch with a new adapter each time, including after a save. The
     * dropdown is 3/7 of the window width with integer division, so a 1080 px window gives 462.
     */
    public void setupPresetEqualizer() {
        loadDataPreser();

        PresetAdapter spinnerAdapter = new PresetAdapter(this, R.layout.spinner_item_dropdown, equalizerPresetNames);
        spPreset.setAdapter(spinnerAdapter);
        spPreset.setDropDownWidth(Ultility.getInstance(this).getWindowWidth() * 3 / 7);
        spPreset.setPopupBackgroundResource(R.color.dropdowspinner);
        spPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, from the user or from setSelection, stores the position and
                // notifies the helper. The Save rule is applied only while checkOnOff says the
                // equalizer is on.
                EQApplication.get().currentEQmodel.setPresetPosition(position);
                if (checkOnOff) {
                    if (position == 0) {
                        btnSave.setImageResource(R.mipmap.save_on);
                        btnSave.setEnabled(true);

                    } else {
                        btnSave.setImageResource(R.mipmap.save_off);
                        btnSave.setEnabled(false);

                    }
                }
                EqualizerControlHelper.notifyEQConfigDidChanged(EQApplication.get().currentEQmodel);
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });


    }


    /**
     * All config and on/off actions go to eqChangedReceiver through LocalBroadcastManager, so only
     * broadcasts sent inside this process arrive.
     */
    private void registerEQChangedListener() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(EqualizerControlHelper.EQ_onBassBoostConfigDidChanged);
        iFilter.addAction(EqualizerControlHelper.EQ_onBass3DConfigDidChanged);
        iFilter.addAction(EqualizerControlHelper.EQ_onEqualizerConfigDidChanged);
        iFilter.addAction(EqualizerControlHelper.EQ_onRevertConfigDidChanged);
        iFilter.addAction(EqualizerControlHelper.EQ_onEqualizerOnOffDidChanged);
        iFilter.addAction(EqualizerControlHelper.EQ_onEqualizerOnOffBassDidChanged);
        iFilter.addAction(EqualizerControlHelper.EQ_onEqualizerOnOff3DDidChanged);


        LocalBroadcastManager.getInstance(this).registerReceiver(eqChangedReceiver,
                iFilter);
    }

    private void ClickControler(Controler c) {
        // Both events use one uptime value as down and event time, so the pair reads to the
        // receiver as a single instant press of the chosen media key.
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = null;
        KeyEvent upEvent = null;

        // Only NEXT, PLAY_PAUSE and PREVIOUS are mapped to key codes here.
        switch (c) {
            case PLAY_PAUSE:
                downEvent = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
                upEvent = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
                break;
            case NEXT:
                downEvent = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                upEvent = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                break;
            case PREVIOUS:
                downEvent = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
                upEvent = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
                break;
            default:
                break;
        }

        // From API 19, AudioManager.dispatchMediaKeyEvent sends the down and then the up event to
        // the current media session receiver.
        if (Build.VERSION.SDK_INT >= 19) {

            audio.dispatchMediaKeyEvent(downEvent);

            audio.dispatchMediaKeyEvent(upEvent);

        } else {

            // Older platforms: dispatch through the hidden IAudioService via reflection
            try {
                Class<?> clsSM = Class.forName("android.os.ServiceManager");
                IBinder binder = (IBinder) clsSM.getDeclaredMethod("checkService", String.class).invoke(null, "audio");
                Class<?> clsStub = Class.forName("android.media.IAudioService$Stub");
                Object audio = clsStub.getDeclaredMethod("asInterface", IBinder.class).invoke(null, binder);
                clsStub = Class.forName("android.media.IAudioService");
                clsStub.getDeclaredMethod("dispatchMediaKeyEvent", KeyEvent.class).invoke(audio, downEvent);
                clsStub.getDeclaredMethod("dispatchMediaKeyEvent", KeyEvent.class).invoke(audio, upEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The transport actions accepted by ClickControler.
     */
    public enum Controler {
        NEXT, PLAY_PAUSE, PREVIOUS, STOP;
    }


    private void notificationAccessPermission() {
        // Reads the secure setting listing enabled notification listeners. A plain substring test
        // for the package name decides whether access is already granted.
        String enabledNotificationListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");

        if (enabledNotificationListeners == null || !enabledNotificationListeners.contains(getApplicationContext().getPackageName())) {
            // Opens the system notification access screen under request code 1, so its return is
            // seen by onActivityResult in the same branch as the Save dialog.
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 1);
        }
    }


    /**
     * Uses the Material alert theme from API 21. Allow opens the notification access check and
     * Deny only dismisses, and both store the flag that suppresses the popup later.
     */
    private void showPopup() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Allow Equalizer")
                .setMessage(R.string.allow_equalizer_notification)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        notificationAccessPermission();
                        EQApplication.get().getSetting().writeBoolean("CheckPerMission", true);
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EQApplication.get().getSetting().writeBoolean("CheckPerMission", true);

                        dialogInterface.cancel();
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * The icon follows isMusicActive at the moment the broadcast arrives. The broadcast's extras
     * are not read.
     */
    private BroadcastReceiver musicStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            if (action.equals(EqualizerService.sound_state_change)) {
                if (audio.isMusicActive()) {
                    btnPlay.setImageResource(R.mipmap.pause_btn);
                } else {
                    btnPlay.setImageResource(R.mipmap.play_btn);
                }

            }

        }
    };


    /**
     * Makes a new list object instead of clearing the old one, so an adapter that still holds the
     * previous list is not affected until setupPresetEqualizer installs a new adapter.
     */
    private void loadDataPreser() {
        listPreset = EqualizerControlHelper.getPresetList();
        equalizerPresetNames = new ArrayList<>();
        // CUSTOM must stay at index 0. The Save rules, the OnComplete reset and the p - 1 lookup
        // in eqChangedReceiver all treat position 0 as the custom preset.
        equalizerPresetNames.add(new equalizer.bosster.tool.masterequalizer.controller.Preset("CUSTOM"));
        for (Preset pre : listPreset) {
            equalizerPresetNames.add(new equalizer.bosster.tool.masterequalizer.controller.Preset(pre.getName()));
        }

    }


    /**
     * Dial progress is strength times 100, truncated, so 0.756 becomes 75. The notify calls
     * announce the EQApplication models, not the arguments; onCreate passes those same models.
     */
    public void updateEQUIWithModel(BassBoosterModel bassModel, VitualizerModel vitualizerModel) {


        if (bassController != null) {

            bassController.setProgress((int) (bassModel.getBassStrength() * 100));
            bassController.invalidate();


        }
        if (vitualizerController != null) {
            vitualizerController.setProgress((int) (vitualizerModel.getBass3DStrength() * 100));
            vitualizerController.invalidate();

        }


        EqualizerControlHelper.notifyBassBoostConfigDidChanged(EQApplication.get().currentBassmodel);
        EqualizerControlHelper.notifyBass3DConfigDidChanged(EQApplication.get().current3Dmodel);

    }


    /**
     * Sets the labels and the text paint of both dials, then attaches listeners that write each
     * dial's strength into its model.
     */
    private void setupBassControl() {
        bassController.setLabel("BASS");
        vitualizerController.setLabel("3D");

        bassController.textPaint.setColor(getThemeColor());
        bassController.textPaint.setTextSize(getResources().getDimension(R.dimen.textSizePrimary));
        bassController.invalidate();
        vitualizerController.textPaint.setColor(getThemeColor());
        vitualizerController.textPaint.setTextSize(getResources().getDimension(R.dimen.textSizePrimary));
        vitualizerController.invalidate();

        bassController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Progress is divided by 100 to give the strength, so 40 gives 0.4. Each change
                // notifies the helper and may trigger the interstitial.
                EQApplication.get().currentBassmodel.setBassStrength((float) (progress / 100.0));
                EqualizerControlHelper.notifyBassBoostConfigDidChanged(EQApplication.get().currentBassmodel);
                if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion() && EQApplication.get().isShowAdsWhenOpen && !EQApplication.get().isAppBackground) {
                    EQApplication.get().getInhouse().getConfig().getAdsManager().showInterstitialAds(MCInhouseConstants.ADS_OPEN_APP_KEY);
                }
            }

        });

        vitualizerController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Same conversion for the 3D dial: a progress of 70 stores a 3D strength of 0.7.
                EQApplication.get().current3Dmodel.setBass3DStrength((float) (progress / 100.0));
                EqualizerControlHelper.notifyBass3DConfigDidChanged(EQApplication.get().current3Dmodel);
                if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion() && EQApplication.get().isShowAdsWhenOpen && !EQApplication.get().isAppBackground) {
                    EQApplication.get().getInhouse().getConfig().getAdsManager().showInterstitialAds(MCInhouseConstants.ADS_OPEN_APP_KEY);
                }
            }

        });


    }

    /**
     * Dial label color, read from the white color resource.
     */
    private int getThemeColor() {


        return getResources().getColor(R.color.white);
    }


    /**
     * Single-entry array. Element 0 is used for permission checks and the whole array for the
     * request.
     */
    public final static String[] RECORD_AUDIO_PERMS = {
            Manifest.permission.RECORD_AUDIO

    };
    /**
     * Links the request in initialize to its answer in onRequestPermissionsResult.
     */
    public static final int AUDIO_PERMISSION_REQUEST_CODE = 102;
    /**
     * Volume seekbar
     */
    private SeekBar volumeSeekbar;

    /**
     * Max volume
     */
    private int maxVolume;

    /**
     * Current volume
     */
    private int currentVolume;
    private LinearLayout lnContainer;
    private boolean spinnerFromUser;


    /**
     * Sets the music stream to the bar's progress on every change, from the user or from code.
     * Flags 0 means the system volume panel is not shown.
     */
    private void setupVolumeControl() {
        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /** {@inheritDoc}*/
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            /** {@inheritDoc}*/
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            /** {@inheritDoc}*/
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true, so the activity reports each key event as handled. The volume
        // keys move the bar by one step and set the music stream directly.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The bar only moves while the new value stays within 0..maxVolume, but the computed
            // value is passed to setStreamVolume in every case. For example, progress 15 plus one
            // sends 16 when maxVolume is 15.
            int progress = volumeSeekbar.getProgress() + 1;
            if (progress <= maxVolume) {
                // setProgress fires the bar's listener, which already sets the stream, so a step
                // from 7 to 8 sets volume 8 there and again on the line after this block.
                volumeSeekbar.setProgress(progress);
                volumeSeekbar.invalidate();

            }
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Going down follows the same pattern: from 0 the computed -1 leaves the bar at 0, and
            // -1 is still passed to setStreamVolume.
            int progress = volumeSeekbar.getProgress() - 1;
            if (progress >= 0) {
                volumeSeekbar.setProgress(progress);
                volumeSeekbar.invalidate();
            }
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            return true;
        } else {
            return true;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example when a dialog or another activity covers the screen, refreshes
        // the service notification and stores all three models, as onPause does.
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (EqualizerControlHelper.equalizerService != null) {
                EqualizerControlHelper.equalizerService.updateNotification();
            }
            EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
            EqualizerControlHelper.updateBassModel(EQApplication.get().currentBassmodel);
            EqualizerControlHelper.update3DModel(EQApplication.get().current3Dmodel);


        }


    }


    /**
     * Closes this screen when the notification close action arrives.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        /** {@inheritDoc}*/
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();


        }
    };


    private void recommendations() {
        // Opens the app's own AlertDialog activity from the view package, not the platform dialog,
        // under request code 2.
        Intent intent = new Intent(this, equalizer.bosster.tool.masterequalizer.view.AlertDialog.class);
        startActivityForResult(intent, 2);
    }


    private void showNoEqualizerDialog() {
        android.app.AlertDialog.Builder builder;
        // Material alert theme from API 23. The OK handler disables all three toggles, the band
        // view and the spinner, selects position 4 without animation and clears the three app
        // models' enable flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(this);
        }
        builder.setTitle("Equalizer")
                .setMessage(R.string.recommend_equalizer1)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        btnOnOff.setImageResource(R.mipmap.off_btn);
                        btnOnOff.setEnabled(false);

                        btnOnOffBass.setImageResource(R.mipmap.slide_off);
                        btnOnOffBass.setEnabled(false);


                        btnOnOff3D.setImageResource(R.mipmap.slide_off);
                        btnOnOff3D.setEnabled(false);
                        seekBar.Enable(false);
                        spPreset.setEnabled(false);
                        spPreset.setSelection(4, false);
                        // Only the app-level flags are cleared here. The helper receives them on
                        // the next onPause or loss of focus.
                        EQApplication.get().currentEQmodel.setEnable(false);
                        EQApplication.get().currentBassmodel.setEnable(false);
                        EQApplication.get().current3Dmodel.setEnable(false);
                        btnSave.setImageResource(R.mipmap.save_off);
                        btnSave.setEnabled(false);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Removes the transition animation for every startActivity call made through this activity.
     * startActivityForResult calls do not pass through this override.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }


    /**
     * Enable creating visualiser
     */
    private void setupVisualizer() {
        // setPlayer receives 0 before rendering starts. The renderers are cleared and exactly one
        // renderer for the current index is added, and a tap on the visualizer toggles the overlay
        // controls.
        if (visualizer != null) {
            visualizer.setPlayer(0);
            visualizer.clearRenderers();
            addRenderer(index_visualizer);
            visualizer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows all three overlay controls only when all three are GONE. Any other mix
                    // hides all three.
                    if (zoom.getVisibility() == View.GONE && btprev.getVisibility() == View.GONE && btnext.getVisibility() == View.GONE) {
                        zoom.setVisibility(View.VISIBLE);
                        btprev.setVisibility(View.VISIBLE);
                        btnext.setVisibility(View.VISIBLE);
                    } else {
                        zoom.setVisibility(View.GONE);
                        btprev.setVisibility(View.GONE);
                        btnext.setVisibility(View.GONE);
                    }

                }


            });
        }
    }

    private void addRenderer(int index) {

        // Style 1 is the circle, 2 the circle bars, 3 the line and 4 the bar graph. Any other
        // index adds nothing, and since every caller clears first, the visualizer is left empty.
        if (index == 1) {
            addCircleRenderer();
            return;
        }

        if (index == 2) {
            addCircleBarRenderer();
            return;
        }

        if (index == 3) {
            addLineRenderer();
            return;
        }

        if (index == 4) {
            addBarGraphRenderers();
            return;
        }


    }

    /**
     * Bar graph
     */
    private void addBarGraphRenderers() {
        // Opaque light blue stroke of width 3 for the bar graph renderer.
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 184, 254));

        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(paint, 3, true, true);
        visualizer.addRenderer(barGraphRendererBottom);
    }

    /**
     * Circle renderer
     */
    private void addCircleRenderer() {
        // Opaque pink stroke of width 3 for the circle renderer.
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, 222, 92, 143));

        CircleRenderer circleRenderer = new CircleRenderer(paint, true);
        visualizer.addRenderer(circleRenderer);
    }

    /**
     * Bar circle renderer
     */
    private void addCircleBarRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        // LIGHTEN keeps the lighter of the new and existing pixel for each channel, so overlapping
        // bars brighten rather than cover each other.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        paint.setColor(Color.argb(255, 222, 92, 143));

        CircleBarRenderer circleBarRenderer = new CircleBarRenderer(paint, 32, true);
        visualizer.addRenderer(circleBarRenderer);
    }


    /**
     * Line renderer
     */
    private void addLineRenderer() {
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        // The line stroke is partly transparent (alpha 88 of 255). The flash paint is a thicker
        // white stroke at alpha 188.
        linePaint.setColor(Color.argb(88, 0, 128, 255));

        Paint lineFlashPaint = new Paint();
        lineFlashPaint.setStrokeWidth(5f);
        lineFlashPaint.setAntiAlias(true);
        lineFlashPaint.setColor(Color.argb(188, 255, 255, 255));
        LineRenderer lineRenderer = new LineRenderer(linePaint, lineFlashPaint, true);
        visualizer.addRenderer(lineRenderer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the RECORD_AUDIO request is handled, and only from API 21. A denial shows a tip
        // whose Apply button runs initialize again, which asks again while the permission is still
        // missing.
        if (requestCode == AUDIO_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted: the visualizer is set up in onResume
                } else {
                    android.app.AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new android.app.AlertDialog.Builder(this);
                    }
                    builder.setTitle("Tip")
                            .setMessage(R.string.allow_equalizer_record)
                            .setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    initialize();
                                    dialogInterface.cancel();


                                }
                            })
                            .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert);
                    // The listener is set on the builder before show() builds the dialog.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // Runs when the tip goes away for any reason, either button or back, and
                        // may show the interstitial under the usual three conditions.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion() && EQApplication.get().isShowAdsWhenOpen && !EQApplication.get().isAppBackground) {
                                EQApplication.get().getInhouse().getConfig().getAdsManager().showInterstitialAds(MCInhouseConstants.ADS_OPEN_APP_KEY);
                            }

                        }
                    }).show();


                }
            }


        }


    }

    /**
     * Below API 23, or once the permission is granted, this method does nothing.
     */
    private void initialize() {
        // Asks for RECORD_AUDIO. The answer arrives in onRequestPermissionsResult under
        // AUDIO_PERMISSION_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(RECORD_AUDIO_PERMS[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(RECORD_AUDIO_PERMS, AUDIO_PERMISSION_REQUEST_CODE);
                return;
            }
        }


    }


    /**
     * In this class only onCreate calls it. A call within 1000 ms of the last accepted one is
     * dropped: calls at 5000 and 5600 ms schedule one hide, and a call at 6200 ms schedules
     * another.
     */
    private void delayHide() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // A new Handler made on the main thread runs the hide after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                zoom.setVisibility(View.GONE);
                btprev.setVisibility(View.GONE);
                btnext.setVisibility(View.GONE);
            }
        }, 2000);

    }


}
