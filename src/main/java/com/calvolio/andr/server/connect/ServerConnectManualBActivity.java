/*
 * Shows an incoming tutoring order to the tutor, who can accept, refuse or minimise it, and hands
 * off to a call screen once the call connects. Learner data arrives in the intent and is filled in
 * further when the base class delivers the order detail; that data decides which labels, prices
 * and buttons appear. Accepting runs a permission step and then grabOrder. A successful grab
 * stores serveOrderId, registers the broadcast receiver and joins the channel, and handler message
 * 2018 then opens the live, scene or chatpal tutor screen. Cancel or grab messages for the same
 * order, a timeout, or a refused or failed grab each end the screen with a status text and a
 * delayed finish.
 */
package com.calvolio.andr.server.connect;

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

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.server.ServerConnectBaseActivity;
import com.calvolio.andr.server.live.LiveSubsNowActivity;
import com.calvolio.andr.server.service.SerChatpalTutorActivity;
import com.calvolio.andr.server.service.scene.SerSceneTutorActivity;
import com.calvolio.rongcloud.WDOrderBeGrabRequestPublishMsg;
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
 * 服务接听界面目前支持chatpal/soft /live 新接听界面、数据衔接最新接听界面
 */
@Route(path = "/server/connectmanual")
public class ServerConnectManualBActivity extends ServerConnectBaseActivity {
    /**
     * Tag passed to WDL for the log lines in this class.
     */
    public static final String TAG = ServerConnectManualBActivity.class.getSimpleName();

    // Join point of setSensorData, handed to the AspectJ advice
    private static JoinPoint.StaticPart sensorDataJoinPoint;

