/*
 * Robolectric tests of the app's background side: the foreground notification posted by the bound
 * EqualizerService, its on/off switch and close action, the home-screen widget, the PlayPause
 * polling thread, the DaemonActiviteService playing-state broadcast and the manifest entries for
 * the notification listener and messaging services. Each test reads state through the app object
 * and helpers inherited from HostedTest, and runs queued work with idle() or idleFor() before
 * asserting. Tests that reach System.exit install NoExit around that code, so the exit becomes a
 * catchable SecurityException instead of ending the JVM.
 */
package equalizer.bosster.tool.masterequalizer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import equalizer.bosster.tool.masterequalizer.HostedTest;
import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.AppSetting;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerControlHelper;
import equalizer.bosster.tool.masterequalizer.receiver.DaemonActiviteService;
import equalizer.bosster.tool.masterequalizer.screens.EqualizerActivity;
import equalizer.bosster.tool.masterequalizer.screens.MyWidget;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

public class EqualizerServiceTest extends HostedTest {

    /**
     * Fetches the notification posted under id 88 and applies its custom RemoteViews to a real
     * View, so tests can read its texts, images and click handlers; if no notification 88 is
     * posted this throws a NullPointerException instead of failing an assertion.
     */
    private View shownNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(88);
        return notification.contentView.apply(app, null);
    }

    @Test
    public void theAppBindsTheServiceWhichPostsTheForegroundNotification() {
        // No screen is started here, so the static service reference must already have been set by
        // the app's own startup once queued work has run.
        idle();
        EqualizerService service = EqualizerControlHelper.equalizerService;
        assertNotNull(service);
        assertEquals(88, shadowOf(service).getLastForegroundNotificationId());
        View shown = shownNotification();
        assertEquals("EQUALIZER", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("In operation", ((TextView) shown.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals(R.mipmap.icon_noti, imageOf(shown.findViewById(R.id.iv_icon)));
    }

    @Test
    public void theNotificationSwitchTurnsTheEffectsOffAndOn() {
        EqualizerActivity activity = startMainScreen();
        // The switch image shows the current state, so on_btn here means the effects start
        // enabled.
        View onOff = shownNotification().findViewById(R.id.iv_onoff);
        assertEquals(R.mipmap.on_btn, imageOf(onOff));
        onOff.performClick();
        idle();
        // One notification click turns off all three effect models and the shared Equalizer, and
        // the main screen's button follows.
        assertFalse(app.currentEQmodel.isEnable());
        assertFalse(app.currentBassmodel.isEnable());
        assertFalse(app.current3Dmodel.isEnable());
        assertFalse(app.mEqualizer.getEnabled());
        assertEquals(R.mipmap.off_btn, imageOf(activity.findViewById(R.id.btnOnOff)));

        // The view is inflated again because the one applied before the click still shows the old
        // image; the reposted notification must now carry off_btn.
        onOff = shownNotification().findViewById(R.id.iv_onoff);
        assertEquals(R.mipmap.off_btn, imageOf(onOff));
        onOff.performClick();
        idle();
        assertTrue(app.currentEQmodel.isEnable());
        assertTrue(app.mEqualizer.getEnabled());
        assertEquals(R.mipmap.on_btn, imageOf(activity.findViewById(R.id.btnOnOff)));
    }

    /** Refuses System.exit, so the test sees everything up to the process end. */
    private static class NoExit extends SecurityManager {
        /**
         * Left empty so every other permission check passes and only exiting is refused.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // The status is kept in the message so the caller can check the exit code, e.g. "exit
            // 0".
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void closeSavesRemovesTheNotificationClosesTheScreenAndEndsTheProcess() {
        EqualizerActivity activity = startMainScreen();
        // Set before closing so that reading it back from a fresh AppSetting proves close saved
        // the current model.
        app.currentEQmodel.setPresetPosition(3);
        SecurityException exit = null;
        System.setSecurityManager(new NoExit());
        try {
            app.sendBroadcast(new Intent("eq_notifiaction_close").setPackage(app.getPackageName()));
            // Several passes are run because the exit can cut one pass short; any work still
            // queued runs on the next pass, and if no exit ever happens exit stays null and the
            // assertion below fails.
            for (int i = 0; i < 3; i++) {
                try {
                    idle();
                } catch (SecurityException e) {
                    exit = e;
                }
            }
        } finally {
            // Reset in finally so later tests run without NoExit even if the close fails.
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit.getMessage());
        assertEquals(3, new AppSetting(app).getEQModel().getPresetPosition());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(88));
        assertTrue(shadowOf(EqualizerControlHelper.equalizerService).isForegroundStopped());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWidgetShowsTheStatesAndFollowsTheSwitches() {
        EqualizerActivity activity = startMainScreen();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Creating the widget runs MyWidget's update, so the first view already reflects the
        // enabled EQ.
        int id = shadowOf(widgets).createWidget(MyWidget.class, R.layout.widget_equalizer);
        assertEquals(R.mipmap.on_btn, imageOf(shadowOf(widgets).getViewFor(id).findViewById(R.id.ivWidgetEQ)));
        // Only the EQ and bass switches are clicked; the 3D effect stays on, which is why its
        // image is still slide_on.
        activity.findViewById(R.id.btnOnOff).performClick();
        activity.findViewById(R.id.btnOnOffBass).performClick();
        idle();
        View widget = shadowOf(widgets).getViewFor(id);
        assertEquals(R.mipmap.off_btn, imageOf(widget.findViewById(R.id.ivWidgetEQ)));
        assertEquals(R.mipmap.slide_off, imageOf(widget.findViewById(R.id.ivWidgetBass)));
        assertEquals(R.mipmap.slide_on, imageOf(widget.findViewById(R.id.ivWidget3D)));
    }

    /**
     * Counts threads that currently have any frame from EqualizerService.PlayPause on their stack;
     * each thread counts once however many such frames it has.
     */
    private static long pollers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals(EqualizerService.PlayPause.class.getName()))).count();
    }

    @Test
    @SuppressWarnings("removal")
    public void theServicePollsThePlayingStateUntilItIsDestroyed() throws Exception {
        idle();
        long before = pollers();
        // The count is compared to the one taken before, since the service bound at startup may
        // already run a poller.
        ServiceController<EqualizerService> service = Robolectric.buildService(EqualizerService.class).create();
        // Gives the new thread time to enter PlayPause code before its stack is sampled.
        Thread.sleep(300);
        assertEquals(before + 1, pollers());
        System.setSecurityManager(new NoExit());
        try {
            // Destroying the service may call System.exit, which NoExit turns into the
            // SecurityException ignored here.
            service.destroy();
        } catch (SecurityException processEnd) {
        } finally {
            System.setSecurityManager(null);
        }
        Thread.sleep(300);
        // Back to the earlier count means the poller started by this service ended when the
        // service was destroyed.
        assertEquals(before, pollers());
    }

    @Test
    public void theDaemonIsStartedAndBroadcastsThePlayingState() {
        // The first service the app started must be the daemon.
        assertEquals(DaemonActiviteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(DaemonActiviteService.class).create().startCommand(0, 1);
        // Music is marked active only after the daemon started, so a true isPlaying shows it polls
        // the state rather than reading it once.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        idleFor(Duration.ofSeconds(2));
        String status = "music.volume.equalizer.bassbooster.virtualizerBASSBOOSTV2_PLYAER_STATUS_ACTION";
        // Keeps the last matching broadcast, so an earlier false one does not count; none at all
        // fails with the action in the message.
        Intent last = shadowOf(app).getBroadcastIntents().stream().filter(intent -> status.equals(intent.getAction()))
                .reduce((earlier, later) -> later).orElseThrow(() -> new AssertionError("no " + status));
        assertTrue(last.getBooleanExtra("isPlaying", false));
    }

    @Test
    public void notificationAccessIsAskedOnceAndTheListenerIsDeclared() {
        // With CheckDonotAsk set, the main screen opens the notification-access dialog at start.
        app.getSetting().writeBoolean("CheckDonotAsk", true);
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) popup).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting records CheckPerMission and opens the system listener settings for a result.
        assertTrue(app.getSetting().getBoolean("CheckPerMission", false));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Resolving the listener action through the package manager checks the manifest entry,
        // including the bind permission the system needs.
        Intent bind = new Intent("android.service.notification.NotificationListenerService").setPackage(app.getPackageName());
        ResolveInfo listener = app.getPackageManager().queryIntentServices(bind, 0).get(0);
        assertEquals(NotificationListener.class.getName(), listener.serviceInfo.name);
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", listener.serviceInfo.permission);
    }

    @Test
    public void theMessagingServiceIsDeclared() {
        // Resolving the messaging event checks that the manifest routes it to EQFCMService.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(EQFCMService.class.getName(), app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
    }
}
