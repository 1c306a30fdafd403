/*
 * Shows an incoming matched learner's card, runs a three-step countdown, then tries to join the
 * voice channel and hands the call to a tutor screen once connected. Learner details come from the
 * intent extra; if the native language is missing, `requestOrderDetail` is issued.
 * `applyOrderDetail` copies an accepted order's details into that same `learnerInfo` and redraws
 * the card. After the countdown the Agora receiver is registered, the inherited connect timer
 * starts, and channel "matchchatpal" is joined. Agora message 2018 opens the tutor screen, a
 * timeout posts a zero-duration billing and closes, and connect errors re-request the order detail
 * a limited number of times.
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

import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.response.match.ServiceEndResponse;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.server.ServerConnectBaseActivity;
import com.calvolio.andr.server.service.SerChatpalTutorActivity;
import com.calvolio.andr.server.service.scene.SerSceneTutorActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerConnectMatchBActivity extends ServerConnectBaseActivity {
    public static final String TAG = "ServerConnectMatchBActivity";

    @BindView(R.layout.po_activity_my_test)
    ImageView mImgSex;
    @BindView(R.layout.po_activity_account_bind)
    ImageView mImgNative;
    @BindView(R.layout.po_activity_msg_system) 
    ImageView mImgsecond;
    @BindView(com.calvolio.andr.server.R.layout.wd_fragment_webview)
    TextView mTvPopcoin;
    @BindView(com.calvolio.andr.server.R.layout.wd_fragment_list_simple) TextView mTvNickname;
    @BindView(R.layout.user_fragment_email) TextView mTvCountry;
    @BindView(R.layout.user_item_region_cc)
    TextView mTvFrom;
    @BindView(2131493518)
    View mVLineCountry;
    @BindView(R.layout.course_activity_course_appointment)
    ConstraintLayout mCtlStatus;
    @BindView(R.layout.po_item_update)
    LinearLayout mLLAll;
    @BindView(com.calvolio.andr.server.R.layout.wd_toast_view_tips)
    TextView mTvStatus;
    @BindView(R.layout.user_activity_follow_follow) TextView mTvAccept;
    @BindView(R.layout.user_activity_address_list_item)
    Toolbar mToolbar;
    @BindView(2131493492) TextView mTvTitle;
    @BindView(R.layout.user_fragment_leaving_msg)
    TextView mTvCourse;
    @BindView(R.layout.co_activity_seven_33)
    WDCircleImageView mCivAvatar;
    @BindView(com.calvolio.andr.server.R.layout.select_dialog_singlechoice_material)
    LinearLayout mLlPopcoin;
    @BindView(2131493495)
    TextView mTvTopic;
    @BindView(com.calvolio.andr.server.R.layout.wd_item_l_course_grid_list) TextView mTvRefuse;
    @BindView(com.calvolio.andr.server.R.layout.wd_activity_list_simple) TextView mTvLearnLevel;
    @BindView(com.calvolio.andr.server.R.layout.view_scan) TextView mTvHisTimes;
    @BindView(R.layout.user_lng_pop) TextView mTvHisPopcoin;
    @BindView(R.layout.po_serve_guide_6) LinearLayout mLLHistory;
    @BindView(2131493505) TextView mTvTypeTips ;

    /**
     * Read from the intent in onCreate. `applyOrderDetail` fills in more of its fields, and it is
     * forwarded unchanged to the tutor screen.
     */
    private WDLearnerInfo learnerInfo;
    /**
     * Bitmap from the "b" extra, used as the root layout background and recycled in onDestroy.
     */
    private Bitmap backgroundBitmap;

    /**
     * Counts order-detail re-requests made from `onConnectError`; once it passes 5, errors stop
     * triggering requests.
     */
    int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.calvolio.andr.server.R.layout.server_activity_connect_b);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Both extras may be absent; every later use of `learnerInfo` and the bitmap is
        // null-checked.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        backgroundBitmap = getIntent().getParcelableExtra("b");
        if (backgroundBitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(getResources(), backgroundBitmap);
            mLLAll.setBackground(bd);
        }

        // Starts the countdown before `checkSceneCourse`; the network connection itself only
        // begins when the countdown finishes.
        startMatchCountdown();

        checkSceneCourse();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Recycled after `super.onDestroy()`, once the activity is being torn down; any
            // exception from recycling is swallowed.
            if(backgroundBitmap != null){
                backgroundBitmap.recycle();
            }
        } catch (Exception e){

        }
    }

    /**
     * 匹配 倒计时3，
     */
    private void startMatchCountdown() {
        // During the countdown only the status line shows; the accept and refuse actions stay
        // hidden.
        mTvRefuse.setVisibility(View.GONE);
        mTvAccept.setVisibility(View.GONE);
        mTvStatus.setVisibility(View.VISIBLE);

        if (learnerInfo != null) {
            // `targetId` and `serveOrderId` are both taken from `learnerInfo.targetId`, so
            // order-detail matching and billing use the same id.
            targetId = learnerInfo.targetId;
            serveOrderId = learnerInfo.targetId;
            // The server value is in seconds and is scaled to milliseconds before it is subtracted
            // from the device clock.
            long leftTimeOfSvr = WDApplication.getInstance().getUserInfo().leftTimeOfSvr * 1000L;
            // Example: now 1,000,000 ms, `leftTimeOfSvr` 2 (2,000 ms), validTime 1,038,000 gives
            // (1,038,000 − 998,000) / 1000 = 40 seconds; integer division drops any fraction, and
            // a past validTime gives a negative value.
            remainingSeconds = (int) ((learnerInfo.validTime - (System.currentTimeMillis() - leftTimeOfSvr)) / 1000L);

            mTvCourse.setVisibility(View.GONE);
            WDCommonUtil.getUPic(this, learnerInfo.userAvatar, mCivAvatar);
            mTvNickname.setText(learnerInfo.userNickName);
            // Without a native language the card is treated as incomplete and the full order
            // detail is requested; otherwise the data from the intent is drawn at once.
            if (TextUtils.isEmpty(learnerInfo.nativeLanguage)) {
                requestOrderDetail();
            } else {
                bindLearnerInfo();
            }

            // The card title switches between the scene-course wording and the general order
            // wording based on `courseType`.
            if(TextUtils.equals(learnerInfo.courseType,MatchConstants.MatchResourceType.SceneCourse.getValue())){
                mTvTypeTips.setText(getString(com.calvolio.andr.server.R.string.server_order_card_title_scene));
            }else{
                mTvTypeTips.setText(getString(com.calvolio.andr.server.R.string.server_order_card_title));
            }
        }

        // Three ticks; each tick shows its count in the status text, and the finish step starts
        // the connection.
        new WDTickTick(3) {
            @Override
            public void onTick(int millisUntilFinished) {
                // Guards against updating views after the activity has started finishing, since
                // the ticker keeps running independently.
                if (isFinishingActivity()) {
                    return;
                }
                mTvStatus.setText(getString(com.calvolio.andr.server.R.string.server_connect_x_into, millisUntilFinished + ""));
            }

            @Override
            public void onFinish() {
                if (isFinishingActivity()) {
                    return;
                }
                mTvStatus.setText(getString(com.calvolio.andr.server.R.string.server_connect_please_wait));
                // Order matters: prepare the connection, register the Agora broadcast receiver,
                // start the connect timer, then join the channel one second later.
                prepareConnect();
                registerReceiver(agoraReceiver, new IntentFilter("broadcast_agora_action"));
                // Recorded in the inherited flag so the base class can tell the receiver was
                // registered.
                receiverRegistered = true;
                startConnectTimer();

                // The join is delayed by 1000 ms on the UI thread, after the receiver and timer
                // are already in place.
                WDApplication.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        joinChannel("matchchatpal");
                    }
                },1000);
            }
        }.start();
    }

    private void checkSceneCourse() {
        if(learnerInfo != null && TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue()) ){
            C2courseSevenStepDetailRsp.ContentSceneDialog pushSceneDialog = learnerInfo.stepInfo;
        }
    }

    /**
     * Redraws every learner field on the card from `learnerInfo`. It is called directly from the
     * countdown setup, or after `applyOrderDetail` has merged server data.
     */
    private void bindLearnerInfo() {
        if (learnerInfo != null) {
            //性别
            mImgSex.setVisibility(View.INVISIBLE);
            // The sex icon starts invisible and becomes visible only for the exact codes "Male" or
            // "Female".
            if (TextUtils.equals("Male", learnerInfo.sexCode)) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_male);
            } else if (TextUtils.equals("Female", learnerInfo.sexCode)) {
                mImgSex.setVisibility(View.VISIBLE);
                mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_female);
            }
            //城市国家
            if (learnerInfo.homeCountry != null) {
                // The separator line is shown or hidden together with the country text.
                mTvCountry.setVisibility(View.VISIBLE);
                mVLineCountry.setVisibility(View.VISIBLE);
                mTvCountry.setText(learnerInfo.homeCountry.display);
            } else {
                mTvCountry.setVisibility(View.GONE);
                mVLineCountry.setVisibility(View.GONE);
            }
            //母语
            if (!TextUtils.isEmpty(learnerInfo.nativeLanguage)) {
                int nationId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                // A value of 0 or less from the language map is treated as "no flag", and the
                // image keeps whatever it had.
                if (nationId > 0) {
                    mImgNative.setImageResource(nationId);
                }
            }
            //学习语言
            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int nationId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (nationId > 0) {
                    mImgsecond.setImageResource(nationId);
                }
            }
            //水平等级
            if (!TextUtils.isEmpty(learnerInfo.lngLevelId)) {
                // The level badge stays INVISIBLE rather than GONE when there is no level id, so
                // the layout keeps its space.
                mTvLearnLevel.setVisibility(View.VISIBLE);
                setLearnLevelStyle(learnerInfo.lngLevel, learnerInfo.lngLevelId);
            } else {
                mTvLearnLevel.setVisibility(View.INVISIBLE);
            }
            //与TA的历史小记
            if (!TextUtils.isEmpty(learnerInfo.creOrderSpend)) {
                // The history row is shown only when `creOrderSpend` is non-empty; it then shows
                // both the call count and the spend.
                mLLHistory.setVisibility(View.VISIBLE);
                mTvHisTimes.setText(getString(com.calvolio.andr.server.R.string.server_user_call_times, learnerInfo.creOrderNum + ""));
                mTvHisPopcoin.setText(getString(com.calvolio.andr.server.R.string.server_user_call_popcoin, learnerInfo.creOrderSpend + ""));
            } else {
                mLLHistory.setVisibility(View.GONE);
            }
            //奖励
            if (TextUtils.equals(MatchConstants.MatchBuType.Chatpal.getValue(), learnerInfo.buType)) {
                // For Chatpal orders, `duration` and "60" are passed with scale 2 to the
                // `WDCoinUtils` helpers, and the resulting string `v` is placed in the minutes
                // text.
                String v = WDCoinUtils.doubleTrans(WDCoinUtils.getDoubleAfterDivide(String.valueOf(learnerInfo.duration), "60", 2));
                String curLanguage = WDCommonUtil.getUILanCode();
                StringBuffer buffer = new StringBuffer();
                // Chinese UI text puts level, minutes and reward in one order, while other
                // languages use an English sentence with the reward before the minutes. Both wrap
                // the reward in a big coloured font tag.
                if ("Chinese".equalsIgnoreCase(curLanguage)) {
                    buffer.append("当前").append("Lv").append(WDApplication.getInstance().getUserInfo().getServerLvCode()).append("：");
                    buffer.append("通话" + v + getString(com.calvolio.andr.server.R.string.wd_minutes) + "可获得 ");
                    buffer.append("<big><font color=\"#44D5E4\">").append(learnerInfo.reward).append(getString(com.calvolio.andr.server.R.string.popcoins)).append("</font></big>");
                } else {
                    buffer.append("Lv").append(WDApplication.getInstance().getUserInfo().getServerLvCode()).append(" now, you can receive ");
                    buffer.append("<big><font color=\"#44D5E4\">").append(learnerInfo.reward).append(getString(com.calvolio.andr.server.R.string.popcoins)).append("</font></big>");
                    buffer.append(" for a ").append(v).append("-").append(getString(com.calvolio.andr.server.R.string.wd_minutes));
                }
                // `Html.fromHtml` turns the `big` and `font` tags into styled spans; without it
                // the tags would show as literal text.
                mTvPopcoin.setText(Html.fromHtml(buffer.toString()));
            }

            // The camp label needs both a non-empty `campId` and `campServiceMode` true.
            if (!TextUtils.isEmpty(learnerInfo.campId) && learnerInfo.campServiceMode) {
                mTvFrom.setVisibility(View.VISIBLE);
                mTvFrom.setText(getString(com.calvolio.andr.server.R.string.server_from_camp));
                //今日任务name
                if( !TextUtils.isEmpty(learnerInfo.resName)){
                    mTvTopic.setVisibility(View.VISIBLE);
                    mTvTopic.setText(getString(com.calvolio.andr.server.R.string.server_today_course) + learnerInfo.resName);
                    // When a camp topic is shown, the reward line is hidden in its place.
                    mTvPopcoin.setVisibility(View.GONE);
                }
            }

        }

    }

    //水平等级
    private void setLearnLevelStyle(String lngLevel, String lngLevelId) {
        // The label text is always set; background and colour change only for the four known level
        // ids.
        mTvLearnLevel.setText(lngLevel);
        // Matching ignores case, so "entry" and "ENTRY" both get the first style; an unknown id
        // keeps whatever style the view already had.
        if ("Entry".equalsIgnoreCase(lngLevelId)) {
            mTvLearnLevel.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_server_lv1bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, com.calvolio.andr.server.R.color.clr_196e77));
        } else if ("Beginner".equalsIgnoreCase(lngLevelId)) {
            mTvLearnLevel.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_server_lv2bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, com.calvolio.andr.server.R.color.clr_af5b15));
        } else if ("Intermediate".equalsIgnoreCase(lngLevelId)) {
            mTvLearnLevel.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_server_lv3bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, com.calvolio.andr.server.R.color.clr_3d6791));
        } else if ("Advanced".equalsIgnoreCase(lngLevelId)) {
            mTvLearnLevel.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_server_lv4bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, com.calvolio.andr.server.R.color.clr_cc8204));
        }
    }

    /*********
     * AGORA INTERFACE
     */
    @Override
    protected void handleAgoraMessage(Message msg, Bundle bundle) {
        // The base handling always runs first; the rest is skipped once the tutor screen has been
        // started or the activity is finishing.
        super.handleAgoraMessage(msg, bundle);
        if (tutorStarted) return;

        if (isFinishingActivity()) {
            return;
        }
        WDL.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);

        switch (msg.what) {
            // Message code 2018 is the only one acted on here; all other codes are only logged.
            case 2018:
                startTutorActivity();
                break;
            default:
                break;
        }
    }

    private void startTutorActivity() {
        // Set first so that any Agora message arriving later is ignored by `handleAgoraMessage`,
        // preventing a second launch.
        tutorStarted = true;

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone is on unless a wired headset is plugged in.
        AgoraCallClient.getInstance().setEnableSpeakerphone(!audioManager.isWiredHeadsetOn());

        // The connect attempt is stopped before the next screen is launched.
        stopConnect();

        if (learnerInfo != null) {
            Intent i = null;
            // Scene-course orders open the scene tutor screen, and all others open the chatpal
            // tutor screen. Both receive the learner info and order type "matchchatpal".
            if( TextUtils.equals(MatchConstants.MatchResourceType.SceneCourse.getValue(), learnerInfo.courseType)) {
                i = new Intent(this, SerSceneTutorActivity.class);
            } else {
                i = new Intent(this, SerChatpalTutorActivity.class);
            }
            i.putExtra("extra_learner_info", learnerInfo);
            i.putExtra("extra_order_type", "matchchatpal");
            startActivity(i);
        }
        // Finishes even when `learnerInfo` is null, in which case no tutor screen is opened.
        finish();
    }

    @Override
    protected void onConnectTimeout() {
        super.onConnectTimeout();
        // After the inherited timeout handling, billing is posted for `serveOrderId`, and the
        // activity closes 500 ms later.
        submitBilling(serveOrderId);
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500L);
    }

    @Override
    protected void onTick2(int millisUntilFinished) {
        super.onTick2(millisUntilFinished);
        // Shows the remaining count as, for example, "42s" followed by the wait text.
        mTvStatus.setText(String.format("%ds %s", millisUntilFinished, getString(com.calvolio.andr.server.R.string.server_connect_please_wait)));

        // rejoin the channel every 14 seconds while waiting
        if (60 - millisUntilFinished >= 14 && millisUntilFinished > 14 && millisUntilFinished % 14 == 0) {
            // The condition holds only when the count is 42 or 28: the value must be a multiple of
            // 14 above 14 and at most 46. Each time, the channel is left and rejoined 2000 ms
            // later.
            AgoraCallClient.quiteChannel();
            WDApplication.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    joinChannel("matchchatpal");
                }
            }, 2000);
        }
    }

    /**
     * Posts a billing record with zero duration, zero error duration, and `hungUp` and `error`
     * both false. Nothing is sent when `checkNetwork` reports no connection.
     */
    private void submitBilling(final String serveOrderId) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });


        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("duration", "0");
        paramsMap.put("serveOrderId", serveOrderId);
        paramsMap.put("userId", WDApplication.getInstance().getLoginUserId());
        paramsMap.put("errDuration", "0");
        paramsMap.put("hungUp", "false");
        paramsMap.put("error", "false");
        // The result arrives asynchronously; a failure is only logged, and the activity does not
        // wait for the reply before closing.
        WDMainHttp.getInstance().postBilling(paramsMap, new Callback<ServiceEndResponse>() {
            @Override
            public void onResponse(Call<ServiceEndResponse> call, Response<ServiceEndResponse> response) {
                if (response.isSuccessful()) {
                    ServiceEndResponse wrapper = response.body();

                    if (wrapper != null) {
                        int code = wrapper.code;
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceEndResponse> call, Throwable t) {
                WDL.e(TAG, "postEndService Throwable:", t);
            }
        });

    }

    @Override
    protected void applyOrderDetail(ServeOrderContextDetailResponse.OrderContextDetail detail) {
        super.applyOrderDetail(detail);
        // Returns early for a null detail, a null order or an empty order id, after the base class
        // has already seen the detail.
        if (detail == null || detail.order == null || TextUtils.isEmpty(detail.order.id)) {
            return;
        }
        // Detail is applied only when the order id equals targetId.
        if (!TextUtils.equals(detail.order.id, targetId)) {
            // Returns early when the order id differs from `targetId`, so detail for another order
            // never changes this card.
            return;
        }
        WDL.i(TAG, "order.status=" + detail.order.status);

        // Only an Accept status updates the card; for any other status both `learnerInfo` and the
        // views stay unchanged.
        if (TextUtils.equals(MatchConstants.OrderStatus.Accept.getValue(), detail.order.status)) {
            if (learnerInfo != null) {
                // Reward, resource name and course resource id are copied from the order onto
                // `learnerInfo` before the card is redrawn.
                learnerInfo.reward = detail.order.amount;
                learnerInfo.resName = detail.order.resourceName;
                if (detail.newCourseResourceContent != null) {
                    learnerInfo.courseResId = detail.newCourseResourceContent.id;
                }
                // Scene-course data comes from `sceneCourseContent` when present;
                // `sceneThemeContent` is used only when `sceneCourseContent` is null.
                if (TextUtils.equals(learnerInfo.courseType, MatchConstants.MatchResourceType.SceneCourse.getValue())) {
                    //7步法场景课程
                    if (detail.sceneCourseContent != null) {
                        // `scnenId` first takes the course id, then is overwritten by the first
                        // series' `sceneThemeId` if the series list is non-empty.
                        learnerInfo.scnenId = detail.sceneCourseContent.id;
                        if( detail.sceneCourseContent.detailSceneDialogSeries != null
                                && detail.sceneCourseContent.detailSceneDialogSeries.size()>0) {
                            SceneCourseBean.DetailSceneSeries sceneSeries = detail.sceneCourseContent.detailSceneDialogSeries.get(0);
                            learnerInfo.scnenId = sceneSeries.sceneThemeId;
                            if( sceneSeries.sceneTheme != null
                                    && sceneSeries.sceneTheme.sceneThemeDetails != null
                                    && sceneSeries.sceneTheme.sceneThemeDetails.size() >0) {
                                // Only the first theme detail is used, and `stepInfo` is set only
                                // when its seven-step content dialog exists.
                                C2courseSevenDetailRsp.SceneThemeDetails sceneThemeD = sceneSeries.sceneTheme.sceneThemeDetails.get(0);
                                if (sceneThemeD.sevenStepContentDetail != null
                                        && sceneThemeD.sevenStepContentDetail.contentSceneDialog != null) {
                                    C2courseSevenStepDetailRsp.ContentSceneDialog contentSceneDialog = sceneThemeD.sevenStepContentDetail.contentSceneDialog;
                                    learnerInfo.stepInfo = contentSceneDialog;
                                }
                            }
                        }
                    } else if( detail.sceneThemeContent != null && detail.sceneThemeContent.sceneThemeDetails != null
                            && detail.sceneThemeContent.sceneThemeDetails.size() >0) {
                        //场景主题场景课程
                            C2courseSevenDetailRsp.SceneThemeDetails sceneThemeD = detail.sceneThemeContent.sceneThemeDetails.get(0);
                            // Same rule as the course branch: the first theme detail's content
                            // dialog becomes `stepInfo`, if present.
                            if (sceneThemeD.sevenStepContentDetail != null
                                    && sceneThemeD.sevenStepContentDetail.contentSceneDialog != null) {
                                C2courseSevenStepDetailRsp.ContentSceneDialog contentSceneDialog = sceneThemeD.sevenStepContentDetail.contentSceneDialog;
                                learnerInfo.stepInfo = contentSceneDialog;
                            }
                    }
                }

                // Sex, languages and level are copied only when the server sends them. Order
                // count, spend, follow flag and home country are always overwritten, even with
                // null.
                if (detail.userView != null) {
                    if (detail.userView.sex != null) {
                        learnerInfo.sexCode = detail.userView.sex.id;
                    }
                    if (detail.userView.nativeLanguage != null) {
                        learnerInfo.nativeLanguage = detail.userView.nativeLanguage.id;
                    }
                    if (detail.userView.learningLanguage != null) {
                        learnerInfo.learnLanguage = detail.userView.learningLanguage.id;
                    }
                    if (detail.userView.learningLanguageLevel != null) {
                        learnerInfo.lngLevel = detail.userView.learningLanguageLevel.display;
                        learnerInfo.lngLevelDesc = detail.userView.learningLanguageLevel.extra;
                        learnerInfo.lngLevelId = detail.userView.learningLanguageLevel.id;
                    }
                    learnerInfo.creOrderNum = detail.userView.creOrderNum;
                    learnerInfo.creOrderSpend = detail.userView.creOrderSpend;
                    learnerInfo.canFollow = detail.userView.canFollow;
                    learnerInfo.homeCountry = detail.userView.homeCountry;
                }

            }
            // Redraws the whole card from the merged `learnerInfo`, including the native language
            // now filled from the server.
            bindLearnerInfo();
        }

    }

    @Override
    protected void onConnectError(int errCode, String msg) {
        super.onConnectError(errCode, msg);
        // Checked before the increment: values 0 through 5 still pass, so at most six re-requests
        // happen.
        if(retryCount > 5){
            return;
        }
        if (isFinishingActivity()) {
            return;
        }
        retryCount++;

        // Each allowed error re-requests the order detail; this does not itself retry the channel
        // join.
        requestOrderDetail();
    }
}
