/*
 * Untyped Parcelable.Creator used as MediaModel.CREATOR. createFromParcel and newArray forward to
 * typed helpers, so the objects they return are MediaModel instances even though the declared
 * types are Object.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.os.Parcel;
import android.os.Parcelable;

class MediaCreator implements Parcelable.Creator {
    public MediaModel infoMusic(Parcel in) {
        return new MediaModel(in);
    }

    public MediaModel[] arrayInfoMusic(int size) {
        return new MediaModel[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return infoMusic(in);
    }

    @Override
    public Object[] newArray(int size) {
        return arrayInfoMusic(size);
    }
}
