/*
 * Looks up MyApp through the activity given to the constructor and passes it the simple class name
 * of each activity handed to registerScreenNames.
 */
package equalizer.bosster.tool.masterequalizer.common;

import android.app.Activity;

import equalizer.bosster.tool.masterequalizer.ultility.MyApp;

/**
 * Hands each screen's name to MyApp.
 */
public class EQScreenTracking {
    private final MyApp mMyApp;

    public EQScreenTracking(Activity activity) {
        mMyApp = MyApp.getInstance(activity);
    }

    public void registerScreenNames(Activity activity) {
        mMyApp.registerScreenName(activity.getClass().getSimpleName());
    }
}
