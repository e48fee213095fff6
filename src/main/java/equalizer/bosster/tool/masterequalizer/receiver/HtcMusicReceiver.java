package equalizer.bosster.tool.masterequalizer.receiver;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;

/**
 * Passes its extra keys in the order track, artist, albumId, isplaying.
 */
public class HtcMusicReceiver extends MediaBroadcastReceiver {
    public String trackKey = "track" ;
    public String artistKey ="artist";
    public String albumIdKey ="albumId";
    public String isPlayingKey = "isplaying";
    public HtcMusicReceiver() {
        super("com.htc.music", "HTC Player");
        super.setMediaInfo(trackKey,artistKey,albumIdKey,isPlayingKey);
    }
}
