/*
 * Stand-in for RongCloud IM's io.rong.imlib.RongIMClient (RongCloud IM SDK, not served by any
 * registry). A small working replacement that keeps conversations and messages in this process:
 * connect, send, history, conversation list, unread counts, clear and delete work on that store and
 * report to the app's callbacks on the main thread. There is no IM server: the token given to
 * connect is taken as the user id, sent messages stay in the local store, and a message from
 * another user is handed in through receiveMessage, as a content object or as a registered type's
 * object name and encoded bytes, which are decoded through the type's byte[] constructor as the
 * SDK does. A message handed in while the client is not connected comes through the push channel
 * instead: a push broadcast to the app's io.rong.push.notification.PushMessageReceiver. A
 * connection status the server would report (such as KICKED_OFFLINE_BY_OTHER_CLIENT) is handed in
 * through receiveConnectionStatus.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_UNAVAILABLE(30002, "the network is unavailable or not connected."),
        RC_CONN_TOKEN_INCORRECT(31004, "the token is incorrect."),
        PARAMETER_ERROR(33003, "the parameter is error.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more received messages follow in the same batch
         */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static Handler mainHandler;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;
    private static Context appContext;
    /** The message types by object name: the SDK's own and those the app registers. */
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new LinkedHashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    /** Conversations by "type/targetId", in insertion order. */
    private final Map<String, StoredConversation> conversations = new LinkedHashMap<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE;
    private String currentUserId;
    private int lastMessageId;

    private static class StoredConversation {
        Conversation.ConversationType type;
        String targetId;
        boolean listed;
        final List<Message> messages = new ArrayList<>();
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Registers a type by its MessageTag's object name, so that a message of that name handed in
     * as encoded bytes is decoded through the type's byte[] constructor. A content's MessageTag
     * (object name, stored/counted flag) is read from its class when it is stored.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (messageTypes) {
            messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Connects as the user the token names; an empty token is refused as incorrect. */
    public static void connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (instance) {
            instance.currentUserId = token;
        }
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message message = storeSent(type, targetId, content);
        final boolean connected = message != null && isConnected();
        if (message != null && connected) {
            message.setSentStatus(Message.SentStatus.SENT);
        } else if (message != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (message == null) {
                    callback.onError(null, ErrorCode.PARAMETER_ERROR);
                    return;
                }
                callback.onAttached(message);
                if (connected) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    /** Like sendMessage; the local file is this store's copy, so it also serves as the remote address. */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        final Message message = storeSent(type, targetId, content);
        final boolean connected = message != null && isConnected();
        if (message != null && connected) {
            if (content instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) content;
                image.setRemoteUri(image.getLocalUri());
            }
            message.setSentStatus(Message.SentStatus.SENT);
        } else if (message != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (message == null) {
                    callback.onError(null, ErrorCode.PARAMETER_ERROR);
                    return;
                }
                callback.onAttached(message);
                if (connected) {
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    /**
     * Hands in a message that another user sent to this one, as the IM server would deliver it:
     * it is stored (if its tag says so) and passed to the receive listener. Returns null when the
     * arguments are incomplete, or when not connected: then the message comes as a push.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                  MessageContent content) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            return null;
        }
        if (!isConnected()) {
            push(senderUserId, content);
            return null;
        }
        final Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setContent(content);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        synchronized (this) {
            message.setMessageId(++lastMessageId);
            if (isPersisted(content)) {
                StoredConversation conversation = conversationOf(type, targetId, true);
                conversation.listed = true;
                conversation.messages.add(message);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
        return message;
    }

    /**
     * Hands in a message as it arrives on the wire: the object name of a registered type and the
     * content's encoded bytes, decoded through the type's byte[] constructor; then as above.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                  String objectName, byte[] data) {
        Class<? extends MessageContent> contentType;
        synchronized (messageTypes) {
            contentType = messageTypes.get(objectName);
        }
        if (contentType == null) {
            throw new IllegalArgumentException("no message type registered as " + objectName);
        }
        try {
            return receiveMessage(type, targetId, senderUserId, contentType.getConstructor(byte[].class).newInstance(data));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot decode " + objectName, e);
        }
    }

    /**
     * Hands in a connection status as the IM server would report it, for example
     * KICKED_OFFLINE_BY_OTHER_CLIENT when the user logs in on another device: the status listener
     * hears it on the main thread.
     */
    public void receiveConnectionStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        setStatus(newStatus);
    }

    /** The push channel: "pushType", "objectName", "senderId" and, for a text, "pushContent". */
    private static void push(String senderUserId, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (appContext == null || tag == null) {
            return;
        }
        Intent intent = new Intent("io.rong.push.intent.MESSAGE_ARRIVED");
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("pushType", "RONG");
        intent.putExtra("objectName", tag.value());
        intent.putExtra("senderId", senderUserId);
        if (content instanceof io.rong.message.TextMessage) {
            intent.putExtra("pushContent", ((io.rong.message.TextMessage) content).getContent());
        }
        appContext.sendBroadcast(intent);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        final List<Conversation> result = new ArrayList<>();
        final Map<Conversation, Long> times = new LinkedHashMap<>();
        synchronized (this) {
            Set<Conversation.ConversationType> wanted = new HashSet<>(Arrays.asList(types));
            for (StoredConversation stored : conversations.values()) {
                if (stored.listed && (wanted.isEmpty() || wanted.contains(stored.type))) {
                    Conversation conversation = snapshot(stored);
                    result.add(conversation);
                    Message latest = latest(stored);
                    times.put(conversation, latest == null ? 0L : latest.getSentTime());
                }
            }
        }
        // The newest latest message first.
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(times.get(b), times.get(a));
            }
        });
        succeed(callback, result);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            StoredConversation stored = conversationOf(type, targetId, false);
            conversation = stored == null || !stored.listed ? null : snapshot(stored);
        }
        succeed(callback, conversation);
    }

    /** Takes the conversation off the list; its messages stay in the store. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            StoredConversation stored = conversationOf(type, targetId, false);
            if (stored != null) {
                stored.listed = false;
            }
        }
        succeed(callback, Boolean.TRUE);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            StoredConversation stored = conversationOf(type, targetId, false);
            if (stored != null) {
                stored.messages.clear();
            }
        }
        succeed(callback, Boolean.TRUE);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            StoredConversation stored = conversationOf(type, targetId, false);
            if (stored != null) {
                for (Message message : stored.messages) {
                    message.getReceivedStatus().setRead();
                }
            }
        }
        succeed(callback, Boolean.TRUE);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        synchronized (this) {
            Set<Integer> ids = new HashSet<>();
            for (int id : messageIds) {
                ids.add(id);
            }
            for (StoredConversation stored : conversations.values()) {
                for (int i = stored.messages.size() - 1; i >= 0; i--) {
                    if (ids.contains(stored.messages.get(i).getMessageId())) {
                        stored.messages.remove(i);
                    }
                }
            }
        }
        succeed(callback, Boolean.TRUE);
    }

    /**
     * Messages older than oldestMessageId (-1: from the newest), newest first, at most count.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            StoredConversation stored = conversationOf(type, targetId, false);
            if (stored != null) {
                for (int i = stored.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message message = stored.messages.get(i);
                    if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
                        result.add(message);
                    }
                }
            }
        }
        succeed(callback, result);
    }

    /** Received messages of counted types not yet read, over the conversations of the given types. */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int unread = 0;
        synchronized (this) {
            Set<Conversation.ConversationType> wanted = new HashSet<>(Arrays.asList(types));
            for (StoredConversation stored : conversations.values()) {
                if (stored.listed && (wanted.isEmpty() || wanted.contains(stored.type))) {
                    unread += unreadOf(stored);
                }
            }
        }
        succeed(callback, unread);
    }

    /** No content in this store carries a mention of the user, so the list is always empty. */
    public void getUnreadMentionedMessages(Conversation.ConversationType type, String targetId,
                                           ResultCallback<List<Message>> callback) {
        succeed(callback, new ArrayList<Message>());
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (this) {
            for (StoredConversation stored : conversations.values()) {
                for (Message message : stored.messages) {
                    if (message.getMessageId() == messageId) {
                        message.setReceivedStatus(receivedStatus);
                        found = true;
                    }
                }
            }
        }
        if (found) {
            succeed(callback, Boolean.TRUE);
        } else {
            fail(callback, ErrorCode.PARAMETER_ERROR);
        }
    }

    private synchronized boolean isConnected() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    private Message storeSent(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            return null;
        }
        Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setContent(content);
        message.setSentTime(System.currentTimeMillis());
        synchronized (this) {
            message.setSenderUserId(currentUserId);
            message.setMessageId(++lastMessageId);
            if (isPersisted(content)) {
                StoredConversation conversation = conversationOf(type, targetId, true);
                conversation.listed = true;
                conversation.messages.add(message);
            }
        }
        return message;
    }

    private StoredConversation conversationOf(Conversation.ConversationType type, String targetId, boolean create) {
        String key = type + "/" + targetId;
        StoredConversation stored = conversations.get(key);
        if (stored == null && create) {
            stored = new StoredConversation();
            stored.type = type;
            stored.targetId = targetId;
            conversations.put(key, stored);
        }
        return stored;
    }

    private static Message latest(StoredConversation stored) {
        return stored.messages.isEmpty() ? null : stored.messages.get(stored.messages.size() - 1);
    }

    private static Conversation snapshot(StoredConversation stored) {
        Message latest = latest(stored);
        return new Conversation(stored.type, stored.targetId, latest == null ? null : latest.getContent(), false,
                unreadOf(stored));
    }

    private static int unreadOf(StoredConversation stored) {
        int unread = 0;
        for (Message message : stored.messages) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !message.getReceivedStatus().isRead() && isCounted(message.getContent())) {
                unread++;
            }
        }
        return unread;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private static boolean isPersisted(MessageContent content) {
        return (flagOf(content) & MessageTag.ISPERSISTED) == MessageTag.ISPERSISTED;
    }

    private static boolean isCounted(MessageContent content) {
        return (flagOf(content) & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        synchronized (this) {
            if (status == newStatus) {
                return;
            }
            status = newStatus;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(newStatus);
                }
            }
        });
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
