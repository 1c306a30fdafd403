/*
 * Lets the signed-in user type one text and send it as a separate private chat message to each
 * person in a list passed in through the launching Intent. onCreate reads the recipients, draws up
 * to three of their avatars in the header and builds the sender's chat profile. The send button
 * then appends one local MessageItem, and a work thread calls sendRongMessage for every recipient
 * before a UI-thread pass marks the item as sent. The messages list, the lazily built adapter and
 * the sendingItem pointer are shared by the click handler, the send callbacks and the row binding,
 * and an error callback marks the item failed.
 */
package com.calvolio.andr.course.tcamp.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDKeyboardUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDSoftKeyBroadManager;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;
import com.calvolio.rongcloud.entity.WDMsgUserExtraInfo;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for the soft keyboard opening, so the extra-tools panel closes while the user
 * types.
 */
public class CoMassHairMsgActivity extends CourseBaseActivity implements WDSoftKeyBroadManager.SoftKeyboardStateListener {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.ll_group_avatar)
    LinearLayout mLlGroupAvatar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.img_msg_more)
    ImageView mImgMsgMore;
    @BindView(R2.id.edt_msg)
    EditText mEdtMsg;
    @BindView(R2.id.img_msg_send)
    ImageView mImgMsgSend;
    @BindView(R2.id.rela_msg_edt)
    RelativeLayout mRelaMsgEdt;
    @BindView(R2.id.rv_more)
    RecyclerView mRvMore;
    @BindView(R2.id.fra_more_container)
    LinearLayout mFraMoreContainer;
    @BindView(R2.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R2.id.ll_all)
    RelativeLayout mLlAll;

    private WDSoftKeyBroadManager softKeyboardManager;
    /**
     * Recipients read from the Intent extra; null when the extra is absent, in which case no
     * avatars are drawn and the send button does nothing.
     */
    private List<UserSimpleInfo> userList;
    /**
     * Created on the first refreshList call around the messages list itself, so later additions
     * only need notifyDataSetChanged.
     */
    private ListSimpleAdapter<MessageItem, String> adapter;
    private List<MessageItem> messages = new ArrayList<>();
    /**
     * Sender profile attached to every outgoing TextMessage; stays null if building it in onCreate
     * threw.
     */
    private UserInfo rongUserInfo;
    /**
     * Latest item appended by the send button; sendRongMessage captures it so a failure callback
     * knows which bubble to mark.
     */
    private MessageItem sendingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_mass_hair_msg);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Unchecked cast: the extra is whatever list start put in, or null when the activity was
        // launched some other way.
        userList = (List<UserSimpleInfo>) getIntent().getSerializableExtra("extra_user_list");
        // Both header views are hidden first; showAvatars makes the avatar row visible again only
        // for a non-null list, and the title stays hidden until a send is in progress.
        mTvTitle.setVisibility(View.GONE);
        mLlGroupAvatar.setVisibility(View.GONE);
        showAvatars(this, mLlGroupAvatar, userList);
        mTvTitle.setText(R.string.course_sending_msg_people);

        mImgMsgMore.setVisibility(View.GONE);
        mLlChatTool.setVisibility(View.VISIBLE);

        // Any exception here is only logged, leaving rongUserInfo null for later sends.
        try {
            WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
            // An empty avatar string becomes a null Uri instead of being parsed.
            rongUserInfo = new UserInfo(userInfo.userId, userInfo.userNickName,
                    (TextUtils.isEmpty(userInfo.userAvatar) ? null : Uri.parse(userInfo.userAvatar)));

            WDMsgUserExtraInfo msgUserExtraInfo = new WDMsgUserExtraInfo();
            // Gson leaves out null fields by default, so an empty or null level is written as an
            // empty string to keep the key present in the JSON.
            if (!TextUtils.isEmpty(userInfo.getServerLevel())) {
                msgUserExtraInfo.serviceLevel = userInfo.getServerLevel();
            } else {
                msgUserExtraInfo.serviceLevel = "";
            }

            String msgUserInfoJson = new Gson().toJson(msgUserExtraInfo);
            rongUserInfo.setExtra(msgUserInfoJson);
        } catch (Exception e) {
            WDL.e(WD_TAG, "msgUserInfo", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (softKeyboardManager != null)
            softKeyboardManager.removeSoftKeyboardStateListener(this);
    }

    @OnClick({R2.id.img_msg_more, R2.id.img_msg_send, R2.id.img_back})
    public void onViewClicked(View view) {
        // Taps that follow too quickly are dropped here, on top of the binding's own debouncing.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_msg_more) {
            // The more button's selected state doubles as the panel's open flag: a tap closes an
            // open panel, or hides the keyboard and opens it.
            if (mImgMsgMore.isSelected()) {
                mImgMsgMore.setSelected(false);
                mFraMoreContainer.setVisibility(View.GONE);
            } else {
                mImgMsgMore.setSelected(true);
                WDKeyboardUtils.hideSoftInput(this);
                // Blocks the UI thread for 100 ms after asking the keyboard to hide, before the
                // panel is shown.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }

                mFraMoreContainer.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.img_msg_send) {
            // Sending needs at least one recipient and trimmed text that is non-empty and no
            // longer than MSG_MAX_SEND_TEXT_LG; over the limit, a toast shows the limit and the
            // typed text is kept.
            if (userList == null || userList.size() == 0) {
                return;
            }
            final String msg = mEdtMsg.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                return;
            } else if (msg.length() > ChatConstants.MSG_MAX_SEND_TEXT_LG) {
                showToastByStr(getString(R.string.wd_toast_max_text_length, String.valueOf(ChatConstants.MSG_MAX_SEND_TEXT_LG)));
                return;
            }

            MessageItem item = new MessageItem();
            // The bubble shows the untrimmed text, while the trimmed msg is what goes out to
            // recipients.
            item.content = mEdtMsg.getText().toString();
            item.sendStatus = 0;
            // Added as status 0 and rendered before the box is cleared, so the bubble appears at
            // once.
            messages.add(item);
            sendingItem = item;
            refreshList();
            mEdtMsg.setText("");

            // While sending, the avatar row is swapped for the title and a progress dialog is
            // shown; the completion runnable restores both.
            mLlGroupAvatar.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            WDProgressDialogLoading.createDialog(CoMassHairMsgActivity.this).show();

            // Recipients are sent one at a time with a 300 ms pause after each, so 5 recipients
            // take at least 1.5 s before the completion runnable is posted.
            WDApplication.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < userList.size(); i++) {
                            UserSimpleInfo simpleInfo = userList.get(i);
                            sendRongMessage(simpleInfo.userId, simpleInfo.userNickName, simpleInfo.userAvatar, msg);
                            try {
                                Thread.sleep(300);
                            } catch (Exception e) {
                            }
                        }

                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Status 1 is set once the loop has finished, only for items that
                                // a send error has not already marked as failed (status 2).
                                for (MessageItem messageItem : messages) {
                                    if (messageItem.sendStatus == 0) {
                                        messageItem.sendStatus = 1;
                                    }
                                }
                                WDProgressDialogLoading.dismissDialog();
                                refreshList();
                                mLlGroupAvatar.setVisibility(View.VISIBLE);
                                mTvTitle.setVisibility(View.GONE);
                            }
                        });

                    } catch (Exception e) {
                    }
                }
            });
        } else if (id == R.id.img_back) {
            finish();
        }
    }

    /**
     * Opening the keyboard closes the tools panel and clears the more button's selected state,
     * keeping the two in step.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        if (mImgMsgMore.isSelected()) {
            mImgMsgMore.setSelected(false);
        }
        if (mFraMoreContainer.getVisibility() == View.VISIBLE) {
            mFraMoreContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Turning focus off drops the edit box's current focus; enabling touch-mode focus makes it
     * focusable again, so the next tap can focus it.
     */
    @Override
    public void onSoftKeyboardClosed() {
        mEdtMsg.setFocusable(false);
        mEdtMsg.setFocusableInTouchMode(true);
    }

    /**
     * Routes the event to the window's views first and falls back to the activity's onTouchEvent,
     * as the default does, but without the onUserInteraction call the default makes on a down
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * One outgoing bubble in the local list; it stands for the whole batch, not for a single
     * recipient.
     */
    class MessageItem {
        public String content;
        public String fallbackText;
        // 0 sending, 1 sent, 2 failed
        public int sendStatus;
    }

    /**
     * Builds the adapter and wires the RecyclerView on the first call only; later calls just
     * notify, because the adapter holds the same messages list that callers change. Callers off
     * the UI thread post to it before calling.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new ListSimpleAdapter<MessageItem, String>(CoMassHairMsgActivity.this, messages, false, R.layout.co_item_mass_hair_msg) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String o, int position, int index) {
                    bindHead(holder, o, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final MessageItem itemData, int position, int index) {
                    bindMessage(holder, itemData, position, index);
                }

                public void bindHead(SuperRecyclerHolder holder, String itemData, int position, int index) {

                }

                // Every row is drawn as the current user's own bubble, using the signed-in user's
                // avatar and nickname rather than any recipient's.
                public void bindMessage(SuperRecyclerHolder holder, MessageItem message, int position, int index) {
                    TextView leftMessageRemindTxv = holder.getViewById(R.id.tv_notice);
                    RelativeLayout liftPhotoRl = holder.getViewById(R.id.rela_right);
                    WDCircleImageView liftPhotoCiv = holder.getViewById(R.id.civ_right);
                    TextView liftPhotoNameTxv = holder.getViewById(R.id.tv_name_right);
                    ImageView liftPhotoContentImg = holder.getViewById(R.id.img_right);
                    TextView liftPhotoContentTxv = holder.getViewById(R.id.tv_right_content);

                    // Visibility is reset at the start of each bind because holders are reused, so
                    // a row never keeps the notice or content state of an earlier item.
                    leftMessageRemindTxv.setVisibility(View.GONE);

                    liftPhotoRl.setVisibility(View.GONE);
                    liftPhotoContentImg.setVisibility(View.GONE);
                    liftPhotoContentTxv.setVisibility(View.GONE);

                    liftPhotoRl.setVisibility(View.VISIBLE);
                    WDCommonUtil.getUPic(CoMassHairMsgActivity.this, WDApplication.getInstance().getUserInfo().userAvatar, liftPhotoCiv);
                    liftPhotoNameTxv.setText(WDApplication.getInstance().getUserInfo().userNickName);

                    // 设置消息内容样式
                    if (!TextUtils.isEmpty(message.content)) {
                        liftPhotoContentTxv.setVisibility(View.VISIBLE);
                        liftPhotoContentTxv.setText(message.content);
                    } else if (!TextUtils.isEmpty(message.fallbackText)) {
                    }

                    // Status 0 leaves the notice hidden; 1 shows the success text and 2 the
                    // failure text.
                    if (message.sendStatus == 1) {
                        leftMessageRemindTxv.setVisibility(View.VISIBLE);
                        leftMessageRemindTxv.setText(R.string.course_send_succ);
                    } else if (message.sendStatus == 2) {
                        leftMessageRemindTxv.setVisibility(View.VISIBLE);
                        leftMessageRemindTxv.setText(R.string.course_send_fail);
                    }
                }
            };
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRv.setLayoutManager(linearLayoutManager);
            mRv.setHasFixedSize(true);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends text as a private chat to userId, with the sender profile from onCreate and a JSON
     * extra carrying the recipient's name and avatar; if building that JSON fails, the extra goes
     * out as an empty string.
     */
    private void sendRongMessage(String userId, String userNickName, String userAvatar, String text) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        String extra = "";
        try {
            WDMsgExtraInfo info = new WDMsgExtraInfo();
            info.setName(userNickName);
            info.setAvatar(userAvatar);
            extra = new Gson().toJson(info);
        } catch (Exception e) {
            WDL.e(WD_TAG, "MsgExtraInfo", e);
        }

        TextMessage content = new TextMessage(text);
        content.setUserInfo(rongUserInfo);
        content.setExtra(extra);
        // Read from sendingItem when this call runs, so the error callback still marks the bubble
        // that was current at that moment even if the field changes later.
        final MessageItem failedItem = sendingItem;
        IRongCallback.ISendMessageCallback iSendMessageCallback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                WDL.e("", "RongIMClient onSuccess");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (errorCode != null)
                    WDL.e("", "RongIMClient.ErrorCode = " + errorCode.getMessage());
                // On error only the bubble's status changes, with no retry; the update is posted
                // to the UI thread because the list and adapter are handled there.
                if (failedItem != null) {
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            failedItem.sendStatus = 2;
                            refreshList();
                        }
                    });
                }
            }
        };
        WDRCContext.getInstance().sendMessage(conversationType, userId, false, content, iSendMessageCallback);
    }

    /**
     * 展示头像
     */
    private void showAvatars(Context context, LinearLayout avatarContainer, List<UserSimpleInfo> avatarList) {
        if (avatarList == null) {
            return;
        }
        avatarContainer.setVisibility(View.VISIBLE);

        avatarContainer.removeAllViews();

        LinearLayout.LayoutParams lp;
        int showSize;
        if (avatarList.size() <= 3) {
            showSize = avatarList.size();
        } else {
            showSize = 3;
        }
        for (int i = 0; i < showSize; i++) {
            UserSimpleInfo avatar = avatarList.get(i);
            // A null entry is skipped but still uses one of the three slots, so fewer than three
            // avatars can appear.
            if (avatar != null) {
                String avatarUrl = avatar.userAvatar;
                WDCircleImageView civImg = new WDCircleImageView(context, null);
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    lp.setMargins(WDDensityUtil.getInstance(context).dip2px(-8), 0, 0, 0);
                }
                lp.width = WDDensityUtil.getInstance(context).dip2px(28);
                lp.height = WDDensityUtil.getInstance(context).dip2px(28);
                civImg.setLayoutParams(lp);
                civImg.setBorderWidth(WDDensityUtil.getInstance(context).dip2px(1));
                civImg.setBorderColor(ContextCompat.getColor(context, R.color.white));
                WDCommonUtil.getUPic(context, avatarUrl, civImg);
                avatarContainer.addView(civImg);
            }
        }
        // The test is on showSize, so a list of exactly three also gets a badge, reading "+3".
        if (showSize >= 3) {
            TextView textView = new TextView(context, null);
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(WDDensityUtil.getInstance(context).dip2px(-8), 0, 0, 0);
            lp.width = WDDensityUtil.getInstance(context).dip2px(28);
            lp.height = WDDensityUtil.getInstance(context).dip2px(28);
            textView.setLayoutParams(lp);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.wd_shape_main_20r);
            textView.setText("+" + avatarList.size());
            avatarContainer.addView(textView);
        }
    }

    /**
     * The list must be a Serializable implementation such as ArrayList or the cast throws
     * ClassCastException; it travels under the same key onCreate reads.
     */
    public static void start(Activity activity, List<UserSimpleInfo> userList) {
        Intent intent = new Intent(activity, CoMassHairMsgActivity.class);
        intent.putExtra("extra_user_list", (Serializable) userList);
        activity.startActivity(intent);
    }
}
