/*
 * Binds each Message in the caller's list to a left or right row according to its direction. The
 * content is read as WDMyServiceChatMessage and its extra JSON as WDMsgExtraInfo. Rows with any
 * other content are hidden rather than dropped, so row positions still match the list. Taps and
 * long presses go to one ChatAdapterListener, whose default methods chain from one callback name
 * to the next. The list is the caller's own object: refresh only redraws it, and release drops it
 * so getCount returns 0.
 */
package com.calvolio.andr.server.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.server.R;
import com.calvolio.rongcloud.WDMyServiceChatMessage;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;
import com.google.gson.Gson;

import java.util.List;

import io.rong.imlib.model.Message;

/**
 * List adapter of the in-session chat (chatpal, scene and live sessions). Each row is one
 * WDMyServiceChatMessage: text ("WD_SERVICECHATMSG_TEXT") or image ("WD_SERVICECHATMSG_IMAGE").
 * Its extra (WDMsgExtraInfo) carries the translation, the thumbnail and the send state
 * (0 sending, 1 sent, 2 failed). Sent messages are on the right, received ones on the left with
 * the partner's avatar.
 */
public class ChatAdapter extends BaseAdapter {
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 1;

    private Context context;
    private String targetUserId;
    private String targetUserAvatar;
    /**
     * This is the caller's list, held as given; the caller changes it and then calls refresh.
     */
    private List<Message> messages;
    /**
     * In a service session the partner's avatar is shown beside received messages.
     */
    private boolean showAvatar;
    private ChatAdapterListener listener;
    private final Gson gson = new Gson();

    public ChatAdapter(Context context, String targetUserId, String targetUserAvatar, List<Message> messages, boolean showAvatar) {
        this.context = context;
        this.targetUserId = targetUserId;
        this.targetUserAvatar = targetUserAvatar;
        this.messages = messages;
        this.showAvatar = showAvatar;
    }

