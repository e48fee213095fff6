package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the rate sheet's title and message in one language.
 */
public class RateLangModel {
    @SerializedName("LangId")
    private String langId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Message")
    private String message;

    public String getLangId() {
        return langId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
