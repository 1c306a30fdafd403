/*
 * Shows one course video. onCreate reads six ids from the intent that start() builds, shows a
 * loading overlay and requests the course detail. A good response fills the title, learn count and
 * intro and sets up the player and its controller once, while failures switch the overlay to an
 * error panel and show a toast. The share button fetches the camp detail and then opens a share
 * sheet through a provider found by route. The lifecycle methods pause and restart the player, and
 * the isPaused flag they set is also read by the player's position callback.
 */
package com.calvolio.andr.course.tcamp.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.download.utils.ToastUtils;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCampDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CourseCombinationDetailRsp;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.entity.share.WDShareUiInfo;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.videoui.ITimesClickListener;
import com.calvolio.andr.corelib.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.corelib.external.videoui.TxVideoPlayerController;
import com.calvolio.andr.corelib.external.videoui.WDVideoPlayerController;
import com.calvolio.andr.corelib.iprovider.WDShareIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDNetwork;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 视频观看页面
 */
public class CampCourseVideoActivity extends CourseBaseActivity {
    /**
     * These six ids come from the intent extras and may be null when an extra is missing. courseId
     * drives the detail request, and the others are appended as is to the share URL.
     */
    private String courseId;//视频id
    private String campId;
    private String combinationCourseId;
    private String combinationCourseItemId;
    private String taskId;//taskId
    private String sceneId;
    /**
     * The rate last chosen in the speed sheet, passed to the controller together with speedIndex.
     */
    private float playbackSpeed = 1.0f;
    /**
     * Speed labels filled by initPlayer. Positions 0 to 5 match the six setSpeed methods in order.
     */
    private List<String> speedOptions = new ArrayList<>();
    /**
     * Starts at 2, the position of the 1.0 entry, which matches the default playbackSpeed of 1.0f.
     * The sheet highlights this position.
     */
    private int speedIndex = 2;
    /**
     * True between onPause and onResume. It stops the auto-start in initPlayer and makes the
     * position callback pause a player that is still running.
     */
    private boolean isPaused;
    /**
     * Built on the first share and then reused, so later shares keep the first URL and texts.
     */
    private WDShareBean shareBean;
    public WDVideoPlayerController videoController;
    private CourseCampDetailRsp.ResultBean campDetail;
    /**
     * Set by showCourseDetail and read by initPlayer for the video length and URL.
     */
    private CourseCombinationDetailRsp.ResultBean courseDetail;


