/*
 * Stand-in for JPush's cn.jpush.android.api.CustomMessage (JPush Android SDK, not served by any
 * registry): a custom (in-app, not shown) push message.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String messageId;
    public String title;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "'}";
    }
}
