/*
 * Shared constants for the inhouse ad and config code. MCAdsManager uses ADS_KEY and the ACTION_*
 * strings as keys in its per-screen banner and interstitial maps. It passes the ADS_*_KEY ints to
 * isInterstitialAdsReady to choose which action's show percentage applies. SCREEN_DEFAULT is the
 * screen name it falls back to when none is given, and the upper-case screen names choose built-in
 * native ad settings when the model has no match.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.constants;

public class MCInhouseConstants {
    public static final String SERVER_DOMAIN = "http://service-a.example";
    public static final String SERVER_DOMAIN_EQUALIZER = "http://service-b.example";
    public static final String SERVER_DOMAIN_DROP = "https://www.dropbox.com";

    public static final String ACTION_OPEN_APP = "ActionOpenApp";
    public static final String ACTION_PLAY_SONG = "ActionPlaySong";
    public static final String ACTION_RELAUNCH_APP = "ActionReLaunchApp";
    public static final String ACTION_RESULT_SEARCH_SONG = "ActionResultSearchSong";
    public static final String ACTION_NEXT_PRE_TRACK = "ActionNextPreTrack";
    public static final String ACTION_SHUFFLE_SONG = "ActionShuffleSong";

    public static final String ADS_KEY = "AdsKey";
    public static final String NATIVEADS_SPAN = "NativeAdsSpan";
    public static final String NATIVEADS_START_POSITION = "NativeAdsStartPosition";

    /**
     * Index values for isInterstitialAdsReady, each paired with the ACTION_* string of the same
     * action; any other int leaves the percentage at 0, so no ad is approved.
     */
    public static final int ADS_OPEN_APP_KEY = 1;
    public static final int ADS_PLAY_SONG_KEY = 2;
    public static final int ADS_RELAUNCH_APP_KEY = 3;
    public static final int ADS_RESULT_SEARCH_SONG_KEY = 4;
    public static final int ADS_NEXT_PRE_TRACK_KEY = 5;
    public static final int ADS_SHUFFLE_SONG_KEY = 6;
    /**
     * A separate numbering that reuses the values 1 and 2, so these cannot be told apart from
     * ADS_OPEN_APP_KEY and ADS_PLAY_SONG_KEY by value alone.
     */
    public static final int RATE_LAUNCH_APP_KEY = 1;
    public static final int RATE_ADD_TRACK_KEY = 2;

    public static final String PLIST_FILE_NAME = "plist_default.json";

    public static final String SCREEN_DEFAULT = "Default";

    /**
     * Screen names that getFBNativeAdsConfigOfScreen compares case-insensitively, first against
     * the configured screens and then against its fallback table.
     */
    public static final String FOR_YOU = "FOR_YOU";
    public static final String TOP_CHART_DETAIL = "TOP_CHART_DETAIL";
    public static final String GENRES_DETAIL = "GENRES_DETAIL";
    public static final String LEFT_MENU = "LEFT_MENU";
    public static final String ALL_MY_MUSIC = "ALL_MY_MUSIC";
    public static final String MY_LIBRARY = "MY_LIBRARY";
    public static final String RECENTLY_ADD = "RECENTLY_ADD";
    public static final String SEARCH_SONGS = "SEARCH_SONGS";
    public static final String STREAMING_SETTINGS = "STREAMING_SETTINGS";
    public static final String BACK_UP = "BACK_UP";
    public static final String PLAYLIST_DETAIL = "PLAYLIST_DETAIL";
    public static final String SLEEP_TIMER = "SLEEP_TIMER";
    public static final String FOR_YOU_TRENDING = "FOR_YOU_TRENDING";
}