    @BindView(R.id.iv_finish)
    ImageView mIvFinish;
    @BindView(R.id.video_player)
    NicePLVideoPlayer mVideoPlayer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_study_num)
    TextView mTvStudyNum;
    @BindView(R.id.tv_course_intro)
    TextView mTvCourseIntro;
    @BindView(R.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;

    /**
     * ButterKnife.bind must run before any view field is used, and the extras must be read before
     * loadData sends courseId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camp_activity_course_video);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        courseId = getIntent().getStringExtra("courseId");
        campId = getIntent().getStringExtra("campId");
        combinationCourseId = getIntent().getStringExtra("combinationCourseId");
        combinationCourseItemId = getIntent().getStringExtra("combinationCourseItemId");
        taskId = getIntent().getStringExtra("taskId");
        sceneId = getIntent().getStringExtra("sceneId");

        // Starting state: overlay with spinner visible and the no-network panel hidden, until a
        // response or an error replaces it.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        initView();
        loadData();
    }

    /**
     * Clears isPaused before restarting, so the position callback stops forcing pauses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (mVideoPlayer != null) {
            mVideoPlayer.restart();
        }
    }

    /**
     * Sets isPaused before pausing, so a callback that arrives later also keeps the player paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.setmCurrentState(0);
            mVideoPlayer.release();
        }
    }

    /**
     * The extra keys must match the ones onCreate reads, or those fields stay null.
     */
    public static void start(Activity context, String campId, String courseId,
                             String combinationCourseId, String combinationCourseItemId, String taskId, String sceneId) {
        Intent intent = new Intent(context, CampCourseVideoActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("campId", campId);
        intent.putExtra("combinationCourseId", combinationCourseId);
        intent.putExtra("combinationCourseItemId", combinationCourseItemId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("sceneId", sceneId);
        context.startActivity(intent);
    }

    private void initView() {
    }

    /**
     * The only request made on launch is the course detail. The camp detail waits until share is
     * clicked.
     */
    private void loadData() {
        loadVideoCourseDetail();
    }

    /**
     * Switches the overlay from loading to error: the spinner is hidden and the no-network panel
     * shown.
     */
    private void showError(String errorMsg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Share does not open the sheet directly: each click fetches the camp detail again, and the
     * sheet opens from that response.
     */
    @OnClick({R.id.iv_finish, R.id.img_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_finish) {
            finish();
        } else if (view.getId() == R.id.img_share) {
            loadCampDetail();
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // Without a camp detail or its campView there is nothing to share, so the call does
        // nothing.
        if (campDetail == null) {
            return;
        }
        if (campDetail.campView == null) {
            return;
        }
        // Built only once. A later camp detail changes the UI and message info below, but not this
        // bean.
        if (shareBean == null) {
            String mPicPath = "";
            // When the cover is empty, a path from WDCommonUtil.saveBitmapToSD is used as the
            // image path. Otherwise the path stays empty and the cover URL is used.
            if (TextUtils.isEmpty(campDetail.campView.cover)) {
                mPicPath = WDCommonUtil.saveBitmapToSD(null);
            }
            // For example, with campView.id 7, combinationCourseId 3, item id 4, taskId 5, sceneId
            // 6 and user 9, this gives
            // base?bizType=C_ZLV&campxId=7&combinationCourseId=3&combinationCourseItemId=4&taskId=5&sceneId=6&type=VC&userId=9.
            StringBuffer sbUrl = new StringBuffer();
            sbUrl.append(WDApplication.getInstance().getConfigsInfo().html_qrcode_commom_url);
            sbUrl.append("?bizType=");
            sbUrl.append("C_ZLV");
            sbUrl.append("&campxId=");
            sbUrl.append(campDetail.campView.id);
            sbUrl.append("&combinationCourseId=");
            sbUrl.append(combinationCourseId);
            sbUrl.append("&combinationCourseItemId=");
            sbUrl.append(combinationCourseItemId);
            sbUrl.append("&taskId=");
            sbUrl.append(taskId);
            sbUrl.append("&sceneId=");
            sbUrl.append(sceneId);
            sbUrl.append("&type=");
            sbUrl.append("VC");
            sbUrl.append("&userId=");
            sbUrl.append(WDApplication.getInstance().getLoginUserId());
            Log.i("CampVideo", "showShareDialog: " + sbUrl.toString());
            shareBean = new WDShareBean();
            shareBean.setTitle(campDetail.campView.name);
            shareBean.setContent(campDetail.campView.introduction);
            shareBean.setImagePath(mPicPath);
            shareBean.setImageUrl(campDetail.campView.cover);
            shareBean.setShareUrl(sbUrl.toString());
        }
        // Serialized to JSON with Gson and passed to the provider as a string. Its type matches
        // the C_ZCP type given to showShare.
        WDShareUiInfo wdShareUiInfo = new WDShareUiInfo();
        wdShareUiInfo.id = campDetail.campView.id;
        wdShareUiInfo.cover = campDetail.campView.cover;
        wdShareUiInfo.title = campDetail.campView.name;
        wdShareUiInfo.url = shareBean.getShareUrl();
        wdShareUiInfo.type = "C_ZCP";

        WDShareMsgInfo wdShareMsgInfo = new WDShareMsgInfo();
        wdShareMsgInfo.resourceId = campDetail.campView.id;
        wdShareMsgInfo.title = campDetail.campView.name;
        wdShareMsgInfo.cover = campDetail.campView.cover;
        wdShareMsgInfo.desc = campDetail.campView.introduction;

        // The provider is found by the route /po/share and cast to WDShareIProvider, so the
        // service registered at that route must implement it.
        WDShareIProvider shareIProvider = (WDShareIProvider) ARouter.getInstance().build("/po/share").navigation();
        shareIProvider.showShare(shareBean, "C_ZCP", getSupportFragmentManager(), this, new Gson().toJson(wdShareUiInfo), wdShareMsgInfo);
        String shareDate = WDPreferenceUtils.getPrefString("wd_share_camp" + WDApplication.getInstance().getLoginUserId(), "");
        String currTime = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", System.currentTimeMillis());
        if (!TextUtils.isEmpty(shareDate)) {
            if (shareDate.equals(currTime)) {
                return;
            }
        }
    }

    /**
     * 获取视频课程详情
     */
    private void loadVideoCourseDetail() {
        // With no network only a toast appears, and the overlay stays on the spinner from onCreate
        // because no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);

        WDMainHttp.getInstance().postVideoCourseDetail(params, new WDBaseCallback<CourseCombinationDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseCombinationDetailRsp> call, Response<CourseCombinationDetailRsp> response) {
                // HTTP failures, an empty body and app codes other than 200 all go to
                // showRequestError with whatever code and message are there. Code 200 with no
                // result goes straight to the error panel.
                if (response.isSuccessful()) {
                    CourseCombinationDetailRsp rsp = response.body();
                    Log.i("CampVideo", "onResponseResult: " + new Gson().toJson(rsp));
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            if (rsp.result == null) {
                                showError("result == null");
                                return;
                            }
                            showCourseDetail(rsp.result);
                        } else {
                            //请求失败
                            showRequestError(rsp.code, rsp.codemsg);
                        }
                    } else {
                        showRequestError(response.code(), response.message());
                    }
                } else {
                    showRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CourseCombinationDetailRsp> call, Throwable t) {
                //请求失败
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                // A transport failure is reported as code -1 with no text, so the user sees the
                // generic text in the toast.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * The response may arrive after the activity has started finishing, so views are not touched
     * then. The caller has already checked that result is not null.
     */
    private void showCourseDetail(CourseCombinationDetailRsp.ResultBean result) {
        if (isFinishingActivity()) {
            return;
        }
        this.courseDetail = result;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        if (courseDetail != null) {
            mTvTitle.setText(courseDetail.mainTitle);
            // x_times_learn is formatted with learningTimes, and the intro line shows the video
            // source's name, so videoSource must be present.
            mTvStudyNum.setText(getString(R.string.x_times_learn, courseDetail.learningTimes));
            mTvCourseIntro.setText(courseDetail.videoSource.name);
            initPlayer();
        }
    }

    /**
     * An empty or null message is replaced by the generic wd_request_fail text. For example, a
     * transport failure (-1, null) shows that text in both the toast and the overlay.
     */
    private void showRequestError(int code, String msgError) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(msgError)) {
            showToastByStr(msgError);
            showError(msgError);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Without a network the error panel is shown directly, with no toast. An empty campId returns
     * silently, so share does nothing.
     */
    private void loadCampDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.VISIBLE);
            return;
        }

        if (TextUtils.isEmpty(campId)) {
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("campId", campId);

        WDMainHttp.getInstance().postCampxsDetail(params, new WDBaseCallback<CourseCampDetailRsp>() {
            @Override
            public void onResponseResult(Call<CourseCampDetailRsp> call, Response<CourseCampDetailRsp> response) {
                if (response.isSuccessful()) {
                    CourseCampDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            // The finishing check is needed only on this branch, because the error
                            // branches go through showRequestError, which has its own check.
                            if (isFinishingActivity()) {
                                return;
                            }
                            // A null result is ignored: no dialog and no error are shown.
                            if (rsp.result == null) {
                                return;
                            }
                            // campDetail is replaced before showShareDialog runs, because that
                            // method reads it.
                            mFraTips.setVisibility(View.GONE);
                            campDetail = rsp.result;
                            showShareDialog();
                        } else {
                            //请求失败
                            showRequestError(rsp.code, rsp.codemsg);
                        }
                    } else {
                        showRequestError(response.code(), response.message());
                    }
                } else {
                    showRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<CourseCampDetailRsp> call, Throwable t) {
                //请求失败
                WDL.e(WDBaseActivity.WD_TAG, "postCampxsDetail onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    /**
     * Runs after every successful detail load. The labels are rebuilt each time, but the
     * controller and player are set up only while videoController is still null.
     */
    private void initPlayer() {
        // Only a warning toast: playback goes ahead on mobile data too.
        if (!WDNetwork.isWifiConnected(this)) {
            ToastUtils.showToast(CampCourseVideoActivity.this, getString(R.string.course_network_monitor_your_usage));
        }

        // Clearing first keeps the list at six entries when this runs again, so positions still
        // match speedIndex and the setSpeed methods.
        if (speedOptions != null) {
            speedOptions.clear();
        } else {
            speedOptions = new ArrayList<>();
        }
        speedOptions.add(getString(R.string.course_bei_x, "0.5"));
        speedOptions.add(getString(R.string.course_bei_x, "0.75"));
        speedOptions.add(getString(R.string.course_bei_x, "1.0"));
        speedOptions.add(getString(R.string.course_bei_x, "1.25"));
        speedOptions.add(getString(R.string.course_bei_x, "1.5"));
        speedOptions.add(getString(R.string.course_bei_x, "2.0"));
        if (videoController == null) {
            videoController = new WDVideoPlayerController(this);
            videoController.setTitle("");
            videoController.setLenght(courseDetail.videoSource.du);
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(
                    videoController.imageView(), courseDetail.videoSource.url,
                    R.color.black));
            videoController.setmITxControllerListener(new TxVideoPlayerController.ITxControllerListener() {
                @Override
                public void onCompleted(boolean isFullScreen) {
                }

                @Override
                public void onSeekComplete() {

                }

                // When a tick reports no playback and the activity is paused, a player that is
                // still playing or buffering is paused, so the video does not run behind another
                // screen.
                @Override
                public void onVideoPos(long pos, boolean isPlay) {
                    if (!isPlay) {
                        if (isPaused) {
                            if (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying()) {
                                mVideoPlayer.pause();
                            }
                        }
                        if (!mVideoPlayer.isPlaying() && (!mVideoPlayer.isBufferingPlaying())) {
                        }
                    }
                }
            });
            // The value passed in is ignored. Any tap on the speed control opens the sheet.
            videoController.setITimesClickListener(new ITimesClickListener() {
                @Override
                public void TimesClick(int times) {
                    showSpeedDialog();
                }
            });
            // The controller is attached before setUp and start so that it receives the player's
            // events from the beginning.
            mVideoPlayer.setController(videoController);
            mVideoPlayer.setUp(courseDetail.videoSource.url, null);
            // Auto-start is skipped while the activity is paused, so a response that arrives in
            // the background does not begin playback.
            if (mVideoPlayer.isIdle() && !isPaused) {
                mVideoPlayer.start();
            }
        }
    }

    /**
     * The sheet is opened only from the controller's speed listener, which exists only after
     * initPlayer has filled speedOptions, so all six positions are present.
     */
    private void showSpeedDialog() {
        WDSheetDialogFragment sheetDialogFragment = WDSheetDialogFragment.newInstance("");
        sheetDialogFragment.setCancelable(true);
        sheetDialogFragment.setShowSelect(true);
        sheetDialogFragment.setSelect(speedIndex);
        // The sheet's items are added in speedOptions order. The index each lambda receives is
        // stored as speedIndex and becomes the highlighted item next time.
        sheetDialogFragment.addSheetItem(speedOptions.get(0), R.drawable.wd_menu_icon_speed, i -> setSpeed0_5(i));
        sheetDialogFragment.addSheetItem(speedOptions.get(1), R.drawable.wd_menu_icon_speed, i -> setSpeed0_75(i));
        sheetDialogFragment.addSheetItem(speedOptions.get(2), R.drawable.wd_menu_icon_speed, i -> setSpeed1_0(i));
        sheetDialogFragment.addSheetItem(speedOptions.get(3), R.drawable.wd_menu_icon_speed, i -> setSpeed1_25(i));
        sheetDialogFragment.addSheetItem(speedOptions.get(4), R.drawable.wd_menu_icon_speed, i -> setSpeed1_5(i));
        sheetDialogFragment.addSheetItem(speedOptions.get(5), R.drawable.wd_menu_icon_speed, i -> setSpeed2_0(i));
        sheetDialogFragment.showDialog(getSupportFragmentManager());
    }


    /**
     * Each setter stores the index and its fixed rate and then forwards both to the controller.
     * For example, choosing the fourth item gives setSpeed(1.25f, 3) through setSpeed1_25.
     */
    private void setSpeed0_5(final int index) {
        speedIndex = index;
        playbackSpeed = 0.5f;
        if (videoController != null) {
            videoController.setSpeed(playbackSpeed, speedIndex);
        }
    }

    private void setSpeed0_75(final int index) {
        speedIndex = index;
        playbackSpeed = 0.75f;
        if (videoController != null) {
            videoController.setSpeed(playbackSpeed, speedIndex);
        }
    }

    private void setSpeed1_0(final int index) {
        speedIndex = index;
        playbackSpeed = 1.0f;
        if (videoController != null) {
            videoController.setSpeed(playbackSpeed, speedIndex);
        }
    }

    private void setSpeed1_25(final int index) {
        speedIndex = index;
        playbackSpeed = 1.25f;
        if (videoController != null) {
            videoController.setSpeed(playbackSpeed, speedIndex);
        }
    }

    private void setSpeed1_5(final int index) {
        speedIndex = index;
        playbackSpeed = 1.5f;
        if (videoController != null) {
            videoController.setSpeed(playbackSpeed, speedIndex);
        }
    }

    /**
     * Same pattern for the last item: the rate 2.0f is sent together with the index the sheet
     * passed.
     */
    private void setSpeed2_0(final int index) {
        speedIndex = index;
        playbackSpeed = 2.0f;
        if (videoController != null) {
            videoController.setSpeed(playbackSpeed, speedIndex);
        }
    }


}
