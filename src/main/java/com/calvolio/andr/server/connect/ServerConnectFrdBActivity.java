/*
 * Shows an incoming-order card to the serving user and drives it from ringing until the order is
 * grabbed, rejected, cancelled or timed out. The caller's info comes from the intent, and the
 * order context that the base class fetches fills in the rest of the card. Accepting runs the base
 * class's permission checks, whose startRecord and startCamare callbacks grab the order over HTTP.
 * A successful grab registers the Agora broadcast receiver and joins a channel; a call message
 * with what 2018 then opens the tutoring screen. orderId, grabbedOrderId, isSoftCourse and
 * isCallStarted are shared with the base class, and once grabbedOrderId is set, later grab results
 * and order-context loads are ignored.
 */
package com.calvolio.andr.server.connect;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeGrabOrderResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeRejectOrderResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerConnectBaseActivity;
import com.calvolio.andr.server.live.LiveSubsNowActivity;
import com.calvolio.andr.server.service.SerChatpalTutorActivity;
import com.calvolio.andr.server.service.scene.SerSceneTutorActivity;
import com.calvolio.rongcloud.WDOrderCancelRequestPublishMsg;
import com.calvolio.rongcloud.entity.WDMsgContentOrderInfo;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ringing countdown, wait timer, permission checks, channel joins and order-context request
 * live in ServerConnectBaseActivity. This class answers its callbacks and does the order HTTP
 * calls itself.
 */
