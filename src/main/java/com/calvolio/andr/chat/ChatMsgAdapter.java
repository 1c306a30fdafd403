/*
 * Binds chat messages into a RecyclerView as left bubbles (received) and right bubbles (sent). Row
 * 0 belongs to the superclass, and each later row p shows messages[p - 1]. onBindViewHolder picks
 * one of five kinds from the content class: text, voice, image, share card or Campx. It hides
 * every section of the reused holder, then shows and fills only the matching one. Voice playback
 * state lives in playingPosition and isPaused: binding reads them to draw the speaker animation,
 * and AudioClickHandler's Handler writes them when a clip starts, pauses or fails. When a clip
 * completes, playNextVoice moves on to the next unheard received voice; user actions leave through
 * ChatMsgListener, and release frees the player and cached bitmaps.
 */
package com.calvolio.andr.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.share.WDShareMsgExtraInfo;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.SmileFaceUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDRoundAngleImageView;
import com.calvolio.rongcloud.WDCampxMsg;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;
import com.calvolio.rongcloud.entity.WDMsgContentCampxInfo;
import com.calvolio.rongcloud.entity.WDMsgContentShareInfo;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;
import com.calvolio.rongcloud.entity.WDRCChatMsgInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adds view types 10 (left) and 11 (right) beside the superclass's own types. It holds the
 * caller's message list by reference, so whoever changes that list must call refresh or another
 * notify method before the next layout pass.
 */
public class ChatMsgAdapter extends ChatRvLoadMoreTopAdapter {
    private static final String TAG = ChatMsgAdapter.class.getSimpleName();

    private Context context;

    /**
     * Filled once in the constructor from the login user id. When non-null it is drawn on every
     * right-row avatar; when null, right rows load userAvatar by URL instead. release recycles it
     * and sets it to null, so after release all right avatars go through the URL path.
     */
    private Bitmap userHeadBitmap = null; // 用户头像头像
    /**
     * Placeholder decoded lazily by loadDefaultBitmap on the first image bind and then shared by
     * all image rows. It is set on the image view before getPicFromSDCard, so a reused holder
     * shows the placeholder rather than the previous row's picture. It stays null if decoding
     * fails, and release recycles and nulls it.
     */
    private Bitmap defaultBitmap = null; // 默认为空的bitmap

    /**
     * Stored without copying: list index i is adapter position i + 1. showMessageTime,
     * playNextVoice, markAsListened and AudioClickHandler all work in list indices, not adapter
     * positions.
     */
    private List<WDRCChatMsgInfo> messages;
    /**
     * Compared case-insensitively with ChatConstants.ChatType.GROUP.name(). Only in a group chat
     * do sender names show and avatar long-presses reach the listener.
     */
    private String chatType;

    /**
     * userId, userName and userAvatarUrl describe the chat peer and are used only for Campx
     * messages. A received Campx message naming the login user, or any received CampxTaskComplete,
     * is redrawn as if the peer sent it. Set these before the first bind, or those rows get null
     * id and name.
     */
    private String userId;
    private String userName;
    private String userAvatarUrl;

    // 正在上传的图片进度视图，key为消息ID
    public LinkedHashMap<String, UploadProgressHolder> pendingUploads = new LinkedHashMap<String, UploadProgressHolder>();

    // 播放相关
    private AnimationDrawable audioAnimation;
    /**
     * Holds a list index, not an adapter position. With isPaused it forms the player state: (-1,
     * false) is idle, (i, false) means row i is playing, and (i, true) means row i is paused and a
     * tap on it starts it again.
     */
    private int playingPosition = -1; //playing audio position in MessageList,主要用于判断当前播放Audio那一个喇叭
    /**
     * Set true when the playing row is tapped again and false whenever a clip starts.
     * playNextVoice sets it true just before starting the next clip, so the Handler takes its
     * resume branch for that row.
     */
    private boolean isPaused = false;
    /**
     * Path of the last clip handed to the Handler's start message. Locals named audioPath in
     * onBindViewHolder and in the worker thread shadow this field.
     */
    private String audioPath;
    /**
     * Created once in initMediaPlayer with error and completion hooks. Long-press callbacks and
     * stopAudioPlayback also read its speaker flag to report the current output mode.
     */
    private WDMediaUtil mediaUtil;

    /**
     * Read once in the constructor; a later change of login user is not seen by this adapter. It
     * is compared with Campx sender ids and with the user id in join notices.
     */
    private String loginUserId;

    /**
     * Receives every user action from the rows. Anonymous listeners read this field when tapped
     * rather than at bind time, so replacing it affects rows that are already bound.
     */
    private ChatMsgListener listener;

    /**
     * Keeps the list reference, decodes the login avatar, builds the media player with its hooks,
     * then caches the login user id. WDApplication is asked for the login id twice, once for the
     * avatar and once for loginUserId.
     */
    public ChatMsgAdapter(Context context, List<WDRCChatMsgInfo> messages, String chatType) {
        this.context = context;
        this.messages = messages;
        this.chatType = chatType;

        // 头像
        userHeadBitmap = WDCommonUtil.getLoginUserHead(WDApplication.getInstance().getLoginUserId());

        initMediaPlayer();

        // 登录用户ID
        loginUserId = WDApplication.getInstance().getLoginUserId();
    }

    /**
     * 聊天回话类型
     */
    public void setChatType(String chatType) {
        // Takes effect on the next bind for name visibility. Avatar long-presses read chatType at
        // press time, so they follow the new value immediately.
        this.chatType = chatType;
    }

    /**
     * 聊天回话ID
     */
    public void setUserId(String userId) {
        // Used only when a Campx message's sender is replaced with the peer; the rebuilt UserInfo
        // carries this id to avatar taps and long-presses.
        this.userId = userId;
    }

    /**
     * 聊天回话名称
     */
    public void setUserName(String userName) {
        // Shown as the name on Campx rows whose sender is replaced by the peer, and only in group
        // chats.
        this.userName = userName;
    }

    /**
     * 聊天回话头像
     */
    public void setUserAvatarUrl(String userAvatarUrl) {
        // An empty or null URL builds the peer UserInfo without a portrait. The avatar then falls
        // back to the tutor-id check and, failing that, to getUPic with a null URL.
        this.userAvatarUrl = userAvatarUrl;
    }

    /**
     * 设置消息监听器
     */
    public void setListener(ChatMsgListener listener) {
        // Replaces any earlier listener. Already bound rows call whichever listener is set at the
        // moment they are tapped.
        this.listener = listener;
    }

