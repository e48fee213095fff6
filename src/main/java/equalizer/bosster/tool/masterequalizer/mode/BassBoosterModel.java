/*
 * Parcelable holder for a bass-boost on/off flag and strength, so it can travel in Intents and
 * Bundles; it starts enabled at strength 0.3.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class BassBoosterModel implements Parcelable {
    private boolean isEnable = true;
    private float bassStrength = 0.3f;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public float getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(float bassStrength) {
        this.bassStrength = bassStrength;
    }

    public BassBoosterModel() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them, byte then float; changing one side
     * without the other misreads the parcel.
     */
    public BassBoosterModel(Parcel in) {
        this.isEnable = in.readByte() != 0; //isEnable == true if byte != 0
        this.bassStrength = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isEnable ? 1 : 0)); //if isEnable == true, byte == 1
        dest.writeFloat(bassStrength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's parcel machinery looks up this static CREATOR field by name to rebuild single
     * instances and typed arrays.
     */
    public static final Creator<BassBoosterModel> CREATOR = new Creator<BassBoosterModel>() {
        @Override
        public BassBoosterModel createFromParcel(Parcel in) {
            return new BassBoosterModel(in);
        }

        @Override
        public BassBoosterModel[] newArray(int size) {
            return new BassBoosterModel[size];
        }
    };
}
