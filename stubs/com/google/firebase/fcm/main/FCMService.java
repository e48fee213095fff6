/*
 * Stand-in for the push library's messaging service (not served by any registry): Firebase's own
 * messaging service, whose message and token callbacks the app overrides.
 */
package com.google.firebase.fcm.main;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FCMService extends FirebaseMessagingService {
}
