/*
 * Stand-in for the ad service's entry point (the ad service can't be reached here).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
