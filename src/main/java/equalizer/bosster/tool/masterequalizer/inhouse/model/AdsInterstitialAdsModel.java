package equalizer.bosster.tool.masterequalizer.inhouse.model;

/**
 * Gson mapping of one provider's interstitial units, one per screen.
 */
public class AdsInterstitialAdsModel extends AdsBannerAdsModel {
}
