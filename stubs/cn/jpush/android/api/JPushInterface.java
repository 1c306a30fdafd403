/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (JPush Android SDK, not served by any
 * registry). A small working replacement for the push client: it keeps the registration id, the
 * alias and the tags of this device (in SharedPreferences), reports each operation's result to the
 * app's JPushMessageReceiver, and hands notifications and custom messages to the app's receivers
 * (receiveNotification, openNotification, receiveCustomMessage), as the push server would.
 * Broadcasts go to this app's package: the JPushMessageReceiver subclass gets the action
 * "cn.jpush.android.intent.RECEIVE_MESSAGE"; plain receivers get the classic JPush actions
 * (REGISTRATION, MESSAGE_RECEIVED, NOTIFICATION_RECEIVED, NOTIFICATION_OPENED).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    /** Error code of an operation on a bad argument (empty alias or tag). */
    private static final int ERROR_INVALID_ARGUMENT = 6002;

    private static int lastNotificationId;

    /** The stand-in writes no log of its own, so there is nothing to switch. */
    public static void setDebugMode(boolean debug) {
    }

    /** Starts the push client: makes this device's registration id once and announces it. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        Bundle extras = new Bundle();
        extras.putString(EXTRA_REGISTRATION_ID, registrationId);
        broadcast(context, ACTION_REGISTRATION_ID, extras);
        toReceiver(context, "register", registrationId);
        // The connection is always reported as up, because no server is contacted.
        toReceiver(context, "connected", Boolean.TRUE);
    }

    /** The id made by init, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushMessage result = new JPushMessage(sequence);
        if (TextUtils.isEmpty(alias)) {
            result.setErrorCode(ERROR_INVALID_ARGUMENT);
        } else {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
            result.setAlias(alias);
        }
        toReceiver(context, "alias", result);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        toReceiver(context, "alias", new JPushMessage(sequence));
    }

    /**
     * Alias, tags and tag bind state are read from this device's preferences rather than asked of
     * a server as in JPush, so they only reflect calls made on this device.
     */
    public static void getAlias(Context context, int sequence) {
        JPushMessage result = new JPushMessage(sequence);
        result.setAlias(prefs(context).getString(KEY_ALIAS, null));
        toReceiver(context, "alias", result);
    }

    /** Replaces all tags. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, sequence, tags, true, true);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, sequence, tags, false, true);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, sequence, tags, false, false);
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove(KEY_TAGS).apply();
        JPushMessage result = new JPushMessage(sequence);
        result.setTags(new HashSet<String>());
        toReceiver(context, "tag", result);
    }

    public static void getAllTags(Context context, int sequence) {
        JPushMessage result = new JPushMessage(sequence);
        result.setTags(tags(context));
        toReceiver(context, "tag", result);
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage result = new JPushMessage(sequence);
        result.setCheckTag(tag, tags(context).contains(tag));
        toReceiver(context, "check_tag", result);
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        JPushMessage result = new JPushMessage(sequence);
        if (TextUtils.isEmpty(mobileNumber)) {
            result.setErrorCode(ERROR_INVALID_ARGUMENT);
        } else {
            // Unlike JPush, the number is only echoed back in the result; it is neither stored nor
            // sent anywhere.
            result.setMobileNumber(mobileNumber);
        }
        toReceiver(context, "mobile", result);
    }

    /** Hands in a custom message from the push server. */
    public static void receiveCustomMessage(Context context, String message, String extra) {
        CustomMessage customMessage = new CustomMessage();
        customMessage.messageId = UUID.randomUUID().toString();
        customMessage.message = message;
        customMessage.extra = extra;
        Bundle extras = new Bundle();
        extras.putString(EXTRA_MSG_ID, customMessage.messageId);
        extras.putString(EXTRA_MESSAGE, message);
        extras.putString(EXTRA_EXTRA, extra);
        broadcast(context, ACTION_MESSAGE_RECEIVED, extras);
        toReceiver(context, "message", customMessage);
    }

    /** Hands in a notification from the push server; returns it so that it can be opened. */
    public static NotificationMessage receiveNotification(Context context, String title, String content, String extras) {
        // Unlike a JPush notification, nothing is posted to the status bar: the app only learns of
        // it through the two broadcasts below.
        NotificationMessage notification = new NotificationMessage();
        notification.msgId = UUID.randomUUID().toString();
        synchronized (JPushInterface.class) {
            notification.notificationId = ++lastNotificationId;
        }
        notification.notificationTitle = title;
        notification.notificationContent = content;
        notification.notificationExtras = extras;
        broadcast(context, ACTION_NOTIFICATION_RECEIVED, notificationExtras(notification));
        toReceiver(context, "notification_arrived", notification);
        return notification;
    }

    /** The user opens a notification that was handed in. */
    public static void openNotification(Context context, NotificationMessage notification) {
        broadcast(context, ACTION_NOTIFICATION_OPENED, notificationExtras(notification));
        toReceiver(context, "notification_opened", notification);
    }

    private static Bundle notificationExtras(NotificationMessage notification) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_MSG_ID, notification.msgId);
        extras.putInt(EXTRA_NOTIFICATION_ID, notification.notificationId);
        extras.putString(EXTRA_NOTIFICATION_TITLE, notification.notificationTitle);
        extras.putString(EXTRA_ALERT, notification.notificationContent);
        extras.putString(EXTRA_MESSAGE, notification.notificationContent);
        extras.putString(EXTRA_EXTRA, notification.notificationExtras);
        return extras;
    }

    private static void changeTags(Context context, int sequence, Set<String> tags, boolean replace, boolean add) {
        JPushMessage result = new JPushMessage(sequence);
        if (tags == null || tags.isEmpty() || tags.contains("") || tags.contains(null)) {
            result.setErrorCode(ERROR_INVALID_ARGUMENT);
        } else {
            Set<String> kept = replace ? new HashSet<String>() : tags(context);
            if (add) {
                kept.addAll(tags);
            } else {
                kept.removeAll(tags);
            }
            prefs(context).edit().putStringSet(KEY_TAGS, kept).apply();
            result.setTags(kept);
        }
        toReceiver(context, "tag", result);
    }

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void toReceiver(Context context, String kind, Serializable data) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("kind", kind);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    private static void broadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
