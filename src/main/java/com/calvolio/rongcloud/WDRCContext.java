/*
 * Wraps the RongCloud IM client in one lazily created singleton that connects with a token cached
 * in preferences or fetched from the app server, sends and queries messages, and filters incoming
 * ones. Every conversation-scoped call first rewrites the target id with a prefix chosen by
 * conversation type, then hands it to RongIMClient. init has to run before connecting: it calls
 * RongIMClient.init, registers the app's custom message types in the main process, and installs
 * the connection and receive listeners. Incoming messages are handled on worker threads, where
 * system notices are stored locally, unwanted types are deleted from the SDK store, order cards
 * are saved and the static messageListeners list is notified. Connection changes and reconnects go
 * to single listeners set through their setters.
 */
package com.calvolio.rongcloud;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.db.GDOrderCardInfo;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderCardInfoSvr;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDSysMsgInfoSvr;
import com.calvolio.andr.corelib.entity.response.WDThirdTokenResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.rongcloud.entity.WDMsgContentCampxInfo;
import com.calvolio.rongcloud.entity.WDMsgContentOrderInfo;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RongcloudContext,unify interface
 */
public class WDRCContext {

    private static final String TAG = "WDRCContext";

    /**
     * volatile so that a thread which reads a non-null instance in getInstance without locking
     * also sees the fully constructed object that ensureInstance published.
     */
    private static volatile WDRCContext instance = null;

    /**
     * Set once inside ensureInstance, before the first instance exists. init, the send methods'
     * string lookups and the local database services all rely on it.
     */
    private static Application appContext;

    /**
     * Synchronized, and it rechecks null, so concurrent first calls create just one instance.
     * appContext is assigned before the instance is published, so any caller that sees the
     * instance also has the application context.
     */
    private static synchronized void ensureInstance() {
        if (instance == null) {
            appContext = WDApplication.getApp();
            instance = new WDRCContext();
        }
    }

    /**
     * Cached RongIMClient singleton. The status checks and most wrappers test this field directly,
     * so until init or getRongClient fills it they behave as disconnected and silently do nothing.
     */
    private RongIMClient rongClient;

    /**
     * Lock-free fast path. Only calls made while instance is still null take the lock in
     * ensureInstance.
     */
    public static WDRCContext getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    /**
     * Empties the shared static list that the receive listener and all send methods notify. The
     * kicked-offline handler in reconnect calls it after logout, so no listener keeps receiving
     * events.
     */
    public static void clearMessageListeners() {
        if (messageListeners != null) {
            messageListeners.clear();
        }
    }

    /**
     * Fetches the SDK singleton lazily. Going through this getter, rather than reading the field,
     * always yields a client, and handleMessage relies on that.
     */
    public RongIMClient getRongClient() {
        if (rongClient == null) {
            rongClient = RongIMClient.getInstance();
        }
        return rongClient;
    }

