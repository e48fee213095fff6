/*
 * Provides one shared instance, built on the first getInstance call; later calls return that same
 * instance whatever Activity they pass.
 */
package equalizer.bosster.tool.masterequalizer.ultility;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApp {
    private static MyApp mInstance;
    private Activity mActivity;
    private FirebaseAnalytics mFirebaseAnalytics;

    public MyApp(Activity mContext) {
    }

    public static MyApp getInstance(Activity mContext) {
        if (mInstance == null)
            mInstance = new MyApp(mContext);

        return mInstance;
    }

    public void registerScreenName(String screenName) {
    }
}