public class ServerConnectFrdBActivity extends ServerConnectBaseActivity {
    /**
     * Tag for every WDL log line written by this screen except the grab and reject network
     * failures, which log under WDBaseActivity.WD_TAG.
     */
    public static final String logTag = ServerConnectFrdBActivity.class.getSimpleName();

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_typeTips)
    TextView mTvTypeTips;
    @BindView(R2.id.tv_learnLevel)
    TextView mTvLearnLevel;
    @BindView(R2.id.tv_refuse)
    TextView mTvRefuse;
    @BindView(R2.id.tv_accept)
    TextView mTvAccept;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;

    @BindView(R2.id.caiv_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_country)
    TextView mTvCountry;
    @BindView(R2.id.v_line_country)
    View mVLineCountry;
    @BindView(R2.id.img_native)
    ImageView mImgNative;
    @BindView(R2.id.imgview_second)
    ImageView mImgsecond;
    @BindView(R2.id.tv_from)
    TextView mTvFrom;
    @BindView(R2.id.ll_history)
    LinearLayout mLLHistory;
    @BindView(R2.id.tv_hisTimes)
    TextView mTvHisTimes;
    @BindView(R2.id.tv_hisPopcoin)
    TextView mTvHisPopcoin;

    @BindView(R2.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R2.id.tv_topic)
    TextView mTvTopic;
    @BindView(R2.id.tv_course)
    TextView mTvCourse;

    @BindView(R2.id.ctl_status)
    ConstraintLayout mCtlStatus;
    @BindView(R2.id.ll_all)
    LinearLayout mLLAll;
    @BindView(R2.id.ll_popcoin)
    LinearLayout mLlPopcoin;
    @BindView(R2.id.img_suoxiao)
    ImageView mImgSuoxiao;

    /**
     * Bitmap taken from the intent extra "b" and used as the background of mLLAll. onDestroy
     * recycles it, so it must not be drawn or reused after the activity is destroyed.
     */
    private Bitmap avatarBitmap;

    //呼叫方信息
    private WDLearnerInfo learnerInfo;

    /**
     * Counts how often onConnectError has re-requested the order context. Starting from 0 it
     * allows two retries (0 to 1, then 1 to 2), and at 2 the check in onConnectError stops further
     * requests.
     */
    int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated view tree.
        setContentView(R.layout.server_activity_connect_b);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // learnerInfo may be null if the extra is missing; most methods below check for that
        // before touching it.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        avatarBitmap = getIntent().getParcelableExtra("b");
        // Without a bitmap extra, mLLAll keeps the background from the layout.
        if (avatarBitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(getResources(), avatarBitmap);
            mLLAll.setBackground(bd);
        }
        // showLearnerInfo sets orderId, and onOrderContextLoaded drops any context whose order id
        // differs from orderId. The order context requested by resetP2pState therefore has to come
        // after this call.
        showLearnerInfo();

        resetP2pState();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory at once instead of waiting for garbage
        // collection; any exception from it is swallowed so teardown carries on.
        try {
            if (avatarBitmap != null) {
                avatarBitmap.recycle();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        if(isSoftCourse){
            checkCamarePermission();
        }else{
            stopRinging();
            grabOrder();
        }
    }

    @Override
    protected void startCamare() {
        super.startCamare();
        stopRinging();
        grabOrder();
    }

    /**
     * Copies the intent data onto the card and works out how many seconds the order stays valid.
     * validTime is compared with the current time shifted back by leftTimeOfSvr seconds. For
     * example, with validTime 1,000,060,000 ms, a current time of 1,000,000,000 ms and
     * leftTimeOfSvr 5, the result is (1,000,060,000 - 999,995,000) / 1000 = 65 seconds. A
     * non-empty softType is the only place that sets isSoftCourse.
     */
    private void showLearnerInfo() {
        if (learnerInfo != null) {
            orderId = learnerInfo.targetId;
            long longTime = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
            validSeconds = (int) ((learnerInfo.validTime - (System.currentTimeMillis() - longTime)) / 1000);

            WDCommonUtil.getUPic(this, learnerInfo.userAvatar, mCivAvatar);
            mTvNickname.setText(learnerInfo.userNickName);
            if(!TextUtils.isEmpty(learnerInfo.softType)){
                mTvTypeTips.setText(getString(R.string.server_order_card_title_soft));
                isSoftCourse = true;
            }else if(TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())){
                mTvTypeTips.setText(getString(R.string.server_order_card_title_scene));
            }else{
                mTvTypeTips.setText(getString(R.string.server_order_card_title));
            }
        }
        // The incoming call starts even when learnerInfo is null; in that case only the layout
        // defaults are shown.
        startIncomingCall();
    }

    private void resetP2pState() {
        requestOrderContext();
        // Clears the preference stored under the login user id followed by
        // "wd_service_p2p_msg_content" by writing an empty string.
        WDPreferenceUtils.setPrefString(WDApplication.getInstance().getLoginUserId() + "wd_service_p2p_msg_content", "");
    }

    /**
     * Merges the fetched order context into learnerInfo and then renders it. Sub-objects that are
     * null leave the earlier learnerInfo values in place. The caller has already checked that
     * orderContext.order is non-null.
     */
    private void fillLearnerInfo(ServeOrderContextDetailResponse.OrderContextDetail orderContext) {
        if (learnerInfo != null) {
            learnerInfo.reward = orderContext.order.amount;
            learnerInfo.resName = orderContext.order.resourceName;
            if (orderContext.newCourseResourceContent != null) {
                learnerInfo.courseResId = orderContext.newCourseResourceContent.id;
            }

            if (orderContext.userView != null) {
                if (orderContext.userView.sex != null) {
                    learnerInfo.sexCode = orderContext.userView.sex.id;
                }
                if (orderContext.userView.nativeLanguage != null) {
                    learnerInfo.nativeLanguage = orderContext.userView.nativeLanguage.id;
                }
                if (orderContext.userView.learningLanguage != null) {
                    learnerInfo.learnLanguage = orderContext.userView.learningLanguage.id;
                }
                if (orderContext.userView.learningLanguageLevel != null) {
                    learnerInfo.lngLevelId = orderContext.userView.learningLanguageLevel.id;
                    learnerInfo.lngLevel = orderContext.userView.learningLanguageLevel.display;
                    learnerInfo.lngLevelDesc = orderContext.userView.learningLanguageLevel.extra;
                }

                learnerInfo.creOrderNum = orderContext.userView.creOrderNum;
                learnerInfo.creOrderSpend = orderContext.userView.creOrderSpend;
                learnerInfo.canFollow = orderContext.userView.canFollow;
                learnerInfo.homeCountry = orderContext.userView.homeCountry;
            }

            // The icon starts hidden, so any sexCode other than "Male" or "Female" (including
            // null) shows no icon.
            mImgSex.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(learnerInfo.sexCode, "Male")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_male);
            } else if (TextUtils.equals(learnerInfo.sexCode, "Female")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_female);
            }

            // The separator line is shown or hidden together with the country text, so no stray
            // divider remains when the country is unknown.
            if (learnerInfo.homeCountry != null) {
                mTvCountry.setVisibility(View.VISIBLE);
                mVLineCountry.setVisibility(View.VISIBLE);
                mTvCountry.setText(learnerInfo.homeCountry.display);
            } else {
                mTvCountry.setVisibility(View.GONE);
                mVLineCountry.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(learnerInfo.nativeLanguage)) {
                int resId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                // Only a positive resource id is applied; for an unmapped language the ImageView
                // keeps whatever image it had.
                if (resId > 0) {
                    mImgNative.setImageResource(resId);
                }
            }

            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int resId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (resId > 0) {
                    mImgsecond.setImageResource(resId);
                }
            }

            // The level badge uses INVISIBLE rather than GONE, so it keeps its space in the layout
            // when there is no level id.
            if (!TextUtils.isEmpty(learnerInfo.lngLevelId)) {
                mTvLearnLevel.setVisibility(View.VISIBLE);
                showLearnLevel(learnerInfo.lngLevel, learnerInfo.lngLevelId);
            } else {
                mTvLearnLevel.setVisibility(View.INVISIBLE);
            }

            // Call history is hidden for soft courses even when the spend value is present.
            if (!TextUtils.isEmpty(learnerInfo.creOrderSpend) && !isSoftCourse) {
                mLLHistory.setVisibility(View.VISIBLE);
                mTvHisTimes.setText(getString(R.string.server_user_call_times, "" + learnerInfo.creOrderNum));
                mTvHisPopcoin.setText(getString(R.string.server_user_call_popcoin, "" + learnerInfo.creOrderSpend));
            } else {
                mLLHistory.setVisibility(View.GONE);
            }

            // Only Chatpal orders get the reward text and the course-specific details below. For
            // any other buType the popcoin line and the soft, scene and camp handling are skipped.
            if (TextUtils.equals(MatchConstants.MatchBuType.Chatpal.getValue(), learnerInfo.buType)) {
                // learnerInfo.duration is passed as a string with 60 as the divisor and a scale of
                // 2, and the result is shown as minutes in the reward sentence.
                String duration = WDCoinUtils.doubleTrans(WDCoinUtils.getDoubleAfterDivide(String.valueOf(learnerInfo.duration), "60", 2));
                String language = WDCommonUtil.getUILanCode();
                StringBuffer stringBuffer = new StringBuffer();
                // The Chinese text puts the duration before the reward, while the English text
                // puts the reward first. In both, the reward and its unit are wrapped in big,
                // coloured font tags, which Html.fromHtml turns into styled text.
                if ("Chinese".equalsIgnoreCase(language)) {
                    stringBuffer.append("当前");
                    stringBuffer.append("Lv");
                    stringBuffer.append(WDApplication.getInstance().getUserInfo().getServerLvCode());
                    stringBuffer.append("：");
                    stringBuffer.append("通话");
                    stringBuffer.append(duration);
                    stringBuffer.append(getString(R.string.wd_minutes));
                    stringBuffer.append("可获得 ");
                    stringBuffer.append("<big><font color=\"#44D5E4\">");
                    stringBuffer.append(learnerInfo.reward);
                    stringBuffer.append(getString(R.string.popcoins));
                    stringBuffer.append("</font></big>");
                } else {
                    stringBuffer.append("Lv");
                    stringBuffer.append(WDApplication.getInstance().getUserInfo().getServerLvCode());
                    stringBuffer.append(" now, you can receive ");
                    stringBuffer.append("<big><font color=\"#44D5E4\">");
                    stringBuffer.append(learnerInfo.reward);
                    stringBuffer.append(getString(R.string.popcoins));
                    stringBuffer.append("</font></big>");
                    stringBuffer.append(" for a ");
                    stringBuffer.append(duration);
                    stringBuffer.append("-");
                    stringBuffer.append(getString(R.string.wd_minutes));
                }
                mTvPopcoin.setText(Html.fromHtml(stringBuffer.toString()));

                // Soft course: the name, id and introduction are copied, and only the first
                // extension_content entry supplies the PDF url. The topic line then shows the soft
                // course name.
                if(!TextUtils.isEmpty(learnerInfo.softType) && orderContext.softCourseContent != null ){
                    learnerInfo.softName = orderContext.softCourseContent.name;
                    learnerInfo.softId = orderContext.softCourseContent.id;
                    learnerInfo.softDesc = orderContext.softCourseContent.introduction;
                    if(orderContext.softCourseContent.extension_content != null && orderContext.softCourseContent.extension_content.size() > 0){
                        learnerInfo.softPdfUrl = orderContext.softCourseContent.extension_content.get(0).url;
                    }
                    mTvTopic.setVisibility(View.VISIBLE);
                    mTvTopic.setText(learnerInfo.softName);
                } else if(TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())){
                    if(orderContext.campContext != null && orderContext.campContext.campView != null){
                        learnerInfo.campId = orderContext.campContext.campView.id;
                        learnerInfo.campServiceMode = orderContext.campContext.campServiceMode;
                    }

                    if(orderContext.sceneCourseContent != null){
                        // scnenId is first set to the scene course id and then overwritten by the
                        // first series' sceneThemeId whenever at least one series exists.
                        learnerInfo.scnenId = orderContext.sceneCourseContent.id;
                        if(orderContext.sceneCourseContent.detailSceneDialogSeries != null && orderContext.sceneCourseContent.detailSceneDialogSeries.size() > 0){
                            SceneCourseBean.DetailSceneSeries series = orderContext.sceneCourseContent.detailSceneDialogSeries.get(0);
                            learnerInfo.scnenId = series.sceneThemeId;
                            if(series.sceneTheme != null && series.sceneTheme.sceneThemeDetails != null && series.sceneTheme.sceneThemeDetails.size() > 0){
                                C2courseSevenDetailRsp.SceneThemeDetails details = series.sceneTheme.sceneThemeDetails.get(0);
                                if( details.sevenStepContentDetail != null && details.sevenStepContentDetail.contentSceneDialog != null){
                                    C2courseSevenStepDetailRsp.ContentSceneDialog dialog = details.sevenStepContentDetail.contentSceneDialog;
                                    learnerInfo.stepInfo = dialog;
                                }
                            }
                        }
                    } else if(orderContext.sceneThemeContent != null && orderContext.sceneThemeContent.sceneThemeDetails != null && orderContext.sceneThemeContent.sceneThemeDetails.size() > 0){
                        C2courseSevenDetailRsp.SceneThemeDetails details = orderContext.sceneThemeContent.sceneThemeDetails.get(0);
                        if( details.sevenStepContentDetail != null && details.sevenStepContentDetail.contentSceneDialog != null){
                            C2courseSevenStepDetailRsp.ContentSceneDialog dialog = details.sevenStepContentDetail.contentSceneDialog;
                            learnerInfo.stepInfo = dialog;
                        }
                    }
                } else if(TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.FiveStepCourse.getValue())){
                    if(orderContext.campContext != null && orderContext.campContext.campView != null){
                        learnerInfo.campId = orderContext.campContext.campView.id;
                        learnerInfo.campServiceMode = orderContext.campContext.campServiceMode;
                    }
                }

                // Camp service mode removes the refuse button and shows the minimize icon, so the
                // only choices are accepting or minimizing. The popcoin line is swapped for
                // today's course only when resName is non-empty.
                if(!TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode){
                    mTvFrom.setVisibility(View.VISIBLE);
                    mTvFrom.setText(getString(R.string.server_from_camp));
                    if(!TextUtils.isEmpty(learnerInfo.resName)){
                        mTvTopic.setVisibility(View.VISIBLE);
                        mTvTopic.setText(getString(R.string.server_today_course) + learnerInfo.resName);
                        mTvPopcoin.setVisibility(View.GONE);
                    }
                    mTvRefuse.setVisibility(View.GONE);
                    mImgSuoxiao.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Matches levelId case-insensitively against four known ids, each with its own background and
     * text colour. For any other id the text is still set, but the badge keeps its current
     * styling.
     */
    private void showLearnLevel(String nameStr, String levelId) {
        mTvLearnLevel.setText(nameStr);
        if ("Entry".equalsIgnoreCase(levelId)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv1bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_196e77));
        } else if ("Beginner".equalsIgnoreCase(levelId)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv2bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_af5b15));
        } else if ("Intermediate".equalsIgnoreCase(levelId)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv3bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_3d6791));
        } else if ("Advanced".equalsIgnoreCase(levelId)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv4bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_cc8204));
        }
    }

    /**
     * Minimizes the card only when more than 2 seconds of countdown remain, so it cannot be handed
     * off just before it times out. learnerInfo is stored in WDAppConfigsInfo, and the current
     * activity, cast to WDBaseActivity, is told to show its order-entry view before this screen
     * finishes.
     */
    private void jumpToOrderEnter() {
        if (learnerInfo != null && learnerInfo.timeCount > 2) {
            WDAppConfigsInfo.getInstance().setLearnerInfo22(learnerInfo);
            WDBaseActivity activity = (WDBaseActivity) appManager.currentActivity();
            activity.initSupViewOrderEnter(true);
            finish();
        }
    }

    /**
     * xml 中控件点击事件的实现方法
     */
    @OnClick({R2.id.tv_accept, R2.id.tv_refuse, R2.id.img_suoxiao})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the previous one are dropped, so accept or refuse
        // cannot send two requests.
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;
        int id = view.getId();
        if (id == R.id.tv_accept) {
            setSensorData("PTServiceReceiveCallAccept", orderId);
            // The && binds inside the parentheses. The context is re-requested for a soft course
            // with an id, a scene course, or any camp order, so course data is fresh before the
            // permission check. onOrderContextLoaded ignores the response once the order is
            // grabbed.
            if (null != learnerInfo && (!TextUtils.isEmpty(learnerInfo.softType) && !TextUtils.isEmpty(learnerInfo.softId)
                    || TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())
                    || !TextUtils.isEmpty(learnerInfo.campId))) {
                requestOrderContext();
            }
            checkRecordPermission();
        } else if (id == R.id.tv_refuse) {
            setSensorData("PTServiceReceiveCallReject", orderId);
            // The countdown stops and accept is disabled before the reject request goes out, so
            // the user cannot accept while it runs. Without a network, rejectOrder only shows a
            // toast and the screen stays open.
            cancelTimers();
            mTvAccept.setEnabled(false);
            rejectOrder();
        } else if (id == R.id.img_suoxiao) {
            jumpToOrderEnter();
        }
    }

    @Override
    protected void handleCallMessage(Message msg, Bundle bundle) {
        // Once a session has started, or while the screen is closing, later call messages are
        // ignored, so a repeated message cannot open a second tutor screen.
        super.handleCallMessage(msg, bundle);
        if (isCallStarted) return;
        if (isFinishingActivity()) return;
        WDL.i(logTag, "agoraHandleCallMessage msg.what =" + msg.what);
        switch (msg.what) {
            // Only what 2018 is handled. For soft courses the channel user id is read from the
            // bundle, defaulting to 0, and stored before the session starts so it can be passed on
            // to the live screen.
            case 2018: {
                if(isSoftCourse){
                    int channelUserId = bundle.getInt("channel_userid", 0);
                    learnerInfo.channelUserId = channelUserId;
                }
                startTutorSession();
                break;
            }
        }
    }

    /**
     * isCallStarted is set first so handleCallMessage ignores any messages that follow. The
     * speakerphone is turned on unless a wired headset is plugged in. The screen then finishes
     * even if learnerInfo is null and nothing was launched.
     */
    private void startTutorSession() {
        isCallStarted = true;
        if(isSoftCourse) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            AgoraCallClient.getInstance().setEnableSpeakerphone(!audioManager.isWiredHeadsetOn());
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            AgoraCallClient.getInstance().setEnableSpeakerphone(!audioManager.isWiredHeadsetOn());
        }
        cancelTimers();
        if (learnerInfo != null) {
            if(isSoftCourse){
                // Soft courses open the live screen as the tutor starting now. The start time is
                // taken at this moment, and the course and PDF fields come from what
                // fillLearnerInfo stored.
                LiveSubsInfo liveSubsInfo = new LiveSubsInfo();
                liveSubsInfo.setTutor(true);
                liveSubsInfo.setNow(true);
                liveSubsInfo.setDuration(learnerInfo.duration);

                liveSubsInfo.setOrderId(learnerInfo.targetId);
                liveSubsInfo.setStartTime(System.currentTimeMillis());
                liveSubsInfo.setTargetUserId(learnerInfo.userId);
                liveSubsInfo.setTargetUserName(learnerInfo.userNickName);
                liveSubsInfo.setTargetUserAvatar(learnerInfo.userAvatar);

                liveSubsInfo.setCourseId(learnerInfo.softId);
                liveSubsInfo.setCourseName(learnerInfo.softName);
                liveSubsInfo.setCourseDec(learnerInfo.softDesc);
                liveSubsInfo.setPdfUrl(learnerInfo.softPdfUrl);

                liveSubsInfo.setChanelUserId(learnerInfo.channelUserId);

                LiveSubsNowActivity.start4(this, liveSubsInfo);
            } else {
                Intent intent;
                // Scene courses open the scene tutor screen and everything else opens the chatpal
                // screen; both receive learnerInfo and the order type "p2pchatpal".
                if(TextUtils.equals(MatchConstants.MatchResourceType.SceneCourse.getValue(), learnerInfo.courseType)){
                    intent = new Intent(this, SerSceneTutorActivity.class);
                } else {
                    intent = new Intent(this, SerChatpalTutorActivity.class);
                }
                intent.putExtra("extra_learner_info", learnerInfo);
                intent.putExtra("extra_order_type", "p2pchatpal");
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    public void onRongMessage(io.rong.imlib.model.Message message, int left) {
        super.onRongMessage(message, left);

        if (message.getContent() instanceof WDOrderCancelRequestPublishMsg) {
            String content = ((WDOrderCancelRequestPublishMsg) message.getContent()).getContent();
            if (!TextUtils.isEmpty(content)) {
                final WDMsgContentOrderInfo msgContentOrderInfo = new Gson().fromJson(content, WDMsgContentOrderInfo.class);
                if (TextUtils.equals(orderId, msgContentOrderInfo.id)) {
                    WDApplication.post2UIRunnable(() -> {
                        onOrderCancelled(msgContentOrderInfo);
                    });
                }
            }
        }
    }

    private void onOrderCancelled(WDMsgContentOrderInfo msgContentOrderInfo) {
        handleOrderCancel(msgContentOrderInfo);
    }

    /**
     * If the order was already grabbed, the service end is reported and the Agora channel is left.
     * Either way the buttons are swapped for a cancelled status, and the screen finishes after
     * 2000 ms so the user can read it.
     */
    private void handleOrderCancel(WDMsgContentOrderInfo msgContentOrderInfo) {
        if (!TextUtils.isEmpty(grabbedOrderId)) {
            postEndService(grabbedOrderId);
            if(isSoftCourse){
                AgoraCallClient.quiteChannel();
            } else {
                AgoraCallClient.quiteChannel();
            }
        }
        cancelTimers();
        mTvRefuse.setVisibility(View.GONE);
        mTvAccept.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText(getString(R.string.server_call_cancel));

        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onCallTimedOut() {
        super.onCallTimedOut();
        mTvRefuse.setText(getString(R.string.wd_ignore) + " (0s)");
        mTvAccept.setEnabled(false);
        mImgSuoxiao.setEnabled(false);
        if(learnerInfo != null && !TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode){
            mTvAccept.setText(getString(R.string.wd_accept) + " (0s)");
        }

        // Clears any entry that jumpToOrderEnter stored, so a minimized card does not outlive the
        // order.
        WDAppConfigsInfo.getInstance().setLearnerInfo22(null);
        WDBaseActivity activity = (WDBaseActivity) appManager.currentActivity();
        activity.initSupViewOrderEnter(false);

        if (!TextUtils.isEmpty(grabbedOrderId)) {
            postEndService(grabbedOrderId);
        }

        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onCountdownTick(int second) {
        super.onCountdownTick(second);
        mTvRefuse.setText(getString(R.string.wd_ignore) + "(" + second + "s)");
        if (learnerInfo != null) {
            learnerInfo.timeCount = second;
        }
        if(learnerInfo != null && !TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode){
            mTvAccept.setText(getString(R.string.wd_accept) + "(" + second + "s)");
        }
    }

    @Override
    protected void onCallEnded() {
        super.onCallEnded();
        postEndService(grabbedOrderId);

        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onWaitTick(int timer) {
        super.onWaitTick(timer);
        mTvStatus.setText(String.format("%ds %s", timer,
                getString(R.string.server_connect_please_wait)));
        if (60 - timer >= 14 && timer > 14) {
            if (timer % 14 == 0) {
                if(isSoftCourse){
                    AgoraCallClient.quiteChannel();
                } else {
                    AgoraCallClient.quiteChannel();
                }

                WDApplication.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isSoftCourse){
                            joinLiveChannel();
                        } else {
                            joinChannel("matchchatpal");
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Reports a service end with zero durations and no hang-up or error. Soft courses add three
     * zero time fields. Without a network it returns quietly, the response body is not read, and
     * failures are only logged.
     */
    private void postEndService(String serveOrderId) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("duration", "0");
        params.put("serveOrderId", serveOrderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("errDuration", "0");
        params.put("hungUp", "false");
        params.put("error", "false");
        if(isSoftCourse){
            params.put("connectTime", "0");
            params.put("stayTime", "0");
            params.put("partnerJoinTime", "0");
        }
        WDMainHttp.getInstance().postBilling(params, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, final Response<ServiceEndResponse> response) {
                // The billing result needs no handling here.
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable throwable) {
                WDL.e(logTag, "postEndService Throwable:", throwable);
            }
        });
    }

    /**
     * Grabs the order for the logged-in user. Without a network it shows a toast and returns
     * before any dialog opens. Every callback path dismisses the loading dialog.
     */
    private void grabOrder() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postServeGrabOrder(params, new Callback<ServeGrabOrderResponse>() {
            @Override
            public void onResponse(Call<ServeGrabOrderResponse> call, final Response<ServeGrabOrderResponse> response) {
                // A body with code 200 goes to onGrabOrderResult and any other code goes to the
                // failure toast with the server's message. An unsuccessful HTTP status or a null
                // body falls through to the HTTP code and message.
                if (response.isSuccessful()) {
                    ServeGrabOrderResponse grabOrderResponse = response.body();
                    if (grabOrderResponse != null) {
                        if (grabOrderResponse.code == 200) {
                            onGrabOrderResult(grabOrderResponse.result);
                        } else {
                            onGrabOrderFailed(grabOrderResponse.code, grabOrderResponse.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                WDProgressDialogLoading.dismissDialog();
                onGrabOrderFailed(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ServeGrabOrderResponse> call, Throwable throwable) {
                WDL.e(WDBaseActivity.WD_TAG, "postServeGrabOrder onFailure:", throwable);
                WDProgressDialogLoading.dismissDialog();
                // Network failures report code -1 and show the generic failure text.
                onGrabOrderFailed(-1, null);
            }
        });
    }

    /**
     * Results are ignored while the screen is finishing or once grabbedOrderId is set, so a
     * repeated response cannot start a second channel join.
     */
    private void onGrabOrderResult(ServeGrabOrderResponse.ServeGrabOrder serveGrabOrder) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(grabbedOrderId)) {
            return;
        }
        stopRinging();
        // On a failed grab, the order status picks the toast: cancelled, already taken, or a
        // generic failure followed by the raw status. The screen closes 2000 ms later.
        if (!serveGrabOrder.grabRet) {//若抢单失败,提示并返回;
            if (serveGrabOrder.order != null) {
                if (MatchConstants.OrderStatus.Cancel.getValue().equals(serveGrabOrder.order.status)) {
                    showToastByStr(getString(R.string.server_order_canceled));
                } else if (MatchConstants.OrderStatus.Accept.getValue().equals(serveGrabOrder.order.status)) {
                    showToastByStr(getString(R.string.server_order_robed));
                } else {
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + serveGrabOrder.order.status);
                }
            } else {
                showToastByStr(getString(R.string.wd_operator_failure));
            }

            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return;
        }
        // grabbedOrderId marks the order as owned from here on; cancel, timeout and end handling
        // use it to report the service end.
        grabbedOrderId = serveGrabOrder.id;
        // Correction orders finish right after a successful grab and never join a channel.
        if (TextUtils.equals(MatchConstants.MatchBuType.Correction.getValue(), learnerInfo.buType)) {
            finish();
        } else {
            mTvRefuse.setVisibility(View.GONE);
            mTvAccept.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(getString(R.string.server_connect_please_wait));

            // The wait timer starts before the channel join, so onWaitTick shows progress and its
            // 28- and 42-second rejoins run while the connection is pending.
            startWaitTimer();

            if(isSoftCourse){
                // The receiver is registered before joining so no Agora broadcast is missed.
                // isReceiverRegistered records that it needs unregistering.
                registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                isReceiverRegistered = true;
            } else {
                registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                isReceiverRegistered = true;
            }

            prepareCall();

            // The channel is joined 1000 ms after prepareCall, using the live channel for soft
            // courses and "matchchatpal" for others.
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isSoftCourse){
                        joinLiveChannel();
                    } else {
                        joinChannel("matchchatpal");
                    }
                }
            }, 1000);
        }
    }

    /**
     * The failure only shows a toast; the code is not used, and the screen stays open so the user
     * can try again or refuse.
     */
    private void onGrabOrderFailed(int code, String message) {
        if (isFinishingActivity()) return;
        showToastByStr(TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message);
    }

    /**
     * Rejects the order for the logged-in user. The callbacks mirror grabOrder: code 200 goes to
     * the result handler, anything else to the failure handler, and every path dismisses the
     * loading dialog.
     */
    private void rejectOrder() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postServeRejectOrder(params, new Callback<ServeRejectOrderResponse>() {
            @Override
            public void onResponse(Call<ServeRejectOrderResponse> call, final Response<ServeRejectOrderResponse> response) {
                if (response.isSuccessful()) {
                    ServeRejectOrderResponse rejectOrderResponse = response.body();
                    if (rejectOrderResponse != null) {
                        if (rejectOrderResponse.code == 200) {
                            onRejectOrderResult(rejectOrderResponse.result);
                        } else {
                            onRejectOrderFailed(rejectOrderResponse.code, rejectOrderResponse.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                WDProgressDialogLoading.dismissDialog();
                onRejectOrderFailed(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ServeRejectOrderResponse> call, Throwable throwable) {
                WDL.e(WDBaseActivity.WD_TAG, "postServeRejectOrder onFailure:", throwable);
                WDProgressDialogLoading.dismissDialog();
                onRejectOrderFailed(-1, null);
            }
        });
    }

    /**
     * A successful reject simply closes the screen, unless it is already closing.
     */
    private void onRejectOrderResult(ServeRejectOrderResponse.ServeRejectOrder rejectOrder) {
        if (isFinishingActivity()) return;
        finish();
    }

    /**
     * Unlike a failed grab, a failed reject still closes the screen after showing the server
     * message or the generic failure text.
     */
    private void onRejectOrderFailed(int code, String message) {
        if (isFinishingActivity()) return;
        showToastByStr(TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message);
        finish();
    }

    @Override
    protected void onOrderContextLoaded(ServeOrderContextDetailResponse.OrderContextDetail orderContextDetail) {
        super.onOrderContextLoaded(orderContextDetail);

        if (orderContextDetail == null || orderContextDetail.order == null
                || TextUtils.isEmpty(orderContextDetail.order.id)) return;

        if (!TextUtils.isEmpty(grabbedOrderId)) {
            return;
        }
        if (!TextUtils.equals(orderContextDetail.order.id, orderId)) return;

        WDL.i(logTag, "order.status=" + orderContextDetail.order.status);

        fillLearnerInfo(orderContextDetail);

        if (!TextUtils.equals(MatchConstants.OrderStatus.Accept.getValue(), orderContextDetail.order.status) &&
                !TextUtils.equals(MatchConstants.OrderStatus.Wait.getValue(), orderContextDetail.order.status)) {
            mTvRefuse.setVisibility(View.GONE);
            mTvAccept.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(getString(R.string.server_call_cancel));

            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }

    }

    @Override
    protected void onConnectError(int connectCode, String declareStr) {
        super.onConnectError(connectCode, declareStr);
        if (retryCount > 1) return;
        if (isFinishingActivity()) return;
        retryCount++;
        requestOrderContext();
    }

    /**
     * Builds a join point for this call, with click and id as its arguments, and passes it to the
     * AspectUtils aspect for this screen's target-id event.
     */
    private void setSensorData(String click, String id) {
        AspectUtils.aspectOf().onServerConnectFrdBActivityTargetId(Factory.makeJP(aspectJoinPoint, this, this, click, id));
    }

    /**
     * Static join-point description, built once by the static initializer before any instance
     * exists, so setSensorData always finds it set.
     */
    private static JoinPoint.StaticPart aspectJoinPoint = null;

    static {
        initAspectPoints();
    }

    private static void initAspectPoints() {
        Factory factory = new Factory("ServerConnectFrdBActivity.java", ServerConnectFrdBActivity.class);
        // Describes setSensorData as a method execution with two String parameters named click and
        // id that returns void.
        aspectJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.server.connect.ServerConnectFrdBActivity", "java.lang.String:java.lang.String", "click:id", "", "void"), 926);
    }

}
