/*
 * Shared helper, created once with the first Context passed to getInstance, that answers questions
 * about the device and the app. It checks connectivity, reads the screen size from display
 * metrics, builds and launches a share chooser that includes the app name, and reads the app's
 * label, version code and version name and the device's maker and model. Every later getInstance
 * call reuses that first Context, whatever it is given.
 */
package equalizer.bosster.tool.masterequalizer.ultility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import equalizer.bosster.tool.masterequalizer.R;

public class Ultility {
    private static Ultility mInstance;

    private Context mContext;

    /**
     * The context argument is ignored once the instance exists.
     */
    public static Ultility getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Ultility();
            mInstance.mContext = context;

        }
        return mInstance;
    }

    public boolean isInternetConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected; with no active network it
        // returns false.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Display size in pixels taken from the application's resources, not from any view's window.
     */
    public int getWindowWidth() {
        DisplayMetrics metrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getWindowHeight() {
        DisplayMetrics metrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = mContext.getApplicationContext().getResources().getString(R.string.share_content);
        // Joins the shared text, the app name and a fixed link with single spaces.
        shareBody = String.format("%s %s %s", shareBody,
                getApplicationName(), "http://bit.ly/2MpCaLw");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        Intent chooser = Intent.createChooser(sharingIntent, "Share via");
        // NEW_TASK lets the chooser start from a context that is not an Activity, such as the
        // application.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }

    /**
     * Looks up the label resource id from the package's own info and resolves it; on any failure,
     * such as a label given as plain text so labelRes is 0, it logs and returns an empty string.
     */
    public String getApplicationName() {
        int stringId = 0;
        String appname = "";

        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            stringId = packageInfo.applicationInfo.labelRes;
            appname = mContext.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appname;
    }

    public int getAppVersionCode() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Fallback when the package lookup fails.
        return 1;
    }

    public String getAppVersionName() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return "";
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceType() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already starts with it: maker "Acme" with
        // model "Acme X1" gives "Acme X1", and maker "acme" with model "X1" also gives "Acme X1";
        // the prefix check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return Character.toUpperCase(model.charAt(0)) + model.substring(1);
        } else {
            return Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1) + " " + model;
        }
    }
}
