/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver (JPush Android SDK, not
 * served by any registry): the receiver the app subclasses. JPushInterface sends it the action
 * "cn.jpush.android.intent.RECEIVE_MESSAGE" with the event in extra "kind" and its data in extra
 * "data"; onReceive turns that into the call of the matching method.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * No kind in onReceive leads here or to onMultiActionClicked, so unlike JPush this stub never
     * calls either of them.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra("kind");
        Object data = intent.getSerializableExtra("data");
        if ("message".equals(kind)) {
            onMessage(context, (CustomMessage) data);
        } else if ("notification_arrived".equals(kind)) {
            onNotifyMessageArrived(context, (NotificationMessage) data);
        } else if ("notification_opened".equals(kind)) {
            onNotifyMessageOpened(context, (NotificationMessage) data);
        } else if ("notification_dismissed".equals(kind)) {
            onNotifyMessageDismiss(context, (NotificationMessage) data);
        } else if ("register".equals(kind)) {
            onRegister(context, (String) data);
        } else if ("connected".equals(kind)) {
            onConnected(context, (Boolean) data);
        } else if ("tag".equals(kind)) {
            onTagOperatorResult(context, (JPushMessage) data);
        } else if ("check_tag".equals(kind)) {
            onCheckTagOperatorResult(context, (JPushMessage) data);
        } else if ("alias".equals(kind)) {
            onAliasOperatorResult(context, (JPushMessage) data);
        } else if ("mobile".equals(kind)) {
            onMobileNumberOperatorResult(context, (JPushMessage) data);
        }
    }
}
