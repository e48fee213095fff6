package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one provider's banner units, one per screen. The interstitial and native
 * entries have the same shape.
 */
public class AdsBannerAdsModel {
    @SerializedName("Provider")
    private String provider;
    @SerializedName("Screens")
    private AdsScreenModel[] adsScreenModels;

    public String getProvider() {
        return provider;
    }

    public AdsScreenModel[] getAdsScreenModels() {
        return adsScreenModels;
    }
}
