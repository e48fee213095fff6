/*
 * Stand-in for the push library's job scheduler (not served by any registry): it schedules
 * nothing.
 */
package com.google.firebase.fcm.jobs;

import android.content.Context;

public class FirebaseJobManager {

    public static FirebaseJobManager with(Context context) {
        return new FirebaseJobManager();
    }

    public void start() {
    }
}
