/*
 * Gson target for the rate Condition object, with two int thresholds that are 0 when absent.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

public class RateCondition {
    @SerializedName("LaunchApp")
    private int launchAppCount;
    @SerializedName("AddTrack")
    private int addTrackCount;

    public int getLaunchAppCount() {
        return launchAppCount;
    }

    public void setLaunchAppCount(int launchAppCount) {
        this.launchAppCount = launchAppCount;
    }

    /**
     * MCRateManager.showRateApp compares its call count with this value for both prompt types.
     */
    public int getAddTrackCount() {
        return addTrackCount;
    }

    public void setAddTrackCount(int addTrackCount) {
        this.addTrackCount = addTrackCount;
    }
}
