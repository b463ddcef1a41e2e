// Stand-in for OneSignal's OSNotificationDisplayedResult (push service): the id of the notification posted.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
