/*
 * Gson target for the app section, which MCInhouseConfig.initAppManager passes to the app manager:
 * an int Version and two flags.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

public class AppModel {
    @SerializedName("Version")
    private int version;
    /**
     * Gson sets the fields directly, so accessors named without the is prefix do not affect
     * mapping; absent flags read false.
     */
    @SerializedName("IsProVersion")
    private boolean isProVersion;
    @SerializedName("IsPlayBackground")
    private boolean isPlayBackground;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isProVersion() {
        return isProVersion;
    }

    public void setProVersion(boolean proVersion) {
        isProVersion = proVersion;
    }

    public boolean isPlayBackground() {
        return isPlayBackground;
    }

    public void setPlayBackground(boolean playBackground) {
        isPlayBackground = playBackground;
    }
}
