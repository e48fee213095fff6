/*
 * Supplies MediaBroadcastReceiver a fixed identifier and label, then four extra-key names through
 * setMediaInfo.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

/**
 * Passes keys in the order track, artist, albumId, isPlaying.
 */
public class RdioMusicReceiver extends MediaBroadcastReceiver {
    public String trackKey = "track" ;
    public String artistKey ="artist";
    public String albumIdKey ="albumId";
    public String isPlayingKey = "isPlaying";
    public RdioMusicReceiver() {
        super("com.rdio.android", "Rdio Player");
        // The field initializers have already run here, since they execute right after super
        // returns.
        super.setMediaInfo(trackKey,artistKey,albumIdKey,isPlayingKey);
    }
}
