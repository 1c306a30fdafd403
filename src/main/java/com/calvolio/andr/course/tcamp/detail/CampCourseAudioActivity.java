/*
 * Shows one camp course as an audio lesson, with its text, an optional translation and a share
 * entry. onCreate reads the ids from the launch Intent and requests the course detail. A good
 * response fills in the text, parses the media JSON into an audio URL and a duration, then starts
 * and binds CourseCampMusicPlayService. Once connected, the binder reports play state through the
 * PlaybackCallback methods, which set playState, and sends progress through ActivityHandler
 * messages. togglePlayback reads playState to choose between restart, pause and resume. The share
 * button fetches the camp detail first, then builds a share link and opens the share provider.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCombinationDetailRsp;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.entity.share.WDShareUiInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;
import com.calvolio.andr.course.tcamp.detail.service.CourseCampMusicPlayService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements PlaybackCallback so the bound service can push play events here; onServiceConnected
 * registers this activity as the callback.
 */
public class CampCourseAudioActivity extends CourseBaseActivity implements CourseCampMusicPlayService.PlaybackCallback {
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.tv_content_view)
    TextView mTvContent;

    @BindView(R2.id.tv_pro_time)
    TextView mTvProTime;

    @BindView(R2.id.seekbar_bottom)
    SeekBar mSeekBar;

    @BindView(R2.id.tv_total_time)
    TextView mTvTotalTime;

    @BindView(R2.id.img_play)
    ImageView mImgPlay;

    @BindView(R2.id.tv_voice_speed)
    TextView mTvVoiceSpeed;

    @BindView(R2.id.fra_speed)
    FrameLayout mFraSpeed;

    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;

    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;

    @BindView(R2.id.tv_connect)
    TextView tvConnect;

    @BindView(R2.id.img_translate)
    ImageView mImgTranslate;

    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;

    @BindView(R2.id.rela_bottom)
    RelativeLayout mRelaBottom;

    /**
     * Used only by requestShareInfo, which does nothing when this is empty.
     */
    private String campId;
    private String courseId;//course id

    /**
     * Set by bindCourseDetail; the translation toggle reads content and contentTrans from it, so
     * it must be non-null before hasTranslation can be true.
     */
    private CourseCombinationDetailRsp.ResultBean courseDetail;
    private CourseCampDetailRsp.ResultBean campDetail;
    private String combinationCourseId;
    private String combinationCourseItemId;
    private String taskId;
    private String sceneId;

    /**
     * Built once, on the first share with a usable campDetail, then reused for every later share
     * tap even though campDetail is replaced on each request.
     */
    private WDShareBean shareInfo;

    /**
     * translated is the text currently shown (true means contentTrans); hasTranslation gates the
     * toggle and is true only when contentTrans is non-empty.
     */
    private boolean translated;
    private boolean hasTranslation;
    /**
     * Taken from the parsed media JSON; audioUrl must be set before the service connects, because
     * onServiceConnected passes it to setDataSource.
     */
    private String audioUrl;
    /**
     * Shown through showTimeCountMMSS without scaling, whereas handler durations are divided by
     * 1000 first.
     */
    private int duration;

    /**
     * Non-null only after bindMusicService; onDestroy unbinds only in that case, which avoids
     * unbinding a connection that was never made.
     */
    private MusicServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected and again after a disconnect or destroy, so every caller
     * checks it for null first.
     */
    public CourseCampMusicPlayService.PlayerBinder playService;

    private float speed = 1.0f;

    /**
     * Filled in initViews with six labels whose order matches the six sheet items and speeds in
     * showSpeedDialog.
     */
    private List<String> speedOptions = new ArrayList<>();
    /**
     * Index 2 is the "1.0" entry in speedOptions, which matches the initial speed of 1.0f.
     */
    private int selectedSpeedIndex = 2; // Default to normal speed

    /**
     * Play state codes set by the callbacks: 0 idle or completed, 1 started, 2 prepared (treated
     * as playing), 3 paused. Fields start at 0, so the first tap takes the restart path.
     */
    private int playState;
    /**
     * Handed to the service in onServiceConnected; its messages carry the progress that drives the
     * seek bar and time labels.
     */
    private Handler playbackHandler = new ActivityHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camp_activity_course_audio);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Any missing extra is null. courseId is sent as-is in the detail request, and the other
        // ids are only joined into the share URL.
        courseId = getIntent().getStringExtra("courseId");
        campId = getIntent().getStringExtra("campId");
        combinationCourseId = getIntent().getStringExtra("combinationCourseId");
        combinationCourseItemId = getIntent().getStringExtra("combinationCourseItemId");
        taskId = getIntent().getStringExtra("taskId");
        sceneId = getIntent().getStringExtra("sceneId");

        // The overlay starts in loading mode, with the spinner shown and the retry row hidden,
        // until the detail binds or fails.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        // initViews must fill speedOptions first, because showSpeedDialog indexes entries 0 to 5.
        initViews();
        loadCourse();
    }

    @Override
    protected void onDestroy() {
        // Unbinding alone would leave the service running, since bindMusicService also started it,
        // so the live instance is stopped explicitly as well.
        super.onDestroy();
        if (null != serviceConnection) {
            unbindService(serviceConnection);
        }
        if (null != CourseCampMusicPlayService.getInstance()) {
            CourseCampMusicPlayService.getInstance().stopSelf();
        }
        // Clearing both fields keeps late code from using a binder to a stopped service.
        playService = null;
        serviceConnection = null;
    }

    /**
     * Packs the six ids under the same keys that onCreate reads back.
     */
    public static void launch(Activity activity, String campId, String courseId, String combinationCourseId,
                              String combinationCourseItemId, String taskId, String sceneId) {
        Intent intent = new Intent(activity, CampCourseAudioActivity.class);
        intent.putExtra("campId", campId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("combinationCourseId", combinationCourseId);
        intent.putExtra("combinationCourseItemId", combinationCourseItemId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("sceneId", sceneId);
        activity.startActivity(intent);
    }

    private void initViews() {
        // course_bei_x is formatted with each speed text. This order fixes the sheet indexes: 0 is
        // 0.5, 2 is 1.0 and 5 is 2.0.
        speedOptions.add(getString(R.string.course_bei_x, "0.5"));
        speedOptions.add(getString(R.string.course_bei_x, "0.75"));
        speedOptions.add(getString(R.string.course_bei_x, "1.0"));
        speedOptions.add(getString(R.string.course_bei_x, "1.25"));
        speedOptions.add(getString(R.string.course_bei_x, "1.5"));
        speedOptions.add(getString(R.string.course_bei_x, "2.0"));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger is released, not on every progress change. The bar's
                // max and progress come from the handler's duration and position values, so the
                // value passed to seekTo is on that same scale.
                seekTo(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });


        // Below Android 6.0 (API 23) the speed control is hidden, so no speed can be picked there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mFraSpeed.setVisibility(View.GONE);
        }
    }

    /**
     * The single entry point for loading, used both at startup and by the retry button.
     */
    private void loadCourse() {
        requestCourseDetail();
    }

    /**
     * Puts the overlay into error mode, with the spinner hidden and the retry row shown. The
     * message itself is not displayed here; callers toast it separately.
     */
    private void showLoadError(String error) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Needs both campDetail and its campView, since every share field comes from campView;
     * otherwise it returns without showing anything.
     */
    private void showShareDialog() {
        if (null == campDetail) {
            return;
        }

        if (null == campDetail.campView) {
            return;
        }

        if (null == shareInfo) {
            // A local image path is produced only when the cover URL is empty; otherwise it stays
            // "" and the cover URL is used.
            String imagePath = "";
            if (TextUtils.isEmpty(campDetail.campView.cover)) {
                imagePath = WDCommonUtil.saveBitmapToSD(null);
            }
            // The link is the configured QR base URL plus a query. For campView.id "c1", taskId
            // "t1" and user "u1" it reads
            // base?bizType=C_ZLA&campxId=c1&combinationCourseId=…&combinationCourseItemId=…&taskId=t1&sceneId=…&type=AC&userId=u1.
            StringBuffer shareUrl = new StringBuffer();
            shareUrl.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url);
            shareUrl.append("?" + "bizType=");
            shareUrl.append("C_ZLA");
            shareUrl.append("&" + "campxId=");
            shareUrl.append(campDetail.campView.id);

            shareUrl.append("&" + "combinationCourseId=");
            shareUrl.append(combinationCourseId);
            shareUrl.append("&" + "combinationCourseItemId=");
            shareUrl.append(combinationCourseItemId);
            shareUrl.append("&" + "taskId=");
            shareUrl.append(taskId);
            shareUrl.append("&" + "sceneId=");
            shareUrl.append(sceneId);

            shareUrl.append("&" + "type=");
            shareUrl.append("AC");
            shareUrl.append("&" + "userId=");
            shareUrl.append(WDApplication.getInstance().getLoginUserId());
            Log.i("CampCourseAudio", "showShareDialog: " + shareUrl.toString());

            shareInfo = new WDShareBean();
            shareInfo.setTitle(campDetail.campView.name);
            shareInfo.setContent(campDetail.campView.introduction);
            shareInfo.setImagePath(imagePath);
            shareInfo.setImageUrl(campDetail.campView.cover);
            shareInfo.setShareUrl(shareUrl.toString());
        }

        // The UI and message payloads are rebuilt on every call from the current campDetail; only
        // the WDShareBean is cached.
        WDShareUiInfo uiInfo = new WDShareUiInfo();
        uiInfo.id = campDetail.campView.id;
        uiInfo.cover = campDetail.campView.cover;
        uiInfo.title = campDetail.campView.name;
        uiInfo.url = shareInfo.getShareUrl();
        uiInfo.type = "C_ZCP";
        WDShareMsgInfo msgInfo = new WDShareMsgInfo();
        msgInfo.resourceId = campDetail.campView.id;
        msgInfo.title = campDetail.campView.name;
        msgInfo.cover = campDetail.campView.cover;
        msgInfo.desc = campDetail.campView.introduction;
        // Looks up the share provider through the ARouter path "/po/share" and casts it. The UI
        // info goes to it as a JSON string through Gson.
        WDShareIProvider wdShareIProvider = (WDShareIProvider) ARouter.getInstance().build("/po/share").navigation();
        wdShareIProvider.showShare(shareInfo, "C_ZCP", getSupportFragmentManager(), this, new Gson().toJson(uiInfo), msgInfo);

        String shareCashTag = "wd_share_camp" + WDApplication.getInstance().getLoginUserId();
        String oldDate = WDPreferenceUtils.getPrefString(shareCashTag, "");
        String nowDate = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", System.currentTimeMillis());
        if (!TextUtils.isEmpty(oldDate)) {
            oldDate.equals(nowDate);
        }
    }

    /**
     * One handler serves every clickable view in the layout and branches on the view id.
     */
    @OnClick({R2.id.img_play, R2.id.fra_speed, R2.id.img_5_left, R2.id.img_5_right, R2.id.img_share, R2.id.img_translate, R2.id.tv_connect, R2.id.iv_finish})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.img_share) {
            requestShareInfo();
        } else if (id == R.id.img_translate) {
            // Toggles only when a translation exists. Each tap re-renders the whole text with the
            // same spacing arguments (20, 5) that bindCourseDetail uses, and flips the icon.
            if (hasTranslation) {
                if (!translated) {
                    translated = true;
                    WDCommonUtil.setParagraphSpacing(this, mTvContent, courseDetail.contentTrans, 20, 5);
                    mImgTranslate.setImageResource(R.drawable.wd_audio_yuan_white);
                } else {
                    translated = false;
                    WDCommonUtil.setParagraphSpacing(this, mTvContent, courseDetail.content, 20, 5);
                    mImgTranslate.setImageResource(R.drawable.wd_audio_yi_white);
                }
            }
        } else if (id == R.id.img_play) {
            togglePlayback();
        } else if (id == R.id.fra_speed) {
            showSpeedDialog();
        } else if (id == R.id.img_5_left) {
            // Jumps back 5 seconds; the service applies the offset and clamping, and taps are
            // ignored until the binder is connected.
            if (null != playService) {
                playService.seekBySeconds(-5);
            }

        } else if (id == R.id.img_5_right) {
            if (null != playService) {
                playService.seekBySeconds(5);
            }
        } else if (id == R.id.tv_connect) {
            // Retry puts the overlay back into loading mode before reloading, the same state
            // onCreate starts with.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadCourse();
        }
    }

    private void requestCourseDetail() {
        // Without network a toast is shown and the overlay swaps its spinner for the retry button.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showLoadError(getString(R.string.wd_empty_not_network));
            return;
        }

        // Only courseId is sent; campId and the combination ids do not affect which detail is
        // returned.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        WDMainHttp.getInstance().postAudioCourseDetail(params,
                new WDBaseCallback<CourseCombinationDetailRsp>() {
                    @Override
                    public void onResponseResult(Call<CourseCombinationDetailRsp> call, Response<CourseCombinationDetailRsp> response) {
                        // Failures are checked in layers: HTTP status first, then a missing body,
                        // then the server's code field. Only code 200 with a non-null result
                        // reaches bindCourseDetail.
                        if (!response.isSuccessful()) {
                            showRequestError(response.code(), response.message());
                            return;
                        }
                        CourseCombinationDetailRsp detailRsp = response.body();
                        if (null != detailRsp) {
                            if (detailRsp.code == 200) {
                                if (null == detailRsp.result) {
                                    showLoadError("result == null");
                                } else {
                                    bindCourseDetail(detailRsp.result);
                                }
                            } else {
                                showRequestError(detailRsp.code, detailRsp.codemsg);
                            }
                        } else {
                            showRequestError(response.code(), response.message());
                        }
                    }

                    @Override
                    public void onFailureResult(Call<CourseCombinationDetailRsp> call, Throwable t) {
                        // A transport failure passes a null message, so showRequestError falls
                        // back to the generic request-failed text.
                        WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                        showRequestError(-1, null);
                    }
                });
    }

    /**
     * Returns early if the activity is finishing, because the response can arrive after the user
     * has left and the views should not be touched then.
     */
    private void bindCourseDetail(CourseCombinationDetailRsp.ResultBean detail) {
        if (isFinishingActivity()) {
            return;
        }

        courseDetail = detail;

        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);

        if (null != courseDetail) {
            // Each new detail starts on the original text, matching the content rendered just
            // below.
            translated = false;

            tvTitle.setText(courseDetail.mainTitle);
            WDCommonUtil.setParagraphSpacing(this, mTvContent, courseDetail.content, 20, 5);

            if (TextUtils.isEmpty(courseDetail.contentTrans)) {
                mImgTranslate.setImageResource(R.drawable.wd_audio_yi);
                hasTranslation = false;
            } else {
                mImgTranslate.setImageResource(R.drawable.wd_audio_yi_white);
                hasTranslation = true;
            }

            // media holds a JSON string; url is the audio source and du the length shown as total
            // time until the service reports the real duration.
            WDMediaBean bean = new Gson().fromJson(courseDetail.media, WDMediaBean.class);
            audioUrl = bean.url;
            duration = bean.du;
            mTvProTime.setText("00:00");
            mTvTotalTime.setText(WDDateFormatUtils.showTimeCountMMSS(duration));

            // Called only after audioUrl is set, since the connection callback reads it.
            bindMusicService();
        }
    }

    /**
     * Prefers the server or HTTP message when present, otherwise uses the generic request-failed
     * string. The same text goes to both the toast and showLoadError.
     */
    private void showRequestError(int code, String err) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(err)) {
            showToastByStr(err);
            showLoadError(err);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showLoadError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * With no network it shows the retry overlay without a toast, and tapping retry then reloads
     * the course, not the share.
     */
    private void requestShareInfo() {
        if (!WDCommonUtil.checkNetwork()) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(campId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campId);
        WDMainHttp.getInstance().postCampxsDetail(params, new WDBaseCallback<CourseCampDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseCampDetailRsp> call, Response<CourseCampDetailRsp> response) {
                if (!response.isSuccessful()) {
                    showRequestError(response.code(), response.message());
                    return;
                }
                CourseCampDetailRsp ccRsp = response.body();
                if (null != ccRsp) {
                    if (ccRsp.code == 200) {
                        // The finishing check comes before any view change, because
                        // showShareDialog opens a fragment through the fragment manager.
                        if (isFinishingActivity()) {
                            return;
                        }
                        if (ccRsp.result == null) {
                            return;
                        }
                        // Clears the overlay in case an earlier share attempt left the no-network
                        // view showing.
                        mFraTips.setVisibility(View.GONE);
                        // Replaced on each successful request; the cached shareInfo is still not
                        // rebuilt from it.
                        campDetail = ccRsp.result;
                        showShareDialog();
                    } else {
                        showRequestError(ccRsp.code, ccRsp.codemsg);
                    }
                } else {
                    showRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CourseCampDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postCampxsDetail onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * Wires the binder to this activity. The callback and handler are attached before
     * setDataSource, so they are in place when the service starts working on the URL.
     */
    private class MusicServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            playService = (CourseCampMusicPlayService.PlayerBinder) service;
            playService.setCallback(CampCourseAudioActivity.this);
            playService.setProgressHandler(playbackHandler);
            playService.setDataSource(audioUrl);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Detaches the callback and handler from the old binder, then drops both references so
            // that onDestroy skips unbinding.
            if (null != playService) {
                playService.setProgressHandler(null);
                playService.setCallback(null);
            }
            serviceConnection = null;
            playService = null;
        }
    }

    /**
     * startService keeps the service alive apart from this binding, which is why onDestroy also
     * calls stopSelf. BIND_AUTO_CREATE makes the bind succeed even if the start has not run yet.
     */
    private void bindMusicService() {
        Intent intent = new Intent(this, CourseCampMusicPlayService.class);
        serviceConnection = new MusicServiceConnection();
        this.startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Marks the current selectedSpeedIndex as selected. Each item's lambda receives the tapped
     * index, which applySpeed stores.
     */
    private void showSpeedDialog() {
        WDSheetDialogFragment wdSheetDialogFragment = WDSheetDialogFragment.newInstance("");
        wdSheetDialogFragment.setCancelable(true);
        wdSheetDialogFragment.setShowSelect(true);
        wdSheetDialogFragment.setSelect(selectedSpeedIndex);
        wdSheetDialogFragment.addSheetItem(speedOptions.get(0), R.drawable.wd_menu_icon_speed, i -> selectSpeed0_5(i));
        wdSheetDialogFragment.addSheetItem(speedOptions.get(1), R.drawable.wd_menu_icon_speed, i -> selectSpeed0_75(i));
        wdSheetDialogFragment.addSheetItem(speedOptions.get(2), R.drawable.wd_menu_icon_speed, i -> selectSpeed1_0(i));
        wdSheetDialogFragment.addSheetItem(speedOptions.get(3), R.drawable.wd_menu_icon_speed, i -> selectSpeed1_25(i));
        wdSheetDialogFragment.addSheetItem(speedOptions.get(4), R.drawable.wd_menu_icon_speed, i -> selectSpeed1_5(i));
        wdSheetDialogFragment.addSheetItem(speedOptions.get(5), R.drawable.wd_menu_icon_speed, i -> selectSpeed2_0(i));

        wdSheetDialogFragment.showDialog(getSupportFragmentManager());
    }

    private void selectSpeed0_5(int which) {
        applySpeed(which, 0.5f);
    }

    private void selectSpeed0_75(int which) {
        applySpeed(which, 0.75f);
    }

    private void selectSpeed1_0(int which) {
        applySpeed(which, 1.0f);
    }

    private void selectSpeed1_25(int which) {
        applySpeed(which, 1.25f);
    }

    private void selectSpeed1_5(int which) {
        applySpeed(which, 1.5f);
    }

    private void selectSpeed2_0(int which) {
        applySpeed(which, 2.0f);
    }

    /**
     * For example, tapping the fourth item passes which = 3 and 1.25f. The index is stored for the
     * next dialog, the label becomes "1.25x", and the speed goes to the service only if it is
     * bound.
     */
    private void applySpeed(int which, float speed) {
        selectedSpeedIndex = which;
        this.speed = speed;
        mTvVoiceSpeed.setText(this.speed + "x");
        if (null != playService) {
            playService.setSpeed(this.speed);
        }
    }

    /**
     * A no-op until the service is bound, so seek-bar drags made before connection are dropped.
     */
    private void seekTo(int time) {
        if (null != playService) {
            playService.seekTo(time);
        }
    }

    /**
     * With playState 0 it restarts from the beginning, 2 pauses and 3 resumes. State 1 (started
     * but not yet prepared) ignores taps. The pause and resume icons change only when a binder
     * exists, but the restart icon changes even without one.
     */
    private void togglePlayback() {
        if (playState == 0) {
            startPlayback();
            mImgPlay.setImageResource(R.drawable.wd_unselector_audio_white);
        } else if (playState == 2) {
            if (playService != null) {
                playService.pausePlay();
                mImgPlay.setImageResource(R.drawable.wd_selector_audio_white);
            }
        } else if (playState == 3) {
            if (playService != null) {
                playService.resumePlay();
                mImgPlay.setImageResource(R.drawable.wd_unselector_audio_white);
            }
        }
    }

    private void startPlayback() {
        if (null != playService) {
            playService.restartPlay();
        }
    }

    /**
     * Resets to state 0 so the next tap restarts from the beginning, and shows the play icon
     * again.
     */
    @Override
    public void onPlayCompleted() {
        playState = 0;
        mImgPlay.setSelected(false);

        mImgPlay.setImageResource(R.drawable.wd_selector_audio_white);
    }

    @Override
    public void onPlayStarted() {
        playState = 1;
    }

    @Override
    public void onPlayError() {

    }

    /**
     * Prepared counts as playing here: state 2 makes the next tap pause.
     */
    @Override
    public void onPrepared2() {
        playState = 2;
        mImgPlay.setSelected(true);
    }

    /**
     * State 3 makes the next tap resume rather than restart.
     */
    @Override
    public void onPlayPaused() {
        playState = 3;
        mImgPlay.setSelected(false);
    }

    /**
     * Progress messages arrive with duration and currentPosition in a Bundle. A missing key reads
     * as 0. The views are updated through the enclosing activity's fields, each null-checked.
     */
    class ActivityHandler<T> extends Handler {
        private WeakReference<T> activityRef;

        public ActivityHandler(T activity) {
            //持有activity的WeakReference
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int duration = bundle.getInt("duration");
            int currentPosition = bundle.getInt("currentPosition");
            if (mSeekBar != null)
                mSeekBar.setMax(duration);
            if (mSeekBar != null) {
                mSeekBar.setProgress(currentPosition);
            }
            if (mTvProTime != null) {
                // Both values are divided by 1000 before formatting, so 65000 becomes 65. This
                // rewrites the total time that bindCourseDetail first showed from du.
                mTvProTime.setText(WDDateFormatUtils.showTimeCountMMSS(currentPosition / 1000));
            }
            if (mTvTotalTime != null) {
                mTvTotalTime.setText(WDDateFormatUtils.showTimeCountMMSS(duration / 1000));
            }
        }
    }
}
