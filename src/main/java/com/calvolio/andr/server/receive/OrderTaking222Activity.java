/*
 * Keeps a sorted list of order cards shared with OrderTakingAdapter. The list is filled from the
 * local card store in onCreate and from IM push messages afterwards. Every change to the list is
 * followed by onOrderCardRemoved, which updates the title count, finishes when the list is empty,
 * and otherwise schedules showCurrentCard so the first card becomes current. The activity adds
 * itself to the static WDRCContext.pushListeners in onCreate and removes itself in onDestroy.
 * Accept, refuse and status taps come back from the adapter through OrderActionListener.
 */
package com.calvolio.andr.server.receive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.db.GDOrderCardInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderCardInfoSvr;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeRejectOrderResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.connect.ServerConnectManualBActivity;
import com.calvolio.rongcloud.WDOrderBeGrabRequestPublishMsg;
import com.calvolio.rongcloud.WDOrderCancelRequestPublishMsg;
import com.calvolio.rongcloud.WDOrderRequestPublishMsg;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.entity.WDMsgContentOrderInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Message;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Incoming random orders shown as cards over the blurred main screen ("b" extra). The cards are
 * the order cards still valid in the local store; new, grabbed and cancelled orders arrive as
 * IM messages while the screen is open. Accept hands the order to ServerConnectManualBActivity,
 * refuse rejects it on the server. The screen closes when no card is left.
 */
