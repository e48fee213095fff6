/*
 * Covers the in-house layer with Robolectric: the values each config manager holds after start,
 * the banner ad and its visibility calls, the intro's start button, the rate sheet's high and low
 * outcomes and how often it opens, the settings menu, the cross-promo screen, the FAQ screen, and
 * screen-name reporting. Each test runs after HostedTest's host setup and before its singleton
 * reset. Results are read mainly through started intents, stored settings, toasts and view state.
 */
package equalizer.bosster.tool.masterequalizer.inhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import equalizer.bosster.tool.masterequalizer.HostedTest;
import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.inhouse.constants.MCInhouseConstants;
import equalizer.bosster.tool.masterequalizer.inhouse.manager.MCInhouseConfig;
import equalizer.bosster.tool.masterequalizer.inhouse.manager.MCRateManager;
import equalizer.bosster.tool.masterequalizer.inhouse.rate.MCRateAppDialog;
import equalizer.bosster.tool.masterequalizer.screens.EqualizerActivity;
import equalizer.bosster.tool.masterequalizer.screens.FAQActivity;
import equalizer.bosster.tool.masterequalizer.screens.InterstitialLocalMusicActivity;
import equalizer.bosster.tool.masterequalizer.screens.intro.ui.IntroActivity;
import equalizer.bosster.tool.masterequalizer.screens.setting.SettingActivity;
import equalizer.bosster.tool.masterequalizer.ultility.MyApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class InhouseTest extends HostedTest {

    /**
     * Fetched anew on each use, so every assertion sees the config as it is at that moment.
     */
    private MCInhouseConfig config() {
        return app.getInhouse().getConfig();
    }

    /**
     * A start through the activity's context is recorded on the activity's shadow, and one through
     * the application context on the app's. The activity's is checked first, and each read
     * consumes the intent.
     */
    private Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /**
     * Pins the version, pro flag, ad app id, rate URL and language, the add-track rate condition
     * of 3, and the cross-promo enable flag that the managers hold once the app has started.
     */
    @Test
    public void theConfigIsReadAtStartIntoEveryManager() {
        assertEquals(1, config().getAppManager().getVersion());
        assertFalse(config().getAppManager().isProVersion());
        assertEquals("YOUR_ADMOB_APP_ID", config().getAdsManager().getAppId());
        assertEquals("market://details?id=equalizer.bosster.tool.masterequalizer", config().getRateManager().getUrl());
        assertEquals("en", config().getRateManager().getLanguage().getLangId());
        assertEquals(3, config().getRateManager().getCondition(MCInhouseConstants.RATE_ADD_TRACK_KEY));
        assertTrue(config().getCrossPromoManager().getCrossPromoModel().isEnable());
    }

    @Test
    public void theBannerShowsOnTheMainScreenButNotForPro() {
        // With pro off, the ad container's first child is an AdView.
        LinearLayout banner = startMainScreen().findViewById(R.id.ad_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Setting this flag affects only a freshly built main screen, whose container stays empty.
        // The first screen is not rebuilt.
        app.getSetting().writeBoolean("NoAdsFirst12HoursInit", true);
        banner = Robolectric.buildActivity(EqualizerActivity.class).setup().get().findViewById(R.id.ad_container);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void theShownBannerHidesShowsAndIsDestroyed() {
        // Every call acts on the banner already placed in this screen's container.
        LinearLayout banner = startMainScreen().findViewById(R.id.ad_container);
        config().getAdsManager().hideBannerAds();
        assertEquals(View.GONE, banner.getVisibility());
        config().getAdsManager().showHideBannerAds(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        config().getAdsManager().showHideBannerAds(false);
        assertEquals(View.GONE, banner.getVisibility());
        config().getAdsManager().showHideBannerAds(true);
        // After destroyAds the container is gone, even though it was just shown.
        config().getAdsManager().destroyAds();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Jumps the intro pager to item 3 so the start button can be pressed as from the last slide.
     */
    private IntroActivity introAtItsLastSlide() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) intro.findViewById(R.id.vpIntro)).setCurrentItem(3);
        return intro;
    }

    @Test
    public void startShowsTheInterstitialWhoseCloseReachesTheMainScreen() {
        // Online, the click alone does not finish the intro. Finishing and the start of
        // EqualizerActivity happen only once queued looper work runs. The first-launch flag is
        // also stored as false.
        IntroActivity intro = introAtItsLastSlide();
        intro.findViewById(R.id.btnStart).performClick();
        assertFalse(intro.isFinishing());
        idle();
        assertTrue(intro.isFinishing());
        assertEquals(EqualizerActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertFalse(app.getSetting().getBoolean("IsFirstTimeLaunch", true));
    }

    @Test
    public void startOfflineGoesStraightToTheMainScreen() {
        // With no active network, the click finishes the intro and starts the main screen without
        // any idling, unlike the online case above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IntroActivity intro = introAtItsLastSlide();
        intro.findViewById(R.id.btnStart).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(EqualizerActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
    }

    @Test
    public void aHighRatingOpensTheStorePage() {
        // The title shows the rate language's title. Child 4 is the fifth star, and tapping it
        // stores IsClickRate 1.
        MCRateAppDialog sheet = Robolectric.buildActivity(MCRateAppDialog.class).setup().get();
        assertEquals(config().getRateManager().getLanguage().getTitle(), ((TextView) sheet.findViewById(R.id.txtTitle)).getText().toString());
        ((ViewGroup) sheet.findViewById(R.id.simpleRatingBar)).getChildAt(4).performClick();
        assertEquals(1, app.getSetting().getInt("IsClickRate", 0));
        sheet.findViewById(R.id.rlRatenow).performClick();
        // 50 ms of looper time lets the delayed action of Rate now run. It then opens a VIEW
        // intent for the rate URL and finishes the sheet.
        idleFor(Duration.ofMillis(50));
        Intent store = nextStarted(sheet);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(config().getRateManager().getUrl()), store.getData());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aLowRatingWritesFeedbackOrSaysThereIsNoMailApp() {
        // Child 2 is the third star. With no app resolving a mailto: SENDTO, pressing Rate now
        // shows the no-mail toast and starts nothing.
        MCRateAppDialog sheet = Robolectric.buildActivity(MCRateAppDialog.class).setup().get();
        ((ViewGroup) sheet.findViewById(R.id.simpleRatingBar)).getChildAt(2).performClick();
        sheet.findViewById(R.id.rlRatenow).performClick();
        idleFor(Duration.ofMillis(50));
        assertEquals(app.getString(R.string.no_client_sendmail), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(sheet));

        // Registers a fake mail app for the same SENDTO intent so that it resolves for the second
        // sheet.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        // A new sheet is pressed without picking stars again. The SENDTO intent then carries the
        // contact subject with the app name, and a body that contains the OS release.
        sheet = Robolectric.buildActivity(MCRateAppDialog.class).setup().get();
        sheet.findViewById(R.id.rlRatenow).performClick();
        idleFor(Duration.ofMillis(50));
        Intent feedback = nextStarted(sheet);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals(app.getString(R.string.subject_contact, app.getString(R.string.app_name)), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains(android.os.Build.VERSION.RELEASE));
    }

    /**
     * Drains every start recorded on the app, so each call sees only starts since the previous
     * one. It reports whether any of them was the rate sheet.
     */
    private boolean rateSheetOpened() {
        boolean opened = false;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened |= started.getComponent().getClassName().equals(MCRateAppDialog.class.getName());
        }
        return opened;
    }

    @Test
    public void theRateSheetOpensOnItsConditionNotTooOftenAndNeverAfterARating() {
        // Of three main-screen launches, only the third opens the sheet.
        for (int launch = 1; launch <= 3; launch++) {
            startMainScreen();
            assertEquals(launch == 3, rateSheetOpened());
        }
        MCRateManager rate = config().getRateManager();
        // Right after it opened, three requests with condition 1 open nothing, so openings are
        // spaced apart.
        for (int call = 0; call < 3; call++) {
            rate.showRateApp(MCInhouseConstants.RATE_LAUNCH_APP_KEY, 1);
        }
        assertFalse(rateSheetOpened());
        // Six minutes of looper time pass, and IsClickRate is set as after a rating. Three more
        // requests still open nothing.
        idleFor(Duration.ofMinutes(6));
        app.getSetting().writeInt("IsClickRate", 1);
        for (int call = 0; call < 3; call++) {
            rate.showRateApp(MCInhouseConstants.RATE_LAUNCH_APP_KEY, 1);
        }
        assertFalse(rateSheetOpened());
    }

    @Test
    public void settingsRateAndShare() {
        // The button's own start is not followed. SettingActivity is built directly, and its menu
        // has two rows: Rate first, then share.
        startMainScreen().findViewById(R.id.btnSetting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView menu = settings.findViewById(R.id.rvMenu);
        assertEquals(2, menu.getChildCount());
        assertEquals(app.getString(R.string.rate), ((TextView) menu.getChildAt(0).findViewById(R.id.menuTitle)).getText().toString());
        // The Rate row starts the rate sheet.
        menu.getChildAt(0).performClick();
        assertEquals(MCRateAppDialog.class.getName(), nextStarted(settings).getComponent().getClassName());
        menu.getChildAt(1).performClick();
        // The share row opens a chooser. The text of its wrapped intent is the share string, the
        // app name and a link joined by single spaces.
        Intent chooser = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(app.getString(R.string.share_content) + " " + app.getString(R.string.app_name) + " http://bit.ly/2MpCaLw", text);
    }

    @Test
    public void crossPromoOpensAfterItsTimeShowsItsImageAndLinks() throws Exception {
        // Idles exactly the promo's own open time so its delayed start fires, then builds the
        // promo screen from that intent.
        EqualizerActivity main = startMainScreen();
        idleFor(Duration.ofMillis(config().getCrossPromoManager().getCrossPromoModel().getTimeOpen()));
        Intent promo = shadowOf(main).getNextStartedActivity();
        assertEquals(InterstitialLocalMusicActivity.class.getName(), promo.getComponent().getClassName());
        InterstitialLocalMusicActivity screen = Robolectric.buildActivity(InterstitialLocalMusicActivity.class, promo).setup().get();
        ImageView image = screen.findViewById(R.id.ivPromo);
        // The same bounded wait as the launcher test: real sleep plus looper time, up to 150
        // tries, until the image is set.
        for (int wait = 0; wait < 150 && image.getDrawable() == null; wait++) {
            Thread.sleep(20);
            idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());
        // Tapping the image starts an intent for the promo link, and close finishes the screen.
        image.performClick();
        assertEquals(Uri.parse("https://example.com/"), shadowOf(screen).getNextStartedActivity().getData());
        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());

        // With the promo disabled, a newly built promo screen is already finishing once setup
        // returns.
        config().getCrossPromoManager().getCrossPromoModel().setEnable(false);
        assertTrue(Robolectric.buildActivity(InterstitialLocalMusicActivity.class).setup().get().isFinishing());
    }

    @Test
    public void faqShowsTheQuestionsAndAnswers() {
        // The FAQ button starts FAQActivity, which is then built from that same intent.
        EqualizerActivity main = startMainScreen();
        main.findViewById(R.id.btnFAQ).performClick();
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), faq.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(FAQActivity.class, faq).setup().get().findViewById(android.R.id.content);
        // The FAQ text is read as the first child of the first child of the content view, so it
        // depends on that layout shape.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.faq), text.getText().toString());
    }

    /**
     * A Robolectric shadow replaces MyApp.registerScreenName and appends each name to a static
     * list. instrumentedPackages lets a class from the app's own package be shadowed.
     */
    @Implements(MyApp.class)
    public static class ShadowMyApp {
        static final List<String> names = new ArrayList<>();

        @Implementation
        public void registerScreenName(String screenName) {
            names.add(screenName);
        }
    }

    /**
     * The shadow applies only to this test.
     */
    @Test
    @Config(shadows = ShadowMyApp.class, instrumentedPackages = "equalizer.bosster.tool.masterequalizer.ultility")
    public void everyScreenHandsItsNameOn() {
        // The list is static and outlives a single test, so it is cleared first.
        ShadowMyApp.names.clear();
        startMainScreen();
        assertTrue(ShadowMyApp.names.contains("EqualizerActivity"));
    }
}
