/*
 * Shows one conversation from a local list, messages, kept oldest first and drawn by
 * ChatMsgAdapter. History arrives in pages of older messages that are inserted at the top. The
 * screen registers in WDRCContext.messageListeners, so arriving messages are appended and
 * ChatIProvider can find it. A sent message is appended when the IM library attaches it, then
 * replaced in place by message id when it succeeds or fails. IM and history callbacks are moved to
 * the UI thread with post2UIRunnable before they touch the list, and each change is followed by
 * adapter.refresh. Text, voice and image messages all use rongUserInfo, built once in onCreate, as
 * their sender info.
 */
package com.calvolio.andr.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDRecordSendFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDTranslateResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.weixinselectimage.imagepager.WDImagePagerActivity;
import com.calvolio.andr.corelib.widget.WDRoundAngleImageView;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;
import com.calvolio.rongcloud.entity.WDRCChatMsgInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A private or group conversation (chatType PRIVATE or GROUP): the history, sending text, voice
 * and image messages, messages arriving while it is open, resending a failed message, and the
 * long-press copy and translate. isSs marks the tutor-side ("S") id of a private partner; canSend
 * false shows the conversation read-only.
 */
@Route(path = "/chat/msg")
public class ChatMsgActivity extends ChatBaseActivity implements ChatMsgAdapter.ChatMsgListener,
        WDRCContext.MessageListener, WDBaseActivity.IGetImagePathListener {
    /**
     * A returned page with fewer messages than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    @Autowired(name = "extra_userid")
    String userId;
    @Autowired(name = "extra_username")
    String userName;
    @Autowired(name = "extra_userhead")
    String userHead;
    /**
     * Starts as true; onCreate hides the input tools when it is false.
     */
    @Autowired(name = "extra_can_send")
    boolean canSend = true;
    @Autowired(name = "extra_is_ss")
    boolean isSs;
    /**
     * Compared with the name of ChatConstants.ChatType.GROUP; any other value, null included,
     * means a private conversation.
     */
    @Autowired(name = "extra_chat_type")
    String chatType;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.civ_group_no_peo)
    WDCircleImageView mCivGroupNoPeo;
    @BindView(R.id.tv_group_no_peo)
    TextView mTvGroupNoPeo;
    @BindView(R.id.civ_group_tutor_avatar)
    WDCircleImageView mCivGroupTutorAvatar;
    @BindView(R.id.tv_group_tutor_name)
    TextView mTvGroupTutorName;
    @BindView(R.id.ll_group_avatar)
    LinearLayout mLlGroupAvatar;
    @BindView(R.id.rela_group_avatar)
    RelativeLayout mRelaGroupAvatar;
    @BindView(R.id.img_speaker)
    ImageView mImgSpeaker;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;
    @BindView(R.id.rela_speaker)
    LinearLayout mRelaSpeaker;
    @BindView(R.id.img_msg_opt_open)
    ImageView mImgMsgOptOpen;
    @BindView(R.id.img_msg_audio)
    ImageView mImgMsgAudio;
    @BindView(R.id.img_msg_face)
    ImageView mImgMsgFace;
    @BindView(R.id.img_msg_more)
    ImageView mImgMsgMore;
    @BindView(R.id.edt_msg)
    EditText mEdtMsg;
    @BindView(R.id.img_msg_send)
    ImageView mImgMsgSend;
    @BindView(R.id.rela_msg_edt)
    RelativeLayout mRelaMsgEdt;
    @BindView(R.id.fra_record_container)
    FrameLayout mFraRecordContainer;
    @BindView(R.id.fra_face_container)
    FrameLayout mFraFaceContainer;
    @BindView(R.id.fra_more_container)
    LinearLayout mFraMoreContainer;
    @BindView(R.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.rv_more)
    RecyclerView mRvMore;
    @BindView(R.id.rela_cwords)
    RelativeLayout mRelaCwords;
    @BindView(R.id.rv_cwords)
    RecyclerView mRvCwords;

    /**
     * Oldest first: history is inserted at index 0, while arriving and sent messages are appended.
     * The same list is handed to the adapter.
     */
    private final List<WDRCChatMsgInfo> messages = new ArrayList<>();
    private ChatMsgAdapter adapter;
    private Conversation.ConversationType conversationType;
    /**
     * The logged-in user as sender info for outgoing messages; it stays null if building it failed
     * in onCreate.
     */
    private UserInfo rongUserInfo;
    /**
     * Blocks a second page request while one is in flight.
     */
    private boolean loadingHistory;
    /**
     * Set by the first short page and never cleared, so from then on loadHistory returns at once.
     */
    private boolean noMoreHistory;

    /**
     * Opens the conversation with targetId; chatType is a ChatConstants.ChatType name.
     */
    public static void launch(Context context, String targetId, String name, String head, String chatType, boolean isSs) {
        Intent intent = new Intent(context, ChatMsgActivity.class);
        intent.putExtra("extra_userid", targetId);
        intent.putExtra("extra_username", name);
        intent.putExtra("extra_userhead", head);
        intent.putExtra("extra_chat_type", chatType);
        intent.putExtra("extra_is_ss", isSs);
        // A screen opened through this method can always send.
        intent.putExtra("extra_can_send", true);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_msg);
        ButterKnife.bind(this);
        // Injection must come before the fields are read below; until it runs, userId, chatType
        // and the other extras hold their defaults.
        ARouter.getInstance().inject(this);

        conversationType = TextUtils.equals(chatType, ChatConstants.ChatType.GROUP.name())
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;

        mToolbar.setTitle(userName == null ? "" : userName);
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // A missing user profile is only logged. rongUserInfo then stays null and outgoing
        // messages carry no sender info.
        try {
            String avatar = WDApplication.getInstance().getUserInfo().userAvatar;
            rongUserInfo = new UserInfo(WDApplication.getInstance().getLoginUserId(), WDApplication.getInstance().getUserInfo().userNickName,
                    TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
        } catch (Exception e) {
            WDL.e(WD_TAG, "msgUserInfo", e);
        }

        // group header: the conversation's avatar and name
        if (conversationType == Conversation.ConversationType.GROUP) {
            mRelaGroupAvatar.setVisibility(View.VISIBLE);
            WDCommonUtil.getUPic(this, userHead, mCivGroupTutorAvatar);
            mTvGroupTutorName.setText(userName);
        } else {
            mRelaGroupAvatar.setVisibility(View.GONE);
        }
        mLlChatTool.setVisibility(canSend ? View.VISIBLE : View.GONE);
        mFraRecordContainer.setVisibility(View.GONE);
        mFraFaceContainer.setVisibility(View.GONE);
        mFraMoreContainer.setVisibility(View.GONE);
        mRelaCwords.setVisibility(View.GONE);
        // The speaker indicator starts from the device's current speakerphone state.
        showSpeakerMode();

        adapter = new ChatMsgAdapter(this, messages, chatType);
        adapter.setUserId(userId);
        adapter.setUserName(userName);
        adapter.setUserAvatarUrl(userHead);
        adapter.setListener(this);
        // The adapter asks for more through this listener; loadHistory ignores the request while a
        // page is loading or history is exhausted.
        adapter.setOnLoadMoreListener(new ChatRvLoadMoreTopAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHistory();
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        adapter.attachScrollListener(mRv);

        setIGetImagePathListener(this);
        // Registration lets WDRCContext deliver arriving messages here and lets ChatIProvider find
        // this screen; onDestroy removes it.
        WDRCContext.messageListeners.add(this);

        // The list is still empty here, so this is the first page, and the list scrolls to the end
        // when it arrives.
        loadHistory();
        // Opening the conversation marks its unread messages as read.
        WDRCContext.getInstance().clearUnreadStatus(conversationType, userId, isSs, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // leaving the conversation: the conversation list reloads its unread counts on its next
        // resume
        WDAppConfigsInfo.getInstance().setRefrashMsgList2(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops arriving messages and shares from being routed to a destroyed
        // screen.
        WDRCContext.messageListeners.remove(this);
        // Cleared only while it still points at this screen, so a screen that registered itself
        // since is left in place.
        if (getIGetImagePathListener() == this) {
            setIGetImagePathListener(null);
        }
    }

    //------------------------------ history ------------------------------

    /**
     * Loads the page of messages older than the oldest one shown.
     */
    private void loadHistory() {
        if (loadingHistory || noMoreHistory) {
            return;
        }
        loadingHistory = true;
        adapter.setLoading(true);
        // When messages are shown, the oldest id is the anchor, so each page is older than
        // everything listed; with none shown, -1 is passed.
        int oldestId = messages.isEmpty() ? -1 : messages.get(0).getMessageId();
        WDRCContext.getInstance().getHistoryMessages(conversationType, userId, isSs, oldestId, PAGE_SIZE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(final List<Message> list) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Reset before the finishing check, so the flag is cleared even
                                // when the screen is closing.
                                loadingHistory = false;
                                if (isFinishingActivity()) {
                                    return;
                                }
                                adapter.setLoading(false);
                                // Read before inserting: only the first page scrolls to the
                                // bottom, and later pages leave the scroll position alone.
                                boolean first = messages.isEmpty();
                                // A null or short page ends paging. For example, 12 messages when
                                // 20 were asked for sets noMoreHistory.
                                if (list == null || list.size() < PAGE_SIZE) {
                                    noMoreHistory = true;
                                }
                                if (list != null) {
                                    // history comes newest first
                                    for (Message message : list) {
                                        // Each insert at index 0 pushes the previous one down, so
                                        // newest-first input ends up oldest first. For example,
                                        // [30, 29, 28] becomes 28, 29, 30 ahead of the messages
                                        // already shown.
                                        messages.add(0, new WDRCChatMsgInfo(message));
                                    }
                                }
                                adapter.refresh();
                                if (first) {
                                    scrollToLast();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Only loadingHistory is reset and the list is untouched, so the
                                // next load request asks for the same page again.
                                loadingHistory = false;
                                if (!isFinishingActivity()) {
                                    adapter.setLoading(false);
                                }
                            }
                        });
                    }
                });
    }

    private void scrollToLast() {
        // With an empty adapter there is no last position to scroll to.
        if (adapter.getItemCount() > 0) {
            mRv.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    //------------------------------ input ------------------------------

    @OnClick({R.id.img_msg_opt_open, R.id.img_msg_audio, R.id.img_msg_face, R.id.img_msg_more, R.id.img_msg_send})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_msg_send) {
            // The text is trimmed here; sendText ignores it when nothing is left.
            sendText(mEdtMsg.getText().toString().trim());
        } else if (id == R.id.img_msg_audio) {
            // Visibility is read before hidePanels closes everything, so a second tap on the same
            // button closes its panel instead of reopening it; the face and quick-words buttons
            // work the same way.
            boolean show = mFraRecordContainer.getVisibility() != View.VISIBLE;
            hidePanels();
            if (show) {
                showRecordPanel();
            }
        } else if (id == R.id.img_msg_face) {
            boolean show = mFraFaceContainer.getVisibility() != View.VISIBLE;
            hidePanels();
            mFraFaceContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (id == R.id.img_msg_more) {
            hidePanels();
            // the "more" panel offers pictures
            choosePhoto(9);
        } else if (id == R.id.img_msg_opt_open) {
            boolean show = mRelaCwords.getVisibility() != View.VISIBLE;
            hidePanels();
            mRelaCwords.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void hidePanels() {
        mFraRecordContainer.setVisibility(View.GONE);
        mFraFaceContainer.setVisibility(View.GONE);
        mFraMoreContainer.setVisibility(View.GONE);
        mRelaCwords.setVisibility(View.GONE);
    }

    private void showRecordPanel() {
        hideInputForce(this);
        mFraRecordContainer.setVisibility(View.VISIBLE);
        // A new recording fragment is built on each opening, capped at
        // ChatConstants.MSG_MAX_AUDIO_LG and recording in aac.
        WDRecordSendFragment recordFragment = WDRecordSendFragment.newInstance(ChatConstants.MSG_MAX_AUDIO_LG, "aac");
        recordFragment.setIRecordResult(new WDRecordSendFragment.IRecordResult() {
            @Override
            public void iRecordDelete() {
            }

            @Override
            public void iRecordResult(String path, int recordLength) {
                // The recorded length becomes the voice message's duration; the panel closes once
                // the send has started.
                sendVoice(path, recordLength);
                mFraRecordContainer.setVisibility(View.GONE);
            }
        });
        replaceFragment(R.id.fra_record_container, recordFragment);
    }

    private void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Longer text is cut, not refused: with a limit of N, a text of N+1 characters loses its
        // last character.
        if (text.length() > ChatConstants.MSG_MAX_SEND_TEXT_LG) {
            text = text.substring(0, ChatConstants.MSG_MAX_SEND_TEXT_LG);
        }
        TextMessage content = new TextMessage(text);
        content.setUserInfo(rongUserInfo);
        // The input is cleared before sending, whether or not the send later succeeds.
        mEdtMsg.setText("");
        send(content);
    }

    private void sendVoice(String path, int seconds) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        VoiceMessage content = VoiceMessage.obtain(Uri.fromFile(new File(path)), seconds);
        content.setUserInfo(rongUserInfo);
        send(content);
    }

    private void send(MessageContent content) {
        // Text, voice and resent contents all share sendCallback, so their progress goes through
        // onMessageAttached and onMessageUpdated.
        WDRCContext.getInstance().sendMessage(conversationType, userId, isSs, content, sendCallback);
    }

    @Override
    public void getImagePathListener(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Uri.fromFile(new File(path));
        // The same local file is used as both the thumbnail URI and the full image URI;
        // onResendMessage later reads the thumbnail URI's path to send it again.
        ImageMessage content = ImageMessage.obtain(uri, uri);
        content.setUserInfo(rongUserInfo);
        // The image callbacks feed the same attach and update steps as text; upload progress is
        // not shown.
        WDRCContext.getInstance().sendImageMessage(conversationType, userId, isSs, content, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                onMessageAttached(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                onMessageUpdated(message);
            }

            @Override
            public void onSuccess(Message message) {
                onMessageUpdated(message);
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }

    @Override
    public void getImagePathListener(List<String> paths) {
        // Each picked path becomes its own image message, started in list order.
        if (paths != null) {
            for (String path : paths) {
                getImagePathListener(path);
            }
        }
    }

    private final IRongCallback.ISendMessageCallback sendCallback = new IRongCallback.ISendMessageCallback() {
        @Override
        public void onAttached(Message message) {
            onMessageAttached(message);
        }

        @Override
        public void onSuccess(Message message) {
            onMessageUpdated(message);
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            onMessageUpdated(message);
        }
    };

    /**
     * A message being sent is shown at once (SENDING) ...
     */
    private void onMessageAttached(final Message message) {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // The id check stops a message that is already listed, for example one handed in
                // through onMessageReceived, from appearing twice.
                if (isFinishingActivity() || message == null || indexOf(message.getMessageId()) >= 0) {
                    return;
                }
                messages.add(new WDRCChatMsgInfo(message));
                adapter.refresh();
                scrollToLast();
            }
        });
    }

    /**
     * ... and redrawn when it was sent or failed.
     */
    private void onMessageUpdated(final Message message) {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (isFinishingActivity() || message == null) {
                    return;
                }
                // Replaced in place by id, so the bubble changes from sending to sent or failed
                // without moving; if the attach step never listed it, it is appended.
                int index = indexOf(message.getMessageId());
                if (index >= 0) {
                    messages.set(index, new WDRCChatMsgInfo(message));
                } else {
                    messages.add(new WDRCChatMsgInfo(message));
                }
                adapter.refresh();
            }
        });
    }

    private int indexOf(int messageId) {
        // Searches from the end, where sent and arriving messages are appended; returns -1 when
        // the id is absent.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    //------------------------------ messages arriving ------------------------------

    /**
     * A message of this conversation arrived: it is shown and marked read.
     */
    @Override
    public void onMessageReceived(final Message message, int left) {
        // Messages for another conversation type or target are dropped before anything is posted
        // to the UI thread.
        if (message == null || message.getConversationType() != conversationType || !isThisConversation(message.getTargetId())) {
            return;
        }
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // Skips ids already listed, such as a message the attach step has already added.
                if (isFinishingActivity() || indexOf(message.getMessageId()) >= 0) {
                    return;
                }
                messages.add(new WDRCChatMsgInfo(message));
                adapter.refresh();
                scrollToLast();
                // Read status is cleared again because the message has been seen while the screen
                // is open.
                WDRCContext.getInstance().clearUnreadStatus(conversationType, userId, isSs, null);
            }
        });
    }

    @Override
    public void onMessageSent(MessageContent message, int left) {
    }

    /**
     * The IM ids carry a prefix ("S", "C", "CCPX") that the ids of this screen may lack.
     */
    private boolean isThisConversation(String targetId) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(userId)) {
            return false;
        }
        // For userId "123", this matches "123", "S123" and "CCPX123" (4 extra characters), but not
        // "ABCDE123" (5 extra characters).
        return targetId.equals(userId) || targetId.endsWith(userId) && targetId.length() - userId.length() <= 4;
    }

    //------------------------------ ChatMsgListener ------------------------------

    @Override
    public void onAvatarClick(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ARouter.getInstance().build("/user/personal").withString("extra_target_userid", userId).navigation();
        }
    }

    @Override
    public void onAvatarLongPress(String userId) {
    }

    @Override
    public void onTextLongPress(final int position, final int messageId, final String content, final String trans, final boolean isRight, final ImageView transImage) {
        // Translate is offered only for a text that is not isRight and has no translation yet;
        // otherwise the dialog has Copy alone.
        String[] items = TextUtils.isEmpty(trans) && !isRight
                ? new String[]{getString(R.string.wd_copy), getString(R.string.wd_translate)}
                : new String[]{getString(R.string.wd_copy)};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            // Index 0 is always Copy, so any other index can only be Translate.
            if (which == 0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
                showToastByID(R.string.wd_copy_ed);
            } else {
                translate(messageId, content, transImage);
            }
            dialog.dismiss();
        }).create().show();
    }

    /**
     * Translates a received text into the user's native language and shows it under the text.
     */
    private void translate(final int messageId, String content, final ImageView transImage) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        // The image is shown while the request runs and hidden in both callbacks.
        if (transImage != null) {
            transImage.setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("query", content);
        // The target language is the native language from the user's profile.
        params.put("to", WDApplication.getInstance().getUserInfo().getNativeLng());
        WDMainHttp.getInstance().postTranslator(params, new Callback<WDTranslateResponse>() {
            @Override
            public void onResponse(Call<WDTranslateResponse> call, Response<WDTranslateResponse> response) {
                if (transImage != null) {
                    transImage.setVisibility(View.GONE);
                }
                WDTranslateResponse body = response.body();
                // Only a reply with code 200 and a result list is used; any other reply just hides
                // the image.
                if (isFinishingActivity() || body == null || body.code != 200 || body.result == null || body.result.trans_result == null) {
                    return;
                }
                // Result segments are joined with line breaks; for example, segments "Hello" and
                // "World" give "Hello\nWorld".
                StringBuilder sb = new StringBuilder();
                for (WDTranslateResponse.TransInfo info : body.result.trans_result) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(info.dst);
                }
                // The message is looked up by id again because the list may have changed while the
                // request ran.
                int index = indexOf(messageId);
                if (index >= 0 && messages.get(index).getContent() instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messages.get(index).getContent();
                    WDMsgExtraInfo extraInfo = null;
                    // An extra that cannot be parsed is replaced by a new one; the existing extra
                    // fields survive only when parsing succeeds.
                    try {
                        extraInfo = new Gson().fromJson(textMessage.getExtra(), WDMsgExtraInfo.class);
                    } catch (Exception e) {
                    }
                    if (extraInfo == null) {
                        extraInfo = new WDMsgExtraInfo();
                    }
                    // setExtra changes the listed message object itself, and refresh redraws it
                    // with the translation.
                    extraInfo.setTrans(sb.toString());
                    textMessage.setExtra(new Gson().toJson(extraInfo));
                    adapter.refresh();
                }
            }

            @Override
            public void onFailure(Call<WDTranslateResponse> call, Throwable t) {
                if (transImage != null) {
                    transImage.setVisibility(View.GONE);
                }
                WDL.e(WD_TAG, "postTranslator onFailure:", t);
            }
        });
    }

    @Override
    public void onAudioLongPress(int messageId, String audioPath, boolean isSpeaker) {
    }

    @Override
    public void onImageLongPress(int messageId, String imgPath, WDRoundAngleImageView rivPic) {
    }

    @Override
    public void onImageClick(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        Intent intent = new Intent(this, WDImagePagerActivity.class);
        // The pager gets a single-element array and opens at index 0.
        intent.putExtra("image_urls", new String[]{imgPath});
        intent.putExtra("image_index", 0);
        startActivity(intent);
    }

    /**
     * A failed own message is sent again; the failed copy leaves the list.
     */
    @Override
    public void onResendMessage(WDRCChatMsgInfo message) {
        int index = indexOf(message.getMessageId());
        if (index >= 0) {
            // The failed copy is removed from the list and then from the IM store, so the new send
            // is appended at the end as a fresh message.
            messages.remove(index);
            adapter.refresh();
        }
        WDRCContext.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        MessageContent content = message.getContent();
        if (content instanceof ImageMessage) {
            // An image is resent from the thumbnail URI's local path, which getImagePathListener
            // set to the original file; a null URI drops the resend.
            Uri uri = ((ImageMessage) content).getThumUri();
            if (uri != null) {
                getImagePathListener(uri.getPath());
            }
        } else {
            // Any other content, such as text or voice, is sent again as the same content object.
            send(content);
        }
    }

    @Override
    public void onShareCardClick(String shareContent, String shareExtra, String type) {
    }

    /**
     * Voice playing shows whether it comes through the speaker or the earpiece.
     */
    @Override
    public void onPlaybackStateChanged(boolean isPlayingStatus, boolean isSpeaker) {
        // The indicator is visible only while voice is playing; its state is read from the device
        // each time.
        mRelaSpeaker.setVisibility(isPlayingStatus ? View.VISIBLE : View.GONE);
        showSpeakerMode();
    }

    private void showSpeakerMode() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the indicator shows the speaker as on.
        boolean speaker = audioManager == null || audioManager.isSpeakerphoneOn();
        mImgSpeaker.setSelected(speaker);
        mTvSpeaker.setText(speaker ? R.string.chat_speaker_on : R.string.chat_speaker_off);
    }

    @Override
    public void onCampCreateClick(String campId, String assistant) {
        ARouter.getInstance().build("/course/campdetail").withString("extra_camp_id", campId).navigation();
    }

    @Override
    public void onTaskClick(String taskId, String taskType, String resurceType) {
        // Opens the completed-task page with the task id and task type.
        ARouter.getInstance().build("/course/camptaskcomped").withString("extra_task_id", taskId)
                .withString("extra_task_type", taskType).navigation();
    }

    @Override
    public void onCampFeedbackClick(String campId, String feedbackId) {
        ARouter.getInstance().build("/course/campfeedbackre").withString("extra_camp_id", campId)
                .withString("extra_feedback_id", feedbackId).navigation();
    }

    @Override
    public void onTaskLookClick(String id, String taskType, String resourceType) {
        // Opens the same page as onTaskClick, using id as the task id.
        ARouter.getInstance().build("/course/camptaskcomped").withString("extra_task_id", id)
                .withString("extra_task_type", taskType).navigation();
    }
}
