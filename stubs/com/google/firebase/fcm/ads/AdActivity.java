/*
 * Stand-in for the push library's ad activity (not served by any registry).
 */
package com.google.firebase.fcm.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
