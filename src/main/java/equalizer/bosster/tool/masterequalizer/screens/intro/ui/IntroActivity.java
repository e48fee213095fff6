/*
 * Runs the first-launch intro: a full-screen swipe pager of four image slides with dot indicators
 * and a start button that shows only on the last slide. If the first-launch flag in the app
 * settings is already false, onCreate skips the slides and opens the equalizer screen. For non-pro
 * users who are online, with open-app ads enabled and the app in the foreground, the start button
 * shows an interstitial; in every other case it opens the equalizer directly. A local SHOW_HOME
 * broadcast, received for the whole life of the activity, also opens it. Opening it always clears
 * the first-launch flag and finishes this screen.
 */
package equalizer.bosster.tool.masterequalizer.screens.intro.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants;
import equalizer.bosster.tool.masterequalizer.screens.EqualizerActivity;
import equalizer.bosster.tool.masterequalizer.screens.intro.adapter.IntroAdapter;
import equalizer.bosster.tool.masterequalizer.ultility.MyApp;
import equalizer.bosster.tool.masterequalizer.ultility.Ultility;

public class IntroActivity extends AppCompatActivity {
    private ViewPager vpIntro;
    private LinearLayout llDots;
    private FrameLayout btnStart;
    private IntroAdapter mIntroAdapter;
    private ImageView[] ivDots;
    private int dotCount;
    /**
     * Asset base names, one slide each; their count sets the number of dots and which page counts
     * as last.
     */
    private String[] mImageResources = {
            "intro_slide_1",
            "intro_slide_2",
            "intro_slide_3",
            "intro_slide_4",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first-launch check, so the early-return path also keeps the
        // receiver until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(EQApplication.get().getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("SHOW_HOME"));
        // Sticky immersive mode hides the status and navigation bars; they reappear briefly when
        // the user swipes in from an edge.
        getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.intro_activity);

        // finish() inside launchHomeScreen does not end onCreate, so it returns here.
        if (!EQApplication.get().getSetting().getBoolean("IsFirstTimeLaunch", true)) {
            launchHomeScreen();
            return;
        }

        vpIntro = findViewById(R.id.vpIntro);
        llDots = findViewById(R.id.llDots);
        btnStart = findViewById(R.id.btnStart);

        mIntroAdapter = new IntroAdapter(this, mImageResources);
        vpIntro.setAdapter(mIntroAdapter);
        vpIntro.setCurrentItem(0);
        vpIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then marks the selected one; relies on setUiPageViewController
                // having filled ivDots and dotCount before any swipe.
                for (int i = 0; i < dotCount; i++) {
                    ivDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_deactive));
                }

                ivDots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_active));

                // With four slides, position 3 gives 3 + 1 == 4, so the start button shows only on
                // the last page and hides again on a swipe back.
                if (position + 1 == dotCount) {
                    btnStart.setVisibility(View.VISIBLE);
                } else {
                    btnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must run after the adapter is set, because it reads the slide count from the adapter.
        setUiPageViewController();

        btnStart.setOnClickListener(view -> {
            Log.i("PHT", Ultility.getInstance(getApplicationContext()).isInternetConnected() + "");
            // Offline users go straight home, and so do pro users and users for whom open-app ads
            // are off or the app is backgrounded.
            if (Ultility.getInstance(getApplicationContext()).isInternetConnected()) {
                if (EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion()) {
                    launchHomeScreen();
                } else {
                    if (EQApplication.get().isShowAdsWhenOpen && !EQApplication.get().isAppBackground) {
                        // This branch does not open home itself; from here the SHOW_HOME receiver
                        // below is the route to the equalizer.
                        EQApplication.get().getInhouse().getConfig().getAdsManager().showInterstitialAds(MCInhouseConstants.ADS_OPEN_APP_KEY);
                    } else {
                        launchHomeScreen();
                    }
                }
            } else {
                launchHomeScreen();
            }
        });

        MyApp.getInstance(this).registerScreenName("Intro Activity");
        // Uses the same ad conditions as the start button, checked once at creation and without
        // the internet check.
        if (!EQApplication.get().getInhouse().getConfig().getAppManager().isProVersion() && EQApplication.get().isShowAdsWhenOpen && !EQApplication.get().isAppBackground) {
            EQApplication.get().getInhouse().getConfig().getAdsManager().showInterstitialAds(MCInhouseConstants.ADS_OPEN_APP_KEY);
        }
    }

    /**
     * Adds one inactive dot per slide to the dots row, then marks the first; needs at least one
     * slide, because ivDots[0] is read without a check.
     */
    private void setUiPageViewController() {
        dotCount = mIntroAdapter.getCount();
        ivDots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            ivDots[i] = new ImageView(this);
            ivDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_deactive));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 4 on the left and 4 on the right of each dot.
            params.setMargins(4, 0, 4, 0);

            llDots.addView(ivDots[i], params);
        }

        ivDots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.intro_dot_active));
    }

    private void launchHomeScreen() {
        // Clearing the flag makes later launches skip the slides; finish() takes the intro off the
        // back stack, so back does not return to it.
        EQApplication.get().getSetting().writeBoolean("IsFirstTimeLaunch", false);
        startActivity(new Intent(this, EqualizerActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Receives SHOW_HOME through LocalBroadcastManager, so only senders inside this app's process
     * reach it, and it opens the equalizer.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SHOW_HOME".equals(intent.getAction())) {
                launchHomeScreen();
            }
        }
    };
}
