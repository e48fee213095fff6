/*
 * Reads a player's extras bundle into a MediaModel: artist as subtitle, track as title, the album
 * id, and a previous-state flag. A null bundle gives null, and the base class gets a fixed
 * identifier and label.
 */
package equalizer.bosster.tool.masterequalizer.receiver;

import android.os.Bundle;
import android.util.Log;

import equalizer.bosster.tool.masterequalizer.mode.MediaBroadcastReceiver;
import equalizer.bosster.tool.masterequalizer.mode.MediaModel;

public class AmazonMusicReceiver extends MediaBroadcastReceiver {


    public AmazonMusicReceiver() {
        super("com.amazon.mp3", "Amazon Music");
    }

    @Override
    public MediaModel createMediaModel(final String action, final Bundle bundle){
        Log.e("Amazon Music","Will read data from intent");
        if (bundle == null) {
            return null;
        }
        MediaModel model = new MediaModel();
        model.subTitle(bundle.getString("com.amazon.mp3.artist"));
        model.title(bundle.getString("com.amazon.mp3.track"));
        model.albumId(bundle.getLong("com.amazon.mp3.albumId"));

        // Only a stored value of 3 clears the flag; any other value, including a missing key read
        // as 0, sets it.
        if (bundle.getInt("previous_playstate")==3){
            model.checkprevious(false);
        }else {
            model.checkprevious(true);
        }

        return model;
    }
}