public class OrderTaking222Activity extends WDBaseActivity implements WDRCContext.PushMessageListener,
        OrderTakingAdapter.OrderActionListener {

    @BindView(R2.id.rela_all)
    RelativeLayout mRelaAll;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.v_full)
    View mVFull;

    /**
     * The same list object is given to the adapter, so cards added here reach it through
     * notifyDataSetChanged. Index 0 is always treated as the current card, so the list has to stay
     * sorted.
     */
    private final List<WDLearnerInfo> learners = new ArrayList<>();
    private OrderTakingAdapter adapter;
    /**
     * Kept so onDestroy can recycle the bitmap that backs the background drawable.
     */
    private Bitmap backgroundBitmap;
    /**
     * targetId of the card whose countdown was last started; showCurrentCard compares against it
     * so that a card which stays first does not restart its countdown.
     */
    private String currentOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_order_taking);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        backgroundBitmap = getIntent().getParcelableExtra("b");
        // With no "b" extra, getParcelableExtra gives null and the layout's own background stays.
        if (backgroundBitmap != null) {
            mRelaAll.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }
        // A tap on mVFull only closes the screen; no order is accepted or refused.
        mVFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new OrderTakingAdapter(this, this, learners);
        adapter.setActionListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);

        // pushListeners is a shared static list that may not exist yet, so it is created on first
        // use; the contains check keeps this activity from being registered twice.
        if (WDRCContext.pushListeners == null) {
            WDRCContext.pushListeners = new ArrayList<>();
        }
        if (!WDRCContext.pushListeners.contains(this)) {
            WDRCContext.pushListeners.add(this);
        }

        // loadCards ends with onOrderCardRemoved, so an empty store closes the screen straight
        // away.
        loadCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no more push callbacks arrive; runnables already posted by onMessageReceived
        // are stopped by their isFinishingActivity check.
        if (WDRCContext.pushListeners != null) {
            WDRCContext.pushListeners.remove(this);
        }
        // Stops the adapter's countdown so it does not keep running for a destroyed screen.
        if (adapter != null) {
            adapter.cancelCountdown();
        }
        try {
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cards saved for the login user whose valid time is not yet past (server-adjusted clock).
     */
    private void loadCards() {
        // leftTimeOfSvr is multiplied by 1000 as seconds to milliseconds and taken off the device
        // clock. For example, leftTimeOfSvr 5 with a device time of 1,000,000 ms gives 995,000,
        // and that moment is what the cards' valid time is checked against.
        long interval = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
        long time = System.currentTimeMillis() - interval;
        List<GDOrderCardInfo> cards = GDOrderCardInfoSvr.getInstance(this)
                .loadResponseValidCards(WDApplication.getInstance().getLoginUserId(), time);
        if (cards != null) {
            // addOrder skips any card whose content is empty, unparseable, has no id, or repeats
            // an id.
            for (GDOrderCardInfo card : cards) {
                addOrder(card.getContent());
            }
        }
        onOrderCardRemoved();
    }

    /**
     * Adds the order in a WDOrderRequestPublishMsg content to the cards; an order already shown
     * is not added twice.
     */
    private void addOrder(String messageContent) {
        if (TextUtils.isEmpty(messageContent)) {
            return;
        }
        WDMsgContentOrderInfo orderInfo;
        try {
            orderInfo = new Gson().fromJson(messageContent, WDMsgContentOrderInfo.class);
        } catch (Exception e) {
            WDL.e(WD_TAG, "addOrder", e);
            return;
        }
        // The findLearner check stops duplicates: an order loaded from the store and later pushed
        // again as an IM message still shows only once.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.id) || findLearner(orderInfo.id) != null) {
            return;
        }
        WDLearnerInfo learnerInfo = new WDLearnerInfo();
        learnerInfo.validTime = orderInfo.validTime;
        learnerInfo.targetId = orderInfo.id;
        learnerInfo.buType = orderInfo.buType;
        learnerInfo.serveLanguage = orderInfo.serveLanguage;
        learnerInfo.duration = orderInfo.duration;
        learnerInfo.mode = orderInfo.mode;
        learnerInfo.userAvatar = orderInfo.avatar;
        learnerInfo.userId = orderInfo.uid;
        learnerInfo.userNickName = orderInfo.nick;
        // softType is set only when the type equals the SoftCourse value, ignoring case. Any other
        // value, null included, goes to courseType, because equalsIgnoreCase(null) is false.
        if (MatchConstants.MatchResourceType.SoftCourse.getValue().equalsIgnoreCase(orderInfo.resourceType)) {
            learnerInfo.softType = orderInfo.resourceType;
        } else {
            learnerInfo.courseType = orderInfo.resourceType;
        }
        learnerInfo.campId = orderInfo.campId;
        learners.add(learnerInfo);
        // The list is re-sorted by WDLearnerInfo's own ordering after each add, so a new order can
        // become first and take over as the current card.
        Collections.sort(learners);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search by targetId that returns null when the id is absent; TextUtils.equals treats
     * two nulls as equal.
     */
    private WDLearnerInfo findLearner(String orderId) {
        for (WDLearnerInfo info : learners) {
            if (TextUtils.equals(info.targetId, orderId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Called by the adapter after it removed a card: refreshes the list and closes the screen when
     * it is empty.
     */
    public void onOrderCardRemoved() {
        // Refuse and the push handlers can still call this after finish has begun, so those calls
        // are ignored.
        if (isFinishingActivity()) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The title shows how many cards are left.
        mTvTitle.setText(getString(R.string.server_order_taking_x, learners.size()));
        if (learners.isEmpty()) {
            finish();
            return;
        }
        showCurrentCard();
    }

    /**
     * The first card is the current one: the adapter loads its order detail into its holder and
     * counts down its valid time. A card that stays first keeps its countdown.
     */
    private void showCurrentCard() {
        // post waits until the RecyclerView has laid out the data changed just before, so
        // findViewHolderForAdapterPosition(0) can return the rebound holder. The activity may
        // finish in between, so the check is repeated inside.
        mRv.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishingActivity() || learners.isEmpty()) {
                    return;
                }
                WDLearnerInfo first = learners.get(0);
                RecyclerView.ViewHolder holder = mRv.findViewHolderForAdapterPosition(0);
                // Before layout the holder can be null; setCurrentHolder is then skipped, but
                // refreshLearner still gets the first card.
                if (holder instanceof OrderTakingAdapter.ItemViewHolder) {
                    adapter.setCurrentHolder((OrderTakingAdapter.ItemViewHolder) holder);
                }
                adapter.refreshLearner(first);
                // Example: with cards A then B and A counting down, refusing A makes B first, the
                // ids differ, and B's countdown starts. A new order C sorted after A leaves A
                // first, so A's countdown simply continues.
                if (!TextUtils.equals(currentOrderId, first.targetId)) {
                    currentOrderId = first.targetId;
                    adapter.startCountdown(first);
                }
            }
        });
    }

    /**
     * Called on the IM work thread; the cards are changed on the main thread.
     */
    @Override
    public void onMessageReceived(final Message message, int left) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishingActivity() || message == null) {
                    return;
                }
                // A new order is run through onOrderCardRemoved even though nothing was removed,
                // so the count and the current card are updated.
                if (message.getContent() instanceof WDOrderRequestPublishMsg) {
                    addOrder(((WDOrderRequestPublishMsg) message.getContent()).getContent());
                    onOrderCardRemoved();
                } else if (message.getContent() instanceof WDOrderBeGrabRequestPublishMsg) {
                    // A grabbed order passes true and is flagged is_robbed; a cancelled order
                    // passes false and is flagged is_expired. Other message types are ignored.
                    markOrder(((WDOrderBeGrabRequestPublishMsg) message.getContent()).getContent(), true);
                } else if (message.getContent() instanceof WDOrderCancelRequestPublishMsg) {
                    markOrder(((WDOrderCancelRequestPublishMsg) message.getContent()).getContent(), false);
                }
            }
        });
    }

    /**
     * A grabbed (robbed) or cancelled (expired) order keeps its card for a moment with the status
     * text; the adapter then removes it.
     */
    private void markOrder(String messageContent, boolean robbed) {
        // The content may be JSON carrying an id or the bare id. Starting from the raw string
        // means that a parse failure, or JSON without an id, falls back to using the whole content
        // as the id.
        String orderId = messageContent;
        try {
            WDMsgContentOrderInfo orderInfo = new Gson().fromJson(messageContent, WDMsgContentOrderInfo.class);
            if (orderInfo != null && !TextUtils.isEmpty(orderInfo.id)) {
                orderId = orderInfo.id;
            }
        } catch (Exception e) {
            // the content is the plain order id
        }
        WDLearnerInfo info = findLearner(orderId);
        // An order that has no card here is ignored.
        if (info == null) {
            return;
        }
        if (robbed) {
            info.is_robbed = true;
        } else {
            info.is_expired = true;
        }
        // Only the flag and the redraw happen here; the card stays in the list until onStatusClick
        // or the adapter removes it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAccept(int position, WDLearnerInfo info) {
        // The countdown stops and the stored card is deleted before the order is handed on. finish
        // then drops every other card still shown.
        adapter.cancelCountdown();
        adapter.deleteOrderCardInBackground(info.targetId);
        Intent intent = new Intent(this, ServerConnectManualBActivity.class);
        intent.putExtra("extra_learner_info", info);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRefuse(int position, final WDLearnerInfo info) {
        // With no network, a toast is shown, the card stays and nothing is sent.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> postMap = new HashMap<>();
        postMap.put("orderId", info.targetId);
        postMap.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postServeRejectOrder(postMap, new Callback<ServeRejectOrderResponse>() {
            @Override
            public void onResponse(Call<ServeRejectOrderResponse> call, Response<ServeRejectOrderResponse> response) {
                ServeRejectOrderResponse out = response.body();
                // A non-200 code shows the server message only while the screen is still open; a
                // null body or a failed call is only logged.
                if (out != null && out.code != 200 && !isFinishingActivity()) {
                    showToastByStr(out.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ServeRejectOrderResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postServeRejectOrder onFailure:", t);
            }
        });
        // The card goes away at once; the reject result does not bring it back.
        adapter.deleteOrderCardInBackground(info.targetId);
        // Once the card is removed, the next card becomes current, or the screen closes if this
        // was the last one.
        adapter.removeLearner(info);
        onOrderCardRemoved();
    }

    @Override
    public void onStatusClick(int position, WDLearnerInfo info) {
        // A tap on the status of a grabbed or expired card removes it at once, without any server
        // call.
        adapter.removeLearner(info);
        onOrderCardRemoved();
    }
}