    public void setChatAdapterListener(ChatAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the same single field as setChatAdapterListener; whichever of the two is called last
     * wins.
     */
    public void setListener(ChatAdapterListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The list and listener are dropped; the adapter shows nothing afterwards.
     */
    public void release() {
        messages = null;
        listener = null;
        context = null;
    }

    @Override
    public int getCount() {
        // After release the list is null, so no rows are shown.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types because there are two layouts, so a recycled view is only reused on
        // the same side.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // SEND goes to the right; every other direction goes to the left.
        return messages.get(position).getMessageDirection() == Message.MessageDirection.SEND ? TYPE_RIGHT : TYPE_LEFT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final boolean isRight = getItemViewType(position) == TYPE_RIGHT;
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    isRight ? R.layout.server_item_service_chat_right : R.layout.server_item_service_chat_left, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Message message = messages.get(position);
        // A row with other content is hidden. Because views are recycled, the next line makes a
        // reused row visible again.
        if (!(message.getContent() instanceof WDMyServiceChatMessage)) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);
        final WDMyServiceChatMessage chatMessage = (WDMyServiceChatMessage) message.getContent();
        WDMsgExtraInfo extraInfo = null;
        // A bad or null extra leaves an empty WDMsgExtraInfo, so its default values are used
        // instead.
        try {
            extraInfo = gson.fromJson(chatMessage.getExtra(), WDMsgExtraInfo.class);
        } catch (Exception e) {
        }
        if (extraInfo == null) {
            extraInfo = new WDMsgExtraInfo();
        }
        // These are captured as finals for the long-press listener below.
        final int chatId = extraInfo.getMessageId();
        final String trans = extraInfo.getTrans();

        // avatar
        if (isRight) {
            // Own messages always use the login user's avatar. On the left, an avatar carried in
            // the extra takes priority over targetUserAvatar.
            WDCommonUtil.getUPic(parent.getContext(), WDApplication.getInstance().getUserInfo().userAvatar, holder.imgAvatar);
        } else if (showAvatar) {
            holder.imgAvatar.setVisibility(View.VISIBLE);
            WDCommonUtil.getUPic(parent.getContext(), !TextUtils.isEmpty(extraInfo.getAvatar()) ? extraInfo.getAvatar() : targetUserAvatar, holder.imgAvatar);
        } else {
            holder.imgAvatar.setVisibility(View.GONE);
        }

        // The type is compared ignoring case; any other type, null included, is shown as text.
        if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(chatMessage.getType())) {
            holder.tvText.setVisibility(View.GONE);
            holder.tvTrans.setVisibility(View.GONE);
            holder.imgPic.setVisibility(View.VISIBLE);
            // The thumbnail is shown when present, otherwise the content; a tap always passes the
            // content, not the thumbnail.
            final String url = !TextUtils.isEmpty(extraInfo.getImageThumbUri()) ? extraInfo.getImageThumbUri() : chatMessage.getContent();
            WDCommonUtil.showImage(holder.imgPic, url, 0);
            holder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(chatMessage.getContent());
                    }
                }
            });
        } else {
            holder.imgPic.setVisibility(View.GONE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.setText(chatMessage.getContent());
            if (!TextUtils.isEmpty(trans)) {
                holder.tvTrans.setVisibility(View.VISIBLE);
                holder.tvTrans.setText(trans);
            } else {
                holder.tvTrans.setVisibility(View.GONE);
            }
            final ImageView imgTrans = holder.imgTransLoading;
            holder.tvText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onChatLongClick(position, chatId, chatMessage.getContent(), trans, isRight, imgTrans);
                    }
                    return true;
                }
            });
        }
        // The translation spinner is hidden on every bind; the listener gets the same view so it
        // can show progress itself.
        holder.imgTransLoading.setVisibility(View.GONE);

        // send state of own messages: 0 sending, 1 sent, 2 failed (tap to resend)
        if (isRight) {
            // The IM sent status overrides the state in the extra: FAILED gives 2 and SENT gives
            // 1, otherwise the extra's value stays. For example, extra state 0 with status SENDING
            // shows the spinner, while status FAILED shows the failed mark whatever the extra
            // says.
            int state = extraInfo.getMsgState();
            if (message.getSentStatus() == Message.SentStatus.FAILED) {
                state = 2;
            } else if (message.getSentStatus() == Message.SentStatus.SENT) {
                state = 1;
            }
            holder.pbSending.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            holder.imgFailed.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            // The listener is set even while the mark is hidden; only a visible mark can be
            // tapped.
            holder.imgFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResendClick(message, position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * The views are looked up once per inflated row and kept as the row's tag.
     */
    static class ViewHolder {
        ImageView imgAvatar;
        TextView tvText;
        TextView tvTrans;
        ImageView imgPic;
        ImageView imgTransLoading;
        ProgressBar pbSending;
        ImageView imgFailed;

        ViewHolder(View view) {
            imgAvatar = view.findViewById(R.id.civ_chat_avatar);
            tvText = view.findViewById(R.id.tv_chat_text);
            tvTrans = view.findViewById(R.id.tv_trans);
            imgPic = view.findViewById(R.id.img_chat);
            imgTransLoading = view.findViewById(R.id.img_translate);
            pbSending = view.findViewById(R.id.progress_bar);
            imgFailed = view.findViewById(R.id.img_status);
        }
    }

    /**
     * Taps on the rows. The session screens name these callbacks differently, so each one has a
     * default that passes on to the next name; a screen overrides the names it uses.
     */
    public interface ChatAdapterListener {
        /**
         * Long press on a text: position in the list, chat id, text, translation, whether it is
         * an own message, and the view that shows translation progress.
         */
        default void onChatLongClick(int position, int chatId, String text, String trans, boolean isRight, ImageView transLoading) {
            // The chain runs onChatLongClick, then showMessageMenu, then the empty
            // onTextLongClick; a screen that overrides one name receives the press as long as the
            // names before it keep their defaults.
            showMessageMenu(position, chatId, text, trans, isRight, transLoading);
        }

        default void showMessageMenu(int position, int chatId, String text, String trans, boolean isRight, ImageView transLoading) {
            onTextLongClick(position, chatId, text, trans, isRight, transLoading);
        }

        default void onTextLongClick(int position, int chatId, String text, String trans, boolean isRight, ImageView transLoading) {
        }

        /**
         * Tap on an image: the image url.
         */
        default void onImageClick(String imageUrl) {
            // The chain runs onImageClick, then onPreviewImage, then the empty onImageTapped.
            onPreviewImage(imageUrl);
        }

        default void onPreviewImage(String imageUrl) {
            onImageTapped(imageUrl);
        }

        default void onImageTapped(String imageUrl) {
        }

        /**
         * Tap on the failed mark of an own message.
         */
        default void onResendClick(Message message, int position) {
            // The chain runs onResendClick, then onMessageResend, then the empty
            // onMessageResendRequested.
            onMessageResend(message, position);
        }

        default void onMessageResend(Message message, int position) {
            onMessageResendRequested(message, position);
        }

        default void onMessageResendRequested(Message message, int position) {
        }
    }
}
