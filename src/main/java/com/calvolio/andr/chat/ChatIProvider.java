/*
 * Finds the chat screen added most recently to WDRCContext.messageListeners and copies the share's
 * fields into a JSON share card addressed to that screen's partner. The card is sent through
 * WDRCContext. Its extra carries the partner's name and avatar as the screen holds them, and its
 * user info is the logged-in user's. On success the sent message is handed to the screen's
 * onMessageReceived, which lists it only when it matches that conversation and is not already
 * shown.
 */
package com.calvolio.andr.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.iprovider.WDChatIProvider;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;
import com.calvolio.rongcloud.entity.WDMsgContentShareInfo;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 聊天模块提供者, at /chat/ipro: sends a shared resource (the share pickers' choice) as a share card
 * into the conversation that is open, the last ChatMsgActivity listening to WDRCContext. The card
 * is built as FollowActivity builds one, its type is the share's own type ("shareSoft",
 * "shareAlbum", "shareScene"), and once sent it shows in that conversation.
 */
@Route(path = "/chat/ipro")
public class ChatIProvider implements WDChatIProvider {
    private static final String TAG = "ChatIProvider";

    @Override
    public void init(Context context) {

    }

    /**
     * With no conversation open the share is dropped.
     */
    @Override
    public void sendMsg(WDShareMsgInfo shareMsgInfo, Context context) {
        ChatMsgActivity chat = null;
        // Walks from the end so the most recently added listener wins; the loop stops at the first
        // ChatMsgActivity it meets.
        for (int i = WDRCContext.messageListeners.size() - 1; i >= 0 && chat == null; i--) {
            if (WDRCContext.messageListeners.get(i) instanceof ChatMsgActivity) {
                chat = (ChatMsgActivity) WDRCContext.messageListeners.get(i);
            }
        }
        if (chat == null || shareMsgInfo == null) {
            WDL.e(TAG, "sendMsg: no conversation is open");
            return;
        }
        // A final copy so the send callback below can reach the screen.
        final ChatMsgActivity target = chat;

        WDShareContentMsg shareContentMsg = WDShareContentMsg.obtain("");
        // The share's type is used as is, so the card takes whatever type the share had.
        shareContentMsg.setType(shareMsgInfo.type);

        WDMsgContentShareInfo msgContentInfo = new WDMsgContentShareInfo();
        msgContentInfo.tribeId = shareMsgInfo.tribeId;
        msgContentInfo.cover = shareMsgInfo.cover;
        msgContentInfo.resourceId = shareMsgInfo.resourceId;
        msgContentInfo.title = shareMsgInfo.title;
        msgContentInfo.desc = shareMsgInfo.desc;
        msgContentInfo.timeStr = shareMsgInfo.timeStr;
        msgContentInfo.period = shareMsgInfo.period;
        msgContentInfo.avatars = shareMsgInfo.avatars;
        msgContentInfo.content = shareMsgInfo.content;
        msgContentInfo.count = shareMsgInfo.count;
        msgContentInfo.extra = shareMsgInfo.extra;
        // The copied fields are serialised with Gson into the card's content string; with Gson's
        // default settings, null fields are left out.
        shareContentMsg.setContent(new Gson().toJson(msgContentInfo));

        WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
        // The name and avatar are the conversation partner's as the screen knows them, not the
        // sender's.
        extraInfo.setName(target.userName);
        extraInfo.setAvatar(target.userHead);
        shareContentMsg.setExtra(new Gson().toJson(extraInfo));

        // If the user profile cannot be read, the exception is logged and the card goes out
        // without user info.
        try {
            String avatar = WDApplication.getInstance().getUserInfo().userAvatar;
            shareContentMsg.setUserInfo(new UserInfo(WDApplication.getInstance().getLoginUserId(),
                    WDApplication.getInstance().getUserInfo().userNickName,
                    TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar)));
        } catch (Exception e) {
            WDL.e(TAG, "msgUserInfo", e);
        }

        // Any chatType other than GROUP's name, null included, is sent as a private conversation.
        Conversation.ConversationType conversationType = TextUtils.equals(target.chatType, ChatConstants.ChatType.GROUP.name())
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        // isSs is passed with the partner id in the same way the screen passes it for its own
        // sends.
        WDRCContext.getInstance().sendRawMessage(conversationType, target.userId, target.isSs, shareContentMsg, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {}

            @Override
            public void onSuccess(Message message) {
                // the open conversation shows the card as one of its messages
                target.onMessageReceived(message, 0);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A failed send is only logged; the screen is not told about it.
                WDL.e(TAG, "onError:" + errorCode.getMessage());
            }
        });
    }
}
