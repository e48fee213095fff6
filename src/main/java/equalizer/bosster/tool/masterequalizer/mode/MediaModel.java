/*
 * Parcelable snapshot of a track, built by MediaBroadcastReceiver and sent inside an Intent. It
 * holds a title, a subtitle (the artist there), an album id and a playing flag stored as
 * checkprevious. Setters share their getters' names and differ only by taking an argument. The
 * Parcel constructor reads the seven fields in exactly the order writeToParcel writes them.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {

    /**
     * leadingValue, middleValue and trailingText have no setters here. They are still written and
     * read, so both ends of the parcel keep the same layout.
     */
    private int leadingValue;
    private String mTitle;
    private String mSubTitle;
    private long albumId;
    private int middleValue;
    private String trailingText;
    private boolean checkprevious;

    /**
     * The raw Creator type means callers receive Object and must cast to MediaModel.
     */
    public static final Creator CREATOR = new MediaCreator();


    public MediaModel(Parcel in) {
        leadingValue = in.readInt();
        mTitle =in.readString();
        mSubTitle = in.readString();
        albumId = in.readLong();
        middleValue = in.readInt();
        trailingText = in.readString();
        // Only a byte equal to 1 counts as true, matching the 1 or 0 written by writeToParcel.
        checkprevious = in.readByte() == (byte) 1;
    }

    /**
     * Leaves every field at its default; MediaBroadcastReceiver fills them in through the setters.
     */
    public MediaModel() {
    }

    public String title() {
        return mTitle;
    }

    public void albumId(long albumId) {
        this.albumId = albumId;
    }

    public void title(String title) {
        mTitle = title;
    }

    public boolean checkprevious() {
        return checkprevious;
    }

    public void checkprevious(boolean checkprevious) {
        this.checkprevious = checkprevious;
    }

    public String subTitle() {
        return mSubTitle;
    }

    public void subTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(leadingValue);
        dest.writeString(mTitle);
        dest.writeString(mSubTitle);
        dest.writeLong(albumId);
        dest.writeInt(middleValue);
        dest.writeString(trailingText);
        dest.writeByte((byte) (checkprevious ? 1 : 0));
    }

}
