/*
 * A plain BroadcastReceiver that routes JPush intents by comparing action strings. On
 * REGISTRATION, if the bind flag is set, it clears the flag and binds the logged-in user ID to the
 * registration ID read from JPushInterface. On NOTIFICATION_OPENED, MsgSystemActivity opens only
 * when a user is logged in, checkShowNotice allows it and the message text is non-empty. Other
 * actions are only logged. Every exception is swallowed silently, and bundleToString renders the
 * extras for the first log line.
 */
package com.calvolio.andr.popon.service.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.popon.activity.mainmessage.MsgSystemActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String logTag = "MyJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If there are no extras, bundle is null and bundleToString throws. The empty catch
            // then ends onReceive before anything is logged or handled.
            Bundle bundle = intent.getExtras();
            WDL.d(logTag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // This ID is only logged; the bind below uses JPushInterface.getRegistrationID
                // instead.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                WDL.d(logTag, "[MyReceiver] 接收Registration Id : " + regId);
                String registrationId = JPushInterface.getRegistrationID(context);
                final String inUserID = WDApplication.getInstance().getLoginUserId();

                // The flag is cleared before binding, so repeated REGISTRATION broadcasts bind
                // only once until something sets the flag again.
                if (WDAppConfigsInfo.getInstance().isBindJPush()) {
                    WDAppConfigsInfo.getInstance().setBindJPush(false);
                    JPushManager.getInstance().bindJPush(inUserID, registrationId);
                }
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                WDL.d(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                WDL.d(logTag, "[MyReceiver] 接收到推送下来的通知");

                // getInt yields 0 when the key is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                WDL.d(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                WDL.d(logTag, "[MyReceiver] 用户点击打开了通知");

                // The checks run in order: a logged-in user, then checkShowNotice, then non-empty
                // message text. Failing any one of them returns without opening anything.
                if (TextUtils.isEmpty(WDApplication.getInstance().getLoginUserId())) {
                    return;
                }
                WDL.i(logTag, "jpush 用户点击打开了通知 LoginUserId");
                boolean isBackAndLogin = WDApplication.getInstance().checkShowNotice("jpush", 92);
                if (!isBackAndLogin) {
                    return;
                }

                String msgContent = bundle.getString("cn.jpush.android.MESSAGE");
                String msgExtra = bundle.getString("cn.jpush.android.EXTRA");
                WDL.i(logTag, "jpush 用户点击打开了通知 : " + msgContent);
                WDL.i(logTag, "jpush 用户点击打开了通知 extra: " + msgExtra);

                if (TextUtils.isEmpty(msgContent)) {
                    return;
                }

                MsgSystemActivity.start(context, false);
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                WDL.w(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                WDL.d(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Each key is rendered as a "\nkey:..., value:..." line, with the ID and connection keys
        // read as int and boolean. EXTRA is expanded as JSON, one line per field. For example,
        // {"a":"1","b":"2"} gives "value: [a - 1]" and "value: [b - 2]". An empty EXTRA is skipped
        // with a log line. Invalid JSON logs an error and appends nothing for that key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    WDL.i(logTag, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    WDL.e(logTag, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
