/*
 * Wraps one private shared-preferences file, eq_setting, with typed get and write calls; each
 * write goes out through apply(), so reads see it at once and the disk gets it later.
 */
package equalizer.bosster.tool.masterequalizer.common;

import android.content.Context;
import android.content.SharedPreferences;

import equalizer.bosster.tool.masterequalizer.application.EQApplication;

/**
 * Plain values kept in the app's shared preferences. AppSetting adds the three effect models on
 * the same preferences.
 */
public class MCSetting {
    protected final SharedPreferences mPreferences;

    public MCSetting(Context context) {
        mPreferences = context.getSharedPreferences("eq_setting", Context.MODE_PRIVATE);
    }

    public static MCSetting getInstance() {
        // getSetting() returns an AppSetting, so this is the same single instance that
        // AppSetting.get() gives.
        return EQApplication.get().getSetting();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void writeBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void writeInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
