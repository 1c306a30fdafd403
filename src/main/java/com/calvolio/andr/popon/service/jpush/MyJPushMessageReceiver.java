/*
 * Receives JPush SDK callbacks; most of them only log. A custom message is parsed on a worker
 * runnable, stored as an unread system message for the logged-in user, and its "data" string is
 * then posted on OttoBus as JPushMainData. Opening a notification launches MsgSystemActivity, but
 * only when checkShowNotice("jpush", 92) allows it. Tag, alias and mobile-number results are
 * handed to JPushManager first, and the superclass handler runs after it.
 */
package com.calvolio.andr.popon.service.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.JPushMainData;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.popon.activity.mainmessage.MsgSystemActivity;
import com.calvolio.andr.popon.app.WDApp;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String logTag = "MyJPushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        WDL.i(logTag, "[onMessage] " + customMessage.toString());
        handleCustomMessage(context, customMessage);
    }


    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        //消息推来的时候打开为false
        WDL.i(logTag, "[onNotifyMessageOpened] " + message);

        // Any exception from the check or the activity start is printed and swallowed, so it never
        // reaches the SDK callback.
        try {
            if (!WDApplication.getInstance().checkShowNotice("jpush", 92)) {
                return;
            }
            MsgSystemActivity.start(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        WDL.e(logTag, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // getExtras() is assumed non-null. If the action key is absent, getString returns null,
        // which is handled just below.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            WDL.d(logTag, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Every branch only logs; no button triggers an action yet.
        if (nActionExtra.equals("my_extra1")) {
            WDL.i(logTag, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            WDL.i(logTag, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            WDL.i(logTag, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            WDL.i(logTag, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        WDL.i(logTag, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        WDL.i(logTag, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        WDL.i(logTag, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        WDL.i(logTag, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        WDL.i(logTag, "[onCommandResult] " + cmdMessage);

    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // JPushManager sees each result before the superclass handler does; the same order is used
        // in the three handlers below.
        JPushManager.getInstance().onTagOperatorResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushManager.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushManager.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushManager.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    // Stores the custom message and posts its data on the bus
    private void handleCustomMessage(Context context, final CustomMessage customMessage) {
        // Read on the calling thread so the worker runnable can capture them as finals.
        final String content = customMessage.message;
        final String extra = customMessage.extra;

        WDL.i(logTag, "jpush message接收到推送下来的自定义消息: " + content);
        WDL.i(logTag, "jpush message接收到推送下来的自定义消息,Extra是: " + extra);

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                // Messages with empty content, or arriving while no user is logged in, are dropped
                // silently: nothing is saved and nothing is posted.
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                if (TextUtils.isEmpty(WDApplication.getInstance().getLoginUserId())) {
                    return;
                }
                try {
                    // getString throws JSONException for any missing key, so "source" is required
                    // even though its value is discarded. If any of the four keys is missing, the
                    // error is logged and nothing is stored.
                    JSONObject jsonExtra = new JSONObject(content);
                    String msgType = jsonExtra.getString("msg_type");
                    jsonExtra.getString("source");
                    String sendTimeStr = jsonExtra.getString("send_time");
                    final String data = jsonExtra.getString("data");

                    // An empty send_time falls back to the receive time. A non-numeric value such
                    // as "abc" makes parseLong throw NumberFormatException, which the
                    // JSONException catch below does not handle.
                    if (TextUtils.isEmpty(sendTimeStr)) {
                        sendTimeStr = System.currentTimeMillis() + "";
                    }
                    long sendTime = Long.parseLong(sendTimeStr);

                    // For example, content
                    // {"msg_type":"2","source":"s","send_time":"1000","data":"hi"} stores sendTime
                    // 1000, msgContent "hi" and megType "2", with the raw extra string alongside
                    // and sender fixed to "jpush".
                    GDSysMsgInfo sysMsgInfo = new GDSysMsgInfo();
                    sysMsgInfo.setTargetId("jpush");
                    sysMsgInfo.setLoginUserId(WDApplication.getInstance().getLoginUserId());
                    sysMsgInfo.setSender("jpush");
                    sysMsgInfo.setReceiver(WDApplication.getInstance().getLoginUserId());
                    sysMsgInfo.setSendTime(sendTime);
                    sysMsgInfo.setReceiveTime(System.currentTimeMillis());
                    sysMsgInfo.setSystemTime(System.currentTimeMillis());
                    sysMsgInfo.setMsgContent(data);
                    sysMsgInfo.setMsgExtra(extra);
                    sysMsgInfo.setMegType(msgType);
                    sysMsgInfo.setIsRead(false);
                    sysMsgInfo.setMessageType("jpush_message");
                    sysMsgInfo.setClanId("sysid");
                    // The message is saved before the bus post is queued, so the post happens only
                    // if the save returns normally.
                    GDSysMsgInfoSvr.getInstance(WDApp.getWDApp()).saveGDClanMsgInfo(sysMsgInfo);

                    // Only the "data" string reaches subscribers. The post is handed off through
                    // post2UIRunnable rather than sent from the worker runnable.
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            OttoBus.getInstance().post(new JPushMainData(data));
                        }
                    });
                } catch (JSONException e) {
                    WDL.e(logTag, "onReceive: ", e);
                }
            }
        });
    }
}
