/*
 * Abstract receiver that turns a media broadcast's extras into a MediaModel and rebroadcasts it
 * under the action "Equalizer", together with the package name given at construction. The fields
 * artist, albumId, track and playing hold extra key names, not values. They start as plain
 * defaults and can be replaced through setMediaInfo so that one receiver reads another sender's
 * keys.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class MediaBroadcastReceiver extends BroadcastReceiver {

    protected final String pkName;
    protected final String appMusic;

    public String artist = "artist";
    public String albumId = "albumId";
    public String track = "track";
    public String playing = "playing";

    public MediaBroadcastReceiver(String pkName, String appMusic) {
        this.pkName = pkName;
        this.appMusic = appMusic;
    }

    public MediaModel createMediaModel(String action, Bundle bundle) {
        MediaModel infoMusic;
        // Missing keys give defaults: false for playing, null for artist and track, and 0 for the
        // album id.
        boolean isPlaying = bundle.getBoolean(playing);
        String artistName =bundle.getString(artist);
        String trackName = bundle.getString(track);

        // The album id is read as a long; Bundle returns 0 if the sender stored it under a
        // different type.
        long albumIdValue = bundle.getLong(albumId);

        infoMusic = new MediaModel();
        infoMusic.title(trackName);
        infoMusic.subTitle(artistName);
        infoMusic.checkprevious(isPlaying);

        infoMusic.albumId(albumIdValue);
        return infoMusic;
    }

    /**
     * These arguments replace the extra key names used by createMediaModel, not the track data
     * itself.
     */
    public void setMediaInfo(String track, String artist, String albumId, String playing) {
        this.track = track;
        this.artist = artist;
        this.albumId = albumId;
        this.playing = playing;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAGF", "__________________________________");
        String action= intent.getAction();
        Bundle bundle = intent.getExtras();
        // An intent with no extras produces no rebroadcast.
        if (bundle == null) return;
        final MediaModel mediaModel = createMediaModel(action, bundle);
        if (mediaModel != null) {
            Intent i = new Intent("Equalizer");
            i.putExtra("music", mediaModel);
            i.putExtra("packageName",pkName);
            // This is a system-wide Context broadcast, unlike the helper's LocalBroadcastManager
            // notices, so listeners for "Equalizer" must register through a Context.
            context.sendBroadcast(i);
        }
    }
}
