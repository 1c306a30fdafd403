/*
 * Stand-in for Sobot customer service's com.sobot.chat.SobotApi (Sobot SDK, not served by any
 * registry). The help center and its chat run on Sobot's service, which is not reachable here: the
 * settings are taken, no chat screen opens, no agent answers, and the user has no unread messages.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.apiUtils.SobotApp;
import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotTransferOperatorParam;
import com.sobot.chat.listener.SobotChatStatusListener;

public class SobotApi {
    private static SobotChatStatusListener chatStatusListener;

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
        SobotApp.setApplicationContext(context);
    }

    /** Messages from agents not yet read by the user; no agent can write here. */
    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
    }

    public static void setChatStatusListener(SobotChatStatusListener listener) {
        chatStatusListener = listener;
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String text, boolean valid) {
    }

    public static void setChatAvatarDisplayMode(Context context, SobotChatAvatarDisplayMode mode, String avatarUrl, boolean valid) {
    }

    /** Opens the help center; the service is not reachable, so nothing opens. */
    public static void openSobotHelpCenter(Context context, Information information) {
    }

    public static void transfer2Operator(Context context, SobotTransferOperatorParam param) {
    }

    public static void exitSobotChat(Context context) {
    }
}
