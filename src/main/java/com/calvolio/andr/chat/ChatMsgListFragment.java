/*
 * Shows the Rong IM conversation list for either group or private chats, picked by the chatType
 * argument, and keeps it refreshed. loadConversations asks the Rong client for conversations from
 * a worker runnable. onConversationsLoaded filters the result by message type and target id prefix
 * into the conversations list that the adapter was built on, then notifies the adapter and stops
 * the spinner on the UI thread. Reloads come from view creation, a config flag checked on resume,
 * pull-to-refresh (group mode only) and incoming displayable messages delivered through the static
 * WDRCContext.pushListeners list. Conversations that fail the prefix filter are not shown; they go
 * to markAsReadDelayed to have their unread status cleared.
 */
package com.calvolio.andr.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.GroupStatusData;
import com.calvolio.andr.corelib.external.otto.eventbusdata.MainMsgData;
import com.calvolio.andr.corelib.finals.mobconstants.ChatConstants;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pull-to-refresh handler, the adapter's row-click handler and a push-message
 * listener, so each of those three sources can start a reload or open a chat.
 */
@Deprecated
public class ChatMsgListFragment extends WDBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ChatMsgListAdapter.OnConversationClickListener, WDRCContext.PushMessageListener {
    @BindView(R.id.listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ChatMsgListAdapter mAdapter;
    /**
     * Copied from the "param1" argument. It is compared with ChatType.GROUP.name() to choose
     * between group and private loading and to decide whether pull-to-refresh is enabled.
     */
    private String chatType;
    private String chatParam2;
    /**
     * The same list instance is handed to mAdapter in initViews. It is cleared and refilled in
     * place, so the adapter sees new content once notifyDataSetChanged runs.
     */
    private List<Conversation> conversations;
    /**
     * Wall-clock millis of the last successful load. It starts at 0, so the first pull always
     * passes the 20-second check in onRefresh.
     */
    private long lastRefreshTime;
    /**
     * Set true when a request is started. Error, exception and success paths set it false again;
     * the missing-token return never changes it.
     */
    private boolean loadingConversations;
    /**
     * Told when a load attempt ends or is skipped; null means nobody is told.
     */
    private LoadFinishedListener listener;

    /**
     * chatType is matched against ChatConstants.ChatType names. GROUP selects group
     * conversations; any other value, including null, selects private ones.
     */
    public static ChatMsgListFragment newInstance(String chatType, String param2) {
        ChatMsgListFragment fragment = new ChatMsgListFragment();
        Bundle args = new Bundle();
        // The keys "param1" and "param2" must match the ones read back in onCreate.
        args.putString("param1", chatType);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chatType = getArguments().getString("param1");
            chatParam2 = getArguments().getString("param2");
        }
        // Created before any view exists so that initViews can give the adapter this exact
        // instance.
        conversations = new ArrayList<>();
        // Registered here and unregistered in onDestroy, so bus events arrive for the fragment's
        // whole life, including while its view is destroyed.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment_msg_list, container, false);
        ButterKnife.bind(this, view);

        // pushListeners is a static list shared by all instances; whichever listener registers
        // first creates it.
        if (WDRCContext.pushListeners == null) {
            WDRCContext.pushListeners = new ArrayList<>();
        }

        // The contains check keeps a single entry per fragment when the view is recreated, because
        // removal only happens in onDestroy.
        if (!WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.add(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews must run first: it creates mAdapter and configures the spinner that the load
        // then drives.
        loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (WDAppConfigsInfo.getInstance().isRefrashMsgList2()) {
            // The flag is reset before reloading, so one request set elsewhere causes exactly one
            // reload here.
            WDAppConfigsInfo.getInstance().setRefrashMsgList2(false);
            loadConversations();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the shared list and notifying keeps the adapter in step with it while the view
        // goes away; the next load refills it.
        if (conversations != null) {
            conversations.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);

        if (WDRCContext.pushListeners != null && WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.remove(this);
        }
    }

    @Subscribe
    public void setMainMsgData(MainMsgData resource) {
        if (!checkActivityAttached()) {
            return;
        }
    }

    @Subscribe
    public void setGroupStatusData(GroupStatusData resource) {
        if (!checkActivityAttached()) {
            return;
        }
    }

    private void initViews() {
        // Only group mode gets a refresh listener and an initial spinner. Private mode disables
        // the layout, so it cannot be refreshed by gesture.
        if (TextUtils.equals(chatType, ChatConstants.ChatType.GROUP.name())) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_main);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // Posted to the view's queue so the spinner is switched on after the view has been
            // attached and laid out.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }

        WDContentLinearLayoutManager linearLayoutManager = new WDContentLinearLayoutManager(getContext());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built on the fragment's conversations list, not on a copy.
        mAdapter = new ChatMsgListAdapter(getContext(), conversations);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnConversationClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadConversations() {
        // Without a stored Rong token no request is made; the spinner is stopped and the listener
        // is told straight away.
        if (TextUtils.isEmpty(WDPreferenceUtils.getRongCloudTokenFromShared())) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            if (listener != null) {
                listener.onLoadFinished();
            }
            return;
        }

        loadingConversations = true;
        if (conversations == null) {
            conversations = new ArrayList<>();
        }

        // The client call starts on a worker thread, so every spinner change on the paths below
        // goes through mSwipeRefreshLayout.post.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                // Here this is the anonymous Runnable, so the lock belongs to this one load
                // request.
                synchronized (this) {
                    // If the fragment is no longer attached when the worker runs, the request is
                    // dropped without touching views or the listener.
                    if (!checkActivityAttached()) {
                        return;
                    }
                    try {
                        // Group mode requests only GROUP conversations and any other chatType
                        // requests PRIVATE ones. Both branches handle success and error the same
                        // way.
                        if (TextUtils.equals(chatType, ChatConstants.ChatType.GROUP.name())) {
                            WDRCContext.getInstance().getRongClient().getConversationList(new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    onConversationsLoaded((List<Conversation>) o);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    WDL.e(WD_TAG,"getConversationList RongIMClient.ErrorCode = "+errorCode.getValue()+";"+errorCode.getMessage());

                                    loadingConversations = false;
                                    mSwipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    if (listener != null) {
                                        listener.onLoadFinished();
                                    }
                                }
                            }, Conversation.ConversationType.GROUP);
                        } else {
                            WDRCContext.getInstance().getRongClient().getConversationList(new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    onConversationsLoaded((List<Conversation>) o);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    WDL.e(WD_TAG,"getConversationList RongIMClient.ErrorCode = "+errorCode.getValue()+";"+errorCode.getMessage());

                                    loadingConversations = false;
                                    mSwipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    if (listener != null) {
                                        listener.onLoadFinished();
                                    }
                                }
                            }, Conversation.ConversationType.PRIVATE);
                        }
                    } catch (Exception e) {
                        // A synchronous failure while getting or calling the client is handled
                        // like onError: the flag is cleared, the spinner stopped and the listener
                        // told.
                        WDL.e(WD_TAG,"getConversationList Exception ",e);

                        loadingConversations = false;
                        mSwipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        if (listener != null) {
                            listener.onLoadFinished();
                        }
                    }
                }
            }
        });
    }

    /**
     * A null or empty result leaves the current list untouched, but the UI step below still runs,
     * stopping the spinner and updating lastRefreshTime.
     */
    private void onConversationsLoaded(List<Conversation> conversationList) {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        if (conversationList != null && conversationList.size() > 0) {
            conversations.clear();

            for (int i = 0; i < conversationList.size(); i++) {
                Conversation conversation = conversationList.get(i);
                if (conversation == null) {
                    continue;
                }
                // Conversations with no latest message are neither shown nor marked read.
                MessageContent messageContent = conversation.getLatestMessage();
                if (messageContent == null) {
                    continue;
                }
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    // Private conversations count only when the latest message is text, voice,
                    // image or share content. Any other type is skipped without being marked read.
                    if (messageContent instanceof TextMessage
                            || messageContent instanceof VoiceMessage
                            || messageContent instanceof ImageMessage
                            || messageContent instanceof WDShareContentMsg) {
                        // Private targets are shown only when the id starts with "S" or "C". For
                        // example, "S12" is listed, while "U7" is only marked read.
                        if (conversation.getTargetId().startsWith("S") || conversation.getTargetId().startsWith("C")) {
                            // Pinned conversations are inserted at index 0, so the later ones from
                            // the source come first. Source [A pinned, B, C pinned] gives [A],
                            // then [A, B], then [C, A, B].
                            if (conversation.isTop()){
                                conversations.add(0, conversation);
                            }else {
                                conversations.add(conversation);
                            }
                        } else {
                            markAsReadDelayed(conversation.getTargetId(), Conversation.ConversationType.PRIVATE);
                        }
                    }
                } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    // Group conversations are filtered only by the "CCPX" id prefix; their message
                    // type is not checked.
                    if (conversation.getTargetId().startsWith("CCPX")) {
                        if (conversation.isTop()){
                            conversations.add(0, conversation);
                        }else {
                            conversations.add(conversation);
                        }
                    } else {
                        markAsReadDelayed(conversation.getTargetId(), Conversation.ConversationType.GROUP);
                    }
                }
            }
        }

        // Adapter notification and state reset are posted to the UI thread because the filtering
        // above runs on whatever thread delivered the client callback.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Only this success path sets the timestamp, so a failed load does not start the
                // 20-second cooldown.
                lastRefreshTime = System.currentTimeMillis();
                loadingConversations = false;
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
                if (listener != null) {
                    listener.onLoadFinished();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull reloads only when no load is running and at least 20,000 ms have passed since the
        // last success. Fifteen seconds after a load, a pull just stops the spinner and tells the
        // listener.
        if (!loadingConversations && (System.currentTimeMillis() - lastRefreshTime >= 20 * 1000L)) {
            loadConversations();
        } else {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            if (listener != null) {
                listener.onLoadFinished();
            }
        }
    }

    @Override
    public void onMessageReceived(Message message, int left) {
        MessageContent content = message.getContent();
        // Only the four displayable content types trigger a reload, and the reload refetches the
        // whole list. Other content types are ignored.
        if (content instanceof TextMessage
                || content instanceof ImageMessage
                || content instanceof VoiceMessage
                || content instanceof WDShareContentMsg) {
            // Posted to the UI thread because loadConversations posts to views and may run before
            // the worker hand-off.
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    loadConversations();
                }
            });
        }
    }

    @Override
    public void openPrivateChat(String targetId, String targetName, String photo) {
        // The last launch flag is true only for target ids starting with "S"; openGroupChat always
        // passes true.
        ChatMsgActivity.launch(getContext(), targetId, targetName, photo, ChatConstants.ChatType.PRIVATE.name(), targetId.startsWith("S") ? true : false);
    }

    @Override
    public void openGroupChat(String targetId, String groupName, String photo) {
        ChatMsgActivity.launch(getContext(), targetId, groupName, photo, ChatConstants.ChatType.GROUP.name(), true);
    }

    /**
     * Clears unread status on a new plain thread, then asks the adapter to refresh that target's
     * row. Nothing happens unless the Rong connection is CONNECTED.
     */
    private void markAsReadDelayed(final String targetId,
                                   final Conversation.ConversationType type) {
        try {
            if (WDRCContext.getInstance().getConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 只处理群组和私聊会话
                        if (Conversation.ConversationType.GROUP == type) {

                        } else if (Conversation.ConversationType.PRIVATE == type) {

                        } else {
                            return;
                        }

                        boolean isSmart = false;
                        // isSmart is true only for ids starting with "S" and is passed straight to
                        // clearUnreadStatus.
                        if (targetId.startsWith("S")) {
                            isSmart = true;
                        }
                        WDRCContext.getInstance().clearUnreadStatus(type, targetId, isSmart, new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                WDL.d(WD_TAG, "clearMessagesUnreadStatus  onSuccess");

                                // The row is refreshed on both success and error, so the adapter
                                // re-reads its unread state either way.
                                if (mAdapter != null) {
                                    mAdapter.refreshUnreadStatus(targetId, type);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                WDL.e(WD_TAG, "clearMessagesUnreadStatus  onError" + errorCode.getValue());

                                if (mAdapter != null) {
                                    mAdapter.refreshUnreadStatus(targetId, type);
                                }
                            }
                        });
                    } catch (Exception e) {
                        WDL.e(WD_TAG,"markAsReadDelayed clearUnreadStatus: ",e);
                    }
                }
            }).start();
        } catch (Exception e) {
            WDL.e(WD_TAG,"markAsReadDelayed: ",e);
        }
    }

    /**
     * Lets a host learn that a load, refresh or skip has finished, for example to end its own
     * loading state.
     */
    public interface LoadFinishedListener {
        void onLoadFinished();
    }
}
