/*
 * The parcel constructor and writeToParcel form one format: the name, then band1 to band5 as
 * floats, read and written in the same order. CREATOR builds instances through that constructor,
 * so any change to the field list must be made in both places.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named preset: five band fractions, each 0..1 of the equalizer's level range.
 */
public class Preset implements Parcelable {
    private String name;
    private float band1, band2, band3, band4, band5;

    public Preset(String name, float band1, float band2, float band3, float band4, float band5) {
        this.name = name;
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
        this.band5 = band5;
    }

    public Preset(Parcel in) {
        // Java evaluates arguments left to right, so the five reads take the floats in the order
        // writeToParcel wrote them.
        this(in.readString(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    public String getName() {
        return name;
    }

    public float getBand1() {
        return band1;
    }

    public float getBand2() {
        return band2;
    }

    public float getBand3() {
        return band3;
    }

    public float getBand4() {
        return band4;
    }

    public float getBand5() {
        return band5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a preset without a name comes back with a null name.
        dest.writeString(name);
        dest.writeFloat(band1);
        dest.writeFloat(band2);
        dest.writeFloat(band3);
        dest.writeFloat(band4);
        dest.writeFloat(band5);
    }

    @Override
    public int describeContents() {
        // 0 since the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Preset> CREATOR = new Creator<Preset>() {
        @Override
        public Preset createFromParcel(Parcel in) {
            return new Preset(in);
        }

        @Override
        public Preset[] newArray(int size) {
            return new Preset[size];
        }
    };
}