    /**
     * 刷新消息
     */
    public void refresh() {
        // Rebinds every row, including position 0. The list is shared by reference and no diff is
        // kept, so this full redraw is how content changes reach the screen.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the superclass's item at position 0, and a null list still yields that
        // single row. For example, 3 messages give 4 rows, and positions 1 to 3 map to list
        // indices 0 to 2.
        return (messages != null ? messages.size() + 1 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 goes to the superclass; any other position p reads messages[p - 1]. Every
        // direction other than RECEIVE, including null, is drawn on the right with type 11.
        if (position > 0) {
            if (messages.get(position - 1).getMessageDirection() != Message.MessageDirection.RECEIVE) {
                return 11;
            } else {
                return 10;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 11 and 10 must match getItemViewType. Any other type, such as the top row's, is
        // created by the superclass.
        if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_msg_right, parent, false);
            holder = new ItemRightHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_msg_left, parent, false);
            holder = new ItemLeftHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds first so it can fill its own row. This method then leaves early for
        // position 0 or an empty or null list, so the code below only sees message rows with
        // posInList >= 0.
        super.onBindViewHolder(holder, position);

        if (messages == null || messages.size() == 0) {
            return;
        }

        if (position == 0) {
            return;
        }

        // 消息位置
        final int posInList = position - 1;

        // 消息
        final WDRCChatMsgInfo message = messages.get(posInList);

        // 消息时间
        long msgTime = message.getSentTime();
        // 消息ID
        int msgId = message.getMessageId();

        // The content's class alone decides msgType below. A content class matching no branch
        // keeps msgType 1 with empty text, so the row shows an empty text bubble.
        MessageContent messageContent = message.getContent();

        // Uses the same rule as getItemViewType, so isRight agrees with the holder type
        // RecyclerView created for this row.
        boolean isRight = message.getMessageDirection() != Message.MessageDirection.RECEIVE;

        // 用户信息
        UserInfo userInfo = null;
        // 消息内容
        String text = "";
        // 语音路径
        String audioPath = "";
        // 语音时间
        int duration = 0;
        // 图片缩略路径
        String thumbImagePath = "";
        // 大图路径
        String imagePath = "";
        // 分享内容
        String shareContent = "";
        // 分享额外
        String shareExtra = "";
        // 分享类型
        String shareType = "";
        // Campx内容
        String campxContent = "";
        // Campx Key
        String campxKey = "";

        // Translation carried in the JSON extra of a received text message. The extra is never
        // parsed for sent messages, so trans stays empty on right rows.
        String trans = "";

        // 消息类型
        int msgType = 1; // 1为Text,2为Audio,3为Image，4为Share,5为Campx
        // The instanceof tests run in this order, and each branch copies out what the views need
        // plus the sender's UserInfo. The Campx branch may later replace that UserInfo.
        if (messageContent instanceof TextMessage) {
            TextMessage tm = (TextMessage) messageContent;
            text = tm.getContent();

            if (!isRight) {
                // The extra is parsed with Gson into WDMsgExtraInfo. Malformed JSON is swallowed,
                // and a missing extra leaves trans empty, so a bad extra only drops the
                // translation line.
                if (!TextUtils.isEmpty(tm.getExtra())) {
                    try {
                        WDMsgExtraInfo wdMsgExtraInfo = new Gson().fromJson(tm.getExtra(), WDMsgExtraInfo.class);
                        if (wdMsgExtraInfo != null) {
                            trans = wdMsgExtraInfo.getTrans();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            userInfo = tm.getUserInfo();
            msgType = 1;
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage vm = (VoiceMessage) messageContent;
            // A voice message without a URI keeps an empty path and a duration of 0, shown as a
            // zero duration. Playback reads getUri again on the worker thread, where a null URI
            // ends in that thread's catch.
            if (vm.getUri() != null) {
                audioPath = vm.getUri().getPath();
                duration = vm.getDuration();
            }
            userInfo = vm.getUserInfo();
            msgType = 2;
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage im = (ImageMessage) messageContent;
            // The thumbnail is kept as a local file path for getPicFromSDCard. The full image
            // keeps the whole remote URI as a string, which is what an image tap passes to
            // onImageClick.
            if (im.getThumUri() != null) {
                thumbImagePath = im.getThumUri().getPath();
            }
            if (im.getRemoteUri() != null) {
                imagePath = String.valueOf(im.getRemoteUri());
            }
            userInfo = im.getUserInfo();
            msgType = 3;
        } else if (messageContent instanceof WDShareContentMsg) {
            WDShareContentMsg sm = (WDShareContentMsg) messageContent;
            userInfo = sm.getUserInfo();
            // Content, extra and type are kept as raw strings. The bind step parses only the
            // content, while the card click hands all three, still unparsed, to onShareCardClick.
            shareContent = sm.getContent();
            shareExtra = sm.getExtra();
            shareType = sm.getType();
            msgType = 4;
        } else if (messageContent instanceof WDCampxMsg) {
            WDCampxMsg cm = (WDCampxMsg) messageContent;
            userInfo = cm.getUserInfo();
            campxContent = cm.getContent();
            cm.getExtra();
            cm.getType();
            // The key, compared case-insensitively, chooses which Campx card or tip line is drawn,
            // and whether the sender is replaced just below.
            campxKey = cm.getKey();

            if (userInfo != null) {
                // A received Campx message whose UserInfo names the login user, or any received
                // task-complete message, is shown as sent by the peer from setUserId, setUserName
                // and setUserAvatarUrl. A null UserInfo is left alone, so such rows get no name
                // and the default avatar path.
                if (loginUserId.equalsIgnoreCase(userInfo.getUserId()) && !isRight) {
                    userInfo = new UserInfo(userId, userName, TextUtils.isEmpty(userAvatarUrl) ? null : Uri.parse(userAvatarUrl));
                } else if ("CampxTaskComplete".equalsIgnoreCase(campxKey) && !isRight) {
                    userInfo = new UserInfo(userId, userName, TextUtils.isEmpty(userAvatarUrl) ? null : Uri.parse(userAvatarUrl));
                }
            }

            msgType = 5;
        }

        // 供回调使用
        final String finalText = text;
        // Lambdas and anonymous listeners need effectively final copies. text, trans and the rest
        // are reassigned in the branches above, so they cannot be captured directly.
        final String finalTrans = trans;
        final String finalAudioPath = audioPath;
        final String finalThumbImagePath = thumbImagePath;
        final String finalImagePath = imagePath;
        final String finalShareContent = shareContent;
        final String finalShareExtra = shareExtra;
        final String finalShareType = shareType;

        // Each side first sets every section to GONE and then shows one. Holders are reused across
        // message kinds, and without this reset a row would keep sections from the message it
        // showed before.
        if (holder instanceof ItemRightHolder) {
            // 右侧
            ItemRightHolder itemRH = (ItemRightHolder) holder;

            // 时间
            showMessageTime(posInList, msgTime, null, itemRH);

            // 提示
            itemRH.mTvTip.setVisibility(View.GONE);

            // 文本
            itemRH.mLlText.setVisibility(View.GONE);
            // 翻译
            itemRH.mTvTrans.setVisibility(View.GONE);
            itemRH.mTvTransLine.setVisibility(View.GONE);
            // 语音
            itemRH.mLlAudio.setVisibility(View.GONE);
            // 图片
            itemRH.mRelaPic.setVisibility(View.GONE);
            // 分享
            itemRH.mRelaShare.setVisibility(View.GONE);
            // 死磕KY YS
            itemRH.mRelaCampStartend.setVisibility(View.GONE);
            // 死磕绑定任务
            itemRH.mRelaCampTask.setVisibility(View.GONE);

            // Text goes through SmileFaceUtils, which turns the raw string into a spannable with
            // emoji. The translation line appears only for a non-empty trans, which on right rows
            // is always empty.
            if (msgType == 1) {
                itemRH.mLlText.setVisibility(View.VISIBLE);
                CharSequence spannableString = SmileFaceUtils.getInstance()
                        .convertNormalStringToSpannableString(context.getApplicationContext(), text, 0);
                itemRH.mTvText.setText(spannableString);

                if (!TextUtils.isEmpty(trans)) {
                    itemRH.mTvTrans.setText(trans);
                    itemRH.mTvTransLine.setVisibility(View.VISIBLE);
                    itemRH.mTvTrans.setVisibility(View.VISIBLE);
                }

                // 长按事件
                itemRH.mLlText.setOnLongClickListener((v) -> onRightTextLongClick(posInList, msgId, finalText, finalTrans, isRight, v));
            } else if (msgType == 2) {
                // The tag stores the list index. At tap time AudioClickHandler compares it with
                // its own position to confirm the layout still belongs to this row.
                itemRH.mLlAudio.setVisibility(View.VISIBLE);
                itemRH.mLlAudio.setTag(posInList);
                itemRH.mTvAudioTime.setText(context.getString(R.string.wd_audio_time, "" + duration));

                // Only the row at playingPosition that is not paused runs the white animation, and
                // its AnimationDrawable is kept in audioAnimation so release can stop it. Every
                // other row goes back to the first static frame, which also clears an animation
                // left on a reused view.
                if (playingPosition == posInList) {
                    if (!isPaused) {
                        // 显示、播放动画
                        itemRH.mIvAudioPlay.setSelected(true);

                        // 播动动画
                        itemRH.mIvAudioAnim.setImageResource(R.drawable.wd_anim_audio_play_white);
                        audioAnimation = (AnimationDrawable) itemRH.mIvAudioAnim.getDrawable();
                        audioAnimation.start();
                    } else {
                        // 不显示动画
                        itemRH.mIvAudioPlay.setSelected(false);

                        // 播放停止时，回到初始图片状态
                        itemRH.mIvAudioAnim.setImageResource(R.drawable.wd_audio_anim_white_1);
                    }
                } else {
                    // 不显示动画
                    itemRH.mIvAudioPlay.setSelected(false);

                    // 播放停止时，回到初始图片状态
                    itemRH.mIvAudioAnim.setImageResource(R.drawable.wd_audio_anim_white_1);
                }

                // 播放语音消息
                AudioClickHandler audioClickHandler = new AudioClickHandler(itemRH.mLlAudio, null, posInList, message, isRight);

                // The tap target is the play icon, while the long-press target is the whole audio
                // layout. AudioClickHandler is given the layout, so its tag check uses the tag set
                // above.
                itemRH.mIvAudioPlay.setOnClickListener(audioClickHandler);

                // 长按事件
                itemRH.mLlAudio.setOnLongClickListener((v) -> {
                    return onRightAudioLongClick(msgId, finalAudioPath, v);
                });
            } else if (msgType == 3) {
                // Right image rows show a placeholder, then the local thumbnail. The upload views
                // appear only while the message is still sending.
                itemRH.mRelaPic.setVisibility(View.VISIBLE);

                // 加载默认
                if (defaultBitmap == null) {
                    loadDefaultBitmap();
                }
                // If decoding failed, defaultBitmap is still null and the image view keeps
                // whatever it showed. The next image bind tries to decode it again.
                if (defaultBitmap != null) {
                    itemRH.mRivPic.setImageBitmap(defaultBitmap);
                }
                // 隐藏上传进度
                itemRH.mPbPicUpload.setVisibility(View.GONE);
                // Upload views are hidden here and shown again only by the SENDING block further
                // down, so a finished or failed image shows no percentage.
                itemRH.mTvPicUpload.setVisibility(View.GONE);

                // wd_default_empty is passed to getPicFromSDCard with the thumbnail path and the
                // target view.
                WDCommonUtil.getPicFromSDCard(context, thumbImagePath, itemRH.mRivPic, R.drawable.wd_default_empty);

                // 点击事件
                itemRH.mRivPic.setOnClickListener((v) -> onRightImageClick(finalImagePath, v));
                // 长按事件
                itemRH.mRivPic.setOnLongClickListener((v) -> onRightImageLongClick(msgId, finalThumbImagePath, itemRH, v));
            } else if (msgType == 4) {
                // An empty content string leaves the share section hidden. JSON that Gson cannot
                // read is logged and also leaves it hidden, because the card is made visible only
                // inside a recognised type branch.
                if (!TextUtils.isEmpty(shareContent)) {
                    try {
                        Gson gson = new Gson();
                        WDMsgContentShareInfo shareInfo = gson.fromJson(shareContent, WDMsgContentShareInfo.class);
                        if (shareInfo != null) {
                            itemRH.mRelaShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onShareCardClick(finalShareContent, finalShareExtra, finalShareType);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            // Title row, centered title, cover and user sub-card start hidden.
                            // bindShareCard or the shareUser branch then shows only the ones the
                            // payload needs.
                            itemRH.mLlShareTitle.setVisibility(View.GONE);
                            itemRH.mTvShareTitleCenter.setVisibility(View.GONE);
                            itemRH.mImgShareCover.setVisibility(View.GONE);

                            itemRH.mRelaShareUser.setVisibility(View.GONE);

                            // Each recognised type shows the card and sets its caption. A type
                            // matching none of these strings leaves mRelaShare GONE. For
                            // shareActivity the cover is loaded here and again inside
                            // bindShareCard.
                            if (TextUtils.equals(shareType, "shareActivity")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_activity_tips));
                                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(itemRH.mImgShareCover, shareInfo.cover));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareCamp")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_camp_tips));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareClan")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_tirbe_tips));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareCourse")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                // The course caption is formatted from shareInfo.count; the other
                                // types use fixed caption strings.
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_course_tips, shareInfo.count));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "sharePost")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_post_tips));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareUser")) {
                                // A shareUser card is a profile card, not the generic one. cover
                                // is read as the avatar URL and title as the user name, and
                                // bindShareCard is not called, so the cover image stays GONE.
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_user_tips));
                                itemRH.mRelaShareUser.setVisibility(View.VISIBLE);

                                // 头像
                                WDCommonUtil.getUPic(context, shareInfo.cover, itemRH.mCivShareUserAvatar);

                                itemRH.mTvShareUserName.setText(shareInfo.title);

                                // INVISIBLE keeps these views' space in the layout while their
                                // data is missing. The branches below make one visible only when
                                // its lookup gives a drawable id or, for the country, a non-empty
                                // string.
                                itemRH.mTvSecondTipsShareUser.setVisibility(View.INVISIBLE);
                                itemRH.mImgSecondShareUser.setVisibility(View.INVISIBLE);
                                itemRH.mImgLevelShareUser.setVisibility(View.INVISIBLE);
                                itemRH.mTvCountryShareUser.setVisibility(View.INVISIBLE);

                                WDShareMsgExtraInfo extra = shareInfo.extra;
                                if (extra != null) {
                                    // native lng
                                    if (!TextUtils.isEmpty(extra.nativeLng)) {
                                        // getLngMapByKey turns a language key into a drawable id.
                                        // Only a positive id is shown, so an unknown key leaves
                                        // the view untouched.
                                        int resLng = WDAppConfigsInfo.getInstance().getLngMapByKey(extra.nativeLng);
                                        if (resLng > 0) {
                                            itemRH.mImgNativeShareUser.setVisibility(View.VISIBLE);
                                            itemRH.mImgNativeShareUser.setImageResource(resLng);
                                        }
                                    }

                                    // study
                                    if (!TextUtils.isEmpty(extra.serve)) {
                                        itemRH.mTvSecondTipsShareUser.setText(context.getString(R.string.wd_lng_server));
                                        int resLng = WDAppConfigsInfo.getInstance().getLngMapByKey(extra.serve);
                                        if (resLng > 0) {
                                            itemRH.mTvSecondTipsShareUser.setVisibility(View.VISIBLE);
                                            itemRH.mImgSecondShareUser.setVisibility(View.VISIBLE);
                                            itemRH.mImgSecondShareUser.setImageResource(resLng);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(extra.learn)) {
                                            itemRH.mTvSecondTipsShareUser.setText(context.getString(R.string.wd_lng_learn));
                                            int resLng = WDAppConfigsInfo.getInstance().getLngMapByKey(extra.learn);
                                            if (resLng > 0) {
                                                itemRH.mTvSecondTipsShareUser.setVisibility(View.VISIBLE);
                                                itemRH.mImgSecondShareUser.setVisibility(View.VISIBLE);
                                                itemRH.mImgSecondShareUser.setImageResource(resLng);
                                            }
                                        }
                                    }

                                    // Country
                                    if (!TextUtils.isEmpty(extra.country)) {
                                        // The country string is shown as plain text, with no
                                        // lookup.
                                        itemRH.mTvCountryShareUser.setVisibility(View.VISIBLE);
                                        itemRH.mTvCountryShareUser.setText(extra.country);
                                    }
                                }
                            } else if (TextUtils.equals(shareType, "shareShortVideo")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_shortvd_tips));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareSoft")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_soft_tips));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareAlbum")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_album_tips));
                                bindShareCard(null, itemRH, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareScene")) {
                                itemRH.mRelaShare.setVisibility(View.VISIBLE);
                                itemRH.mTvShareType.setText(context.getString(R.string.chat_share_scene_tips));
                                bindShareCard(null, itemRH, shareInfo);
                            }
                        }
                    } catch (Exception e) {
                        WDL.e(TAG, "WDMsgContentShareInfo:", e);
                    }
                }

            } else if (msgType == 5) {

                // The look link is reset here because only a task card with at least one completer
                // turns it back on.
                itemRH.mTvTaskLearnerLook.setVisibility(View.GONE);

                // The same empty-content and parse-failure rules as the share card apply. Nothing
                // is shown when the content is empty or unreadable.
                if (!TextUtils.isEmpty(campxContent)) {
                    try {
                        Gson gson = new Gson();
                        WDMsgContentCampxInfo campxMsgContent = gson.fromJson(campxContent, WDMsgContentCampxInfo.class);

                        if (campxMsgContent != null) {
                            //START、END
                            if ("CampxCeremonyStartPublish".equalsIgnoreCase(campxKey)) {
                                // Start and end notices differ only in the tip string and the
                                // cover drawable. Both format ceremonyAtStamp with the pattern
                                // yyyy-MM-dd HH:mm:ss.
                                itemRH.mRelaCampStartend.setVisibility(View.VISIBLE);
                                itemRH.mTvCampStartendTips.setText(R.string.chat_publish_kyys_time);
                                itemRH.mTvCampStartendTime.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm:ss", campxMsgContent.ceremonyAtStamp));
                                itemRH.mImgCampStartendCover.setImageResource(R.drawable.chat_camp_start_tips);
                            } else if ("CampxCeremonyEndPublish".equalsIgnoreCase(campxKey)) {
                                itemRH.mRelaCampStartend.setVisibility(View.VISIBLE);
                                itemRH.mTvCampStartendTips.setText(R.string.chat_publish_jyys_time);
                                itemRH.mTvCampStartendTime.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm:ss", campxMsgContent.ceremonyAtStamp));
                                itemRH.mImgCampStartendCover.setImageResource(R.drawable.chat_camp_end_tips);
                            }
                            //task
                            else if ("CampxGroupTaskPublish".equalsIgnoreCase(campxKey)) {
                                // The card is made visible before resourceType is read. If
                                // resourceType is null, the first comparison throws, the catch
                                // logs it, and the card stays visible with whatever its views held
                                // before.
                                itemRH.mRelaCampTask.setVisibility(View.VISIBLE);
                                String typeResource = "";
                                String typeCover = "";
                                int typeImg = R.drawable.wd_shape_img_10r;
                                // resourceType picks a default label and icon. The matching
                                // resource view, if present, overrides the label with titleEle
                                // (else mainTitle) and supplies the cover URL. For example, type
                                // "2" with an empty titleEle and mainTitle "Unit 3" shows "Unit 3"
                                // with the chat_icon_gendu icon.
                                if (campxMsgContent.resourceType.equalsIgnoreCase("1")) {
                                    // 1泛听、2精听、3测试、4情景对话、5情景主题、6自主表达、8五步学习
                                    // 播音 1泛听 FT
                                    typeResource = context.getString(R.string.chat_fanting);
                                    if (campxMsgContent.resourceMacroListenView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceMacroListenView.titleEle)) {
                                            typeResource = campxMsgContent.resourceMacroListenView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceMacroListenView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceMacroListenView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceMacroListenView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_gendu;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("2")) {
                                    // 播音 2精听 JT
                                    typeResource = context.getString(R.string.chat_jingting);
                                    if (campxMsgContent.resourceDubbingView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceDubbingView.titleEle)) {
                                            typeResource = campxMsgContent.resourceDubbingView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceDubbingView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceDubbingView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceDubbingView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_gendu;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("3")) {
                                    // 测试 3 CS
                                    typeResource = context.getString(R.string.chat_ceshi);
                                    if (campxMsgContent.resourceTestView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceTestView.titleEle)) {
                                            typeResource = campxMsgContent.resourceTestView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceTestView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceTestView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceTestView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_ceshi;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("4")) {
                                    // 口语 4情景对话 SD
                                    typeResource = context.getString(R.string.chat_shizhanyanlian);
                                    if (campxMsgContent.resourceSceneDialogView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceSceneDialogView.titleEle)) {
                                            typeResource = campxMsgContent.resourceSceneDialogView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceSceneDialogView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceSceneDialogView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceSceneDialogView.cover;
                                    }

                            } else if (campxMsgContent.resourceType.equalsIgnoreCase("5")) {
                                // 5情景主题 ST
                                    typeResource = context.getString(R.string.chat_qingjingzhuti);
                                    // Types 4 and 5 set no typeImg, so their cover falls back to
                                    // wd_shape_img_10r. Any type outside 1 to 6 and 8 leaves both
                                    // label and cover empty.
                                    if (campxMsgContent.resourceSceneThemeView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceSceneThemeView.titleEle)) {
                                            typeResource = campxMsgContent.resourceSceneThemeView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceSceneThemeView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceSceneThemeView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceSceneThemeView.cover;
                                    }

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("6")) {
                                    // 口语 6自主表达 ZZBD
                                    typeResource = context.getString(R.string.chat_zizhubiaoda);
                                    if (campxMsgContent.resourceExpressionView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceExpressionView.titleEle)) {
                                            typeResource = campxMsgContent.resourceExpressionView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceExpressionView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceExpressionView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceExpressionView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_biaoda;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("8")) {
                                    // 8 五步 WBXXF
                                    typeResource = context.getString(R.string.chat_wubuxuexifa);
                                    if (campxMsgContent.resourceFiveStepView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceFiveStepView.titleEle)) {
                                            typeResource = campxMsgContent.resourceFiveStepView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceFiveStepView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceFiveStepView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceFiveStepView.cover;
                                    }

                                }

                                // The resolved label is shown. The cover URL, fallback drawable
                                // and a value of 4 go to getDefaultRoundOptions.
                                itemRH.mTvCampTaskType.setText(typeResource);
                                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(itemRH.mImgCampTaskCover, typeCover, typeImg,
                                        4));

                                // The requirement line is hidden when empty, so cards without one
                                // are shorter.
                                if (TextUtils.isEmpty(campxMsgContent.requirement)) {
                                    itemRH.mTvTaskContent.setVisibility(View.GONE);
                                } else {
                                    itemRH.mTvTaskContent.setVisibility(View.VISIBLE);
                                    itemRH.mTvTaskContent.setText(campxMsgContent.requirement);
                                }

                                // Milliseconds left until endAtStamp; more than one second left
                                // shows the countdown, otherwise the ended text. For example,
                                // 3,725,400 ms gives 3725 whole seconds to showTimeCountDDHHMMSS.
                                // The values are fixed at bind time and change only when the row
                                // is bound again.
                                long timeDiff = campxMsgContent.endAtStamp - System.currentTimeMillis();
                                if (timeDiff > 1000) {
                                    WDDateFormatUtils.TimeCountInfo timeCountInfo = WDDateFormatUtils.showTimeCountDDHHMMSS((int) (timeDiff / 1000));

                                    // 倒计时
                                    itemRH.mTvTaskHour.setText(timeCountInfo.hourStr);
                                    itemRH.mTvTaskMin.setText(timeCountInfo.minuteStr);
                                    itemRH.mTvTaskSecond.setText(timeCountInfo.secondStr);
                                    itemRH.mLLCampTaskTimeHourS.setVisibility(View.VISIBLE);

                                    itemRH.mTvTaskEnd.setText(context.getString(R.string.chat_to_end));
                                } else {
                                    itemRH.mLLCampTaskTimeHourS.setVisibility(View.GONE);
                                    itemRH.mTvTaskEnd.setText(context.getString(R.string.chat_to_end_ed));
                                }

                                // The no-learner text is set first and replaced only when
                                // completeNum > 0, which also shows the look link. Its click sends
                                // the Campx id with the fixed task type "GT" and the resource
                                // type.
                                itemRH.mTvTaskLearnerStatus.setText(context.getString(R.string.chat_no_learner_do));
                                if (campxMsgContent.campxTaskStatisticVTO != null) {
                                    if (campxMsgContent.campxTaskStatisticVTO.completeNum > 0) {
                                        itemRH.mTvTaskLearnerStatus.setText(context.getString(R.string.chat_x_learner_finish, "" + campxMsgContent.campxTaskStatisticVTO.completeNum));
                                        itemRH.mTvTaskLearnerLook.setVisibility(View.VISIBLE);
                                        itemRH.mTvTaskLearnerLook.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                if (listener != null) {
                                                    listener.onTaskLookClick(campxMsgContent.id, "GT", campxMsgContent.resourceType);
                                                }
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        WDL.e(TAG, "campxMsgContent:", e);
                    }
                }
            }

            // 状态
            if (message.getSentStatus() == Message.SentStatus.SENDING) {
                //隐藏重试
                itemRH.mIvDefeat.setVisibility(View.GONE);

                if (msgType == 3) {
                    itemRH.mPbSendBar.setVisibility(View.GONE);
                    // The holder records this row's progress views. Every bind registers the
                    // current views for the message id, and only the first bind shows 0%. The
                    // map is public and keyed by the message id as a string.
                    UploadProgressHolder uph = new UploadProgressHolder();
                    uph.progressBar = itemRH.mPbPicUpload;
                    uph.progressText = itemRH.mTvPicUpload;
                    if (!pendingUploads.containsKey(String.valueOf(msgId))) {
                        //发送中
                        itemRH.mTvPicUpload.setText("0%");
                    }
                    // put replaces any earlier holder under this id, so the entry always points at
                    // the views bound most recently for that message. Once the status leaves
                    // SENDING, the blocks below remove the entry.
                    pendingUploads.put(String.valueOf(msgId), uph);
                    itemRH.mPbPicUpload.setVisibility(View.VISIBLE);
                    itemRH.mTvPicUpload.setVisibility(View.VISIBLE);
                } else {
                    // Sending
                    itemRH.mPbSendBar.setVisibility(View.VISIBLE);
                }

            } else if (message.getSentStatus() == Message.SentStatus.FAILED) {
                // 发送失败
                itemRH.mPbSendBar.setVisibility(View.GONE);

                itemRH.mIvDefeat.setVisibility(View.VISIBLE);
                if (msgType == 3) {
                    if (pendingUploads.containsKey(String.valueOf(msgId))) {
                        // Dropping the entry keeps the map limited to images still sending; the
                        // same happens on success in the last branch.
                        pendingUploads.remove(String.valueOf(msgId));
                    }
                }
            } else {
                //隐藏发送进度条
                itemRH.mPbSendBar.setVisibility(View.GONE);
                //隐藏重试
                itemRH.mIvDefeat.setVisibility(View.GONE);

                if (msgType == 3) {
                    if (pendingUploads.containsKey(String.valueOf(msgId))) {
                        pendingUploads.remove(String.valueOf(msgId));
                    }
                }
            }

            // 重发消息
            itemRH.mIvDefeat.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Hands the whole message object to the listener for resending. The retry icon
                    // is visible only on FAILED rows, but this click listener is set on every
                    // right row.
                    listener.onResendMessage(message);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 我的头像
            if (userHeadBitmap != null) {
                itemRH.mCivAvatar.setImageBitmap(userHeadBitmap);
            } else {
                // The URL path is used whenever the cached bitmap is null, including every bind
                // after release has recycled it.
                WDCommonUtil.getUPic(context, WDApplication.getInstance().getUserInfo().userAvatar, itemRH.mCivAvatar);
            }

            // 头像点击事件
            itemRH.mCivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 停止播放音频
                    stopAudioPlayback();

                    if (listener != null) {
                        // A right avatar always reports the login user's id, read fresh from
                        // WDApplication rather than from the cached loginUserId.
                        listener.onAvatarClick(WDApplication.getInstance().getLoginUserId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 名字
            itemRH.mTvName.setText(WDApplication.getInstance().getUserInfo().userNickName);
            // On right rows the name comes from the app's user info, not from the message, and it
            // shows only in group chats.
            if (ChatConstants.ChatType.GROUP.name().equalsIgnoreCase(chatType)) {
                itemRH.mTvName.setVisibility(View.VISIBLE);
            } else {
                itemRH.mTvName.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemLeftHolder) {
            // 左侧
            ItemLeftHolder itemLH = (ItemLeftHolder) holder;

            // 时间
            showMessageTime(posInList, msgTime, itemLH, null);

            // 提示
            itemLH.mTvTip.setVisibility(View.GONE);

            // POP展示
            itemLH.mRelaPp.setVisibility(View.GONE);

            // 文本
            itemLH.mLlText.setVisibility(View.GONE);
            // Clears any click left by a CampxCreate row bound earlier on this holder, since that
            // key is the only one that sets a listener on mTvText.
            itemLH.mTvText.setOnClickListener(null);
            itemLH.mTvText.setClickable(false);
            // 语音
            itemLH.mLlAudio.setVisibility(View.GONE);
            // 图片
            itemLH.mRelaPic.setVisibility(View.GONE);
            // 分享
            itemLH.mRelaShare.setVisibility(View.GONE);
            // 死磕反馈
            itemLH.mRelaCampFeedback.setVisibility(View.GONE);
            // 死磕任务已完结
            itemLH.mRelaCampTaskEd.setVisibility(View.GONE);
            // 死磕任务
            itemLH.mRelaCampTask.setVisibility(View.GONE);
            // 死磕KY YS
            itemLH.mRelaCampStartend.setVisibility(View.GONE);

            // 翻译
            itemLH.mTvTransLine.setVisibility(View.GONE);
            itemLH.mTvTrans.setVisibility(View.GONE);

            // mRelaPp wraps the bubble and is turned on per kind. Campx keys that produce only a
            // tip line leave it hidden, so just mTvTip appears.
            if (msgType == 1) {
                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                itemLH.mLlText.setVisibility(View.VISIBLE);
                CharSequence spannableString = SmileFaceUtils.getInstance()
                        .convertNormalStringToSpannableString(context.getApplicationContext(), text, 0);
                itemLH.mTvText.setText(spannableString);

                // 翻译
                if (!TextUtils.isEmpty(trans)) {
                    itemLH.mTvTrans.setText(trans);
                    itemLH.mTvTransLine.setVisibility(View.VISIBLE);
                    itemLH.mTvTrans.setVisibility(View.VISIBLE);
                }

                // 长按事件
                itemLH.mLlText.setOnLongClickListener((v) -> {
                    // Left rows pass mIvTrans so the listener can act on the translate icon; right
                    // rows pass null because their layout binds none.
                    return onLeftTextLongClick(posInList, msgId, finalText, finalTrans, isRight, itemLH, v);
                });
            } else if (msgType == 2) {
                itemLH.mRelaPp.setVisibility(View.VISIBLE);

                itemLH.mLlAudio.setVisibility(View.VISIBLE);
                itemLH.mLlAudio.setTag(posInList);
                itemLH.mTvAudioTime.setText(context.getString(R.string.wd_audio_time, "" + duration));

                // Same play-state rule as the right side, with black drawables in place of white.
                if (playingPosition == posInList) {
                    if (!isPaused) {
                        // 显示、播放动画
                        itemLH.mIvAudioPlay.setSelected(true);

                        // 播动动画
                        itemLH.mIvAudioAnim.setImageResource(R.drawable.wd_anim_audio_play_black);
                        audioAnimation = (AnimationDrawable) itemLH.mIvAudioAnim.getDrawable();
                        audioAnimation.start();
                    } else {
                        // 不显示动画
                        itemLH.mIvAudioPlay.setSelected(false);
                        // 播放停止时，回到初始图片状态
                        itemLH.mIvAudioAnim.setImageResource(R.drawable.wd_audio_anim_black_1);
                    }
                } else {
                    // 不显示动画
                    itemLH.mIvAudioPlay.setSelected(false);
                    // 播放停止时，回到初始图片状态
                    itemLH.mIvAudioAnim.setImageResource(R.drawable.wd_audio_anim_black_1);
                }

                // The left handler also gets the layout, not the icon, for its tag check. isRight
                // is false here.
                AudioClickHandler audioClickHandler = new AudioClickHandler(itemLH.mLlAudio, null, posInList, message, isRight);
                itemLH.mIvAudioPlay.setOnClickListener(audioClickHandler);

                // 是否已读
                if (!message.getReceivedStatus().isListened()) {
                    // The unheard dot follows the received status. playAudio sets that status on
                    // tap, and markAsListened redraws the row so the dot disappears.
                    itemLH.mIvAudioUn.setVisibility(View.VISIBLE);
                } else {
                    itemLH.mIvAudioUn.setVisibility(View.GONE);
                }

                // 长按事件
                itemLH.mLlAudio.setOnLongClickListener((v) -> {
                    return onLeftAudioLongClick(msgId, finalAudioPath, v);
                });
            } else if (msgType == 3) {
                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                // Left image rows have no upload views, so only the placeholder and thumbnail are
                // set before the click handlers.
                itemLH.mRelaPic.setVisibility(View.VISIBLE);

                if (defaultBitmap == null) {
                    loadDefaultBitmap();
                }
                if (defaultBitmap != null) {
                    itemLH.mRivPic.setImageBitmap(defaultBitmap);
                }

                WDCommonUtil.getPicFromSDCard(context, thumbImagePath, itemLH.mRivPic, R.drawable.wd_default_empty);

                // 点击事件
                itemLH.mRivPic.setOnClickListener((v) -> onLeftImageClick(finalImagePath, v));
                // 长按事件
                itemLH.mRivPic.setOnLongClickListener((v) -> onLeftImageLongClick(msgId, finalThumbImagePath, itemLH, v));
            } else if (msgType == 4) {
                if (!TextUtils.isEmpty(shareContent)) {
                    try {
                        Gson gson = new Gson();
                        WDMsgContentShareInfo shareInfo = gson.fromJson(shareContent, WDMsgContentShareInfo.class);
                        if (shareInfo != null) {
                            // On the left, the bubble container is shown only once the JSON
                            // parses. An unparsable or empty payload therefore leaves the whole
                            // bubble hidden.
                            itemLH.mRelaPp.setVisibility(View.VISIBLE);
                            itemLH.mRelaShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onShareCardClick(finalShareContent, finalShareExtra, finalShareType);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            itemLH.mLlShareTitle.setVisibility(View.GONE);
                            itemLH.mImgShareCover.setVisibility(View.GONE);
                            itemLH.mTvShareTitleCenter.setVisibility(View.GONE);

                            itemLH.mRelaShareUser.setVisibility(View.GONE);

                            if (TextUtils.equals(shareType, "shareActivity")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_activity_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareCamp")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_camp_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareClan")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_tirbe_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareCourse")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_course_tips, shareInfo.count));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "sharePost")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_post_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareUser")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_user_tips));
                                itemLH.mRelaShareUser.setVisibility(View.VISIBLE);

                                // 头像
                                WDCommonUtil.getUPic(context, shareInfo.cover, itemLH.mCivShareUserAvatar);

                                itemLH.mTvShareUserName.setText(shareInfo.title);

                                itemLH.mTvSecondTipsShareUser.setVisibility(View.INVISIBLE);
                                itemLH.mImgSecondShareUser.setVisibility(View.INVISIBLE);
                                itemLH.mImgLevelShareUser.setVisibility(View.INVISIBLE);
                                itemLH.mTvCountryShareUser.setVisibility(View.INVISIBLE);

                                WDShareMsgExtraInfo extra = shareInfo.extra;
                                if (extra != null) {
                                    // native lng
                                    if (!TextUtils.isEmpty(extra.nativeLng)) {
                                        int resLng = WDAppConfigsInfo.getInstance().getLngMapByKey(extra.nativeLng);
                                        if (resLng > 0) {
                                            itemLH.mImgNativeShareUser.setVisibility(View.VISIBLE);
                                            itemLH.mImgNativeShareUser.setImageResource(resLng);
                                        }
                                    }

                                    // study
                                    if (!TextUtils.isEmpty(extra.serve)) {
                                        itemLH.mTvSecondTipsShareUser.setText(context.getString(R.string.wd_lng_server));
                                        int resLng = WDAppConfigsInfo.getInstance().getLngMapByKey(extra.serve);
                                        if (resLng > 0) {
                                            itemLH.mTvSecondTipsShareUser.setVisibility(View.VISIBLE);
                                            itemLH.mImgSecondShareUser.setVisibility(View.VISIBLE);
                                            itemLH.mImgSecondShareUser.setImageResource(resLng);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(extra.learn)) {
                                            itemLH.mTvSecondTipsShareUser.setText(context.getString(R.string.wd_lng_learn));
                                            int resLng = WDAppConfigsInfo.getInstance().getLngMapByKey(extra.learn);
                                            if (resLng > 0) {
                                                itemLH.mTvSecondTipsShareUser.setVisibility(View.VISIBLE);
                                                itemLH.mImgSecondShareUser.setVisibility(View.VISIBLE);
                                                itemLH.mImgSecondShareUser.setImageResource(resLng);
                                            }
                                        }
                                    }

                                    // Country
                                    if (!TextUtils.isEmpty(extra.country)) {
                                        itemLH.mTvCountryShareUser.setVisibility(View.VISIBLE);
                                        itemLH.mTvCountryShareUser.setText(extra.country);
                                    }
                                }
                            } else if (TextUtils.equals(shareType, "shareShortVideo")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_shortvd_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareSoft")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_soft_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareAlbum")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_album_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            } else if (TextUtils.equals(shareType, "shareScene")) {
                                itemLH.mRelaShare.setVisibility(View.VISIBLE);
                                itemLH.mTvShareType.setText(context.getString(R.string.chat_share_scene_tips));
                                bindShareCard(itemLH, null, shareInfo);
                            }
                        }
                    } catch (Exception e) {
                        WDL.e(TAG, "WDMsgContentShareInfo:", e);
                    }
                }
            } else if (msgType == 5) {
                // Reply, handled label and image marker are reset because only the two feedback
                // keys turn them back on.
                itemLH.mTvCampFeedbackReply.setVisibility(View.GONE);
                itemLH.mTvCampFeedbackReplyEd.setVisibility(View.GONE);
                itemLH.mImgCampFeedbackImg.setVisibility(View.GONE);

                itemLH.mTvTaskLearnerLook.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(campxContent)) {
                    try {
                        Gson gson = new Gson();
                        WDMsgContentCampxInfo campxMsgContent = gson.fromJson(campxContent, WDMsgContentCampxInfo.class);

                        if (campxMsgContent != null) {
                            //START、END
                            if ("CampxCeremonyStartPublish".equalsIgnoreCase(campxKey)) {
                                // Start and end notices on the left match the right side, plus
                                // showing the bubble container.
                                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                                itemLH.mRelaCampStartend.setVisibility(View.VISIBLE);
                                itemLH.mTvCampStartendTips.setText(R.string.chat_publish_kyys_time);
                                itemLH.mTvCampStartendTime.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm:ss", campxMsgContent.ceremonyAtStamp));
                                itemLH.mImgCampStartendCover.setImageResource(R.drawable.chat_camp_start_tips);
                            } else if ("CampxCeremonyEndPublish".equalsIgnoreCase(campxKey)) {
                                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                                itemLH.mRelaCampStartend.setVisibility(View.VISIBLE);
                                itemLH.mTvCampStartendTips.setText(R.string.chat_publish_jyys_time);
                                itemLH.mTvCampStartendTime.setText(WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd HH:mm:ss", campxMsgContent.ceremonyAtStamp));
                                itemLH.mImgCampStartendCover.setImageResource(R.drawable.chat_camp_end_tips);
                            } else if ("CampxGroupTaskPublish".equalsIgnoreCase(campxKey)) {
                                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                                itemLH.mRelaCampTask.setVisibility(View.VISIBLE);
                                String typeResource = "";
                                String typeCover = "";
                                int typeImg = R.drawable.wd_shape_img_10r;
                                // Same label, cover and icon selection as the right task card.
                                // Types 4 and 5 keep the default icon, and a null resourceType
                                // ends in the catch with the card already visible.
                                if (campxMsgContent.resourceType.equalsIgnoreCase("1")) {
                                    // 1泛听、2精听、3测试、4情景对话、5情景主题、6自主表达、8五步学习
                                    // 播音 1泛听 FT
                                    typeResource = context.getString(R.string.chat_fanting);
                                    if (campxMsgContent.resourceMacroListenView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceMacroListenView.titleEle)) {
                                            typeResource = campxMsgContent.resourceMacroListenView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceMacroListenView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceMacroListenView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceMacroListenView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_gendu;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("2")) {
                                    // 播音 2精听 JT
                                    typeResource = context.getString(R.string.chat_jingting);
                                    if (campxMsgContent.resourceDubbingView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceDubbingView.titleEle)) {
                                            typeResource = campxMsgContent.resourceDubbingView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceDubbingView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceDubbingView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceDubbingView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_gendu;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("3")) {
                                    // 测试 3 CS
                                    typeResource = context.getString(R.string.chat_ceshi);
                                    if (campxMsgContent.resourceTestView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceTestView.titleEle)) {
                                            typeResource = campxMsgContent.resourceTestView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceTestView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceTestView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceTestView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_ceshi;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("4")) {
                                    // 口语 4情景对话 SD
                                    typeResource = context.getString(R.string.chat_shizhanyanlian);
                                    if (campxMsgContent.resourceSceneDialogView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceSceneDialogView.titleEle)) {
                                            typeResource = campxMsgContent.resourceSceneDialogView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceSceneDialogView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceSceneDialogView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceSceneDialogView.cover;
                                    }

                            } else if (campxMsgContent.resourceType.equalsIgnoreCase("5")) {
                                // 5情景主题 ST
                                    typeResource = context.getString(R.string.chat_qingjingzhuti);
                                    if (campxMsgContent.resourceSceneThemeView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceSceneThemeView.titleEle)) {
                                            typeResource = campxMsgContent.resourceSceneThemeView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceSceneThemeView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceSceneThemeView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceSceneThemeView.cover;
                                    }

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("6")) {
                                    // 口语 6自主表达 ZZBD
                                    typeResource = context.getString(R.string.chat_zizhubiaoda);
                                    if (campxMsgContent.resourceExpressionView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceExpressionView.titleEle)) {
                                            typeResource = campxMsgContent.resourceExpressionView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceExpressionView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceExpressionView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceExpressionView.cover;
                                    }
                                    typeImg = R.drawable.chat_icon_biaoda;

                                } else if (campxMsgContent.resourceType.equalsIgnoreCase("8")) {
                                    // 8 五步 WBXXF
                                    typeResource = context.getString(R.string.chat_wubuxuexifa);
                                    if (campxMsgContent.resourceFiveStepView != null) {
                                        if (!TextUtils.isEmpty(campxMsgContent.resourceFiveStepView.titleEle)) {
                                            typeResource = campxMsgContent.resourceFiveStepView.titleEle;
                                        } else if (!TextUtils.isEmpty(campxMsgContent.resourceFiveStepView.mainTitle)) {
                                            typeResource = campxMsgContent.resourceFiveStepView.mainTitle;
                                        }
                                        typeCover = campxMsgContent.resourceFiveStepView.cover;
                                    }

                                }

                                itemLH.mTvCampTaskType.setText(typeResource);
                                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(itemLH.mImgCampTaskCover, typeCover, typeImg,
                                        4));
                                if (TextUtils.isEmpty(campxMsgContent.requirement)) {
                                    itemLH.mTvTaskContent.setVisibility(View.GONE);
                                } else {
                                    itemLH.mTvTaskContent.setVisibility(View.VISIBLE);
                                    itemLH.mTvTaskContent.setText(campxMsgContent.requirement);
                                }

                                // Countdown is computed once at bind, from endAtStamp minus the
                                // current time; one second or less left shows the ended text
                                // instead.
                                long timeDiff = campxMsgContent.endAtStamp - System.currentTimeMillis();
                                if (timeDiff > 1000) {
                                    WDDateFormatUtils.TimeCountInfo timeCountInfo = WDDateFormatUtils.showTimeCountDDHHMMSS((int) (timeDiff / 1000));

                                    // 倒计时
                                    itemLH.mTvTaskHour.setText(timeCountInfo.hourStr);
                                    itemLH.mTvTaskMin.setText(timeCountInfo.minuteStr);
                                    itemLH.mTvTaskSecond.setText(timeCountInfo.secondStr);
                                    itemLH.mLLCampTaskTimeHourS.setVisibility(View.VISIBLE);

                                    itemLH.mTvTaskEnd.setText(context.getString(R.string.chat_to_end));
                                } else {
                                    itemLH.mLLCampTaskTimeHourS.setVisibility(View.GONE);
                                    itemLH.mTvTaskEnd.setText(context.getString(R.string.chat_to_end_ed));
                                }

                                itemLH.mTvTaskLearnerStatus.setText(context.getString(R.string.chat_no_learner_do));
                                if (campxMsgContent.campxTaskStatisticVTO != null) {
                                    if (campxMsgContent.campxTaskStatisticVTO.completeNum > 0) {
                                        itemLH.mTvTaskLearnerStatus.setText(context.getString(R.string.chat_x_learner_finish, "" + campxMsgContent.campxTaskStatisticVTO.completeNum));
                                        itemLH.mTvTaskLearnerLook.setVisibility(View.VISIBLE);
                                        itemLH.mTvTaskLearnerLook.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                if (listener != null) {
                                                    listener.onTaskLookClick(campxMsgContent.id, "GT", campxMsgContent.resourceType);
                                                }
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });
                                    }
                                }

                            } else if ("CampxMemberFeedback".equalsIgnoreCase(campxKey)) {
                                // Member feedback and handled feedback render the same way: a
                                // header with userName, the content, an image marker only when
                                // image is set, and then a handled label or a reply button. Role
                                // "AT" uses the fixed chat_handle_by_pop text, and any other
                                // non-empty role names operatorName.
                                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                                itemLH.mRelaCampFeedback.setVisibility(View.VISIBLE);
                                itemLH.mTvCampFeedbackTop.setText(context.getString(R.string.chat_recive_from_x_feedback, campxMsgContent.userName));
                                itemLH.mTvCampFeedbackContent.setText(campxMsgContent.content);
                                if (!TextUtils.isEmpty(campxMsgContent.image)) {
                                    // Only the marker's visibility depends on image; no image is
                                    // loaded into it here.
                                    itemLH.mImgCampFeedbackImg.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(campxMsgContent.operatorRole)) {
                                    itemLH.mTvCampFeedbackReplyEd.setVisibility(View.VISIBLE);
                                    if ("AT".equalsIgnoreCase(campxMsgContent.operatorRole)) {
                                        itemLH.mTvCampFeedbackReplyEd.setText(context.getString(R.string.chat_handle_by_pop));
                                    } else {
                                        itemLH.mTvCampFeedbackReplyEd.setText(context.getString(R.string.chat_handle_by_server, campxMsgContent.operatorName));
                                    }
                                } else {
                                    itemLH.mTvCampFeedbackReply.setVisibility(View.VISIBLE);
                                }
                            } else if ("CampxHandleFeedback".equalsIgnoreCase(campxKey)) {
                                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                                itemLH.mRelaCampFeedback.setVisibility(View.VISIBLE);
                                itemLH.mTvCampFeedbackTop.setText(context.getString(R.string.chat_recive_from_x_feedback, campxMsgContent.userName));
                                itemLH.mTvCampFeedbackContent.setText(campxMsgContent.content);
                                if (!TextUtils.isEmpty(campxMsgContent.image)) {
                                    itemLH.mImgCampFeedbackImg.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(campxMsgContent.operatorRole)) {
                                    itemLH.mTvCampFeedbackReplyEd.setVisibility(View.VISIBLE);
                                    if ("AT".equalsIgnoreCase(campxMsgContent.operatorRole)) {
                                        itemLH.mTvCampFeedbackReplyEd.setText(context.getString(R.string.chat_handle_by_pop));
                                    } else {
                                        itemLH.mTvCampFeedbackReplyEd.setText(context.getString(R.string.chat_handle_by_server, campxMsgContent.operatorName));
                                    }
                                } else {
                                    itemLH.mTvCampFeedbackReply.setVisibility(View.VISIBLE);
                                }
                            } else if ("CampxMemberForbidden".equalsIgnoreCase(campxKey)) {
                                // Tip-only keys show mTvTip alone and leave the bubble container
                                // GONE.
                                itemLH.mTvTip.setVisibility(View.VISIBLE);
                                // Integer division truncates: a duration of 150 shows 2 minutes,
                                // and anything under 60 shows 0.
                                int minute = campxMsgContent.duration / 60;
                                itemLH.mTvTip.setText(context.getString(R.string.chat_x_forbidden_y_min, campxMsgContent.name, String.valueOf(minute)));
                            } else if ("CampxMemberRelease".equalsIgnoreCase(campxKey)) {
                                itemLH.mTvTip.setVisibility(View.VISIBLE);
                                itemLH.mTvTip.setText(context.getString(R.string.chat_x_forbidden_un, campxMsgContent.name));
                            } else if ("CampxCreate".equalsIgnoreCase(campxKey)) {
                                itemLH.mRelaPp.setVisibility(View.VISIBLE);
                                itemLH.mLlText.setVisibility(View.VISIBLE);

                                // campName is wrapped in bold tags and the formatted string is
                                // read by Html.fromHtml. Official users get chat_camp_creat_msg_2
                                // with no click; others get chat_camp_creat_msg_1 with the
                                // assistant name and tip coloured #45d5e5, plus a click.
                                String camName = "<b>" + campxMsgContent.campName + "</b>";
                                if (WDApplication.getInstance().getUserInfo().isOfficial()) {
                                    itemLH.mTvText.setText(Html.fromHtml(context.getString(R.string.chat_camp_creat_msg_2, camName)));
                                } else {
                                    String tips = "<font color=\"#45d5e5\">" + context.getString(R.string.chat_camp_creat_msg_3) + "</font>";
                                    String assistantName = "<font color=\"#45d5e5\">" + campxMsgContent.assistantName + "</font>";
                                    itemLH.mTvText.setText(Html.fromHtml(context.getString(R.string.chat_camp_creat_msg_1, camName, assistantName, tips)));

                                    // IM点击
                                    itemLH.mTvText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            // isOfficial is checked again at tap time, so a user
                                            // who became official after the bind gets no callback.
                                            if (!WDApplication.getInstance().getUserInfo().isOfficial()) {
                                                if (listener != null) {
                                                    listener.onCampCreateClick(campxMsgContent.campId, campxMsgContent.assistant);
                                                }
                                            }
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                }

                            } else if ("CampxTaskComplete".equalsIgnoreCase(campxKey)) {
                                // Task type "ST" shows only a tip line. Every other type shows the
                                // completed card with the completer's userName, the resource label
                                // and the score.
                                if ("ST".equalsIgnoreCase(campxMsgContent.taskType)) {
                                    itemLH.mTvTip.setVisibility(View.VISIBLE);
                                    itemLH.mTvTip.setText(context.getString(R.string.chat_camp_x_tasked_today, campxMsgContent.name));
                                } else {
                                    itemLH.mRelaPp.setVisibility(View.VISIBLE);
                                    itemLH.mRelaCampTaskEd.setVisibility(View.VISIBLE);

                                    String typeResource = "";
                                    if (campxMsgContent.resourceType.equalsIgnoreCase("1")) {
                                        // 1泛听、2精听、3测试、4情景对话、5情景主题、6自主表达、8五步学习
                                        // 播音 1泛听 FT
                                        typeResource = context.getString(R.string.chat_fanting);
                                    } else if (campxMsgContent.resourceType.equalsIgnoreCase("2")) {
                                        // 播音 2精听 JT
                                        typeResource = context.getString(R.string.chat_jingting);

                                    } else if (campxMsgContent.resourceType.equalsIgnoreCase("3")) {
                                        // 测试 3 CS
                                        typeResource = context.getString(R.string.chat_ceshi);

                                    } else if (campxMsgContent.resourceType.equalsIgnoreCase("4")) {
                                        // 口语 4情景对话 SD
                                        typeResource = context.getString(R.string.chat_shizhanyanlian);

                                    } else if (campxMsgContent.resourceType.equalsIgnoreCase("5")) {
                                        // 5情景主题 ST
                                        typeResource = context.getString(R.string.chat_qingjingzhuti);

                                    } else if (campxMsgContent.resourceType.equalsIgnoreCase("6")) {
                                        // 口语 6自主表达 ZZBD
                                        typeResource = context.getString(R.string.chat_zizhubiaoda);

                                    } else if (campxMsgContent.resourceType.equalsIgnoreCase("8")) {
                                        // 8 五步 WBXXF
                                        typeResource = context.getString(R.string.chat_wubuxuexifa);
                                    }

                                    // The resource label comes from resourceType alone. An unknown
                                    // type leaves it empty, so only the name fills the sentence.
                                    itemLH.mTvCampTaskEdComplete.setText(context.getString(R.string.chat_camp_x_tasked_y, campxMsgContent.userName, typeResource));
                                    itemLH.mTvCampTaskEdMark.setText(campxMsgContent.score);
                                }

                                // The look click is set for every CampxTaskComplete row, including
                                // the ST case where its card stays hidden. It sends taskId,
                                // taskType and resourceType.
                                itemLH.mTvCampTaskEdLook.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onTaskClick(campxMsgContent.taskId, campxMsgContent.taskType, campxMsgContent.resourceType);
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });

                            } else if ("CampxMemberJoinNotify".equalsIgnoreCase(campxKey)) {
                                // The login user's own join notice sets empty text and leaves
                                // mTvTip GONE from the reset, so that row shows nothing.
                                if (TextUtils.equals(loginUserId, campxMsgContent.userId)) {
                                    itemLH.mTvTip.setText("");
                                } else {
                                    // 欢迎加入
                                    itemLH.mTvTip.setVisibility(View.VISIBLE);
                                    itemLH.mTvTip.setText(context.getString(R.string.chat_welcome_join, campxMsgContent.userName));
                                }
                            }

                            // 回复
                            itemLH.mTvCampFeedbackReply.setOnClickListener(new View.OnClickListener() {
                                // Set for every parsed Campx message, but the reply button is
                                // visible only on feedback that no operator has handled.
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onCampFeedbackClick(campxMsgContent.campId, campxMsgContent.id);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } catch (Exception e) {
                        WDL.e(TAG, "campxMsgContent:", e);
                    }
                }
            }

            // 头像
            if (userInfo != null && userInfo.getPortraitUri() != null) {
                // A portrait URI wins. Without one, the tutor id from app configs gets the bundled
                // tutor icon, and any other sender, or no UserInfo at all, goes through getUPic
                // with a null URL.
                WDCommonUtil.getUPic(context, userInfo.getPortraitUri().toString(), itemLH.mCivAvatar);
            } else {
                // 获取本地配置
                String officialUid = WDApplication.getInstance().getConfigsInfo().popon_tutor_official_uid;
                if (userInfo != null && TextUtils.equals(officialUid, userInfo.getUserId())) {
                    itemLH.mCivAvatar.setImageResource(R.drawable.chat_msg_ic_tutor);
                } else {
                    WDCommonUtil.getUPic(context, null, itemLH.mCivAvatar);
                }
            }

            // 头像点击事件
            UserInfo finalUserInfo = userInfo;
            // finalUserInfo may be the peer substituted for a Campx row, so taps on those avatars
            // report the peer id. A null UserInfo makes the tap only stop playback.
            itemLH.mCivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 停止播放音频
                    stopAudioPlayback();

                    if (finalUserInfo != null && listener != null) {
                        listener.onAvatarClick(finalUserInfo.getUserId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 头像长按，仅群聊
            itemLH.mCivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // chatType is read at press time. The handler returns false, so the long-press
                    // is reported as not consumed.
                    if (ChatConstants.ChatType.GROUP.name().equalsIgnoreCase(chatType)) {
                        if (finalUserInfo != null && listener != null) {
                            listener.onAvatarLongPress(finalUserInfo.getUserId());
                        }
                    }
                    return false;
                }
            });

            // 名字
            if (userInfo != null) {
                // Received names come from the message's UserInfo and show only in groups. Without
                // UserInfo the name is hidden in any chat type.
                itemLH.mTvName.setText(userInfo.getName());

                if (ChatConstants.ChatType.GROUP.name().equalsIgnoreCase(chatType)) {
                    itemLH.mTvName.setVisibility(View.VISIBLE);
                } else {
                    itemLH.mTvName.setVisibility(View.GONE);
                }
            } else {
                itemLH.mTvName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 文字长按事件
     */
    private boolean onRightTextLongClick(final int position, final int msgId, final String content, String trans, boolean isRight, View v) {
        // The right layout has no translate icon, so null stands in that argument. Returning false
        // leaves the long-press unconsumed.
        if (listener != null) {
            listener.onTextLongPress(position, msgId, content, trans, isRight, null);
        }
        return false;
    }

    /**
     * 语音长按事件
     */
    private boolean onRightAudioLongClick(final int msgId, final String audioPath, View v) {
        // Sends the file path with the player's current speaker flag, so the listener knows which
        // output mode is active.
        if (listener != null) {
            listener.onAudioLongPress(msgId, audioPath, mediaUtil.ismIsSpeaker());
        }
        return false;
    }

    /**
     * 图片单击事件
     */
    @SensorsDataInstrumented
    private void onRightImageClick(final String imgPath, View v) {
        // imgPath is the remote URI string captured at bind, and empty when the image had no
        // remote URI.
        if (listener != null) {
            listener.onImageClick(imgPath);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 图片长按事件
     */
    private boolean onRightImageLongClick(final int msgId, final String imgPaht, ItemRightHolder holder, View v) {
        // Passes the thumbnail path, not the remote URI, along with the image view the listener
        // can anchor to.
        if (listener != null) {
            listener.onImageLongPress(msgId, imgPaht, holder.mRivPic);
        }
        return false;
    }


    /**
     * 文字长按事件
     */
    private boolean onLeftTextLongClick(final int position, final int msgId, final String content, String trans, boolean isRight, ItemLeftHolder holder, View v) {
        // Same as the right variant, except that the left holder's translate icon is passed.
        if (listener != null) {
            listener.onTextLongPress(position, msgId, content, trans, isRight, holder.mIvTrans);
        }
        return false;
    }

    /**
     * 语音长按事件
     */
    private boolean onLeftAudioLongClick(final int msgId, final String audioPath, View v) {
        // Identical to the right-side audio long-press; both report the same speaker flag.
        if (listener != null) {
            listener.onAudioLongPress(msgId, audioPath, mediaUtil.ismIsSpeaker());
        }
        return false;
    }

    /**
     * 图片单击事件
     */
    @SensorsDataInstrumented
    private void onLeftImageClick(final String imgPath, View v) {
        // Same as the right image click; the remote URI string goes to the listener.
        if (listener != null) {
            listener.onImageClick(imgPath);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 图片长按事件
     */
    private boolean onLeftImageLongClick(final int msgId, final String imgPaht, ItemLeftHolder holder, View v) {
        // Same as the right image long-press; the thumbnail path and view go to the listener.
        if (listener != null) {
            listener.onImageLongPress(msgId, imgPaht, holder.mRivPic);
        }
        return false;
    }

    /**
     * 预加载一个默认图
     */
    private void loadDefaultBitmap() {
        // Decodes at most once while it succeeds. A null result leaves the field null, so the next
        // image bind tries again.
        if (defaultBitmap != null) {
            return;
        }
        // resolveDrawableId returns its argument, so this opens the raw bytes of wd_default_empty;
        // decodeStream returns null if those bytes are not a bitmap image.
        InputStream is = context.getResources().openRawResource(resolveDrawableId(R.drawable.wd_default_empty));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A sample size above 1 decodes a smaller bitmap than the source, which is enough for a
        // placeholder and keeps memory use down.
        options.inSampleSize = 5;
        defaultBitmap = BitmapFactory.decodeStream(is, null, options);
        // Closing is attempted after decoding, and a close failure is ignored because the bitmap
        // has already been produced.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 消息时间
     *
     * @param time 显示时间
     */
    private void showMessageTime(int position, long time, ItemLeftHolder itemLH, ItemRightHolder itemRH) {
        // position is a list index. The first message always shows its time; later ones show it
        // only when isShowMin5(previous, current) is true. A null previous message leaves lastTime
        // at -1, and the time is then shown as for the first message.
        long lastTime = -1;
        if (position > 0) {
            if (messages.get(position - 1) != null) {
                lastTime = messages.get(position - 1).getSentTime();
            }
        }

        if (position > 0 && lastTime != -1) {
            // 与上一条消息对比，是否大于>=5分钟显示时间
            if (WDDateFormatUtils.isShowMin5(lastTime, time)) {
                // 大于 5分钟显示
                String dateStr = WDDateFormatUtils.getChatTime(context.getApplicationContext(), time);
                // Exactly one holder is non-null per call from onBindViewHolder, and the left one
                // is checked first.
                if (itemLH != null) {
                    itemLH.mTvTime.setText(dateStr);
                    itemLH.mTvTime.setVisibility(View.VISIBLE);
                } else if (itemRH != null) {
                    itemRH.mTvTime.setText(dateStr);
                    itemRH.mTvTime.setVisibility(View.VISIBLE);
                }
            } else {
                // 不显示
                if (itemLH != null) {
                    itemLH.mTvTime.setVisibility(View.GONE);
                } else if (itemRH != null) {
                    itemRH.mTvTime.setVisibility(View.GONE);
                }
            }
        } else {
            // 第一条消息或无上一条时间，直接显示时间
            String dateStr = WDDateFormatUtils.getChatTime(context, time);
            if (itemLH != null) {
                itemLH.mTvTime.setText(dateStr);
                itemLH.mTvTime.setVisibility(View.VISIBLE);
            } else if (itemRH != null) {
                itemRH.mTvTime.setText(dateStr);
                itemRH.mTvTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 分享卡片显示
     */
    private void bindShareCard(ItemLeftHolder itemLH, ItemRightHolder itemRH, WDMsgContentShareInfo shareInfo) {
        // The cover is always shown. An empty desc gives just the centered title; a desc with an
        // empty title gives the description with the title view hidden; both give the title above
        // the description. The caller must have set mRelaShare visible and hidden the other title
        // views first.
        if (itemLH != null) {
            itemLH.mImgShareCover.setVisibility(View.VISIBLE);
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(itemLH.mImgShareCover, shareInfo.cover));
            if (TextUtils.isEmpty(shareInfo.desc)) {
                itemLH.mTvShareTitleCenter.setVisibility(View.VISIBLE);
                itemLH.mTvShareTitleCenter.setText(shareInfo.title);
            } else {
                if (TextUtils.isEmpty(shareInfo.title)) {
                    itemLH.mLlShareTitle.setVisibility(View.VISIBLE);
                    itemLH.mTvShareTitle.setVisibility(View.GONE);
                    itemLH.mTvShareDesc.setText(shareInfo.desc);
                } else {
                    itemLH.mLlShareTitle.setVisibility(View.VISIBLE);
                    itemLH.mTvShareTitle.setText(shareInfo.title);
                    itemLH.mTvShareDesc.setText(shareInfo.desc);
                }
            }

        } else if (itemRH != null) {
            // Right-side mirror of the left branch, using the same layout rules on ItemRightHolder
            // views.
            itemRH.mImgShareCover.setVisibility(View.VISIBLE);
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(itemRH.mImgShareCover, shareInfo.cover));
            if (TextUtils.isEmpty(shareInfo.desc)) {
                itemRH.mTvShareTitleCenter.setVisibility(View.VISIBLE);
                itemRH.mTvShareTitleCenter.setText(shareInfo.title);
            } else {
                if (TextUtils.isEmpty(shareInfo.title)) {
                    itemRH.mLlShareTitle.setVisibility(View.VISIBLE);
                    itemRH.mTvShareTitle.setVisibility(View.GONE);
                    itemRH.mTvShareDesc.setText(shareInfo.desc);
                } else {
                    itemRH.mLlShareTitle.setVisibility(View.VISIBLE);
                    itemRH.mTvShareTitle.setText(shareInfo.title);
                    itemRH.mTvShareDesc.setText(shareInfo.desc);
                }
            }

        }
    }

    /*
     * 释放相关信息
     */
    public void release() {
        // Frees the player, stops the current animation and recycles both cached bitmaps, nulling
        // them. Afterwards right avatars load by URL and the placeholder is decoded again on the
        // next image bind.
        if (mediaUtil != null) {
            mediaUtil.release();
        }
        if (audioAnimation != null) {
            audioAnimation.stop();
            audioAnimation = null;
        }
        if (userHeadBitmap != null && !userHeadBitmap.isRecycled()) {
            userHeadBitmap.recycle();
            userHeadBitmap = null;
        }
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        System.gc();
    }

    /**
     * 播放选择 扬声器、耳机
     *
     * @param isSpeaker true 扬声器
     */
    public void setSpeaker(boolean isSpeaker) {
        // Stores the output choice through setmIsSpeaker; a null player is ignored.
        // AudioClickHandler calls mediaUtil.setSpeaker before each play, and long-presses read the
        // flag back.
        if (mediaUtil != null) {
            mediaUtil.setmIsSpeaker(isSpeaker);
        }
    }

    /**
     * 初始化播放控件
     */
    private void initMediaPlayer() {
        // Built once per adapter on the music stream. On error, stopAudioPlayback clears the row
        // state and the player is reset. On completion, playNextVoice looks for the next unheard
        // clip.
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopAudioPlayback();
                mediaUtil.reset();
                return false;
            }
        });
        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNextVoice();
            }
        });
    }

    /**
     * Stop playing voice
     */
    public void stopAudioPlayback() {
        // Full stop: tells the listener playback ended, clears the main-play flag in
        // WDAppConfigsInfo, stops a playing clip, sets the state back to (-1, false) and redraws.
        // Avatar taps, player errors and the end of auto-advance call it.
        if (listener != null) {
            listener.onPlaybackStateChanged(false, mediaUtil != null ? mediaUtil.ismIsSpeaker() : false);
        }
        WDAppConfigsInfo.getInstance().setMainPlay(false);

        if (mediaUtil != null && mediaUtil.isPlaying()) {
            mediaUtil.stops();
        }

        playingPosition = -1;
        isPaused = false;
        notifyDataSetChanged();
    }

    /**
     * Like stopAudioPlayback, but it leaves playingPosition, isPaused and the listener alone.
     * playNextVoice therefore still knows which index just finished when it starts scanning.
     */
    private void stopPlayback() {
        WDAppConfigsInfo.getInstance().setMainPlay(false);

        if (mediaUtil != null && mediaUtil.isPlaying()) {
            mediaUtil.stops();
        }
        notifyDataSetChanged();
    }

    private void playNextVoice() {
        // Stops fully when nothing can follow: no list, no clip selected, or the finished clip was
        // the last message. For example, with 5 messages and playingPosition 4 there is nothing
        // after it.
        if (messages == null || messages.size() == 0 || playingPosition == -1 | playingPosition >= messages.size() - 1) {
            stopAudioPlayback();
            return;
        }

        // stop playback of current voice
        stopPlayback();

        // Scans forward from the clip that finished for a received, unheard voice message. Sent
        // messages, heard clips, other kinds and null entries are skipped. For example, with
        // playingPosition 2 in a list of 6 and an unheard received voice at 4, index 3 is skipped
        // and 4 is played.
        for (int i = playingPosition + 1, len = messages.size(); i < len; i++) {
            WDRCChatMsgInfo msg = messages.get(i);
            if (msg == null) {
                continue;
            }
            if (msg.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                // 为接收
                MessageContent mc = msg.getContent();
                if (mc instanceof VoiceMessage) {
                    // 为语音
                    if (!msg.getReceivedStatus().isListened()) {
                        // 没读过，then play it
                        playingPosition = i;
                        // Marking it paused makes the Handler take its same-row resume branch,
                        // which starts the file and clears isPaused, so it plays like a tap on a
                        // paused row.
                        isPaused = true;
                        // Null layouts are enough here because only onClick reads them; playAudio
                        // needs only the position and the message.
                        new AudioClickHandler(null, null, i, msg, false).playAudio();

                        notifyDataSetChanged();
                        return;
                    }
                }
            }
            // if this is the last message
            if (i == len - 1) {
                // Reached only when no later message matched, so the final index ends auto-advance
                // with a full stop.
                stopAudioPlayback();
            }
        }
    }

    /**
     * Mark audio message as listened
     */
    private void markAsListened(int position, long messageId) {
        // Called on the Handler once the received status has been stored. It sets listened on the
        // in-memory message if still needed and redraws, so the unheard dot disappears. position
        // must be a valid list index.
        if (messages != null && messages.size() != 0) {
            if (position >= 0) {
                WDRCChatMsgInfo msg = messages.get(position);
                if (msg != null) {
                    if (!msg.getReceivedStatus().isListened()) {
                        msg.getReceivedStatus().setListened();
                    }
                    messages.set(position, msg);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the id unchanged; the DrawableRes annotation lets lint check that callers pass a
     * drawable id.
     */
    private int resolveDrawableId(@DrawableRes int drawableRes) {
        return drawableRes;
    }

    /**
     * 音频播放处理
     */
    class AudioClickHandler implements View.OnClickListener {
        /**
         * Created anew on each playAudio call, on the calling thread's Looper. The worker thread
         * and the status callback post to it, so state changes in handleMessage happen on that
         * thread.
         */
        Handler handler;
        private LinearLayout audioLayout;
        private LinearLayout secondaryAudioLayout;
        private int position;
        private WDRCChatMsgInfo message;
        private int messageId;

        /**
         * A null message, or one whose id is 0 or less, stores -1 as messageId. isRight is
         * accepted but not kept.
         */
        public AudioClickHandler(LinearLayout audioLayout,
                                 LinearLayout secondaryAudioLayout, int position, WDRCChatMsgInfo message, boolean isRight) {
            this.audioLayout = audioLayout;
            this.secondaryAudioLayout = secondaryAudioLayout;
            this.position = position;
            this.message = message;
            if (message != null && message.getMessageId() > 0) {
                this.messageId = message.getMessageId();
            } else {
                this.messageId = -1;
            }

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Plays only if the layout's tag still equals this handler's position. Any other tap
            // just tells the listener nothing is playing. The listener hears true even when this
            // tap ends up pausing, since play or pause is decided later in the Handler.
            if (audioLayout != null && audioLayout.getTag().equals(position)) {
                if (mediaUtil != null) {
                    mediaUtil.setSpeaker();
                    if (listener != null) {
                        listener.onPlaybackStateChanged(true, mediaUtil.ismIsSpeaker());
                    }
                }
                playAudio();
            } else if (secondaryAudioLayout != null && secondaryAudioLayout.getTag().equals(position)) {
                if (mediaUtil != null) {
                    mediaUtil.setSpeaker();
                    if (listener != null) {
                        listener.onPlaybackStateChanged(true, mediaUtil.ismIsSpeaker());
                    }
                }
                playAudio();
            } else {
                if (listener != null) {
                    if (mediaUtil != null) {
                        listener.onPlaybackStateChanged(false, mediaUtil.ismIsSpeaker());
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SuppressLint("HandlerLeak")
        public void playAudio() {
            // what 100 comes from the status store callback and refreshes the listened flag. what
            // 1 carries the file path in obj and runs the play/pause logic. what 0, sent for an
            // empty path or any worker exception, matches no case and is dropped.
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 100:
                            markAsListened(position, messageId);
                            break;
                        case 1:// 开始播放
                            // 播放语音
                            audioPath = (String) msg.obj;
                            // State trace: from idle, tap row 3 → (3, false) playing; tap it again
                            // → stopped, (3, true); tap again → started from its path, (3, false);
                            // tap row 5 → (5, false). Any failure to start resets the state to
                            // (-1, false).
                            if (-1 != playingPosition) {
                                // 如果当前正再播放
                                if (playingPosition == position) {
                                    // 如果当前播放点击Audio列表Item，即暂停
                                    if (!isPaused) {
                                        // 如果没有暂停
                                        try {
                                            if (mediaUtil.isPlaying()) {
                                                mediaUtil.stops();
                                                if (listener != null) {
                                                    listener.onPlaybackStateChanged(false, mediaUtil.ismIsSpeaker());
                                                }
                                            }
                                        } catch (IllegalStateException e) {
                                            playingPosition = -1;
                                            isPaused = false;
                                            notifyDataSetChanged();
                                        }
                                        // 暂停
                                        isPaused = true;
                                    } else {
                                        // 如果暂停
                                        try {
                                            // The 50 ms sleep runs on the Handler's thread before
                                            // the clip starts. An interrupt only cuts the wait
                                            // short.
                                            try {
                                                // sleep 50ms
                                                Thread.sleep(50L);
                                            } catch (InterruptedException e) {
                                            }
                                            mediaUtil.startsWithFPath(audioPath);
                                        } catch (IllegalArgumentException e) {
                                            playingPosition = -1;
                                            isPaused = false;
                                            notifyDataSetChanged();
                                        } catch (SecurityException e) {
                                            playingPosition = -1;
                                            isPaused = false;
                                            notifyDataSetChanged();
                                        } catch (IllegalStateException e) {
                                            playingPosition = -1;
                                            isPaused = false;
                                            notifyDataSetChanged();
                                        } catch (IOException e) {
                                            playingPosition = -1;
                                            isPaused = false;
                                            notifyDataSetChanged();
                                        } catch (URISyntaxException e) {
                                            playingPosition = -1;
                                            isPaused = false;
                                            notifyDataSetChanged();
                                        }
                                        // 不暂停
                                        isPaused = false;
                                    }
                                } else {
                                    // 如果点击Audio列表其他Item，播放该音频
                                    isPaused = false;
                                    // playingPosition moves to the tapped row before starting, so
                                    // the redraw at the end moves the animation from the old row
                                    // to the new one.
                                    playingPosition = position;
                                    try {
                                        try {
                                            // sleep 50ms
                                            Thread.sleep(50L);
                                        } catch (InterruptedException e) {
                                        }
                                        mediaUtil.startsWithFPath(audioPath);
                                    } catch (IllegalArgumentException e) {
                                        playingPosition = -1;
                                        isPaused = false;
                                        notifyDataSetChanged();
                                    } catch (SecurityException e) {
                                        playingPosition = -1;
                                        isPaused = false;
                                        notifyDataSetChanged();
                                    } catch (IllegalStateException e) {
                                        playingPosition = -1;
                                        isPaused = false;
                                        notifyDataSetChanged();
                                    } catch (IOException e) {
                                        playingPosition = -1;
                                        isPaused = false;
                                        notifyDataSetChanged();
                                    } catch (URISyntaxException e) {
                                        playingPosition = -1;
                                        isPaused = false;
                                        notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // 如果当前没有播放，Play音频
                                playingPosition = position;
                                // Nothing was selected, so this row becomes current and not paused
                                // before the file starts.
                                isPaused = false;
                                try {
                                    try {
                                        // sleep 50ms
                                        Thread.sleep(50L);
                                    } catch (InterruptedException e) {
                                    }
                                    mediaUtil.startsWithFPath(audioPath);
                                } catch (IllegalArgumentException e) {
                                    playingPosition = -1;
                                    isPaused = false;
                                    notifyDataSetChanged();
                                } catch (SecurityException e) {
                                    playingPosition = -1;
                                    isPaused = false;
                                    notifyDataSetChanged();
                                } catch (IllegalStateException e) {
                                    playingPosition = -1;
                                    isPaused = false;
                                    notifyDataSetChanged();
                                } catch (IOException e) {
                                    playingPosition = -1;
                                    isPaused = false;
                                    notifyDataSetChanged();
                                } catch (URISyntaxException e) {
                                    playingPosition = -1;
                                    isPaused = false;
                                    notifyDataSetChanged();
                                }
                            }
                            // The final redraw makes every bound row re-read playingPosition and
                            // isPaused, which keeps only one row animated.
                            notifyDataSetChanged();
                            break;
                    }
                }
            };
            // Runs off the calling thread. For an unheard received message it marks the status
            // listened and stores it through WDRCContext; on success the callback posts what 100.
            // It then posts what 1 with the file path, or 0 for an empty path or anything that
            // throws, such as a null URI or non-voice content.
            new Thread() {
                @Override
                public void run() {
                    try {
                        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                            // 本地ReceivedStatus
                            Message.ReceivedStatus receivedStatus = message.getReceivedStatus();
                            // 如果未听状态
                            if (!receivedStatus.isListened()) {
                                // The status is set locally before the store call, so a later tap
                                // on the same message object sees it as heard and skips the
                                // update. A store error posts nothing, so markAsListened is not
                                // called.
                                receivedStatus.setListened();
                                WDRCContext.getInstance().setReceivedStatus(message.getMessageId(), receivedStatus, new RongIMClient.ResultCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        onResult((Boolean) o);
                                    }

                                    public void onResult(Boolean result) {
                                        //mark msg as listened
                                        handler.obtainMessage(100).sendToTarget();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                    }
                                });
                            }
                        }
                        // This local path shadows the adapter field; the Handler copies it into
                        // the field when it receives what 1.
                        String audioPath = voiceMessage.getUri().getPath();
                        int what = 0;
                        // what is the message code. 1 starts playback with the path, and 0
                        // is ignored by the handler.
                        if (audioPath != null && !"".equals(audioPath)) {
                            what = 1;
                        }
                        handler.obtainMessage(what, audioPath).sendToTarget();
                    } catch (Exception e) {
                        handler.obtainMessage(0, null).sendToTarget();
                    }
                }
            }.start();
        }
    }

    /**
     * Pair of upload views from the row last bound for a sending image, stored in pendingUploads
     * under the message id as a string.
     */
    public class UploadProgressHolder {
        public ProgressBar progressBar;
        public TextView progressText;
    }

    /**
     * Chat消息左侧信息
     */
    public class ItemLeftHolder extends RecyclerView.ViewHolder {
        /**
         * Views of a received-message row. ButterKnife fills these package-private fields, and
         * onBindViewHolder reads them directly; ids are shared with the right layout where both
         * have the view.
         */
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.civ_avatar)
        WDCircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_role)
        TextView mTvRole;
        @BindView(R.id.tv_task_day)
        TextView mTvTaskDay;
        @BindView(R.id.tv_tip)
        TextView mTvTip;
        @BindView(R.id.rela_pp)
        RelativeLayout mRelaPp;
        @BindView(R.id.ll_text)
        LinearLayout mLlText;
        @BindView(R.id.tv_text)
        TextView mTvText;
        @BindView(R.id.tv_trans_line)
        TextView mTvTransLine;
        @BindView(R.id.tv_trans)
        TextView mTvTrans;
        @BindView(R.id.iv_trans)
        ImageView mIvTrans;
        @BindView(R.id.ll_audio)
        LinearLayout mLlAudio;
        @BindView(R.id.iv_audio_anim)
        ImageView mIvAudioAnim;
        @BindView(R.id.iv_audio_play)
        ImageView mIvAudioPlay;
        @BindView(R.id.tv_audio_time)
        TextView mTvAudioTime;
        @BindView(R.id.iv_audio_un)
        ImageView mIvAudioUn;
        @BindView(R.id.rela_pic)
        RelativeLayout mRelaPic;
        @BindView(R.id.riv_pic)
        WDRoundAngleImageView mRivPic;
        // 分享
        @BindView(R.id.rela_share)
        RelativeLayout mRelaShare;
        @BindView(R.id.ll_share_title)
        LinearLayout mLlShareTitle;
        @BindView(R.id.tv_share_user_name)
        TextView mTvShareUserName;
        @BindView(R.id.tv_share_type)
        TextView mTvShareType;
        @BindView(R.id.tv_share_desc)
        TextView mTvShareDesc;
        @BindView(R.id.tv_share_title)
        TextView mTvShareTitle;
        @BindView(R.id.tv_share_title_center)
        TextView mTvShareTitleCenter;
        @BindView(R.id.img_share_cover)
        ImageView mImgShareCover;

        // user share
        @BindView(R.id.civ_share_user_avatar)
        WDCircleImageView mCivShareUserAvatar;
        @BindView(R.id.tv_second_tips_share_user)
        TextView mTvSecondTipsShareUser;
        @BindView(R.id.img_second_share_user)
        ImageView mImgSecondShareUser;
        @BindView(R.id.tv_task_learner_status)
        TextView mTvTaskLearnerStatus;
        @BindView(R.id.tv_task_learner_look)
        TextView mTvTaskLearnerLook;
        @BindView(R.id.rela_share_user)
        RelativeLayout mRelaShareUser;
        @BindView(R.id.img_level_share_user)
        ImageView mImgLevelShareUser;
        @BindView(R.id.tv_country_share_user)
        TextView mTvCountryShareUser;
        @BindView(R.id.img_native_share_user)
        ImageView mImgNativeShareUser;

        // 死磕 开营\结营
        @BindView(R.id.rela_camp_startend)
        RelativeLayout mRelaCampStartend;
        @BindView(R.id.tv_camp_startend_tips)
        TextView mTvCampStartendTips;
        @BindView(R.id.tv_camp_startend_time)
        TextView mTvCampStartendTime;
        @BindView(R.id.img_camp_startend_cover)
        ImageView mImgCampStartendCover;

        // 死磕 绑定任务
        @BindView(R.id.rela_camp_task)
        RelativeLayout mRelaCampTask;
        @BindView(R.id.tv_camp_task_type)
        TextView mTvCampTaskType;
        @BindView(R.id.tv_camp_task_from)
        TextView mTvCampTaskFrom;
        @BindView(R.id.img_camp_task_cover)
        ImageView mImgCampTaskCover;
        @BindView(R.id.tv_task_content)
        TextView mTvTaskContent;
        @BindView(R.id.ll_camp_task_time_hour_s)
        LinearLayout mLLCampTaskTimeHourS;
        @BindView(R.id.tv_task_hour)
        TextView mTvTaskHour;
        @BindView(R.id.tv_task_min)
        TextView mTvTaskMin;
        @BindView(R.id.tv_task_second)
        TextView mTvTaskSecond;
        @BindView(R.id.tv_task_end)
        TextView mTvTaskEnd;

        // 死磕 反馈
        @BindView(R.id.tv_camp_feedback_reply_ed)
        TextView mTvCampFeedbackReplyEd;
        @BindView(R.id.tv_camp_tasked_look)
        TextView mTvCampTaskEdLook;
        @BindView(R.id.tv_camp_tasked_mark_tips)
        TextView mTvCampTaskEdMarkTips;
        @BindView(R.id.tv_camp_tasked_complete)
        TextView mTvCampTaskEdComplete;
        @BindView(R.id.tv_camp_tasked_mark)
        TextView mTvCampTaskEdMark;
        @BindView(R.id.rela_camp_tasked)
        RelativeLayout mRelaCampTaskEd;

        @BindView(R.id.tv_camp_feedback_reply)
        TextView mTvCampFeedbackReply;
        @BindView(R.id.img_camp_feedback_img)
        ImageView mImgCampFeedbackImg;
        @BindView(R.id.tv_camp_feedback_content)
        TextView mTvCampFeedbackContent;
        @BindView(R.id.tv_camp_feedback_top)
        TextView mTvCampFeedbackTop;
        @BindView(R.id.rela_camp_feedback)
        RelativeLayout mRelaCampFeedback;

        /**
         * ButterKnife binds every annotated field from chat_item_msg_left. A required id missing
         * from that layout makes this constructor fail rather than a later bind.
         */
        public ItemLeftHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Chat消息右侧信息
     */
    public class ItemRightHolder extends RecyclerView.ViewHolder {
        /**
         * Views of a sent-message row. It has no translate icon and no Campx feedback or
         * completed-task views, but adds the send spinner, retry icon and upload progress views.
         */
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.civ_avatar)
        WDCircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_role)
        TextView mTvRole;
        @BindView(R.id.tv_task_day)
        TextView mTvTaskDay;
        @BindView(R.id.rela_pp)
        RelativeLayout mRelaPp;
        @BindView(R.id.tv_tip)
        TextView mTvTip;
        @BindView(R.id.ll_text)
        LinearLayout mLlText;
        @BindView(R.id.tv_text)
        TextView mTvText;
        @BindView(R.id.tv_trans_line)
        TextView mTvTransLine;
        @BindView(R.id.tv_trans)
        TextView mTvTrans;
        @BindView(R.id.ll_audio)
        LinearLayout mLlAudio;
        @BindView(R.id.iv_audio_play)
        ImageView mIvAudioPlay;
        @BindView(R.id.tv_audio_time)
        TextView mTvAudioTime;
        @BindView(R.id.iv_audio_anim)
        ImageView mIvAudioAnim;
        @BindView(R.id.rela_pic)
        RelativeLayout mRelaPic;
        @BindView(R.id.riv_pic)
        WDRoundAngleImageView mRivPic;
        @BindView(R.id.pb_pic_upload)
        ProgressBar mPbPicUpload;
        @BindView(R.id.iv_defeat)
        ImageView mIvDefeat;
        @BindView(R.id.pb_send_bar)
        ProgressBar mPbSendBar;
        @BindView(R.id.tv_pic_upload)
        TextView mTvPicUpload;

        // 分享
        @BindView(R.id.rela_share)
        RelativeLayout mRelaShare;
        @BindView(R.id.ll_share_title)
        LinearLayout mLlShareTitle;
        @BindView(R.id.tv_share_user_name)
        TextView mTvShareUserName;
        @BindView(R.id.tv_share_type)
        TextView mTvShareType;
        @BindView(R.id.tv_share_desc)
        TextView mTvShareDesc;
        @BindView(R.id.tv_share_title)
        TextView mTvShareTitle;
        @BindView(R.id.tv_share_title_center)
        TextView mTvShareTitleCenter;
        @BindView(R.id.img_share_cover)
        ImageView mImgShareCover;

        // user share
        @BindView(R.id.civ_share_user_avatar)
        WDCircleImageView mCivShareUserAvatar;
        @BindView(R.id.tv_second_tips_share_user)
        TextView mTvSecondTipsShareUser;
        @BindView(R.id.img_second_share_user)
        ImageView mImgSecondShareUser;
        @BindView(R.id.tv_task_learner_status)
        TextView mTvTaskLearnerStatus;
        @BindView(R.id.tv_task_learner_look)
        TextView mTvTaskLearnerLook;
        @BindView(R.id.rela_share_user)
        RelativeLayout mRelaShareUser;
        @BindView(R.id.img_level_share_user)
        ImageView mImgLevelShareUser;
        @BindView(R.id.tv_country_share_user)
        TextView mTvCountryShareUser;
        @BindView(R.id.img_native_share_user)
        ImageView mImgNativeShareUser;

        // 死磕 开营\结营
        @BindView(R.id.rela_camp_startend)
        RelativeLayout mRelaCampStartend;
        @BindView(R.id.tv_camp_startend_tips)
        TextView mTvCampStartendTips;
        @BindView(R.id.tv_camp_startend_time)
        TextView mTvCampStartendTime;
        @BindView(R.id.img_camp_startend_cover)
        ImageView mImgCampStartendCover;

        // 死磕 绑定任务
        @BindView(R.id.rela_camp_task)
        RelativeLayout mRelaCampTask;
        @BindView(R.id.tv_camp_task_type)
        TextView mTvCampTaskType;
        @BindView(R.id.tv_camp_task_from)
        TextView mTvCampTaskFrom;
        @BindView(R.id.img_camp_task_cover)
        ImageView mImgCampTaskCover;
        @BindView(R.id.tv_task_content)
        TextView mTvTaskContent;
        @BindView(R.id.ll_camp_task_time_hour_s)
        LinearLayout mLLCampTaskTimeHourS;
        @BindView(R.id.tv_task_hour)
        TextView mTvTaskHour;
        @BindView(R.id.tv_task_min)
        TextView mTvTaskMin;
        @BindView(R.id.tv_task_second)
        TextView mTvTaskSecond;
        @BindView(R.id.tv_task_end)
        TextView mTvTaskEnd;

        /**
         * Binds the annotated fields from chat_item_msg_right. The layout must contain every id
         * listed here, including the upload and retry views.
         */
        public ItemRightHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * 回调
     */
    public interface ChatMsgListener {
        /**
         * 头像点击
         */
        void onAvatarClick(String userId);

        /**
         * 头像长按
         */
        void onAvatarLongPress(String userId);

        /**
         * 文字长按
         */
        void onTextLongPress(int position, int messageId, final String content, final String trans, final boolean isRight, ImageView transImage);

        /**
         * 语音长按
         */
        void onAudioLongPress(int messageId, final String audioPath, boolean isSpeaker);

        /**
         * 图片长按
         */
        void onImageLongPress(int messageId, final String imgPath, WDRoundAngleImageView rivPic);

        /**
         * 图片单击
         */
        void onImageClick(final String imgPath);

        /**
         * 重试
         */
        void onResendMessage(WDRCChatMsgInfo message);

        /**
         * 分享卡片
         */
        void onShareCardClick(String shareContent, String shareExtra, String type);

        /**
         * 语音播放监听，回调
         */
        void onPlaybackStateChanged(boolean isPlayingStatus, boolean isSpeaker);

        /**
         * 创建营找助教
         *
         * @param campId
         * @param assistant
         */
        void onCampCreateClick(String campId, String assistant);

        /**
         * 任务点击处理
         *
         * @param taskId
         * @param taskType
         */
        void onTaskClick(String taskId, String taskType, String resurceType);

        /**
         * 反馈点击处理
         *
         * @param campId
         * @param feedbackId
         */
        void onCampFeedbackClick(String campId, String feedbackId);

        /**
         * 点击查看任务已完成学员列表
         */
        void onTaskLookClick(String id, String taskType, String resourceType);
    }

}
