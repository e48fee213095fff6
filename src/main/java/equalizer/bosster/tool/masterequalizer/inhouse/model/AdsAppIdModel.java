package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one ad provider's app id.
 */
public class AdsAppIdModel {
    @SerializedName("Provider")
    private String provider;
    @SerializedName("Id")
    private String id;

    public String getProvider() {
        return provider;
    }

    public String getId() {
        return id;
    }
}
