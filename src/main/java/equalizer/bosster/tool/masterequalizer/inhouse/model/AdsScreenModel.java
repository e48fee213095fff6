/*
 * Gson target for one screen entry in the ads config: the screen name and ads key as strings,
 * StartPosition and Span as ints, and a nested Percent object parsed into AdsPercentModel.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

public class AdsScreenModel {
    @SerializedName("ScreenName")
    private String screenName;
    @SerializedName("AdsKey")
    private String adsKey;
    /**
     * A missing StartPosition or Span leaves 0, and a missing Percent leaves adsPercentModel null,
     * so callers of getAdsPercentModel must allow for that.
     */
    @SerializedName("StartPosition")
    private int adsStartPosition;
    @SerializedName("Span")
    private int adsSpan;

    @SerializedName("Percent")
    private AdsPercentModel adsPercentModel;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAdsKey() {
        return adsKey;
    }

    public void setAdsKey(String adsKey) {
        this.adsKey = adsKey;
    }

    public AdsPercentModel getAdsPercentModel() {
        return adsPercentModel;
    }

    public int getAdsStartPosition() {
        return adsStartPosition;
    }

    public void setAdsStartPosition(int adsStartPosition) {
        this.adsStartPosition = adsStartPosition;
    }

    public int getAdsSpan() {
        return adsSpan;
    }

    public void setAdsSpan(int adsSpan) {
        this.adsSpan = adsSpan;
    }

    public void setAdsPercentModel(AdsPercentModel adsPercentModel) {
        this.adsPercentModel = adsPercentModel;
    }
}