    /**
     * Restarts the IM connection unless another device has taken over the account. refreshToken
     * only matters when no token is cached, because connect forwards it to the server token
     * request.
     */
    public void reconnect(final boolean refreshToken) {
        WDCommonUtil.checkNetwork();

        // Being kicked offline while a token is cached means another client holds the session.
        // Instead of reconnecting, the app manager handles the exit, its callback logs out and
        // drops the message listeners, and the method returns without scheduling a connect.
        if (getInstance().isKickedOffline()
                && !TextUtils.isEmpty(WDPreferenceUtils.getRongCloudTokenFromShared())
                && WDAppManager.getAppManager() != null) {
            WDAppManager.getAppManager().kickedOfflineByOtherClient(appContext, new WDAppManager.IAppExit() {
                @Override
                public void callBack() {
                    try {
                        getInstance().logout();

                        //清空融云监听
                        clearMessageListeners();
                    } catch (Exception e) {
                    }
                }
            });
            return;
        }

        // Skips scheduling while a connection is up or already in progress, so repeated calls do
        // not stack connect attempts.
        if (!getInstance().isConnected() && !getInstance().isConnecting()) {

            // Waits 2 * 1000 = 2000 ms, then checks the status again, because a connect started
            // elsewhere may have finished in the meantime.
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!getInstance().isConnected()) {
                        // When no token is cached, this callback fires only after the server token
                        // request succeeds and the delayed second connect completes.
                        getInstance().connect(new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String userId) {
                                onConnectSuccess(userId);
                            }

                            // Only a successful connect notifies the reconnect listener. Errors
                            // are logged and no retry is scheduled for them.
                            public void onConnectSuccess(String userId) {

                                WDL.d(TAG, "reConnect ConnectCallback onSuccess");

                                if (getReconnectListener() != null) {
                                    getReconnectListener().onConnected(userId);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                WDL.e(TAG, "reConnect ConnectCallback onError:" + errorCode.getValue() + ";" + errorCode.getMessage());

                            }

                            @Override
                            public void onTokenIncorrect() {
                                // A rejected token is cleared from preferences, so the retried
                                // reconnect(true) finds no cached token and connect asks the
                                // server for a fresh one with refresh=true. Posting the retry to
                                // the UI thread keeps it off the SDK callback's stack.
                                WDL.i(TAG, "reConnect ConnectCallback onTokenIncorrect");
                                WDPreferenceUtils.setRongCloudTokenFromShared("");

                                WDApplication.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        reconnect(true);
                                    }
                                });
                            }
                        }, refreshToken);
                    }
                }
            }, 2 * 1000);
        }
    }

    /**
     * RongIMClient.init uses appContext, which was set when this instance was created. Custom
     * message types are registered only when isMainProcess is true, while the global listeners are
     * installed in every process. Any exception is logged and swallowed, which can leave
     * rongClient null, so the later wrappers do nothing.
     */
    public void init(boolean isMainProcess) {
        try {
            RongIMClient.init(appContext);
            rongClient = getRongClient();
            if (isMainProcess) {
                RongIMClient.registerMessageType(WDSysUserFeedBackMsg.class);
                RongIMClient.registerMessageType(WDServerApplySuccMsg.class);
                RongIMClient.registerMessageType(WDServerApplyFailMsg.class);
                RongIMClient.registerMessageType(WDTOCSystemMsg.class);
                RongIMClient.registerMessageType(WDTOCServiceMsg.class);

                RongIMClient.registerMessageType(WDOrderBeGrabRequestPublishMsg.class);
                RongIMClient.registerMessageType(WDOrderCancelRequestPublishMsg.class);
                RongIMClient.registerMessageType(WDOrderRequestPublishMsg.class);
                RongIMClient.registerMessageType(WDMyAgoraMessage.class);
                RongIMClient.registerMessageType(WDMyServiceChatMessage.class);
                RongIMClient.registerMessageType(WDMyServiceExtensionMessage.class);
                RongIMClient.registerMessageType(WDShareContentMsg.class);

                RongIMClient.registerMessageType(WDTribePostCommentPraiseMsg.class);
                RongIMClient.registerMessageType(WDTribePostCommentPubMsg.class);
                RongIMClient.registerMessageType(WDVideoCommentNoticeMsg.class);
                RongIMClient.registerMessageType(WDVideoPraiseMsg.class);
                RongIMClient.registerMessageType(WDUserFollowNoticeMsg.class);
                RongIMClient.registerMessageType(WDVisitorNotice2CMsg.class);
                RongIMClient.registerMessageType(WDDubbingNotice2CMsg.class);

                // WDCampxMsg is registered here but is not in handleMessage's keep list, so
                // handleMessage decides on its key whether the message stays.
                RongIMClient.registerMessageType(WDCampxMsg.class);
                RongIMClient.registerMessageType(WDCampxAuditFailMsg.class);
                RongIMClient.registerMessageType(WDCampxClaimFailMsg.class);
                RongIMClient.registerMessageType(WDCampxClaimSuccessMsg.class);
                RongIMClient.registerMessageType(WDCampxCloseMsg.class);

            }
            registerListeners();
        } catch (Exception e) {
            WDL.e(TAG, "initRC Exception:", e);
        }
    }

    /**
     * Installs this instance's two field listeners as the SDK-wide ones. Calling it again just
     * installs the same objects again.
     */
    public void registerListeners() {
        RongIMClient.setConnectionStatusListener(rcConnectionStatusListener);
        RongIMClient.setOnReceiveMessageListener(rcReceiveMessageListener);
    }

    /**
     * Synchronized, so callers take turns reading the cached token and issuing either a connect or
     * a token request; the request itself completes asynchronously. With a cached token it
     * connects straight away. Without one it asks the server, and if no user is logged in
     * (userInfo null) nothing happens and the callback is never invoked.
     */
    public synchronized void connect(RongIMClient.ConnectCallback callback, boolean refreshToken) {
        String token = WDPreferenceUtils.getRongCloudTokenFromShared();
        // Logs only whether a token exists, masking its value as "***".
        WDL.d(TAG, "rc_token:" + (TextUtils.isEmpty(token) ? "" : "***"));

        if (!TextUtils.isEmpty(token)) {
            connectWithToken(token, callback);
        } else {
            WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
            if (userInfo != null) {
                fetchTokenAndConnect(userInfo.userId, userInfo.userNickName, userInfo.userAvatar, refreshToken, callback);
            }
        }

    }

    /**
     * If the client is already connected, the callback is answered at once with the fixed string
     * "100" instead of a user id, so ReconnectListener.onConnected can receive "100". SDK
     * exceptions are printed and logged, and in that case the callback is never called.
     */
    private void connectWithToken(String token, RongIMClient.ConnectCallback callback) {
        try {
            if (!isConnected()) {
                RongIMClient.connect(token, callback);
            } else {
                if (callback != null) {
                    callback.onSuccess("100");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WDL.e(TAG, "connectRC Exception:", e);
        }
    }

    /**
     * Requests an IM token from the app server and, once it is stored, re-enters connect, which
     * then takes the cached-token path. The callback is reached only through that second connect.
     * A failed request, a non-200 code or an empty token leaves it uncalled.
     */
    private synchronized void fetchTokenAndConnect(String user_id, String user_nickname,
                                                   String user_photo, boolean refreshToken,
                                                   final RongIMClient.ConnectCallback callback) {

        TextUtils.isEmpty(user_photo);
        TextUtils.isEmpty(user_nickname);

        Map<String, String> params = new HashMap<>();
        // refresh is sent as the text "true" or "false". userId is left out when empty, and
        // channelPrefix is always "S".
        params.put("refresh", String.valueOf(refreshToken));
        if (!TextUtils.isEmpty(user_id)) {
            params.put("userId", user_id);
        }
        params.put("channelPrefix", "S");

        // 融云sdk连接使用
        WDMainHttp.getInstance().getChatToken(params, new Callback<WDThirdTokenResponse>() {

            @Override
            public void onResponse(Call<WDThirdTokenResponse> call, final Response<WDThirdTokenResponse> response) {
                // The response is handled on a worker thread, so the preference write stays off
                // the thread Retrofit calls back on. The follow-up connect is posted back to the
                // UI thread.
                WDApplication.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WDThirdTokenResponse tokenInfo = response.body();
                            // The body, its result and a non-empty imToken must all be present,
                            // and the code must be 200, before anything is stored. Any exception
                            // raised in here is swallowed.
                            if (tokenInfo != null && tokenInfo.result != null && !TextUtils.isEmpty(tokenInfo.result.imToken)) {
                                if (200 == tokenInfo.code) {
                                    WDPreferenceUtils.setRongCloudTokenFromShared(tokenInfo.result.imToken);
                                    // After 1000 ms, connect(callback, false) finds the saved
                                    // token and goes to connectWithToken, so refreshToken no
                                    // longer matters on this pass.
                                    WDApplication.post2UIDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            connect(callback, false);
                                        }
                                    }, 1000);
                                }
                            }
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<WDThirdTokenResponse> call, Throwable t) {
                // A network failure is only logged. Nothing retries, and the connect callback is
                // never told.
                WDL.e(TAG, "getChatToken Throwable = ", t);
            }
        });

    }


    /**
     * Reports NETWORK_UNAVAILABLE while rongClient is unset, which makes the status predicates
     * below return false as well.
     */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
        if (rongClient != null) {
            return rongClient.getCurrentConnectionStatus();
        }
        return RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE;
    }

    /**
     * Each predicate compares the current status with one value, so at most one of isConnected,
     * isConnecting and isKickedOffline is true at a time.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        if (rongClient != null) {
            isConnected = getConnectionStatus() ==
                    RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        }
        return isConnected;
    }

    public boolean isConnecting() {
        boolean isConnecting = false;
        if (rongClient != null) {
            isConnecting = getConnectionStatus() ==
                    RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING;
        }

        return isConnecting;
    }

    /**
     * True only for KICKED_OFFLINE_BY_OTHER_CLIENT. reconnect treats it as a reason to exit rather
     * than retry.
     */
    public boolean isKickedOffline() {
        boolean isKicked = false;
        if (rongClient != null) {
            isKicked = getConnectionStatus() ==
                    RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
        }
        return isKicked;
    }

    /**
     * Does nothing before rongClient is set.
     */
    public void logout() {
        if (rongClient != null) {
            rongClient.logout();
        }
    }

    /**
     * Queries only while connected. When disconnected the result callback is never invoked, so a
     * caller waiting on it gets no answer. Exceptions are printed and swallowed.
     */
    public void getUnreadCount(RongIMClient.ResultCallback<Integer> resultCallback, Conversation.ConversationType... conversationType) {
        try {
            if (rongClient != null && isConnected()) {
                rongClient.getUnreadCount(resultCallback, conversationType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Target ids get a prefix per conversation type: GROUP ids get "CCPX", CHATROOM ids "CCM", and
     * PRIVATE ids "S" when isNeedChange is true or "C" otherwise. Other types and empty ids pass
     * through unchanged. An id that already starts with its prefix is left alone, so a prefixed id
     * can be passed back in. Example: GROUP "123" becomes "CCPX123" while "CCPX123" stays as is,
     * and PRIVATE "42" becomes "S42" with isNeedChange and "C42" without.
     */
    public void removeConversation(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, RongIMClient.ResultCallback<Boolean> callback) {
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊

                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }

            }
            if (rongClient != null) {
                rongClient.removeConversation(conversationType, targetId, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same target-id prefixing as removeConversation, then deletes that conversation's
     * messages. It does nothing while rongClient is null, and exceptions are only printed.
     */
    public void clearMessages(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, RongIMClient.ResultCallback<Boolean> callback) {
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊

                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }

            }
            if (rongClient != null) {
                rongClient.clearMessages(conversationType, targetId, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same prefixing as removeConversation before RongIMClient.getConversation.
     * handleMessage instead calls the SDK method directly, with the message's target id as
     * received.
     */
    public void getConversation2(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, RongIMClient.ResultCallback<Conversation> callback) {
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊
                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }
            }
            if (rongClient != null) {
                rongClient.getConversation(conversationType, targetId, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same prefixing. oldestMessageId and count are forwarded unchanged to the SDK
     * history query.
     */
    public void getHistoryMessages(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange,
                                   int oldestMessageId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊

                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }

            }
            if (rongClient != null) {
                rongClient.getHistoryMessages(conversationType, targetId, oldestMessageId, count, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes SDK message ids, so no target id or prefixing is involved. handleMessage passes
     * one-element arrays to drop single incoming messages.
     */
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        if (rongClient != null) {
            rongClient.deleteMessages(messageIds, callback);
        }
    }

    /**
     * Only TextMessage and VoiceMessage content is sent here. Push text is the sender name and ":"
     * (when the content carries user info), then either the text or the voice label. Exceptions are
     * printed and never reach the caller.
     */
    public void sendMessage(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, MessageContent content, final IRongCallback.ISendMessageCallback callback) {
        // Target ids are prefixed exactly as in removeConversation before the push text is built.
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊

                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }

            }

            if (rongClient != null) {
                String pushContent = "";

                // A null content throws here and is swallowed by the catch below, so nothing is
                // sent and no listener is told. Example: sender name "x" and text "hi" give the
                // push content "x:hi".
                if (content.getUserInfo() != null && content.getUserInfo().getName() != null) {
                    pushContent = content.getUserInfo().getName() + ":";
                }
                if (content instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) content;
                    pushContent = pushContent + textMessage.getContent();

                    rongClient.sendMessage(conversationType, targetId, content, pushContent, "TextMessage", callback);

                } else if (content instanceof VoiceMessage) {//发送语音

                    pushContent = pushContent + appContext.getString(R.string.wd_msg_sound);

                    rongClient.sendMessage(conversationType, targetId, content, pushContent, "VoiceMessage", callback);

                }

                // Listeners are told right after the SDK call is made, with left 0, before the
                // send callback reports the result. They are also told when the content matched
                // neither branch and nothing was sent.
                if (messageListeners.size() > 0) {
                    for (MessageListener listener : messageListeners) {
                        listener.onMessageSent(content, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same prefixing, then sends only ImageMessage content, with push text made of the
     * optional sender name and ":" followed by the picture label string.
     */
    public void sendImageMessage(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, MessageContent content, RongIMClient.SendImageMessageCallback callback) {
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊

                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }

            }

            if (rongClient != null) {
                String pushContent = "";

                if (content.getUserInfo() != null && content.getUserInfo().getName() != null) {
                    pushContent = content.getUserInfo().getName() + ":";
                }

                if (content instanceof ImageMessage) {
                    pushContent = pushContent + appContext.getString(R.string.wd_msg_picture);

                    rongClient.sendImageMessage(conversationType, targetId, content, pushContent, "ImageMessage", callback);
                }

                // As in sendMessage, listeners hear about every call that gets this far, whether
                // or not an image was sent.
                if (messageListeners.size() > 0) {
                    for (MessageListener listener : messageListeners) {
                        listener.onMessageSent(content, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same prefixing, but sends any content type, and both push arguments are empty
     * strings, so no sender name or label is added.
     */
    public void sendRawMessage(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, MessageContent content, IRongCallback.ISendMessageCallback callback) {
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊

                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }

            }

            if (rongClient != null) {
                String pushContent = "";
                rongClient.sendMessage(conversationType, targetId, content, pushContent, pushContent, callback);
                // As in the other send methods, listeners are told as soon as the SDK call is
                // made, with left 0.
                if (messageListeners.size() > 0) {
                    for (MessageListener listener : messageListeners) {
                        listener.onMessageSent(content, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes an SDK message id, so there is no prefixing. Exceptions are printed and swallowed.
     */
    public void setReceivedStatus(int id, Message.ReceivedStatus status, RongIMClient.ResultCallback<Boolean> callback) {
        try {
            if (rongClient != null) {
                rongClient.setMessageReceivedStatus(id, status, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the same prefixing as removeConversation before the conversation's unread marks are
     * cleared.
     */
    public void clearUnreadStatus(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, RongIMClient.ResultCallback<Boolean> callback) {
        try {

            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊
                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }
            }

            if (rongClient != null) {
                rongClient.clearMessagesUnreadStatus(conversationType, targetId, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the same prefixing before the unread mentioned messages of that conversation are
     * fetched.
     */
    public void getUnreadMentions(Conversation.ConversationType conversationType, String targetId, boolean isNeedChange, RongIMClient.ResultCallback<List<Message>> callback) {
        try {
            if (conversationType == Conversation.ConversationType.GROUP) {//群组
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCPX")) {
                    targetId = "CCPX" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.CHATROOM) {//聊天室
                if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("CCM")) {
                    targetId = "CCM" + targetId;
                }
            } else if (conversationType == Conversation.ConversationType.PRIVATE) {//单聊
                if (isNeedChange) {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("S")) {
                        targetId = "S" + targetId;
                    }
                } else {
                    if (!TextUtils.isEmpty(targetId) && !targetId.startsWith("C")) {
                        targetId = "C" + targetId;
                    }
                }
            }

            if (rongClient != null) {
                rongClient.getUnreadMentionedMessages(conversationType, targetId, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * application listeners were registered here.
     * 全局监听
     */
    RongIMClient.ConnectionStatusListener rcConnectionStatusListener = new RongIMClient.ConnectionStatusListener() {
        // Forwards each SDK status change to the one app listener, if one is set. With none set,
        // the change is dropped.
        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            if (getConnectionStatusListener() != null) {
                getConnectionStatusListener().onStatusChanged(connectionStatus);
            }
        }
    };

    /**
     * A single slot, so setting a new listener replaces the previous one.
     */
    private ConnectionStatusListener connectionStatusListener;

    public ConnectionStatusListener getConnectionStatusListener() {
        return connectionStatusListener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener connectionStatusListener) {
        this.connectionStatusListener = connectionStatusListener;
    }

    /**
     * Also a single slot. It is notified only from reconnect's successful connect, not from other
     * connect calls.
     */
    private ReconnectListener reconnectListener;

    public ReconnectListener getReconnectListener() {
        return reconnectListener;
    }

    public void setReconnectListener(ReconnectListener reconnectListener) {
        this.reconnectListener = reconnectListener;
    }

    /**
     * Every registered listener gets each received message, after order-card handling, and each
     * send call that reaches the SDK. It is static, so it is not tied to any one instance, and
     * clearMessageListeners empties it.
     */
    public static ArrayList<MessageListener> messageListeners = new ArrayList<>();

    //融云自己的监听
    RongIMClient.OnReceiveMessageListener rcReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(final Message message, final int left) {
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    // Both steps share one try, so an exception while saving a notice also skips
                    // the deletion decision for that message.
                    try {

                        //处理通知
                        saveSysMsg(message);

                        //删除通知
                        handleMessage(message);

                    } catch (Exception e) {
                        WDL.e(TAG, "OnReceiveMessageListener Exception:", e);
                    }

                }
            });
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageContent messageContent = message.getContent();

                        // Order requests carry JSON in their content. Only buType "1" or "2"
                        // counts. Mode "1" stores an order card through saveResponseCardInfo. Mode
                        // "2" keeps the raw JSON in preferences under the login user id followed
                        // by "wd_service_p2p_msg_content", overwriting any earlier value. Parse or
                        // save errors are caught here, so the listeners below still get the
                        // message.
                        if (messageContent instanceof WDOrderRequestPublishMsg) {
                            WDOrderRequestPublishMsg wdOrderRequestPublishMsg = (WDOrderRequestPublishMsg) messageContent;
                            String msgContent = wdOrderRequestPublishMsg.getContent();
                            try {
                                Gson gson = new Gson();
                                WDMsgContentOrderInfo orderInfo = gson.fromJson(msgContent, WDMsgContentOrderInfo.class);
                                if (TextUtils.equals(orderInfo.buType, "1") || TextUtils.equals(orderInfo.buType, "2")) {
                                    if (TextUtils.equals(orderInfo.mode, "1")) {
                                        saveResponseCardInfo(orderInfo, msgContent, wdOrderRequestPublishMsg.getExtra());
                                    } else if (TextUtils.equals(orderInfo.mode, "2")) {
                                        WDPreferenceUtils.setPrefString(WDApplication.getInstance().getLoginUserId() + "wd_service_p2p_msg_content", msgContent);
                                    }
                                }

                            } catch (Exception e) {
                                WDL.e(TAG, "WDOrderRequestPublishMsg:", e);
                            }
                        }


                        // Runs for every received message, including ones that handleMessage may
                        // be deleting in the other work item.
                        if (messageListeners != null && messageListeners.size() > 0) {
                            for (MessageListener listener : messageListeners) {
                                listener.onMessageReceived(message, left);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        WDL.e(TAG, "OnReceiveMessageListener Exception:", e);
                    }

                }
            });

            return true;
        }
    };

    public static List<PushMessageListener> pushListeners = null;

    //推送回调
    public static class WDRCPushNotificationReceiver extends PushMessageReceiver {
        /**
         * Only logs the arriving message's object name on a worker thread. Any exception there is
         * swallowed.
         */
        @Override
        public boolean onNotificationMessageArrived(Context context, PushType pushType, final PushNotificationMessage pushNotificationMessage) {
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        WDL.i("#onReceivePushMessage#", "2onReceived-onPushMessageArrive:" + pushNotificationMessage.getObjectName());
                    } catch (Exception e) {

                    }

                }
            });
            //false: 消息默认处理方式
            return false;
        }

        /**
         * Only logs the click. Nothing in this method opens a screen.
         */
        @Override
        public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
            WDL.e("hdl", "PushMessageReceiver onNotificationMessageClicked");
            //true: clicke不执行跳转，有开发者自行跳转
            return true;
        }

        /**
         * Only logs the third-party push registration state.
         */
        @Override
        public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
            WDL.e("hdl:", "onThirdPartyPushState pushType=" + pushType.getName() + ";action=" + action + ";resultCode=" + resultCode);
        }

    }


    public interface PushMessageListener {
        public void onMessageReceived(Message message, int left);
    }

    /**
     * This class always calls onMessageSent with left 0. onMessageReceived gets the SDK's left
     * value unchanged.
     */
    public interface MessageListener {
        public void onMessageReceived(Message message, int left);

        public void onMessageSent(MessageContent message, int left);
    }

    public interface ConnectionStatusListener {
        public void onStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status);
    }

    public interface ReconnectListener {
        public void onConnected(String userId);
    }

    /**
     * Keeps an order card only while it still has time left. checkTime scales leftTimeOfSvr by
     * 1000, localTime shifts the device clock back by that amount, and delTime is validTime minus
     * localTime. Example: a clock of 1,000,000 and leftTimeOfSvr 5 give checkTime 5000 and
     * localTime 995,000. A validTime of 1,000,000 then gives delTime 5000 and the card is saved,
     * while 995,001 gives 1 and it is skipped. A null user info throws, and the receive listener's
     * inner catch logs it.
     */
    private void saveResponseCardInfo(WDMsgContentOrderInfo msgContentOrderInfo, String msgContent, String msgExtra) {

        long checkTime = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;

        long localTime = System.currentTimeMillis() - checkTime;

        long delTime = msgContentOrderInfo.validTime - localTime;

        WDL.i(TAG, "saveResponseCardInfo SystemTime=" + System.currentTimeMillis());
        WDL.i(TAG, "saveResponseCardInfo validTime=" + msgContentOrderInfo.validTime);
        WDL.i(TAG, "saveResponseCardInfo checkTime=" + checkTime);
        if (delTime <= 2) {
            return;
        }

        GDOrderCardInfoSvr orderCardInfoSvr = GDOrderCardInfoSvr.getInstance(appContext);

        // Looks up an existing card for this user and order id first and reuses that object, so
        // the stored record's key fields stay as they were. A new card with user and target id is
        // built only when none is found.
        GDOrderCardInfo orderCardInfo = orderCardInfoSvr.loadOrderCardInfoById(WDApplication.getInstance().getLoginUserId(), msgContentOrderInfo.id);
        if (orderCardInfo == null) {
            orderCardInfo = new GDOrderCardInfo();
            orderCardInfo.setUser_id(WDApplication.getInstance().getLoginUserId());
            orderCardInfo.setTarget_id(msgContentOrderInfo.id);
        }
        // Each save resets the expired and robbed flags to false and stamps send_time with
        // validTime, so a repeated request message revives an existing card.
        orderCardInfo.setContent(msgContent);
        orderCardInfo.setIs_expired(false);
        orderCardInfo.setIs_robbed(false);
        orderCardInfo.setService_code(msgContentOrderInfo.buType);
        orderCardInfo.setSend_time(msgContentOrderInfo.validTime);
        orderCardInfoSvr.saveOrderCardInfo(orderCardInfo);


    }

    /**
     * Decides whether an incoming message stays in the SDK store. Types in the keep list are left
     * alone, and WDCampxMsg is judged by its key. Any other type is deleted, and then the GROUP
     * and PRIVATE conversations with the message's target id are checked and removed if no latest
     * message remains.
     */
    private void handleMessage(final Message message) {
        if (message == null) {
            return;
        }

        MessageContent messageContent = message.getContent();

        if (messageContent == null) {
            return;
        }

        // 以下类型的消息保留，其余消息删除
        if (!(messageContent instanceof WDSysUserFeedBackMsg
                || messageContent instanceof WDServerApplyFailMsg
                || messageContent instanceof WDServerApplySuccMsg
                || messageContent instanceof WDTOCSystemMsg
                || messageContent instanceof WDTOCServiceMsg

                || messageContent instanceof TextMessage
                || messageContent instanceof VoiceMessage
                || messageContent instanceof ImageMessage
                //订单卡片
                || messageContent instanceof WDOrderBeGrabRequestPublishMsg
                || messageContent instanceof WDOrderCancelRequestPublishMsg
                || messageContent instanceof WDOrderRequestPublishMsg
                || messageContent instanceof WDMyAgoraMessage
                || messageContent instanceof WDMyServiceChatMessage
                || messageContent instanceof WDMyServiceExtensionMessage
                || messageContent instanceof WDShareContentMsg

                || messageContent instanceof WDCampxAuditFailMsg
                || messageContent instanceof WDCampxClaimFailMsg
                || messageContent instanceof WDCampxClaimSuccessMsg
                || messageContent instanceof WDCampxCloseMsg
                || messageContent instanceof WDTribePostCommentPraiseMsg

                || messageContent instanceof WDTribePostCommentPubMsg
                || messageContent instanceof WDVideoCommentNoticeMsg
                || messageContent instanceof WDVideoPraiseMsg
                || messageContent instanceof WDUserFollowNoticeMsg
                || messageContent instanceof WDVisitorNotice2CMsg
                || messageContent instanceof WDDubbingNotice2CMsg
        )) {

            // The listed ceremony, feedback, task and create keys are kept. Forbidden or Release
            // is kept only for the user who performed it. JoinNotify is deleted only when the
            // joining user is the logged-in user. Any other key, including null, is deleted.
            // Example: a CampxMemberRelease whose operator is the login user gives isDeleteMsg
            // false and stays. The return skips the empty-conversation cleanup below.
            if (messageContent instanceof WDCampxMsg) {
                WDCampxMsg wdCampxMsg = (WDCampxMsg) messageContent;
                String key = wdCampxMsg.getKey();

                boolean isDeleteMsg = false;
                if ("CampxCeremonyStartPublish".equalsIgnoreCase(key)
                        || "CampxCeremonyEndPublish".equalsIgnoreCase(key)

                        || "CampxMemberFeedback".equalsIgnoreCase(key)
                        || "CampxHandleFeedback".equalsIgnoreCase(key)

                        || "CampxGroupTaskPublish".equalsIgnoreCase(key)

                        || "CampxCreate".equalsIgnoreCase(key)
                        || "CampxTaskComplete".equalsIgnoreCase(key)


                        ) {
                    isDeleteMsg = false;
                } else if ("CampxMemberForbidden".equalsIgnoreCase(key)
                        || "CampxMemberRelease".equalsIgnoreCase(key)) {

                    Gson gson = new Gson();
                    // Empty content makes the parse yield null and the field access throw. The
                    // receive listener's catch then logs it and no deletion happens.
                    WDMsgContentCampxInfo msgContentCampxInfo = gson.fromJson(wdCampxMsg.getContent(), WDMsgContentCampxInfo.class);
                    isDeleteMsg = !TextUtils.equals(WDApplication.getInstance().getLoginUserId(), msgContentCampxInfo.operator);
                } else if ("CampxMemberJoinNotify".equalsIgnoreCase(key)) {

                    Gson gson = new Gson();
                    WDMsgContentCampxInfo msgContentCampxInfo = gson.fromJson(wdCampxMsg.getContent(), WDMsgContentCampxInfo.class);
                    isDeleteMsg = TextUtils.equals(WDApplication.getInstance().getLoginUserId(), msgContentCampxInfo.userId);
                } else {

                    isDeleteMsg = true;

                }

                if (isDeleteMsg) {
                    getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleResult((Boolean) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            WDL.i(TAG, "deleteMsg onError:" + errorCode.getMessage());
                        }

                        public void handleResult(Boolean aBoolean) {
                            WDL.i(TAG, "deleteMsg onSuccess:" + message.getObjectName());
                        }
                    });
                }

                return;
            }

            // Deletion is asynchronous, and its result is only logged.
            getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((Boolean) o);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    WDL.i(TAG, "deleteMsg onError:" + errorCode.getMessage());
                }

                public void handleResult(Boolean aBoolean) {
                    WDL.i(TAG, "deleteMsg onSuccess:" + message.getObjectName());
                }
            });

            // Both lookups use the message's target id as received. A GROUP conversation with no
            // latest message and a non-empty target id is removed. removeConversation ignores
            // isNeedChange for GROUP and adds "CCPX" only if it is missing.
            getInstance().getRongClient().getConversation(Conversation.ConversationType.GROUP, message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    handleConversation(conversation);
                }

                @Override
                public void onError(RongIMClient.ErrorCode code) {

                }

                public void handleConversation(Conversation conversation) {
                    if (conversation != null && conversation.getLatestMessage() == null && !TextUtils.isEmpty(conversation.getTargetId())) {
                        getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), true, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                handleResult(aBoolean);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }

                            public void handleResult(Boolean aBoolean) {

                            }
                        });

                    }
                }
            });
            getInstance().getRongClient().getConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    handleConversation(conversation);
                }

                @Override
                public void onError(RongIMClient.ErrorCode code) {

                }

                public void handleConversation(Conversation conversation) {
                    if (conversation != null && conversation.getLatestMessage() == null && !TextUtils.isEmpty(conversation.getTargetId())) {
                        // For PRIVATE, passing true when the id starts with "S" makes
                        // removeConversation keep it as is. Otherwise false keeps an id starting
                        // with "C" unchanged and prefixes "C" to any other, so "42" becomes "C42".
                        boolean isService = conversation.getTargetId().startsWith("S");
                        getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), isService, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                handleResult(aBoolean);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }

                            public void handleResult(Boolean aBoolean) {

                            }
                        });
                    }
                }
            });
        }
    }

    //存储系统通知信息
    private void saveSysMsg(Message message) {

        // Stores nine system-notice types in the local database as unread records. All other
        // content returns before anything is written.
        if (message == null) {
            return;
        }

        MessageContent messageContent = message.getContent();

        if (messageContent == null) {
            return;
        }

        // content, extra and type are read from each message class. The TOC system and service
        // messages supply their key as the type, and the others supply their type field.
        String content, extra, type;
        String messageType = "";

        if (messageContent instanceof WDSysUserFeedBackMsg) {
            WDSysUserFeedBackMsg sysUserFeedBackMsg = (WDSysUserFeedBackMsg) messageContent;

            content = sysUserFeedBackMsg.getContent();
            extra = sysUserFeedBackMsg.getExtra();
            type = sysUserFeedBackMsg.getType();
            messageType = "SYSFeedBack2C";

        } else if (messageContent instanceof WDServerApplySuccMsg) {
            WDServerApplySuccMsg serverApplySuccMsg = (WDServerApplySuccMsg) messageContent;

            content = serverApplySuccMsg.getContent();
            extra = serverApplySuccMsg.getExtra();
            type = serverApplySuccMsg.getType();
            messageType = "ServerApplyForSuccessed";

        } else if (messageContent instanceof WDServerApplyFailMsg) {
            WDServerApplyFailMsg serverApplyFailMsg = (WDServerApplyFailMsg) messageContent;

            content = serverApplyFailMsg.getContent();
            extra = serverApplyFailMsg.getExtra();
            type = serverApplyFailMsg.getType();
            messageType = "ServerApplyForFailed";
        } else if (messageContent instanceof WDTOCSystemMsg) {
            WDTOCSystemMsg systemMsg = (WDTOCSystemMsg) messageContent;

            content = systemMsg.getContent();
            extra = systemMsg.getExtra();
            type = systemMsg.getKey();
            messageType = "TOCSystemMessage";
        } else if (messageContent instanceof WDTOCServiceMsg) {
            WDTOCServiceMsg serviceMsg = (WDTOCServiceMsg) messageContent;

            content = serviceMsg.getContent();
            extra = serviceMsg.getExtra();
            type = serviceMsg.getKey();
            messageType = "TOCServiceMessage";
        } else if (messageContent instanceof WDDubbingNotice2CMsg) {
            WDDubbingNotice2CMsg wdDubbingNotice2CMsg = (WDDubbingNotice2CMsg) messageContent;

            content = wdDubbingNotice2CMsg.getContent();
            extra = wdDubbingNotice2CMsg.getExtra();
            type = wdDubbingNotice2CMsg.getType();
            messageType = "TocDubbingNotice";
        } else if (messageContent instanceof WDCampxAuditFailMsg) {
            WDCampxAuditFailMsg wdCampxAuditFailMsg = (WDCampxAuditFailMsg) messageContent;

            content = wdCampxAuditFailMsg.getContent();
            extra = wdCampxAuditFailMsg.getExtra();
            type = wdCampxAuditFailMsg.getType();
            messageType = "CampxAuditFail";
        } else if (messageContent instanceof WDCampxClaimFailMsg) {
            WDCampxClaimFailMsg wdCampxClaimFailMsg = (WDCampxClaimFailMsg) messageContent;

            content = wdCampxClaimFailMsg.getContent();
            extra = wdCampxClaimFailMsg.getExtra();
            type = wdCampxClaimFailMsg.getType();
            messageType = "CampxClaimFail";
        } else if (messageContent instanceof WDCampxClaimSuccessMsg) {
            WDCampxClaimSuccessMsg wdCampxClaimSuccessMsg = (WDCampxClaimSuccessMsg) messageContent;

            content = wdCampxClaimSuccessMsg.getContent();
            extra = wdCampxClaimSuccessMsg.getExtra();
            type = wdCampxClaimSuccessMsg.getType();
            messageType = "CampxClaimSuccess";
        } else {
            // Content of any other class, such as chat text or order requests, is not stored here.
            return;
        }
        WDL.d(TAG, "saveSysMsg content=" + content + "    " + " type=" + messageType);
        if (TextUtils.isEmpty(messageType)) {
            return;
        }

        // Each record names the logged-in user as both owner and receiver. It carries the SDK's
        // send and receive times plus the device time at save, and the fixed clan id "sysid".
        GDSysMsgInfo gdSysMsgInfo = new GDSysMsgInfo();
        gdSysMsgInfo.setTargetId(message.getTargetId());
        gdSysMsgInfo.setLoginUserId(WDApplication.getInstance().getLoginUserId());
        gdSysMsgInfo.setSender(message.getSenderUserId());
        gdSysMsgInfo.setReceiver(WDApplication.getInstance().getLoginUserId());

        gdSysMsgInfo.setSendTime(message.getSentTime());
        gdSysMsgInfo.setReceiveTime(message.getReceivedTime());
        gdSysMsgInfo.setSystemTime(System.currentTimeMillis());

        gdSysMsgInfo.setMsgContent(content);
        gdSysMsgInfo.setMsgExtra(extra);
        gdSysMsgInfo.setMegType(type);
        gdSysMsgInfo.setIsRead(false);

        gdSysMsgInfo.setMessageType(messageType);
        gdSysMsgInfo.setClanId("sysid");
        GDSysMsgInfoSvr.getInstance(appContext).saveGDClanMsgInfo(gdSysMsgInfo);
    }


    /**
     * 消息分类
     * "sys" is every type that saveSysMsg stores where GDSysMsgInfoSvr's server queries read, and
     * "service" the one its sys queries read; MainActivity refreshes the messages tab's row by it.
     */
    public String getMessageCategory(MessageContent messageContent) {
        // For null or any unlisted content the result is "". The comment, follow, like and look
        // branches also call WDAppConfigsInfo setters with false, so classifying such a message
        // changes those flags whether or not the caller uses the category.
        String category = "";

        if (messageContent instanceof WDSysUserFeedBackMsg
                || messageContent instanceof WDServerApplyFailMsg
                || messageContent instanceof WDServerApplySuccMsg
                || messageContent instanceof WDTOCSystemMsg
                || messageContent instanceof WDDubbingNotice2CMsg
                || messageContent instanceof WDCampxAuditFailMsg
                || messageContent instanceof WDCampxClaimFailMsg
                || messageContent instanceof WDCampxClaimSuccessMsg) {
            category = "sys";
        } else if (messageContent instanceof WDTOCServiceMsg) {
            category = "service";
        } else if (messageContent instanceof WDVideoCommentNoticeMsg
                || messageContent instanceof WDTribePostCommentPubMsg) {
            // Video comment notices and tribe post comment notices share the "comment" category,
            // and their praise counterparts share "like" below.
            category = "comment";
            WDAppConfigsInfo.getInstance().setCommentNum(false);
        } else if (messageContent instanceof WDUserFollowNoticeMsg) {
            category = "follow";
            WDAppConfigsInfo.getInstance().setFansNum(false);
        } else if (messageContent instanceof WDVideoPraiseMsg
                || messageContent instanceof WDTribePostCommentPraiseMsg) {
            category = "like";
            WDAppConfigsInfo.getInstance().setLikeNum(false);
        } else if (messageContent instanceof WDVisitorNotice2CMsg) {
            category = "look";
            WDAppConfigsInfo.getInstance().setLookerNum(false);
        } else {
            category = "";
        }

        return category;
    }


}