    static {
        // Runs once, when the class loads, so sensorDataJoinPoint is built before any click can
        // call setSensorData.
        initJoinPoints();
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Root container; takes the shared connect background bitmap as its background when the app
     * config has one.
     */
    @BindView(R.id.ll_all)
    LinearLayout mLLAll;
    @BindView(R.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    /**
     * Call-history row; applyLearnerOrderDetail hides it for soft orders and whenever
     * creOrderSpend is empty.
     */
    @BindView(R.id.ll_history)
    LinearLayout mLLHistory;
    @BindView(R.id.img_native)
    ImageView mImgNative;
    @BindView(R.id.img_second)
    ImageView mImgsecond;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_learnlevel)
    TextView mTvLearnLevel;
    @BindView(R.id.tv_hisTimes)
    TextView mTvHisTimes;
    @BindView(R.id.tv_hisPopcoin)
    TextView mTvHisPopcoin;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_typetips)
    TextView mTvTypeTips;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R.id.tv_refuse)
    TextView mTvRefuse;
    /**
     * Accept button; disabled on refuse and on timeout. In camp service mode it also shows the
     * remaining seconds.
     */
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    /**
     * Status line that replaces the accept and refuse buttons once the order is grabbed, cancelled
     * or gone. While waiting for the peer, onWaitTick writes the elapsed seconds into it.
     */
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ctl_status)
    ConstraintLayout mCtlStatus;

    /**
     * Divider shown and hidden together with mTvCountry, so it never stands alone next to an empty
     * country label.
     */
    @BindView(R.id.v_lineCountry)
    View mVLineCountry;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_from)
    TextView mTvFrom;
    /**
     * Minimise button. It is only made visible for camp service mode orders, and onOrderTimeout
     * disables it.
     */
    @BindView(R.id.img_suoxiao)
    ImageView mImgSuoxiao;
    @BindView(R.id.ll_popcoin_unit)
    LinearLayout mLlPopcoin;

    /**
     * Learner and order data read from the intent extra "extra_learner_info". It may be null,
     * which is why most methods check it first. The methods here update it in place (order detail,
     * countdown, channel user) before it is handed to the next screen or to the app config.
     */
    private WDLearnerInfo learnerInfo;
    /**
     * Taken from WDAppConfigsInfo rather than decoded here, and recycled in onDestroy.
     */
    private Bitmap connectBgBitmap;

    /**
     * Counts the retries made by onConnectFailed. The check runs before the increment: calls with
     * counts 0 and 1 retry and move the count to 1 and then 2, and later failures return early.
     * That allows at most two retries from this path.
     */
    int errorCount = 0;

    /**
     * Builds the AspectJ static part that describes the execution of setSensorData: a void method
     * with two String parameters named click and id. setSensorData pairs it with the runtime
     * arguments.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ServerConnectManualBActivity.java", ServerConnectManualBActivity.class);
        sensorDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.server.connect.ServerConnectManualBActivity",
                        "java.lang.String:java.lang.String", "click:id", "", "void"), 985);
    }

    /**
     * The order matters. The layout is set and views are bound before bindLearnerInfo writes to
     * them, and learnerInfo is read from the intent before it is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_connect_b);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Null when the extra is missing; bindLearnerInfo then skips every learner field and only
        // starts the timer.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        connectBgBitmap = WDAppConfigsInfo.getInstance().getBitmapConnectBg();
        // When the app config holds no bitmap, the layout's own background stays.
        if (null != connectBgBitmap) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), connectBgBitmap);
            mLLAll.setBackground(bitmapDrawable);
        }
        bindLearnerInfo();
        // Runs after binding, so the retry it starts sees targetId already set from learnerInfo.
        clearPendingMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception thrown by recycle is caught, so teardown still completes.
        try {
            if (null != connectBgBitmap) {
                connectBgBitmap.recycle();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        if (isSoftOrder) {
            checkCamarePermission();
        } else {
            stopWaitTimer();
            grabOrder();
        }
    }

    @Override
    protected void startCamare() {
        super.startCamare();
        stopWaitTimer();
        grabOrder();
    }

    /**
     * Copies the intent data onto the header views, works out how many seconds remain for the
     * countdown, and sets isSoftOrder, which later chooses the camera step, the live screen and
     * the hidden history row.
     */
    private void bindLearnerInfo() {
        if (null != learnerInfo) {
            targetId = learnerInfo.targetId;
            // The user's leftTimeOfSvr value is multiplied by 1000 to give the milliseconds
            // subtracted from the local clock below.
            long leftTimeOfSvr = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
            // Remaining seconds = (validTime − (now − offset)) / 1000, cut to an int. Example:
            // offset 2000 ms, now 1,000,004,000 and validTime 1,000,032,000 give (1,000,032,000 −
            // 1,000,002,000) / 1000 = 30 seconds. An already expired order gives zero or a
            // negative value.
            countdownSec = (int) ((learnerInfo.validTime - (System.currentTimeMillis() - leftTimeOfSvr)) / 1000L);
            WDCommonUtil.getUPic(this, learnerInfo.userAvatar, mCivAvatar);
            mTvNickname.setText(learnerInfo.userNickName);
            // A non-empty softType alone marks a soft order, whatever courseType says.
            if (!TextUtils.isEmpty(learnerInfo.softType)) {
                mTvTypeTips.setText(getString(R.string.server_order_card_title_soft));
                isSoftOrder = true;
            } else {
                // Non-soft orders get the scene title only for an exact SceneCourse match, and the
                // general order title otherwise.
                if (TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())) {
                    mTvTypeTips.setText(getString(R.string.server_order_card_title_scene));
                } else {
                    mTvTypeTips.setText(getString(R.string.server_order_card_title));
                }
            }
        }
        // Runs even when learnerInfo is null; countdownSec then keeps whatever value it already
        // held.
        startCallTimer();
    }

    /**
     * Starts a connect retry, then blanks the stored message content under a key built from the
     * logged-in user's id, so each user's entry is cleared on its own.
     */
    private void clearPendingMessage() {
        connectRetry();
        String clientId = WDApplication.getInstance().getLoginUserId();
        WDPreferenceUtils.setPrefString(clientId + "wd_service_p2p_msg_content", "");
    }

    /**
     * Merges the server's order detail into learnerInfo and then refreshes the views from it.
     * order.order must be non-null; onOrderDetailLoaded checks this before calling. Nested parts
     * that are null leave the values from the intent in place.
     */
    private void applyLearnerOrderDetail(ServeOrderContextDetailResponse.OrderContextDetail order) {
        if (null != learnerInfo) {
            learnerInfo.reward = order.order.amount;
            learnerInfo.resName = order.order.resourceName;
            if (null != order.newCourseResourceContent) {
                learnerInfo.courseResId = order.newCourseResourceContent.id;
            }
            if (null != order.userView) {
                if (null != order.userView.sex) {
                    learnerInfo.sexCode = order.userView.sex.id;
                }
                if (null != order.userView.nativeLanguage) {
                    learnerInfo.nativeLanguage = order.userView.nativeLanguage.id;
                }
                if (null != order.userView.learningLanguage) {
                    learnerInfo.learnLanguage = order.userView.learningLanguage.id;
                }
                if (null != order.userView.learningLanguageLevel) {
                    learnerInfo.lngLevelId = order.userView.learningLanguageLevel.id;
                    learnerInfo.lngLevel = order.userView.learningLanguageLevel.display;
                    learnerInfo.lngLevelDesc = order.userView.learningLanguageLevel.extra;
                }
                learnerInfo.creOrderNum = order.userView.creOrderNum;
                learnerInfo.creOrderSpend = order.userView.creOrderSpend;
                learnerInfo.canFollow = order.userView.canFollow;
                learnerInfo.homeCountry = order.userView.homeCountry;
            }

            // INVISIBLE rather than GONE keeps the icon's space. The icon appears only for exact,
            // case-sensitive "Male" or "Female" codes.
            mImgSex.setVisibility(View.INVISIBLE);
            if (TextUtils.equals(learnerInfo.sexCode, "Male")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_male);
            } else if (TextUtils.equals(learnerInfo.sexCode, "Female")) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(R.drawable.wd_sex_female);
            }
            // A null homeCountry removes both the country text and its divider.
            if (learnerInfo.homeCountry != null) {
                mTvCountry.setVisibility(View.VISIBLE);
                mVLineCountry.setVisibility(View.VISIBLE);
                mTvCountry.setText(learnerInfo.homeCountry.display);
            } else {
                mTvCountry.setVisibility(View.GONE);
                mVLineCountry.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(learnerInfo.nativeLanguage)) {
                // getLngMapByKey returns a resource id. Only positive ids are applied; otherwise
                // the layout's default flag stays.
                int langResId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                if (langResId > 0) {
                    mImgNative.setImageResource(langResId);
                }
            }

            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int langResId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (langResId > 0) {
                    mImgsecond.setImageResource(langResId);
                }
            }

            // The level tag is hidden but keeps its space when no level id arrived.
            // setLearnLevelView takes the display text and the id separately.
            if (!TextUtils.isEmpty(learnerInfo.lngLevelId)) {
                mTvLearnLevel.setVisibility(View.VISIBLE);
                setLearnLevelView(learnerInfo.lngLevel, learnerInfo.lngLevelId);
            } else {
                mTvLearnLevel.setVisibility(View.INVISIBLE);
            }

            // Soft orders never show the history row, even when spend data exists. Appending ""
            // turns the counts into strings for the format arguments.
            if (TextUtils.isEmpty(learnerInfo.creOrderSpend) || isSoftOrder) {
                mLLHistory.setVisibility(View.GONE);
            } else {
                mLLHistory.setVisibility(View.VISIBLE);
                mTvHisTimes.setText(getString(R.string.server_user_call_times, learnerInfo.creOrderNum + ""));
                mTvHisPopcoin.setText(getString(R.string.server_user_call_popcoin, learnerInfo.creOrderSpend + ""));
            }
            // Everything from here to the end of the method (reward text, soft course, scene, camp
            // and the camp-mode layout) runs only for the Chatpal buType. Other buTypes keep what
            // bindLearnerInfo set.
            if (TextUtils.equals(MatchConstants.MatchBuType.Chatpal.getValue(), learnerInfo.buType)) {
                // duration is divided by 60 at scale 2 to give the minutes shown. For example, 900
                // gives 15 before doubleTrans formats it.
                String minutesStr = WDCoinUtils.doubleTrans(WDCoinUtils.getDoubleAfterDivide(String.valueOf(learnerInfo.duration), "60", 2));
                String serverLv = WDApplication.getInstance().getUserInfo().getServerLvCode();
                String uiCode = WDCommonUtil.getUILanCode();
                StringBuffer sb = new StringBuffer();
                // The UI language picks the sentence order. In both versions the reward is wrapped
                // in big, coloured font tags that Html.fromHtml renders below.
                if ("Chinese".equalsIgnoreCase(uiCode)) {
                    sb.append("当前").append("Lv").append(serverLv).append("：").append("通话").append(minutesStr).append(
                            getString(R.string.wd_minutes)).append("可获得 ").append("<big><font color=\"#44D5E4\">").append(
                            learnerInfo.reward).append(getString(R.string.popcoins)).append("</font></big>");
                } else {
                    sb.append("Lv").append(serverLv).append(" now, you can receive ").append("<big><font color=\"#44D5E4\">").append(
                            learnerInfo.reward).append(getString(R.string.popcoins)).append("</font></big>").append(" for a ").append(minutesStr).append(
                            "-").append(getString(R.string.wd_minutes));
                }

                mTvPopcoin.setText(Html.fromHtml(sb.toString()));

                // Soft course details are copied only when the order is soft and the server sent
                // the content. Only the first extension item's url becomes the pdf link.
                if (!TextUtils.isEmpty(learnerInfo.softType) && order.softCourseContent != null) {
                    learnerInfo.softName = order.softCourseContent.name;
                    learnerInfo.softId = order.softCourseContent.id;
                    learnerInfo.softDesc = order.softCourseContent.introduction;
                    if (order.softCourseContent.extension_content != null && order.softCourseContent.extension_content.size() > 0) {
                        learnerInfo.softPdfUrl = order.softCourseContent.extension_content.get(0).url;
                    }
                    mTvTopic.setVisibility(View.VISIBLE);
                    mTvTopic.setText(learnerInfo.softName);
                } else {
                    // Scene courses can take camp data, then a scene id and step dialog from
                    // sceneCourseContent, or from sceneThemeContent when sceneCourseContent is
                    // absent.
                    if (TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())) {
                        if (null != order.campContext && null != order.campContext.campView) {
                            learnerInfo.campId = order.campContext.campView.id;
                            learnerInfo.campServiceMode = order.campContext.campServiceMode;
                        }
                        if (null != order.sceneCourseContent) {
                            // The course id is set first and then replaced by the first series'
                            // sceneThemeId when at least one series exists.
                            learnerInfo.scnenId = order.sceneCourseContent.id;
                            if (null != order.sceneCourseContent.detailSceneDialogSeries && order.sceneCourseContent.detailSceneDialogSeries.size() > 0) {
                                SceneCourseBean.DetailSceneSeries dsSeries = order.sceneCourseContent.detailSceneDialogSeries.get(0);
                                learnerInfo.scnenId = dsSeries.sceneThemeId;
                                if (null != dsSeries.sceneTheme && null != dsSeries.sceneTheme.sceneThemeDetails &&
                                        dsSeries.sceneTheme.sceneThemeDetails.size() > 0) {
                                    // Only the first theme detail is used; its seven-step dialog
                                    // becomes learnerInfo.stepInfo for the scene tutor screen.
                                    C2courseSevenDetailRsp.SceneThemeDetails content = dsSeries.sceneTheme.sceneThemeDetails.get(0);
                                    if (null != content.sevenStepContentDetail && null != content.sevenStepContentDetail.contentSceneDialog) {
                                        C2courseSevenStepDetailRsp.ContentSceneDialog sceneDialog = content.sevenStepContentDetail.contentSceneDialog;
                                        learnerInfo.stepInfo = sceneDialog;
                                    }
                                }
                            }
                        } else {
                            // Fallback when there is no sceneCourseContent: the step dialog comes
                            // from the first detail of sceneThemeContent.
                            if (null != order.sceneThemeContent && null != order.sceneThemeContent.sceneThemeDetails &&
                                    order.sceneThemeContent.sceneThemeDetails.size() > 0) {
                                C2courseSevenDetailRsp.SceneThemeDetails content = order.sceneThemeContent.sceneThemeDetails.get(0);
                                if (null != content.sevenStepContentDetail && null != content.sevenStepContentDetail.contentSceneDialog) {
                                    C2courseSevenStepDetailRsp.ContentSceneDialog sceneDialog = content.sevenStepContentDetail.contentSceneDialog;
                                    learnerInfo.stepInfo = sceneDialog;
                                }
                            }
                        }
                    } else {
                        // Other course types take camp data only for FiveStepCourse orders that
                        // have a camp view.
                        if (TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.FiveStepCourse.getValue()) && null != order.campContext && null != order.campContext.campView) {
                            learnerInfo.campId = order.campContext.campView.id;
                            learnerInfo.campServiceMode = order.campContext.campServiceMode;
                        }
                    }
                }
                // Camp service mode orders show the camp label and, when the resource name is
                // known, the course name in place of the reward text. Refuse is hidden and
                // minimise is shown, so the tutor can only accept or minimise.
                if (!TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode) {
                    mTvFrom.setVisibility(View.VISIBLE);
                    mTvFrom.setText(getString(R.string.server_from_camp));
                    if (!TextUtils.isEmpty(learnerInfo.resName)) {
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
     * levelStr is the text shown. level is matched case-insensitively against four ids to pick a
     * background and text colour; any other id keeps the layout's default style.
     */
    private void setLearnLevelView(String levelStr, String level) {
        mTvLearnLevel.setText(levelStr);
        if ("Entry".equalsIgnoreCase(level)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv1bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_196e77));
        } else if ("Beginner".equalsIgnoreCase(level)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv2bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_af5b15));
        } else if ("Intermediate".equalsIgnoreCase(level)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv3bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_3d6791));
        } else if ("Advanced".equalsIgnoreCase(level)) {
            mTvLearnLevel.setBackgroundResource(R.drawable.wd_server_lv4bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, R.color.clr_cc8204));
        }
    }

    /**
     * Works only while more than 2 seconds remain; timeCount comes from onCountdownTick, so a
     * value of 2 or less does nothing. It stores learnerInfo through setLearnerInfo22 and asks the
     * current activity to show its order entry. appManager.currentActivity() must be a
     * WDBaseActivity, or the cast throws.
     */
    private void handleLockClick() {
        if (null != learnerInfo && learnerInfo.timeCount > 2) {
            WDAppConfigsInfo.getInstance().setLearnerInfo22(learnerInfo);
            ((WDBaseActivity) appManager.currentActivity()).initSupViewOrderEnter(true);
            finish();
        }
    }

    @OnClick({R.id.img_suoxiao, R.id.tv_accept, R.id.tv_refuse})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the previous one, so accept or refuse can't fire
        // twice.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_accept:
                setSensorData("PTServiceReceiveCallAccept", targetId);
                // && binds tighter than ||, so with learnerInfo non-null, a retry starts for soft
                // orders that have a softId, for scene courses, or for any order with a campId.
                if (null != learnerInfo && (!TextUtils.isEmpty(learnerInfo.softType) && !TextUtils.isEmpty(learnerInfo.softId)
                        || TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())
                        || !TextUtils.isEmpty(learnerInfo.campId))) {
                    connectRetry();
                }
                // Every accept goes on to the permission step, whether or not a retry was started.
                checkRecordPermission();
                break;
            case R.id.tv_refuse:
                setSensorData("PTServiceReceiveCallReject", targetId);
                // Resources are released and accept is disabled before the reject request, so the
                // order can't be accepted while the reject is in flight.
                releaseCallResources();
                mTvAccept.setEnabled(false);
                rejectOrder();
                break;
            case R.id.img_suoxiao:
                // Minimising applies the more-than-2-seconds rule in handleLockClick.
                handleLockClick();
                break;
        }
    }

    @Override
    protected void handleAgoraMessage(Message msg, Bundle bundle) {
        super.handleAgoraMessage(msg, bundle);
        if (callStarted) {
            return;
        }
        if (isFinishingActivity()) {
            return;
        }
        WDL.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
        switch (msg.what) {
            case 2018:
                if (isSoftOrder) {
                    // Soft orders keep the channel user id from the bundle (0 when absent) so it
                    // can go into LiveSubsInfo in startTutorSession.
                    int channelUser = bundle.getInt("channel_userid", 0);
                    learnerInfo.channelUserId = channelUser;
                }
                startTutorSession();
                break;

            default:
                break;
        }
    }

    /**
     * callStarted is set first so that later handler messages return early. The speakerphone is
     * turned on unless a wired headset is plugged in, and call resources are released before the
     * next screen opens.
     */
    private void startTutorSession() {
        callStarted = true;
        if (isSoftOrder) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
            boolean enableSpeakerphone = !isWiredHeadsetOn;
            AgoraCallClient.getInstance().setEnableSpeakerphone(enableSpeakerphone);
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
            boolean enableSpeakerphone = !isWiredHeadsetOn;
            AgoraCallClient.getInstance().setEnableSpeakerphone(enableSpeakerphone);
        }

        releaseCallResources();

        if (null != learnerInfo) {
            // Soft orders go to the live screen through a LiveSubsInfo that marks this user as
            // tutor, marks the session as immediate, and uses the current time as its start.
            if (isSoftOrder) {
                String orderId = learnerInfo.targetId;
                long startTime = System.currentTimeMillis();
                String userId = learnerInfo.userId;
                String userName = learnerInfo.userNickName;
                String userAvatar = learnerInfo.userAvatar;
                String courseId = learnerInfo.softId;
                String courseName = learnerInfo.softName;
                String courseDec = learnerInfo.softDesc;
                String pdfUrl = learnerInfo.softPdfUrl;
                int chanelUseId = learnerInfo.channelUserId;
                int duration = learnerInfo.duration;
                LiveSubsInfo liveSubsInfo = new LiveSubsInfo();
                liveSubsInfo.setTutor(true);
                liveSubsInfo.setNow(true);
                liveSubsInfo.setDuration(duration);
                liveSubsInfo.setOrderId(orderId);
                liveSubsInfo.setStartTime(startTime);
                liveSubsInfo.setTargetUserId(userId);
                liveSubsInfo.setTargetUserName(userName);
                liveSubsInfo.setTargetUserAvatar(userAvatar);
                liveSubsInfo.setCourseId(courseId);
                liveSubsInfo.setCourseName(courseName);
                liveSubsInfo.setCourseDec(courseDec);
                liveSubsInfo.setPdfUrl(pdfUrl);
                liveSubsInfo.setChanelUserId(chanelUseId);
                LiveSubsNowActivity.start4(this, liveSubsInfo);
            } else {
                Intent intent;
                // Non-soft orders open the scene tutor screen for SceneCourse and the chatpal
                // tutor screen otherwise. The order type extra is "p2pchatpal" for P2p mode and
                // "matchchatpal" for every other mode.
                if (TextUtils.equals(MatchConstants.MatchResourceType.SceneCourse.getValue(), learnerInfo.courseType)) {
                    intent = new Intent(this, SerSceneTutorActivity.class);
                } else {
                    intent = new Intent(this, SerChatpalTutorActivity.class);
                }
                intent.putExtra("extra_learner_info", learnerInfo);
                if (TextUtils.equals(MatchConstants.MatchMode.P2p.getValue(), learnerInfo.mode)) {
                    intent.putExtra("extra_order_type", "p2pchatpal");
                } else {
                    intent.putExtra("extra_order_type", "matchchatpal");
                }
                startActivity(intent);
            }
        }
        // Finishes even when learnerInfo is null and no next screen was started.
        finish();
    }

    @Override
    public void onMessageReceived(io.rong.imlib.model.Message message, int i) {
        super.onMessageReceived(message, i);
        if (message.getContent() instanceof WDOrderCancelRequestPublishMsg) {
            String extra = ((WDOrderCancelRequestPublishMsg) message.getContent()).getContent();
            if (!TextUtils.isEmpty(extra)) {
                Gson gson = new Gson();
                WDMsgContentOrderInfo contentOrderInfo = gson.fromJson(extra, WDMsgContentOrderInfo.class);
                if (TextUtils.equals(targetId, contentOrderInfo.id)) {
                    WDApplication.post2UIRunnable(() -> onOrderCancelled(contentOrderInfo));
                }
            }
        } else if (message.getContent() instanceof WDOrderBeGrabRequestPublishMsg) {
            String extra = ((WDOrderBeGrabRequestPublishMsg) message.getContent()).getContent();
            if (!TextUtils.isEmpty(extra)) {
                Gson gson = new Gson();
                WDMsgContentOrderInfo contentOrderInfo = gson.fromJson(extra, WDMsgContentOrderInfo.class);
                if (TextUtils.equals(targetId, contentOrderInfo.id)) {
                    WDApplication.post2UIRunnable(() -> onOrderGrabbed(contentOrderInfo));
                }
            }
        }
    }

    /**
     * 等待过程中订单已取消
     *
     * @param orderInfo
     */
    private void onOrderCancelled(WDMsgContentOrderInfo orderInfo) {
        // Ends the screen with the cancelled-call text.
        finishWithStatus(orderInfo, "cancel");
    }

    /**
     * 等待过程中订单已被抢（作废）
     *
     * @param orderInfo
     */
    private void onOrderGrabbed(WDMsgContentOrderInfo orderInfo) {
        // Ends the screen with the order-overdue text.
        finishWithStatus(orderInfo, "begrab");
    }

    /**
     * When the order was already grabbed, the service end is reported and the channel is left. The
     * buttons are then replaced by a status text chosen by status (unknown values get the cancel
     * text), and the screen finishes after 2000 ms so the text can be read.
     */
    private void finishWithStatus(WDMsgContentOrderInfo orderInfo, String status) {
        if (!TextUtils.isEmpty(serveOrderId)) {
            reportServiceEnd(serveOrderId);
            if (isSoftOrder) {
                AgoraCallClient.quiteChannel();
            } else {
                AgoraCallClient.quiteChannel();
            }
        }
        releaseCallResources();
        mTvRefuse.setVisibility(View.GONE);
        mTvAccept.setVisibility(View.GONE);
        mImgSuoxiao.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);
        if (TextUtils.equals("cancel", status)) {
            mTvStatus.setText(getString(R.string.server_call_cancel));
        } else if (TextUtils.equals("begrab", status)) {
            mTvStatus.setText(getString(R.string.server_order_overdue));
        } else {
            mTvStatus.setText(getString(R.string.server_call_cancel));
        }
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onOrderTimeout() {
        super.onOrderTimeout();
        mTvRefuse.setText(getString(R.string.wd_ignore) + " (0s)");
        mTvAccept.setEnabled(false);
        mImgSuoxiao.setEnabled(false);
        if (null != learnerInfo && !TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode) {
            mTvAccept.setText(getString(R.string.wd_accept) + " (0s)");
        }
        WDAppConfigsInfo.getInstance().setLearnerInfo22(null);
        ((WDBaseActivity) appManager.currentActivity()).initSupViewOrderEnter(false);
        if (!TextUtils.isEmpty(serveOrderId)) {
            reportServiceEnd(serveOrderId);
        }
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onCountdownTick(int timeCount) {
        super.onCountdownTick(timeCount);
        mTvRefuse.setText(getString(R.string.wd_ignore) + "(" + timeCount + "s)");
        if (learnerInfo != null) {
            learnerInfo.timeCount = timeCount;
        }
        // Camp mode hides refuse, so the countdown is shown on the accept label as well.
        if (learnerInfo != null && !TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode) {
            mTvAccept.setText(getString(R.string.wd_accept) + "(" + timeCount + "s)");
        }
    }

    @Override
    protected void onCallEnded() {
        super.onCallEnded();
        reportServiceEnd(serveOrderId);
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void onWaitTick(int callMin) {
        super.onWaitTick(callMin);
        mTvStatus.setText(String.format("%ds %s", callMin, getString(R.string.server_connect_please_wait)));

        // yuan is 60 − callMin, and the check below requires it to be at least 14, so callMin can
        // be at most 46.
        int yuan = 60 - callMin;
        // Every 14 seconds of waiting, leave the channel and join again
        if (!(yuan < 14) && callMin > 14 && callMin % 14 == 0) {
            if (isSoftOrder) {
                AgoraCallClient.quiteChannel();
            } else {
                AgoraCallClient.quiteChannel();
            }
            // Rejoins 2000 ms after leaving the channel: soft orders through joinAgoraChannel,
            // others through startCallByOrderType("matchchatpal").
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSoftOrder) {
                        joinAgoraChannel();
                    } else {
                        startCallByOrderType("matchchatpal");
                    }
                }
            }, 2000);
        }
    }

    /**
     * Posts a billing record with zero durations and both error flags false for the given order.
     * Soft orders also send zero connect, stay and partner-join times. Nothing is sent without a
     * network.
     */
    private void reportServiceEnd(String orderId) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });

        Map<String, String> postMap = new HashMap<>();
        postMap.put("duration", "0");
        postMap.put("serveOrderId", orderId);
        postMap.put("userId", WDApplication.getInstance().getLoginUserId());
        postMap.put("errDuration", "0");
        postMap.put("hungUp", "false");
        postMap.put("error", "false");
        if (isSoftOrder) {
            postMap.put("connectTime", "0");
            postMap.put("stayTime", "0");
            postMap.put("partnerJoinTime", "0");
        }

        // The response body doesn't change the screen; failures are only logged.
        WDMainHttp.getInstance().postBilling(postMap, new Callback<ServiceEndResponse>() {

            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                if (response.isSuccessful()) {
                    ServiceEndResponse out = response.body();
                    if (out != null) {
                        int code = out.code;
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                WDL.e(TAG, "postEndService Throwable:", t);
            }
        });
    }

    /**
     * Claims targetId for the logged-in user. Without a network it shows a toast and returns.
     * Otherwise a loading dialog covers the request until a result or an error arrives.
     */
    private void grabOrder() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(
                R.string.wd_progress_dialog_loading)).show();

        Map<String, String> postMap = new HashMap<>();
        postMap.put("orderId", targetId);
        postMap.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postServeGrabOrder(postMap, new Callback<ServeGrabOrderResponse>() {
            @Override
            public void onResponse(Call<ServeGrabOrderResponse> call, Response<ServeGrabOrderResponse> response) {
                if (response.isSuccessful()) {
                    ServeGrabOrderResponse out = response.body();
                    if (out != null) {
                        // A body with code 200 carries the grab result. Any other code goes to
                        // onGrabOrderError with the server's message, and the dialog is dismissed
                        // in both cases.
                        if (out.code == 200) {
                            onGrabOrderResult(out.result);
                        } else {
                            onGrabOrderError(out.code, out.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // An unsuccessful HTTP status or an empty body falls through to here and reports
                // the HTTP code and message.
                WDProgressDialogLoading.dismissDialog();
                onGrabOrderError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ServeGrabOrderResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postServeGrabOrder onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                // -1 with a null message makes onGrabOrderError show the generic request-failed
                // text.
                onGrabOrderError(-1, null);
            }
        });
    }

    /**
     * A non-empty serveOrderId means a grab has already succeeded, so a second result is ignored.
     */
    private void onGrabOrderResult(ServeGrabOrderResponse.ServeGrabOrder out) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(serveOrderId)) {
            return;
        }
        stopWaitTimer();
        // A failed grab shows a toast based on the order status (cancelled, taken by another
        // tutor, or the raw status) and finishes after 2000 ms.
        if (!out.grabRet) {
            if (out.order != null) {
                if (MatchConstants.OrderStatus.Cancel.getValue().equals(out.order.status)) {
                    showToastByStr(getString(R.string.server_order_canceled));
                } else if (MatchConstants.OrderStatus.Accept.getValue().equals(out.order.status)) {
                    showToastByStr(getString(R.string.server_order_robed));
                } else {
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + out.order.status);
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
        } else {
            // Setting serveOrderId here also stops later order-detail updates and lets cancel and
            // timeout report a service end.
            serveOrderId = out.id;

            // Correction orders need no call, so the screen closes at once.
            if (TextUtils.equals(MatchConstants.MatchBuType.Correction.getValue(), learnerInfo.buType)) {
                finish();
            } else {

                mTvRefuse.setVisibility(View.GONE);
                mTvAccept.setVisibility(View.GONE);
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText(getString(R.string.server_connect_please_wait));
                // Hides the buttons, shows the wait text, registers agoraReceiver for
                // "broadcast_agora_action" (flagging receiverRegistered) and starts the wait
                // timer. The channel is joined after 1000 ms.
                prepareCallView();
                if (isSoftOrder) {
                    registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                    receiverRegistered = true;
                } else {
                    registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                    receiverRegistered = true;
                }

                startConnectWaitTimer();
                WDApplication.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSoftOrder) {
                            joinAgoraChannel();
                        } else {
                            startCallByOrderType("matchchatpal");
                        }
                    }
                }, 1000);
            }
        }

    }

    /**
     * Only shows a toast; the screen and its buttons stay as they were.
     */
    private void onGrabOrderError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Same request shape as grabOrder (orderId plus the user id), sent to the reject endpoint.
     */
    private void rejectOrder() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(
                R.string.wd_progress_dialog_loading)).show();

        Map<String, String> postMap = new HashMap<>();
        postMap.put("orderId", targetId);
        postMap.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postServeRejectOrder(postMap, new Callback<ServeRejectOrderResponse>() {
            @Override
            public void onResponse(Call<ServeRejectOrderResponse> call, Response<ServeRejectOrderResponse> response) {
                if (response.isSuccessful()) {
                    ServeRejectOrderResponse out = response.body();
                    if (out != null) {
                        if (out.code == 200) {
                            onRejectOrderResult(out.result);
                        } else {
                            onRejectOrderError(out.code, out.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                WDProgressDialogLoading.dismissDialog();
                // An unsuccessful HTTP status or an empty body reports the HTTP code and message.
                onRejectOrderError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ServeRejectOrderResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postServeRejectOrder onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                onRejectOrderError(-1, null);
            }
        });
    }

    /**
     * A successful reject closes the screen.
     */
    private void onRejectOrderResult(ServeRejectOrderResponse.ServeRejectOrder out) {
        if (isFinishingActivity()) {
            return;
        }
        finish();
    }

    /**
     * Shows the server message, or the generic text when it is empty, and still closes the screen,
     * so refusing always ends it once a response or failure arrives.
     */
    private void onRejectOrderError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
        finish();
    }

    @Override
    protected void onOrderDetailLoaded(ServeOrderContextDetailResponse.OrderContextDetail orderInfo) {
        super.onOrderDetailLoaded(orderInfo);
        if (null != orderInfo && null != orderInfo.order && !TextUtils.isEmpty(orderInfo.order.id)) {
            if (TextUtils.isEmpty(serveOrderId) && TextUtils.equals(orderInfo.order.id, targetId)) {
                WDL.i(TAG, "order.status=" + orderInfo.order.status);
                applyLearnerOrderDetail(orderInfo);
                if (!TextUtils.equals(MatchConstants.OrderStatus.Accept.getValue(), orderInfo.order.status) &&
                        !TextUtils.equals(MatchConstants.OrderStatus.Wait.getValue(), orderInfo.order.status)) {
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
        }
    }

    @Override
    protected void onConnectFailed(int errorCode, String errorMsg) {
        super.onConnectFailed(errorCode, errorMsg);
        if (errorCount > 1) {
            return;
        }
        if (isFinishingActivity()) {
            return;
        }

        errorCount++;
        connectRetry();
    }

    // The body is supplied by the AspectJ advice in AspectUtils
    private void setSensorData(String click, String id) {
        try {
            // Builds the runtime join point (this as both caller and target, with click and id as
            // arguments) and passes it to the AspectUtils advice.
            JoinPoint joinPoint = Factory.makeJP(sensorDataJoinPoint, this, this, click, id);
            AspectUtils.aspectOf().onServerConnectManualBActivityTargetId(joinPoint);
        } catch (Throwable throwable) {
            // rethrow returns a RuntimeException type, so the throw keeps the compiler satisfied
            // while the original throwable goes out unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable from the advice unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked throwables leave without being declared or wrapped.
        throw (T) thrown;
    }
}
