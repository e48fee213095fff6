/*
 * Gson target for the cross-promo section, which MCInhouseConfig.initCrossPromoManager passes to
 * the cross-promo manager. It holds an Enable flag, a TimeOpen int and three strings for URL,
 * Image and TrackingURL.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

public class CrossPromoModel {
    /**
     * Absent keys leave false, 0 or null, and the getters pass values through unchecked, so a
     * reader must handle null strings itself.
     */
    @SerializedName("Enable")
    private boolean isEnable;
    @SerializedName("TimeOpen")
    private int timeOpen;
    @SerializedName("URL")
    private String urlLink;
    @SerializedName("Image")
    private String imageLink;
    @SerializedName("TrackingURL")
    private String trackingURL;
    public int getTimeOpen() {
        return timeOpen;
    }

    public void setTimeOpen(int timeOpen) {
        this.timeOpen = timeOpen;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getTrackingURL() {
        return trackingURL;
    }

    public void setTrackingURL(String trackingURL) {
        this.trackingURL = trackingURL;
    }

}
