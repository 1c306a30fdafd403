package com.calvolio.andr.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.rongcloud.WDShareContentMsg;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Rows of the conversation list: avatar, name, a line for the latest message and the unread
 * count. A tap opens the private or group chat through OnConversationClickListener.
 */
public class ChatMsgListAdapter extends RecyclerView.Adapter<ChatMsgListAdapter.ConversationHolder> {
    private Context context;
    private List<Conversation> conversations;
    private RecyclerView recyclerView;
    private OnConversationClickListener listener;

    public ChatMsgListAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnConversationClickListener(OnConversationClickListener listener) {
        this.listener = listener;
    }

    /**
     * The conversation's messages were marked read: its row shows no unread count any more.
     */
    public void refreshUnreadStatus(final String targetId, final Conversation.ConversationType type) {
        if (conversations == null || recyclerView == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < conversations.size(); i++) {
                    Conversation conversation = conversations.get(i);
                    if (TextUtils.equals(conversation.getTargetId(), targetId) && conversation.getConversationType() == type) {
                        notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ConversationHolder(LayoutInflater.from(context).inflate(R.layout.chat_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
        final Conversation conversation = conversations.get(position);
        MessageContent latest = conversation.getLatestMessage();

        // Name and avatar: those the partner sent with the latest message, else the id.
        String name = null;
        String avatar = null;
        UserInfo userInfo = latest == null ? null : latest.getUserInfo();
        if (userInfo != null && !TextUtils.equals(userInfo.getUserId(), WDApplication.getInstance().getLoginUserId())) {
            name = userInfo.getName();
            avatar = userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString();
        }
        if (TextUtils.isEmpty(name)) {
            name = conversation.getTargetId();
        }
        final String title = name;
        final String photo = avatar;

        holder.tvName.setText(title);
        WDCommonUtil.getUPic(context, photo, holder.imgAvatar);
        holder.tvContent.setText(describe(latest));
        int unread = conversation.getUnreadMessageCount();
        holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    listener.openGroupChat(conversation.getTargetId(), title, photo);
                } else {
                    listener.openPrivateChat(conversation.getTargetId(), title, photo);
                }
            }
        });
    }

    /**
     * One line for the latest message: its text, or the kind of message.
     */
    private String describe(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return context.getString(R.string.wd_msg_picture);
        } else if (content instanceof VoiceMessage) {
            return context.getString(R.string.wd_msg_sound);
        } else if (content instanceof WDShareContentMsg) {
            return context.getString(R.string.wd_share);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    static class ConversationHolder extends RecyclerView.ViewHolder {
        ImageView imgAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvUnread;

        ConversationHolder(View view) {
            super(view);
            imgAvatar = view.findViewById(R.id.civ_avatar);
            tvName = view.findViewById(R.id.tv_name);
            tvContent = view.findViewById(R.id.tv_content);
            tvUnread = view.findViewById(R.id.tv_num);
        }
    }

    public interface OnConversationClickListener {
        void openPrivateChat(String targetId, String targetName, String photo);

        void openGroupChat(String targetId, String groupName, String photo);
    }
}
