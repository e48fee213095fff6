/*
 * Exercises the app's music-player broadcast receivers. Every MediaBroadcastReceiver subclass in
 * the manifest, except one with its own keys, must be registered for its package's metachanged and
 * playstatechanged actions. Given a track intent, each must send an Equalizer broadcast carrying
 * its pkName and a MediaModel with the title, artist and playing state. Two further tests cover
 * one receiver's own playing key and the receiver that reads differently named extras.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import equalizer.bosster.tool.masterequalizer.HostedTest;
import equalizer.bosster.tool.masterequalizer.receiver.AmazonMusicReceiver;
import equalizer.bosster.tool.masterequalizer.receiver.HtcMusicReceiver;

import java.util.List;

import org.junit.Test;

public class MediaBroadcastReceiverTest extends HostedTest {

    /**
     * Calls onReceive directly rather than broadcasting. The last broadcast the app sent must then
     * be Equalizer with this receiver's pkName, and its music extra is returned.
     */
    private MediaModel passOn(MediaBroadcastReceiver receiver, Intent intent) {
        receiver.onReceive(app, intent);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent equalizer = sent.get(sent.size() - 1);
        assertEquals("Equalizer", equalizer.getAction());
        assertEquals(receiver.pkName, equalizer.getStringExtra("packageName"));
        return equalizer.getParcelableExtra("music");
    }

    /**
     * Resolves the action through the package manager and looks for this exact class among the
     * matching receivers.
     */
    private boolean declared(String action, Class<?> receiver) {
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(new Intent(action), 0)) {
            if (info.activityInfo.name.equals(receiver.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyPlayerReceiverIsDeclaredAndPassesTheTrackOn() throws Exception {
        int players = 0;
        // Walks every receiver in the manifest, keeping only MediaBroadcastReceiver subclasses and
        // skipping the one tested separately below.
        ActivityInfo[] receivers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        for (ActivityInfo info : receivers) {
            Class<?> type = Class.forName(info.name);
            if (!MediaBroadcastReceiver.class.isAssignableFrom(type) || type == AmazonMusicReceiver.class) {
                continue;
            }
            players++;
            // newInstance needs an accessible no-argument constructor on each receiver.
            MediaBroadcastReceiver receiver = (MediaBroadcastReceiver) type.newInstance();
            assertTrue(type.getName(), declared(receiver.pkName + ".metachanged", type));
            assertTrue(type.getName(), declared(receiver.pkName + ".playstatechanged", type));
            // Extras use each receiver's own key fields: a long album id and playing true. The
            // playing state comes back through checkprevious.
            MediaModel model = passOn(receiver, new Intent(receiver.pkName + ".metachanged")
                    .putExtra(receiver.track, "Song").putExtra(receiver.artist, "Singer")
                    .putExtra(receiver.albumId, 7L).putExtra(receiver.playing, true));
            assertEquals("Song", model.title());
            assertEquals("Singer", model.subTitle());
            assertTrue(model.checkprevious());
        }
        // Fails whenever a player receiver is added or removed without this count of 15 being
        // changed.
        assertEquals(15, players);
    }

    @Test
    public void htcPassesItsOwnPlayingKey() {
        // Sends playstatechanged, not metachanged, with isplaying as the playing key.
        MediaModel model = passOn(new HtcMusicReceiver(), new Intent("com.htc.music.playstatechanged")
                .putExtra("track", "Song").putExtra("albumId", 7L).putExtra("isplaying", true));
        assertTrue(model.checkprevious());
    }

    @Test
    public void amazonReadsItsOwnKeys() {
        AmazonMusicReceiver receiver = new AmazonMusicReceiver();
        assertTrue(declared("com.amazon.mp3.metachanged", AmazonMusicReceiver.class));
        // This receiver reads package-prefixed track and artist keys and an integer
        // previous_playstate. With 3, checkprevious comes out false.
        MediaModel model = passOn(receiver, new Intent("com.amazon.mp3.metachanged")
                .putExtra("com.amazon.mp3.track", "Song").putExtra("com.amazon.mp3.artist", "Singer")
                .putExtra("previous_playstate", 3));
        assertEquals("Song", model.title());
        assertEquals("Singer", model.subTitle());
        assertFalse(model.checkprevious());
    }
}
