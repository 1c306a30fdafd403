/*
 * Backs a RecyclerView of incoming order cards: each learner in the shared list is bound to an
 * order card view with accept, refuse and status buttons. Later updates go only to the holder set
 * through setCurrentHolder. refreshLearner fetches order details over HTTP while a learner's
 * native language is still empty, applyOrderDetail copies them into the WDLearnerInfo, and
 * updateItemView paints them when that holder's orderId matches. One shared CountdownTimer shows
 * the seconds left on the refuse button and marks the order expired when it finishes. Robbed,
 * expired and timed-out orders show a status text, have their stored card deleted on a worker
 * thread and are removed from the list 1.5 seconds later, after which the activity's
 * onOrderCardRemoved is called.
 */
package com.calvolio.andr.server.receive;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.db.GDOrderCardInfo;
import com.calvolio.andr.corelib.entity.db.dbsvr.GDOrderCardInfoSvr;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.server.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTakingAdapter extends RecyclerView.Adapter {

    private static final String TAG = "OrderTakingAdapter";

    /**
     * Checked before every UI update and delayed removal, so nothing is drawn or removed once the
     * activity is finishing. It also receives onOrderCardRemoved and is the context handed to the
     * card store.
     */
    private OrderTaking222Activity activity;

    /**
     * Stored by reference, so the caller's list and this adapter see the same removals made by
     * removeLearner.
     */
    private List<WDLearnerInfo> learners;

    private Context context;

    /**
     * The one card that updateItemView, showStatusText and the countdown write to. Those methods
     * do nothing when it is null or when its orderId differs from the order they are given.
     */
    private ItemViewHolder currentHolder = null;

    /**
     * May be null; clicks on the card buttons are then ignored.
     */
    private OrderActionListener listener;

    /**
     * At most one countdown runs; startCountdown cancels any previous one before storing a new
     * timer here.
     */
    private CountdownTimer countdownTimer;

    OrderTakingAdapter(Context context, OrderTaking222Activity activity, List<WDLearnerInfo> learners) {
        this.context = context;
        this.learners = learners;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.server_item_order_card, parent, false);
        ItemViewHolder holder = new ItemViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // Only ItemViewHolder instances are filled; any other holder type is left untouched.
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final WDLearnerInfo info = learners.get(i);
            if (info != null) {
                // The tag holds the bind position, and expireTime and orderId are stored on the
                // holder; orderId is what later updates compare against currentHolder.
                holder.rootView.setTag(i);
                holder.expireTime = info.validTime;
                holder.orderId = info.targetId;
                //------------------------Avatar------------------------
                WDCommonUtil.getUPic(context, info.userAvatar, holder.mCivAvatar);
                holder.mTvNickname.setText(info.userNickName);
                // The course line is hidden on every bind and is not shown again anywhere in this
                // adapter.
                holder.mTvCourse.setVisibility(View.GONE);

                // A robbed order gets the status text, loses its stored card at once, and is
                // dropped from the list 1500 ms later. The delay keeps the message on screen
                // first, and the finishing check inside the runnable stops a closed activity being
                // called.
                if (info.is_robbed) {
                    // showStatusText acts on currentHolder, not on this holder, and only when
                    // currentHolder's orderId equals this order's id.
                    showStatusText(info.targetId, context.getString(R.string.server_order_robed));
                    deleteOrderCardInBackground(info.targetId);
                    WDApplication.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            removeLearner(info);
                            activity.onOrderCardRemoved();
                        }
                    }, 1500);
                } else if (info.is_expired) {
                    showStatusText(info.targetId, context.getString(R.string.server_order_overdue));
                    deleteOrderCardInBackground(info.targetId);
                    WDApplication.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            removeLearner(info);
                            activity.onOrderCardRemoved();
                        }
                    }, 1500);
                } else {
                    // Open orders get the accept and refuse buttons back and the status text
                    // hidden. A recycled holder may have been switched to status mode by
                    // showStatusText.
                    holder.mTvAccept.setVisibility(View.VISIBLE);
                    holder.mTvRefuse.setVisibility(View.VISIBLE);
                    holder.mTvStatus.setVisibility(View.GONE);
                }

                // Each listener captures the bind position i and the info object as they were at
                // bind time, and passes both to the action listener.
                holder.mTvAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAccept(i, info);
                        }
                    }
                });

                holder.mTvRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRefuse(i, info);
                        }
                    }
                });

                holder.mTvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStatusClick(i, info);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return learners == null ? 0 : learners.size();
    }

    //------------------------deleteOrderCardInBackground------------------------
    public void deleteOrderCardInBackground(final String orderId) {
        // The card is deleted on a worker thread through post2WorkRunnable, so callers on the UI
        // thread do not wait for storage.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                deleteOrderCard(orderId);
            }
        });
    }

    private void deleteOrderCard(String orderId) {
        try {
            GDOrderCardInfoSvr svr = GDOrderCardInfoSvr.getInstance(activity);
            // The card is looked up by the logged-in user's id and the order id. Nothing happens
            // when no card is found, and any exception is logged by its message only, so a failed
            // delete never reaches the caller.
            GDOrderCardInfo card = svr.loadOrderCardInfoById(WDApplication.getInstance().getLoginUserId(), orderId);
            if (card != null) {
                svr.deleteRequest(card);
            }
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    //------------------------removeLearner------------------------
    public void removeLearner(WDLearnerInfo info) {
        // Null info or a null list is ignored. Removal uses equals on WDLearnerInfo and does not
        // notify the adapter.
        if (info != null && learners != null) {
            if (learners.contains(info)) {
                learners.remove(info);
            }
        }
    }

    //------------------------refreshLearner------------------------
    public void refreshLearner(WDLearnerInfo info) {
        // Without an order id no detail request can be made and no holder can match, so nothing
        // happens.
        if (TextUtils.isEmpty(info.targetId)) {
            return;
        }

        // An empty nativeLanguage marks details as not yet loaded. isLoading keeps a second
        // request from starting while one is in flight; applyOrderDetail and onDetailError reset
        // it. Once details have set the language, later calls only repaint.
        if (TextUtils.isEmpty(info.nativeLanguage) && !info.isLoading) {
            info.isLoading = true;
            fetchOrderDetail(info);
        } else {
            updateItemView(info);
        }
    }

    /**
     * Paints the detail fields onto currentHolder. Each section sets both the shown and the hidden
     * case, so a recycled card does not keep the previous learner's values.
     */
    private void updateItemView(WDLearnerInfo info) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (currentHolder == null || !TextUtils.equals(currentHolder.orderId, info.targetId)) {
            return;
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout when the sex is neither
        // "Male" nor "Female".
        currentHolder.mImgSex.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(info.sexCode, "Male")) {
            currentHolder.mImgSex.setVisibility(View.VISIBLE);
            currentHolder.mImgSex.setImageResource(R.drawable.wd_sex_male);
        } else if (TextUtils.equals(info.sexCode, "Female")) {
            currentHolder.mImgSex.setVisibility(View.VISIBLE);
            currentHolder.mImgSex.setImageResource(R.drawable.wd_sex_female);
        }

        if (info.homeCountry != null) {
            currentHolder.mTvCountry.setVisibility(View.VISIBLE);
            currentHolder.mVLineCountry.setVisibility(View.VISIBLE);
            currentHolder.mTvCountry.setText(info.homeCountry.display);
        } else {
            currentHolder.mTvCountry.setVisibility(View.GONE);
            currentHolder.mVLineCountry.setVisibility(View.GONE);
        }

        // Cleared first so that an unknown language, or a lookup that gives no positive id, leaves
        // no old flag behind.
        currentHolder.mImgNative.setImageDrawable(null);
        if (!TextUtils.isEmpty(info.nativeLanguage)) {
            int mlngRsId = WDAppConfigsInfo.getInstance().getLngMapByKey(info.nativeLanguage);
            // Only a positive resource id is applied. Otherwise the flag image stays cleared.
            if (mlngRsId > 0) {
                currentHolder.mImgNative.setImageResource(mlngRsId);
            }
        }

        currentHolder.mImgsecond.setImageDrawable(null);
        if (!TextUtils.isEmpty(info.learnLanguage)) {
            int mlngRsId = WDAppConfigsInfo.getInstance().getLngMapByKey(info.learnLanguage);
            if (mlngRsId > 0) {
                currentHolder.mImgsecond.setImageResource(mlngRsId);
            }
        }

        // The level badge is shown only when a level id exists, styled by that id and labelled
        // with the display text.
        if (!TextUtils.isEmpty(info.lngLevelId)) {
            currentHolder.mTvLearnLevel.setVisibility(View.VISIBLE);
            setLevelStyle(currentHolder.mTvLearnLevel, info.lngLevel, info.lngLevelId);
        } else {
            currentHolder.mTvLearnLevel.setVisibility(View.INVISIBLE);
        }

        // Order history is shown only when a spend value exists. The count and spend are turned
        // into strings by concatenation before they fill the format strings.
        if (!TextUtils.isEmpty(info.creOrderSpend)) {
            currentHolder.mLLHistory.setVisibility(View.VISIBLE);
            currentHolder.mTvHisTimes.setText(context.getString(R.string.server_user_call_times, "" + info.creOrderNum));
            currentHolder.mTvHisPopcoin.setText(context.getString(R.string.server_user_call_popcoin, "" + info.creOrderSpend));
        } else {
            currentHolder.mLLHistory.setVisibility(View.GONE);
        }

        // Only Chatpal orders get the reward sentence. info.duration is in seconds and is divided
        // by 60 to two decimal places, so 90 seconds gives 1.5 before doubleTrans formats it.
        if (TextUtils.equals(MatchConstants.MatchBuType.Chatpal.getValue(), info.buType)) {
            String duration = WDCoinUtils.doubleTrans(WDCoinUtils.getDoubleAfterDivide(String.valueOf(info.duration), "60", 2));
            String uilan = WDCommonUtil.getUILanCode();

            StringBuffer sb = new StringBuffer();
            // The UI language code picks the sentence order: the Chinese branch uses fixed Chinese
            // wording, the other branch English. Both wrap the reward and the popcoins label in
            // big coloured markup.
            if ("Chinese".equalsIgnoreCase(uilan)) {
                sb.append("当前");
                sb.append("Lv");
                sb.append(WDApplication.getInstance().getUserInfo().getServerLvCode());
                sb.append("：");
                sb.append("通话");
                sb.append(duration);
                sb.append(context.getString(R.string.wd_minutes));
                sb.append("可获得 ");
                sb.append("<big><font color=\"#44D5E4\">");
                sb.append(info.reward);
                sb.append(context.getString(R.string.popcoins));
                sb.append("</font></big>");

            } else {
                sb.append("Lv");
                sb.append(WDApplication.getInstance().getUserInfo().getServerLvCode());
                sb.append(" now, you can receive ");
                sb.append("<big><font color=\"#44D5E4\">");
                sb.append(info.reward);
                sb.append(context.getString(R.string.popcoins));
                sb.append("</font></big>");
                sb.append(" for a ");
                sb.append(duration);
                sb.append("-");
                sb.append(context.getString(R.string.wd_minutes));

            }
            // Html.fromHtml turns the big and font tags into styled spans.
            currentHolder.mTvPopcoin.setText(Html.fromHtml(sb.toString()));
        }

        // A SceneCourse course type, set by applyOrderDetail for the scene branches, picks the
        // scene title; every other type gets the default title.
        if (TextUtils.equals(info.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())) {
            currentHolder.mTvTypeTips.setText(context.getString(R.string.server_order_card_title_scene));
        } else {
            currentHolder.mTvTypeTips.setText(context.getString(R.string.server_order_card_title));
        }

        // The "from camp" label needs both a camp id and camp service mode. In that case a
        // non-empty resName shows today's course topic in place of the reward line; otherwise the
        // reward line stays.
        if (!TextUtils.isEmpty(info.campId) && info.campServiceMode) {
            currentHolder.mTvFrom.setVisibility(View.VISIBLE);
            currentHolder.mTvFrom.setText(R.string.server_from_camp);
            if (!TextUtils.isEmpty(info.resName)) {
                currentHolder.mTvTopic.setVisibility(View.VISIBLE);
                currentHolder.mTvTopic.setText(context.getString(R.string.server_today_course) + info.resName);
                currentHolder.mTvPopcoin.setVisibility(View.GONE);
            } else {
                currentHolder.mTvTopic.setVisibility(View.GONE);
                currentHolder.mTvPopcoin.setVisibility(View.VISIBLE);
            }
        } else {
            currentHolder.mTvFrom.setVisibility(View.GONE);
            currentHolder.mTvTopic.setVisibility(View.GONE);
            currentHolder.mTvPopcoin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the matching card to status mode: the accept and refuse buttons are hidden and the
     * message is shown. It does nothing when the activity is finishing or when currentHolder
     * belongs to another order.
     */
    public void showStatusText(String orderId, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (currentHolder == null || !TextUtils.equals(currentHolder.orderId, orderId)) {
            return;
        }
        currentHolder.mTvAccept.setVisibility(View.GONE);
        currentHolder.mTvRefuse.setVisibility(View.GONE);
        currentHolder.mTvStatus.setVisibility(View.VISIBLE);
        currentHolder.mTvStatus.setText(message);
    }

    public void setCurrentHolder(ItemViewHolder holder) {
        currentHolder = holder;
    }

    /**
     * Sets the level text and picks background and text colour by level id.
     */
    private void setLevelStyle(TextView view, String tag, String lv) {
        // Level ids are compared ignoring case. An id outside the four known levels only sets the
        // text and leaves the background and text colour as they were.
        view.setText(tag);
        if ("Entry".equalsIgnoreCase(lv)) {
            view.setBackgroundResource(R.drawable.wd_server_lv1bg_22);
            view.setTextColor(ContextCompat.getColor(context, R.color.clr_196e77));
        } else if ("Beginner".equalsIgnoreCase(lv)) {
            view.setBackgroundResource(R.drawable.wd_server_lv2bg_22);
            view.setTextColor(ContextCompat.getColor(context, R.color.clr_af5b15));
        } else if ("Intermediate".equalsIgnoreCase(lv)) {
            view.setBackgroundResource(R.drawable.wd_server_lv3bg_22);
            view.setTextColor(ContextCompat.getColor(context, R.color.clr_3d6791));
        } else if ("Advanced".equalsIgnoreCase(lv)) {
            view.setBackgroundResource(R.drawable.wd_server_lv4bg_22);
            view.setTextColor(ContextCompat.getColor(context, R.color.clr_cc8204));
        }
    }

    //------------------------fetchOrderDetail------------------------
    private void fetchOrderDetail(final WDLearnerInfo info) {
        // With no network the loading flag is reset at once, so a later refreshLearner call can
        // try again.
        if (!WDCommonUtil.checkNetwork()) {
            info.isLoading = false;
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", info.targetId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        Callback<ServeOrderContextDetailResponse> callback = new Callback<ServeOrderContextDetailResponse>() {

            @Override
            public void onResponse(Call<ServeOrderContextDetailResponse> call, Response<ServeOrderContextDetailResponse> response) {
                // A result is applied only when the HTTP call succeeded, the body is non-null and
                // the body's code is 200. A body with another code reports that code and codemsg.
                // A null body or HTTP error falls through and reports the HTTP status and message.
                if (response.isSuccessful()) {
                    ServeOrderContextDetailResponse detailResponse = response.body();
                    if (detailResponse != null) {
                        if (200 == detailResponse.code) {
                            applyOrderDetail(detailResponse.result, info);
                        } else {
                            onDetailError(detailResponse.code, detailResponse.codemsg, info);
                        }
                        return;
                    }
                }
                onDetailError(response.code(), response.message(), info);
            }

            @Override
            public void onFailure(Call<ServeOrderContextDetailResponse> call, Throwable t) {
                WDL.e("", "postServeOrderDetail onFailure:", t);
                // Transport failures are reported with code -1.
                onDetailError(-1, "onFailure", info);
            }
        };

        WDMainHttp.getInstance().postOrderContextDetail(params, callback);
    }

    //------------------------applyOrderDetail------------------------
    private void applyOrderDetail(ServeOrderContextDetailResponse.OrderContextDetail details, WDLearnerInfo info) {
        // When the activity is finishing this returns before isLoading is reset, so the flag stays
        // set on that info.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (info == null) return;

        info.isLoading = false;

        if (details == null || details.order == null ||
                TextUtils.isEmpty(details.order.id)) {
            return;
        }

        // A response for another order id is dropped, so a late reply cannot fill the wrong
        // learner.
        if (!TextUtils.equals(details.order.id, info.targetId)) return;

        info.reward = details.order.amount;
        info.resName = details.order.resourceName;
        // Only the first non-null content block counts, checked in the order new course, scene
        // course, scene theme, expression; the later blocks are ignored.
        if (details.newCourseResourceContent != null) {
            info.courseResId = details.newCourseResourceContent.id;
        } else if (details.sceneCourseContent != null) {
            info.courseType = MatchConstants.MatchResourceType.SceneCourse.getValue();
            // scnenId first takes the course id, then is replaced by the first dialog series'
            // theme id when a series exists. stepInfo comes from that series' first theme detail
            // when the nested fields are present.
            info.scnenId = details.sceneCourseContent.id;
            if (details.sceneCourseContent.detailSceneDialogSeries != null && details.sceneCourseContent.detailSceneDialogSeries.size() > 0) {
                SceneCourseBean.DetailSceneSeries detailSceneSeries = details.sceneCourseContent.detailSceneDialogSeries.get(0);
                info.scnenId = detailSceneSeries.sceneThemeId;
                if (detailSceneSeries.sceneTheme != null && detailSceneSeries.sceneTheme.sceneThemeDetails != null &&
                        detailSceneSeries.sceneTheme.sceneThemeDetails.size() > 0) {
                    C2courseSevenDetailRsp.SceneThemeDetails detailSceneStepSeries = detailSceneSeries.sceneTheme.sceneThemeDetails.get(0);
                    if (detailSceneStepSeries.sevenStepContentDetail != null && detailSceneStepSeries.sevenStepContentDetail.contentSceneDialog != null) {
                        info.stepInfo = detailSceneStepSeries.sevenStepContentDetail.contentSceneDialog;
                    }
                }
            }
        } else if (details.sceneThemeContent != null) {
            info.courseType = MatchConstants.MatchResourceType.SceneCourse.getValue();
            // Camp id and service mode are copied only in the scene-theme and expression branches,
            // and only when the camp view exists. updateItemView reads both to decide on the "from
            // camp" label.
            if (details.campContext != null && details.campContext.campView != null) {
                info.campId = details.campContext.campView.id;
                info.campServiceMode = details.campContext.campServiceMode;
            }
            if (details.sceneThemeContent.sceneThemeDetails != null && details.sceneThemeContent.sceneThemeDetails.size() > 0) {
                C2courseSevenDetailRsp.SceneThemeDetails detailSceneStepSeries = details.sceneThemeContent.sceneThemeDetails.get(0);
                if (detailSceneStepSeries.sevenStepContentDetail != null && detailSceneStepSeries.sevenStepContentDetail.contentSceneDialog != null) {
                    info.stepInfo = detailSceneStepSeries.sevenStepContentDetail.contentSceneDialog;
                }
            }
        } else if (details.expressionContent != null) {
            info.courseType = MatchConstants.MatchResourceType.FiveStepCourse.getValue();
            if (details.campContext != null && details.campContext.campView != null) {
                info.campId = details.campContext.campView.id;
                info.campServiceMode = details.campContext.campServiceMode;
            }
        }

        // User fields are copied only when present. Setting nativeLanguage here is what makes
        // later refreshLearner calls repaint instead of fetching again.
        if (details.userView != null) {
            if (details.userView.sex != null) {
                info.sexCode = details.userView.sex.id;
            }
            if (details.userView.nativeLanguage != null) {
                info.nativeLanguage = details.userView.nativeLanguage.id;
            }
            if (details.userView.learningLanguage != null) {
                info.learnLanguage = details.userView.learningLanguage.id;
            }
            if (details.userView.learningLanguageLevel != null) {
                info.lngLevelId = details.userView.learningLanguageLevel.id;
                info.lngLevel = details.userView.learningLanguageLevel.display;
                info.lngLevelDesc = details.userView.learningLanguageLevel.extra;
            }
            info.creOrderNum = details.userView.creOrderNum;
            info.creOrderSpend = details.userView.creOrderSpend;
            info.canFollow = details.userView.canFollow;
            info.homeCountry = details.userView.homeCountry;
        }

        // Repaints only if currentHolder still shows this order.
        updateItemView(info);

        if (TextUtils.equals(MatchConstants.OrderStatus.Accept.getValue(), details.order.status)) {
        } else if (TextUtils.equals(MatchConstants.OrderStatus.Wait.getValue(), details.order.status)) {
        }
    }

    //------------------------onDetailError------------------------
    private void onDetailError(int code, String message, WDLearnerInfo info) {
        // The code and message are not used. The only effect is the isLoading reset, and it is
        // skipped when the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        info.isLoading = false;
    }

    //------------------------countdown------------------------
    public void startCountdown(WDLearnerInfo info) {
        // Stops any running timer first, so only one countdown updates the refuse button.
        cancelCountdown();
        // leftTimeOfSvr is read in seconds and turned into milliseconds, then added back onto the
        // time remaining. For example, with validTime 30 000 ms past the local clock and
        // leftTimeOfSvr 5, validTime is 35 000 ms and the countdown starts at 35 seconds.
        long serverPastTime = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
        long validTime = info.validTime - (System.currentTimeMillis() - serverPastTime);
        // Integer division drops the partial second, and the result is narrowed to int for the
        // timer.
        long countdown = validTime / 1000;
        countdownTimer = new CountdownTimer((int) countdown, info);
        countdownTimer.start();
    }

    /**
     * Also nulls the shared field, so a later call finds nothing to cancel.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_tips)
        TextView mTvTypeTips;
        @BindView(R.id.civ_avatar)
        WDCircleImageView mCivAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.img_sex)
        ImageView mImgSex;
        @BindView(R.id.tv_learn_level)
        TextView mTvLearnLevel;
        @BindView(R.id.tv_country)
        TextView mTvCountry;
        @BindView(R.id.v_line_country)
        View mVLineCountry;
        @BindView(R.id.img_native)
        ImageView mImgNative;
        @BindView(R.id.img_second)
        ImageView mImgsecond;
        @BindView(R.id.ll_history)
        LinearLayout mLLHistory;
        @BindView(R.id.tv_his_times)
        TextView mTvHisTimes;
        @BindView(R.id.tv_his_popcoin)
        TextView mTvHisPopcoin;
        @BindView(R.id.tv_course)
        TextView mTvCourse;
        @BindView(R.id.tv_popcoin)
        TextView mTvPopcoin;
        @BindView(R.id.ll_popcoin)
        LinearLayout mLlPopcoin;
        @BindView(R.id.tv_topic)
        TextView mTvTopic;
        @BindView(R.id.tv_refuse)
        TextView mTvRefuse;
        @BindView(R.id.tv_accept)
        TextView mTvAccept;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.ctl_status)
        ConstraintLayout mCtlStatus;
        @BindView(R.id.tv_from)
        TextView mTvFrom;

        /**
         * Set from the learner on each bind; orderId is what every currentHolder check compares
         * against.
         */
        long expireTime;
        String orderId;

        /**
         * The item view itself, kept so that bind can tag it with the position.
         */
        View rootView;

        ItemViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields from itemView; a missing id in the layout throws here.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Counts down whole seconds for one learner through WDTickTick, using the adapter's activity,
     * context and currentHolder.
     */
    class CountdownTimer extends WDTickTick {
        WDLearnerInfo learnerInfo;

        CountdownTimer(int countdown, WDLearnerInfo info) {
            super(countdown);
            this.learnerInfo = info;
        }

        @Override
        public void onTick(int countdown) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (currentHolder != null) {
                // The refuse button shows the ignore label with the seconds left, for example
                // "(12s)" after the label. This goes to whichever card is currentHolder, without
                // any orderId check.
                currentHolder.mTvRefuse.setText(context.getString(R.string.wd_ignore) + "(" + countdown + "s)");
            }
        }

        @Override
        public void onFinish() {
            // Clears the shared timer field so a new countdown can start cleanly.
            cancelCountdown();
            // The order is marked expired, and its stored card is deleted, even when the activity
            // is already finishing. Only the UI steps after the check are skipped.
            learnerInfo.is_expired = true;
            deleteOrderCardInBackground(learnerInfo.targetId);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            showStatusText(learnerInfo.targetId, context.getString(R.string.server_order_overdue));
            // As with bind-time expiry, the card is removed 1500 ms after the overdue message
            // appears, and only if the activity is still open.
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    removeLearner(learnerInfo);
                    activity.onOrderCardRemoved();
                }
            }, 1500);
        }
    }

    public void setActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the button clicks of a card with the position and info captured at bind time. That
     * position can be stale once items have been removed from the list.
     */
    interface OrderActionListener {

        void onAccept(int position, WDLearnerInfo info);

        void onRefuse(int position, WDLearnerInfo info);

        void onStatusClick(int position, WDLearnerInfo info);

    }

}
