/*
 * Follows the app's start the way a launcher would. It builds the activity the launch intent
 * names, prints its class, waits for the intro image if the screen has one, saves a PNG of its
 * decor view, then repeats with whatever activity that screen started. The chain stops after five
 * screens or when no further start is recorded. The test requires that the first screen is
 * IntroActivity and that its picture exists. It depends on HostedTest's setup and on its draw and
 * idle helpers.
 */
package equalizer.bosster.tool.masterequalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the home-screen launcher would, after the host's part (HostedTest), prints the
 * name of each screen it opens and saves what it shows under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends HostedTest {

    @Test
    public void startsTheLauncherActivity() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String first = null;
        // The cap of five keeps screens that start each other in a cycle from looping forever.
        for (int i = 0; intent != null && i < 5; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println(screen.getName());
            first = first == null ? screen.getSimpleName() : first;
            View decor = activity.getWindow().getDecorView();
            // Up to 150 tries, each a real 20 ms sleep plus 50 ms of looper time, so work off the
            // main looper and posted main-looper work can both progress. Screens without the intro
            // image view pass at once.
            for (int wait = 0; wait < 150 && !imagesLoaded(decor); wait++) {
                Thread.sleep(20);
                idleFor(Duration.ofMillis(50));
            }
            // Runs remaining posted work for half a second of looper time before the snapshot is
            // taken.
            idleFor(Duration.ofMillis(500));
            save(decor, screen.getSimpleName());
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("IntroActivity", first);
        assertTrue(new File("target/screens/IntroActivity.png").exists());
    }

    /**
     * A missing ivIntro counts as loaded, so only screens that show it are waited for.
     */
    private static boolean imagesLoaded(View view) {
        ImageView slide = view.findViewById(R.id.ivIntro);
        return slide == null || slide.getDrawable() != null;
    }

    /**
     * Writes into target/screens, creating it on first use, and overwrites an earlier picture of
     * the same name.
     */
    public static void save(View view, String name) throws Exception {
        Bitmap bitmap = draw(view);
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
