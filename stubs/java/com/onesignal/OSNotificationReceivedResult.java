// Stand-in for OneSignal's OSNotificationReceivedResult (push service): the push handed to NotificationExtenderService.
package com.onesignal;

public class OSNotificationReceivedResult {
}
