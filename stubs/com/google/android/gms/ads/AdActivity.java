/*
 * Stand-in for the ad service's full-screen ad activity (the ad service can't be reached here).
 */
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
