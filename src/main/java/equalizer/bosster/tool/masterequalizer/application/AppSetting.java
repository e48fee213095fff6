/*
 * Persists the three effect models in the shared preferences of MCSetting, under the keys EQModel,
 * BassModel and 3DModel. Writing flattens a model into a Parcel and stores the marshalled bytes as
 * Base64 text. Reading reverses those steps and rebuilds the model through the class's CREATOR.
 * The instance is the one EQApplication creates, so get() works only after the application's
 * onCreate has run.
 */
package equalizer.bosster.tool.masterequalizer.application;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import equalizer.bosster.tool.masterequalizer.common.MCSetting;
import equalizer.bosster.tool.masterequalizer.mode.BassBoosterModel;
import equalizer.bosster.tool.masterequalizer.mode.EqualizerModel;
import equalizer.bosster.tool.masterequalizer.mode.VitualizerModel;

/**
 * The app's settings. Each model is stored as its parcel, in Base64; a model never stored comes
 * back as a new default one.
 */
public class AppSetting extends MCSetting {

    public AppSetting(Context context) {
        super(context);
    }

    public static AppSetting get() {
        return EQApplication.get().getSetting();
    }

    public EqualizerModel getEQModel() {
        return readModel("EQModel", EqualizerModel.CREATOR, new EqualizerModel());
    }

    public BassBoosterModel getBassModel() {
        return readModel("BassModel", BassBoosterModel.CREATOR, new BassBoosterModel());
    }

    public VitualizerModel get3DModel() {
        return readModel("3DModel", VitualizerModel.CREATOR, new VitualizerModel());
    }

    public void writeEQModel(EqualizerModel model) {
        writeModel("EQModel", model);
    }

    public void writeBassModel(BassBoosterModel model) {
        writeModel("BassModel", model);
    }

    public void write3DModel(VitualizerModel model) {
        writeModel("3DModel", model);
    }

    /**
     * Callers build the default even when a stored string exists, and it is returned only when the
     * key is missing.
     */
    private <T> T readModel(String key, Parcelable.Creator<T> creator, T defaultModel) {
        String stored = mPreferences.getString(key, null);
        if (stored == null) {
            return defaultModel;
        }
        byte[] bytes = Base64.decode(stored, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end, so it goes back to 0 before the creator
        // reads the fields in writeToParcel's order.
        parcel.setDataPosition(0);
        T model = creator.createFromParcel(parcel);
        parcel.recycle();
        return model;
    }

    private void writeModel(String key, Parcelable model) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // marshall runs before recycle, while the parcel still holds the written data; apply()
        // saves to disk asynchronously.
        mPreferences.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.DEFAULT)).apply();
        parcel.recycle();
    }
}
