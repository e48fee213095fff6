/*
 * Adds no behavior; it only gives MediaBroadcastReceiver an identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

public class SpotifyMusicReceiver extends MediaBroadcastReceiver {


    public SpotifyMusicReceiver() {
        super("com.spotify.music", "Spotify Player");
    }
}
