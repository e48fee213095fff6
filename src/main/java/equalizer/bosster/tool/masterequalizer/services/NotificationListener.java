/*
 * Declares a notification listener service that adds nothing to the platform base class.
 */
package equalizer.bosster.tool.masterequalizer.services;

import android.service.notification.NotificationListenerService;

public class NotificationListener extends NotificationListenerService {
}
