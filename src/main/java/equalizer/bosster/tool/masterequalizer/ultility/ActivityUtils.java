/*
 * Reports whether any task of this app is showing one of its own screens rather than an ad screen.
 * It reads tasks from the system activity manager, using the running-tasks list below API 23 and
 * the app's own task list from 23 on, and returns true at the first task whose activity belongs to
 * this package and is not one of the two excluded ad activity classes.
 */
package equalizer.bosster.tool.masterequalizer.ultility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.fcm.ads.AdActivity;

import equalizer.bosster.tool.masterequalizer.application.EQApplication;

import java.util.Arrays;
import java.util.List;

public class ActivityUtils {

    public static boolean isAppVisible() {
        ActivityManager activityManager = (ActivityManager) EQApplication.get().getSystemService(Context.ACTIVITY_SERVICE);
        // Class names of the two ad activities; a task led by either of them does not count as
        // visible.
        final List<String> excludedActivities = Arrays.asList(AdActivity.class.getName(),
                com.google.android.gms.ads.AdActivity.class.getName());

        // Below API 23 the base (root) activity of each running task is checked; on 23 and later
        // the top activity of each of the app's own tasks is checked.
        if (Build.VERSION.SDK_INT < 23) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity == null)
                    continue;

                String packageName = task.baseActivity.getPackageName();
                String className = task.baseActivity.getClassName();

                if (packageName.equals(EQApplication.get().getPackageName())) {
                    if (!excludedActivities.contains(className)) {
                        return true;
                    }
                }
            }
        } else {
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                if (task.getTaskInfo().topActivity == null)
                    continue;

                String packageName = task.getTaskInfo().topActivity.getPackageName();
                String className = task.getTaskInfo().topActivity.getClassName();

                if (packageName.equals(EQApplication.get().getPackageName())) {
                    if (!excludedActivities.contains(className)) {
                        return true;
                    }
                }
            }
        }

        // Reached when there are no tasks, or every task has no activity, belongs to another
        // package, or shows an ad activity.
        return false;
    }
}
