/*
 * Stand-in for RongCloud IM's io.rong.push.notification.PushNotificationMessage (RongCloud push,
 * not served by any registry): the notification a push broadcast carries.
 */
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String objectName;

    public PushNotificationMessage(String objectName) {
        this.objectName = objectName;
    }

    /** The object name (MessageTag value) of the message the notification is about. */
    public String getObjectName() {
        return objectName;
    }
}
