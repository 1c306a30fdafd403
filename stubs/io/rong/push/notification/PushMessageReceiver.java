/*
 * Stand-in for RongCloud IM's io.rong.push.notification.PushMessageReceiver (RongCloud push, not
 * served by any registry): a receiver that turns the push broadcasts (arrived, clicked, third-party
 * push state) into calls of the app's subclass. Its extras: "pushType", "objectName", "senderId",
 * "pushContent"; for the state broadcast "action" and "resultCode". When the subclass leaves an
 * arrived push to the default handling (returns false), a notification shows it; tapping it sends
 * the clicked broadcast.
 */
package io.rong.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    private static final String CHANNEL = "rc_notification_id";
    private static int lastNotificationId;

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String typeName = intent.getStringExtra("pushType");
        PushType pushType = typeName == null ? PushType.RONG : new PushType(typeName);
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("objectName"));
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, pushType, message)) {
                notify(context, intent);
            }
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0L));
        }
    }

    /** The default handling: a notification with the sender and the text (or the message's name). */
    private static void notify(Context context, Intent arrived) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String content = arrived.getStringExtra("pushContent");
        Intent clicked = new Intent(arrived).setAction(ACTION_MESSAGE_CLICKED);
        int id;
        synchronized (PushMessageReceiver.class) {
            id = ++lastNotificationId;
        }
        PendingIntent tap = PendingIntent.getBroadcast(context, id, clicked,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(arrived.getStringExtra("senderId"))
                .setContentText(TextUtils.isEmpty(content) ? arrived.getStringExtra("objectName") : content)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
