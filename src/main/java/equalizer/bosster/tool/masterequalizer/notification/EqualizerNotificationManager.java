/*
 * Keeps one status-bar notification for the equalizer service. It is built from a custom layout
 * whose on/off and close icons send package-scoped broadcasts back to this same object, which
 * registers itself as their receiver inside startNotification. The constructor makes the three
 * broadcast PendingIntents, clears any leftover notification and, when the application holds all
 * three current models, starts the notification at once. Taps flip the enable flags on the
 * application's models, push them through EqualizerControlHelper and repost; the close icon or a
 * swipe-away leads to stopNotification, which can end the process. The service and
 * NotificationManager sit in static fields, so cancelAll and channel creation need a constructor
 * to have run first.
 */
package equalizer.bosster.tool.masterequalizer.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.mode.BassBoosterModel;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerControlHelper;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerModel;
import equalizer.bosster.tool.masterequalizer.mode.VitualizerModel;
import equalizer.bosster.tool.masterequalizer.screens.EqualizerActivity;
import equalizer.bosster.tool.masterequalizer.services.EqualizerService;

import java.util.ArrayList;
import java.util.List;

public class EqualizerNotificationManager extends BroadcastReceiver {
    /**
     * Shared by the three broadcast PendingIntents and the content intent. The broadcast ones stay
     * distinct because their intents carry different actions, and FLAG_CANCEL_CURRENT cancels any
     * earlier matching PendingIntent when a new one is made.
     */
    private static final int reqCode = 8888;
    public static final String ACTION_OFF = "eq_off";
    public static final String ACTION_ON = "eq_on";
    private final PendingIntent mEQOnIntent;
    private final PendingIntent mEQOffIntent;
    public static final String ACTION_NOTIFICATION_CLOSE = "eq_notifiaction_close";
    private final PendingIntent mEQCloseIntent ;
    /**
     * One id for notify, cancel and startForeground, so each post replaces the single notification
     * rather than adding another.
     */
    private static final int NOTIFICATION_ID = 88;
    /**
     * Static, so every instance and updateNotification's null check see the service of the most
     * recently constructed manager.
     */
    private static EqualizerService mService;
    @SuppressLint("StaticFieldLeak")
    private static NotificationManager notificationManager;
    /**
     * Set after the receiver is registered so it is not registered twice; stopNotification also
     * uses it to decide whether to tear the process down.
     */
    private boolean hasRegisterIntentFilter = false;
    /**
     * The builder always targets this channel; on API 26 and later createNotificationChannel
     * ensures it exists before each build.
     */
    private static String CHANNEL_ID = "equalizer_8888";
    public EqualizerNotificationManager(EqualizerService service) throws RemoteException {
        mService = service;
        notificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        final String pkg = mService.getPackageName();
        // Each intent is limited to this app's package, and the three are created once here and
        // reused by every rebuild.
        mEQOnIntent = PendingIntent.getBroadcast(mService, reqCode, new Intent(ACTION_ON).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mEQOffIntent = PendingIntent.getBroadcast(mService, reqCode, new Intent(ACTION_OFF).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);
        mEQCloseIntent = PendingIntent.getBroadcast(mService, reqCode, new Intent(ACTION_NOTIFICATION_CLOSE).setPackage(pkg), PendingIntent.FLAG_CANCEL_CURRENT);

        // Scrap any stuck notifications.
        notificationManager.cancel(NOTIFICATION_ID);
        // All three models must exist; otherwise nothing is shown or registered until a later
        // startNotification call.
        if (EQApplication.get().currentEQmodel != null &&
                EQApplication.get().currentBassmodel != null && EQApplication.get().current3Dmodel != null) {
            startNotification(EQApplication.get().currentEQmodel,EQApplication.get().currentBassmodel,EQApplication.get().current3Dmodel, EQApplication.get().currentEQmodel.isEnable());

        }
    }
    /**
     * A null eqModel returns before anything else, leaving the receiver unregistered. The
     * notification is posted with notify first. When enabled, the service is then promoted to
     * foreground with that same notification; when disabled, it leaves foreground and asks for its
     * foreground notification to be removed.
     */
    public void startNotification(EqualizerModel eqModel, BassBoosterModel bassModel,VitualizerModel threeDModel,boolean isEnable)  {
        if (eqModel == null) {
            return;
        }
        if (!hasRegisterIntentFilter) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_ON);
            filter.addAction(ACTION_OFF);
            filter.addAction(ACTION_NOTIFICATION_CLOSE);
            mService.registerReceiver(this, filter);
            hasRegisterIntentFilter = true;
        }

