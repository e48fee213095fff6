/*
 * Parcelable pair of an on/off flag and a 3D strength, defaulting to enabled and 0.3.
 * EqualizerControlHelper carries it in broadcasts under the "vitualizer" key. The flag is written
 * as a byte followed by the float, and read back in the same order.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class VitualizerModel implements Parcelable {


	/**
	 * Android uses this CREATOR to rebuild the model from the "vitualizer" extra.
	 */
	public static final Creator<VitualizerModel> CREATOR = new Creator<VitualizerModel>() {
		@Override
		public VitualizerModel createFromParcel(Parcel in) {
			return new VitualizerModel(in);
		}

		@Override
		public VitualizerModel[] newArray(int size) {
			return new VitualizerModel[size];
		}
	};

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean enable) {
		isEnable = enable;
	}

	public float getBass3DStrength() {
		return bass3DStrength;
	}

	public void setBass3DStrength(float bass3DStrength) {
		this.bass3DStrength = bass3DStrength;
	}

	private boolean isEnable = true;
	/**
	 * No range is enforced on the strength; the setter stores any float as given.
	 */
	private float bass3DStrength=0.3f;


	public VitualizerModel() {
	}

	public VitualizerModel(Parcel in) {
		// Any nonzero byte means enabled, matching the 1 or 0 written by writeToParcel.
		isEnable = in.readByte() != 0;
		bass3DStrength = in.readFloat();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeByte((byte) (isEnable ? 1 : 0));
		parcel.writeFloat(bass3DStrength);
	}
}
