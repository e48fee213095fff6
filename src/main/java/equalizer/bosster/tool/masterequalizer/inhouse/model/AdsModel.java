/*
 * Gson target for the ads section of the config, which MCInhouseConfig.initAdsManager passes to
 * the ads manager. It maps the keys AppId, AdsShow, BannerAds, InterstitialAds and NativeAds onto
 * one string and four arrays of entry models.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

public class AdsModel {


    /**
     * Gson fills fields by the SerializedName key, so renaming a field is harmless but changing a
     * key breaks parsing; a key missing from the JSON leaves its field null.
     */
    @SerializedName("AppId")
    private AdsAppIdModel[] adsAppIdModels;
    @SerializedName("AdsShow")
    private String adsShow;
    @SerializedName("BannerAds")
    private AdsBannerAdsModel[] adsBannerAdsModels;
    @SerializedName("InterstitialAds")
    private AdsInterstitialAdsModel[] adsInterstitialAdsModels;

    @SerializedName("NativeAds")
    private AdsNativeAdsModel[] adsNativeAdsModels;

    public String getAdsShow() {
        return adsShow;
    }

    public void setAdsShow(String adsShow) {
        this.adsShow = adsShow;
    }

    /**
     * Getters hand out the stored array itself, so a caller changing its elements changes this
     * model.
     */
    public AdsAppIdModel[] getAdsAppIdModels() {
        return adsAppIdModels;
    }

    public void setAdsAppIdModels(AdsAppIdModel[] adsAppIdModels) {
        this.adsAppIdModels = adsAppIdModels;
    }

    public AdsBannerAdsModel[] getAdsBannerAdsModels() {
        return adsBannerAdsModels;
    }

    public void setAdsBannerAdsModels(AdsBannerAdsModel[] adsBannerAdsModels) {
        this.adsBannerAdsModels = adsBannerAdsModels;
    }

    public AdsInterstitialAdsModel[] getAdsInterstitialAdsModels() {
        return adsInterstitialAdsModels;
    }

    public void setAdsInterstitialAdsModels(AdsInterstitialAdsModel[] adsInterstitialAdsModels) {
        this.adsInterstitialAdsModels = adsInterstitialAdsModels;
    }

    public AdsNativeAdsModel[] getAdsNativeAdsModels() {
        return adsNativeAdsModels;
    }

    public void setAdsNativeAdsModels(AdsNativeAdsModel[] adsNativeAdsModels) {
        this.adsNativeAdsModels = adsNativeAdsModels;
    }



}
