package equalizer.bosster.tool.masterequalizer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.screens.EqualizerActivity;
import equalizer.bosster.tool.masterequalizer.ultility.Ultility;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part of a start, as a device gives it: Picasso's content provider, a clock that has
 * run since boot and the equalizer's band level range. After each test the process-wide
 * singletons go, as they would with the process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {
    protected EQApplication app;

    @Before
    public void host() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        app = EQApplication.get();
        Equalizer equalizer = app.mEqualizer;
        if (equalizer != null) {
            equalizer.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        }
    }

    @After
    public void endProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[]{LocalBroadcastManager.class, Ultility.class}) {
            Field instance = singleton.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The main screen, with the record and notification-access questions already answered. */
    protected EqualizerActivity startMainScreen() {
        app.getSetting().writeBoolean("CheckDonotAsk", true);
        app.getSetting().writeBoolean("CheckPerMission", true);
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The resource that an image view's drawable was made from. */
    protected static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The view drawn in software into a bitmap of its size. */
    protected static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
