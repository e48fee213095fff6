/*
 * Gson target for the rate section, read by MCRateManager: URL comes back from getUrl, Lang is
 * scanned for a language, and Condition holds the thresholds.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

public class RateModel {
    @SerializedName("URL")
    private String url;
    /**
     * initRateModel loops over this array without a null check, so the JSON must carry Lang.
     */
    @SerializedName("Lang")
    private RateLangModel[] rateLangModels;
    @SerializedName("Condition")
    private RateCondition condition;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RateLangModel[] getRateLangModels() {
        return rateLangModels;
    }

    public void setRateLangModels(RateLangModel[] rateLangModels) {
        this.rateLangModels = rateLangModels;
    }

    public RateCondition getCondition() {
        return condition;
    }

    public void setCondition(RateCondition condition) {
        this.condition = condition;
    }
}
