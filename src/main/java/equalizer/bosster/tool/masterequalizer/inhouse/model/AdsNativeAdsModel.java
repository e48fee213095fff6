package equalizer.bosster.tool.masterequalizer.inhouse.model;

/**
 * Gson mapping of one provider's native units, one per screen.
 */
public class AdsNativeAdsModel extends AdsBannerAdsModel {
}