        Notification notification = createNotification(eqModel,bassModel,threeDModel, isEnable);
        if (notification != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
            if (isEnable) {
                mService.startForeground(NOTIFICATION_ID, notification);
            }else {
                mService.stopForeground(true);
            }
        }
    }
    /**
     * In every case, the EQ model is pushed through the helper and the notification is cancelled.
     * Only when the receiver was registered does it also clear the flag, leave foreground, kill
     * background processes for the app's package and call System.exit(0). Otherwise the process
     * keeps running.
     */
    public void stopNotification() {
        EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
        notificationManager.cancel(NOTIFICATION_ID);

        if (hasRegisterIntentFilter) {
            hasRegisterIntentFilter = false;
            mService.stopForeground(true);
            KeyguardManager keyguardManager = (KeyguardManager)EQApplication.get().getSystemService(Context.KEYGUARD_SERVICE);
            // A locked screen only adds one extra kill call through the service's ActivityManager;
            // the kill and exit after it run either way.
            boolean isPhoneLock = keyguardManager.inKeyguardRestrictedInputMode();

            if (isPhoneLock) {
                ActivityManager am = (ActivityManager) mService.getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses("equalizer.bosster.tool.masterequalizer");
            }
            ActivityManager am = (ActivityManager) EQApplication.get().getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses("equalizer.bosster.tool.masterequalizer");
            System.exit(0);
        }

    }

    /**
     * Tapping the notification body opens EqualizerActivity; a fresh PendingIntent is made on
     * every rebuild.
     */
    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(EQApplication.get().getApplicationContext(), EqualizerActivity.class);
        return PendingIntent.getActivity(mService, reqCode,
                openUI, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Returns null for a null eqModel, and every caller checks for that before posting. The delete
     * intent is the close broadcast, so swiping the notification away runs the same path as the
     * close icon.
     */
    private Notification createNotification(EqualizerModel eqModel, BassBoosterModel bassModel,VitualizerModel threeDModel, boolean isEnable) {

        if (eqModel == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O){
            createNotificationChannel();
        }
        return new NotificationCompat.Builder(mService,CHANNEL_ID)
                .setDeleteIntent(mEQCloseIntent)
                .setContentIntent(createContentIntent())
                .setSmallIcon(R.drawable.sttbar_ic)
                .setCustomContentView(getRemoteViews(mService, eqModel, bassModel, threeDModel,isEnable))
                .build();
    }



    /**
     * Cancels every notification this app has posted, not just NOTIFICATION_ID; if no manager was
     * ever constructed, the static NotificationManager is still null and the call throws.
     */
    public static void cancelAll() {
        notificationManager.cancelAll();
    }
    /**
     * Creates the channel only when it is absent, so repeated calls on each rebuild leave the
     * first-created importance and sound settings in place.
     */
    @RequiresApi(26)
    private static void createNotificationChannel() {
        NotificationChannel channel = null;
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            channel = new NotificationChannel(CHANNEL_ID, "EQUALIZER",NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }
    /**
     * Built once on first use and shared by all instances; each getRemoteViews call sets every
     * icon, click target and text again on the same object.
     */
    private static RemoteViews remoteViews;
    /**
     * Fills the custom layout with a fixed title and subtitle in white. The close icon sends the
     * close broadcast, and the on/off icon the on or off one.
     */
    private RemoteViews getRemoteViews(final Context context, EqualizerModel eqModel, BassBoosterModel bassModel, VitualizerModel threeDModel
            , boolean isEnable){
        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        }

        final String strTitle = "EQUALIZER";
        final String strSubtitle = "In operation";


        remoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.icon_noti);
        remoteViews.setImageViewResource(R.id.iv_close, R.drawable.ic_close_notifi);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, mEQCloseIntent);
        // The on/off control sends ACTION_ON while the equalizer is on, which turns it off, and
        // ACTION_OFF while it is off.
        remoteViews.setImageViewResource(R.id.iv_onoff, isEnable ? R.mipmap.on_btn : R.mipmap.off_btn);
        remoteViews.setOnClickPendingIntent(R.id.iv_onoff, isEnable ? mEQOnIntent : mEQOffIntent);
        remoteViews.setTextViewText(R.id.tv_title,strTitle);
        remoteViews.setTextViewText(R.id.tv_subtitle, strSubtitle);
        remoteViews.setTextColor(R.id.tv_title, Color.WHITE);
        remoteViews.setTextColor(R.id.tv_subtitle, Color.WHITE);
        return remoteViews;
    }

    /**
     * Builds an empty default notification, inflates its content layout and returns the color of
     * android.R.id.title if present, else the color findTextColor picks; black comes back when the
     * notification has no content view.
     */
    private static int getNotificationTextColor(Context context) {
        Notification notification = new NotificationCompat.Builder(context).build();
        RemoteViews contentView = notification.contentView;
        if (contentView == null) {
            return Color.BLACK;
        }

        int layoutId = contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(layoutId, null);
        TextView title = viewGroup.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        }

        return findTextColor(viewGroup);
    }

    /**
     * Keeps the last collected view whose size exceeds -1, so with non-negative sizes the last
     * view found depth-first wins; a layout without text views yields black.
     */
    private static int findTextColor(ViewGroup viewGroup) {
        List<TextView> textViews = new ArrayList<>();
        findTextView(viewGroup, textViews);

        TextView largestTextView = null;
        for (TextView textView : textViews) {
            if (textView.getTextSize() > -1) {
                largestTextView = textView;
            }
        }

        if (largestTextView != null) {
            return largestTextView.getCurrentTextColor();
        }

        return Color.BLACK;
    }

    /**
     * Depth-first walk that adds each TextView leaf in child index order; other non-group views
     * are skipped.
     */
    private static void findTextView(View view, List<TextView> textViews) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findTextView(viewGroup.getChildAt(i), textViews);
            }
        } else if (view instanceof TextView) {
            textViews.add((TextView)view);
        }
    }

    // Euclidean distance between the two opaque colors in RGB space.
    private static boolean isSimilarColor(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int redDiff = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int greenDiff = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int blueDiff = Color.blue(simpleBaseColor) - Color.blue(simpleColor);

        double distance = Math.sqrt(redDiff * redDiff + greenDiff * greenDiff + blueDiff * blueDiff);
        // Alpha was forced to 0xff above, so only RGB counts. Black against 0x646464 gives sqrt(3
        // × 100²) ≈ 173.2, under 180, so the colors count as similar; black against white gives
        // about 441.7, the largest possible distance, so they do not.
        if (distance < 180d) {
            return true;
        }

        return false;
    }
    /**
     * ACTION_ON disables all three effects, while ACTION_OFF enables only the equalizer and keeps
     * bass boost and virtualizer disabled. In both cases the models are pushed through
     * EqualizerControlHelper before the on/off change notice is sent. The notification is then
     * rebuilt from the new enable flag, so the icon and its next action flip. Foreground state is
     * left as it was; only the close action calls stopNotification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case ACTION_ON:
                Log.i("PHT",""+action);
                if (EQApplication.get().currentEQmodel != null && EQApplication.get().current3Dmodel!= null && EQApplication.get().currentBassmodel!= null) {
                    EQApplication.get().currentEQmodel.setEnable(false);
                    EQApplication.get().current3Dmodel.setEnable(false);
                    EQApplication.get().currentBassmodel.setEnable(false);
                    EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
                    EqualizerControlHelper.updateBassModel(EQApplication.get().currentBassmodel);
                    EqualizerControlHelper.update3DModel(EQApplication.get().current3Dmodel);
                    EqualizerControlHelper.notifyEQOnOffDidChanged(EQApplication.get().currentEQmodel);

                    Notification notification = createNotification(EQApplication.get().currentEQmodel,EQApplication.get().currentBassmodel,EQApplication.get().current3Dmodel, EQApplication.get().currentEQmodel.isEnable());
                    if (notification != null) {
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }
                break;
            case ACTION_OFF:
                Log.i("PHT",""+action);
                if (EQApplication.get().currentEQmodel != null ) {
                    // Turning the equalizer back on from the notification enables it alone; bass
                    // boost and virtualizer stay off even if they were on before the last
                    // ACTION_ON.
                    EQApplication.get().currentEQmodel.setEnable(true);
                    EQApplication.get().current3Dmodel.setEnable(false);
                    EQApplication.get().currentBassmodel.setEnable(false);
                    EqualizerControlHelper.updateEQModel(EQApplication.get().currentEQmodel);
                    EqualizerControlHelper.updateBassModel(EQApplication.get().currentBassmodel);
                    EqualizerControlHelper.update3DModel(EQApplication.get().current3Dmodel);

                    EqualizerControlHelper.notifyEQOnOffDidChanged(EQApplication.get().currentEQmodel);
                    Notification notification =  createNotification(EQApplication.get().currentEQmodel,EQApplication.get().currentBassmodel,EQApplication.get().current3Dmodel, EQApplication.get().currentEQmodel.isEnable());
                    if (notification != null) {
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }
                break;
            case ACTION_NOTIFICATION_CLOSE:
                Log.i("PHT",""+action);
                stopNotification();
                break;
        }
    }
    /**
     * Reposts from the application's current models without touching foreground state or
     * registering the receiver; does nothing when there is no EQ model or no service yet.
     */
    public void updateNotification(){
        if (EQApplication.get().currentEQmodel != null  && mService != null ) {
            Notification notification =  createNotification(EQApplication.get().currentEQmodel,EQApplication.get().currentBassmodel,EQApplication.get().current3Dmodel, EQApplication.get().currentEQmodel.isEnable());
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

    }
}
