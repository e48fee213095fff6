/*
 * Gson target for the Percent object nested in each AdsScreenModel, holding one int per named
 * event: OpenApp, PlaySong, ReLaunchApp, ResultSearchSong, NextPreTrack and ShuffleSong.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.model;

import com.google.gson.annotations.SerializedName;

public class AdsPercentModel {
    /**
     * Fields are primitive ints, so a key absent from the JSON leaves 0 rather than null, and a
     * fractional or non-numeric value there fails parsing.
     */
    @SerializedName("OpenApp")
    private int openApp;
    @SerializedName("PlaySong")
    private int playSong;
    @SerializedName("ReLaunchApp")
    private int reLaunchApp;
    @SerializedName("ResultSearchSong")
    private int resultSearchSong;
    @SerializedName("NextPreTrack")
    private int nextPreTrack;
    @SerializedName("ShuffleSong")
    private int shuffleSong;

    /**
     * The accessors are plain pairs that add no checks or ranges, so values are used exactly as
     * parsed or set.
     */
    public int getOpenApp() {
        return openApp;
    }

    public void setOpenApp(int openApp) {
        this.openApp = openApp;
    }

    public int getPlaySong() {
        return playSong;
    }

    public void setPlaySong(int playSong) {
        this.playSong = playSong;
    }

    public int getReLaunchApp() {
        return reLaunchApp;
    }

    public void setReLaunchApp(int reLaunchApp) {
        this.reLaunchApp = reLaunchApp;
    }

    public int getResultSearchSong() {
        return resultSearchSong;
    }

    public void setResultSearchSong(int resultSearchSong) {
        this.resultSearchSong = resultSearchSong;
    }

    public int getNextPreTrack() {
        return nextPreTrack;
    }

    public void setNextPreTrack(int nextPreTrack) {
        this.nextPreTrack = nextPreTrack;
    }

    public int getShuffleSong() {
        return shuffleSong;
    }

    public void setShuffleSong(int shuffleSong) {
        this.shuffleSong = shuffleSong;
    }
}
