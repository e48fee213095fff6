/*
 * Parcelable holder of equalizer state: an on/off flag, five band labels, the selected preset
 * position, an editable "Custom" preset, a reverb preset index and a list of saved custom presets.
 * Defaults come from the no-arg constructor. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, because a Parcel carries no field names; that order is flag,
 * labels, position, custom preset, reverb, list.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EqualizerModel implements Parcelable {

	/**
	 * Android looks up this static CREATOR to rebuild the model from a Parcel, e.g. when reading
	 * the "eq" extra of a broadcast.
	 */
	public static final Creator<EqualizerModel> CREATOR = new Creator<EqualizerModel>() {
		@Override
		public EqualizerModel createFromParcel(Parcel in) {
			return new EqualizerModel(in);
		}

		@Override
		public EqualizerModel[] newArray(int size) {
			return new EqualizerModel[size];
		}
	};

	public static Creator<EqualizerModel> getCREATOR() {
		return CREATOR;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean enable) {
		isEnable = enable;
	}

	public String[] getBandNames() {
		return bandNames;
	}

	public void setBandNames(String[] bandNames) {
		this.bandNames = bandNames;
	}

	public int getPresetPosition() {
		return presetPosition;
	}

	public void setPresetPosition(int presetPosition) {
		this.presetPosition = presetPosition;
	}

	public Preset getCustomPreset() {
		return customPreset;
	}

	public void setCustomPreset(Preset customPreset) {
		this.customPreset = customPreset;
	}

	public int getReverbPreset() {
		return reverbPreset;
	}

	public void setReverbPreset(int reverbPreset) {
		this.reverbPreset = reverbPreset;
	}

	private boolean isEnable = true;
	/**
	 * There are five labels, one per band of a Preset.
	 */
	private String[] bandNames = new String[5];
	private int presetPosition;
	private Preset customPreset;
	private int reverbPreset;

	public ArrayList<Preset> getCustomsPreset() {
		return customsPreset;
	}

	public void setCustomsPreset(ArrayList<Preset> customsPreset) {
		this.customsPreset = customsPreset;
	}

	private ArrayList<Preset> customsPreset;
	
	public

	EqualizerModel() {

		bandNames[0] = "60 Hz";
		bandNames[1] = "150 Hz";
		bandNames[2] = "400 Hz";
		bandNames[3] = "1 KHz";
		bandNames[4] = "2.4 KHz";
		
		// A value of 0.5 on the 0..1 scale that readPreset produces corresponds to 0 gain, so the
		// default custom preset is flat.
		customPreset = new Preset("Custom", 0.5f, 0.5f, 0.5f, 0.5f, 0.5f);
		presetPosition = 0;
		reverbPreset = 0;
		
		customsPreset=new ArrayList<Preset>();

	}

	public EqualizerModel(Parcel in) {
		// Any nonzero byte means enabled, matching the 1 or 0 written by writeToParcel.
		isEnable = in.readByte() != 0;
		bandNames = in.createStringArray();
		presetPosition = in.readInt();
		customPreset = in.readParcelable(Preset.class.getClassLoader());
		reverbPreset = in.readInt();


		// Preset's class loader is passed so the list elements, written with writeList, come back
		// as Preset objects.
		customsPreset = in.readArrayList(Preset.class.getClassLoader());
	}

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isEnable ? 1 : 0));
		dest.writeStringArray(bandNames);
		dest.writeInt(presetPosition);
		// Flags of 0 write the custom preset with no special return-value handling.
		dest.writeParcelable(customPreset, 0);
		dest.writeInt(reverbPreset);

		dest.writeList(customsPreset);

	}
    @Override
    public int describeContents() {
        return 0;
    }

}
