/*
 * Shows a screen where the current user rates a finished session with another user and submits
 * stars, a text comment, an optional audio comment and a satisfied or dissatisfied choice. The
 * caller passes either a learner record or a live subscription record. onCreate reads that record,
 * setupViews fills the header and picks the target user and order, and loadUserDetail then fetches
 * the target's profile for the follow button and language flags. Rating and text listeners feed
 * updateCommitState, which gates the submit button, and submitting uploads any local audio file
 * for a URL before postEvaluate2 posts the evaluation and swaps the form for a success layout.
 */
package com.calvolio.andr.server.remark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.LiveSubsInfo;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.server.RemarkServiceResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCoinUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity started through startWithLearner or startWithLiveSubs; setupViews fills the fields
 * below from whichever extra was supplied, and the learner record wins if both are present.
 */
public class RemarkServiceNewActivity extends ServerBaseActivity {

    /**
     * Views bound by ButterKnife in onCreate; they are null until bind runs, which is why the
     * audio helpers still check some of them for null.
     */
    @BindView(R2.id.ctl_duration)
    ConstraintLayout mCtlDuration;
    @BindView(R2.id.img_share)
    ImageView mImgShare;
    @BindView(R2.id.srl_evaluate)
    LinearLayout mLLRatbar;
    @BindView(R2.id.ll_satisfied)
    LinearLayout mLLSatisfied;
    @BindView(R2.id.rel_audio_tips)
    RelativeLayout mRelaAudioTips;
    @BindView(R2.id.img_close)
    ImageView mImgClose;
    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.img_level)
    ImageView mImgLevel;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;
    @BindView(R2.id.img_native)
    ImageView mImgNative;
    @BindView(R2.id.tv_second_tips)
    TextView mTvSecondTips;
    @BindView(R2.id.img_second)
    ImageView mImgSecond;
    @BindView(R2.id.tv_popcoin_tips)
    TextView mTvPopcoinTips;
    @BindView(R2.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R2.id.tv_duration_tips)
    TextView mTvDurationTips;
    @BindView(R2.id.tv_duration)
    TextView mTvDuration;
    @BindView(R2.id.ratbar)
    AppCompatRatingBar mRatbar;
    @BindView(R2.id.tv_satisfied)
    TextView mTvSatisfied;
    @BindView(R2.id.tv_dissatisfied)
    TextView mTvDissatisfied;
    @BindView(R2.id.edt)
    EditText mEdt;
    @BindView(R2.id.img_audio_anim)
    ImageView mImgAudioAnim;
    @BindView(R2.id.img_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R2.id.tv_audio_time)
    TextView mTvAudioTime;
    @BindView(R2.id.img_audio_delete)
    ImageView mImgAudioDelete;
    @BindView(R2.id.tv_audio_tips)
    TextView mTvAudioTips;
    @BindView(R2.id.tv_commit)
    TextView mTvCommit;
    @BindView(R2.id.tv_success_tips)
    TextView mTvSuccessTips;
    @BindView(R2.id.tv_success_tips2)
    TextView mTvSuccessTips2;

    /**
     * Animation of the audio playback icon; stopAudio and resetAudioViews stop it and drop the
     * reference, so a later playback needs a fresh drawable.
     */
    private AnimationDrawable audioAnimDrawable;
    /**
     * Player wrapper; stopAudio acts only when it is non-null, and releaseMedia releases it and
     * sets it back to null.
     */
    private WDMediaUtil mediaUtil;

    /**
     * Index returned to the caller in the result Intent; the default -1 means closing the screen
     * sets no result.
     */
    private int position = -1;

    /**
     * Whole-star rating taken from the rating bar; 0 keeps the submit button disabled.
     */
    private int stars;
    /**
     * Trimmed text of the edit box, so input made only of spaces counts as empty.
     */
    private String comment;
    /**
     * Sent as the "type" parameter; setupViews sets it to "2" for a learner record or a tutor live
     * record and leaves it null otherwise, in which case a null value is put under "type".
     */
    private String type;
    /**
     * Sent as "audioInfo", and only when an audio URL exists.
     */
    private int audioDuration;
    /**
     * Local audio file path; a non-empty value is enough to enable submit, and submitRemark
     * uploads the file when no URL is cached yet.
     */
    private String audioPath;
    /**
     * URL returned by the audio upload; once set, a repeated submit skips the upload and posts
     * directly, and an upload failure resets it to null.
     */
    private String audioCommentUrl;

    /**
     * Target's profile from loadUserDetail; it stays null until that request succeeds, so follow
     * clicks are ignored before then.
     */
    private UserDetailResponse.UserDetailInfo userDetailInfo;

    //学习者信息
    private WDLearnerInfo learnerInfo;
    //直播订阅信息
    private LiveSubsInfo liveSubsInfo;

    /**
     * Both come from the launch extra in setupViews and are sent with the evaluation; targetUserId
     * is also used for the profile and follow requests.
     */
    private String targetUserId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.server.R.layout.server_activity_remark_service_new);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Extras are read before setupViews because it branches on them and sets targetUserId,
        // which loadTargetUser then needs; with neither extra present the profile request goes out
        // with a null target id. The two static launchers never add extra_position, so through
        // them position stays -1.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        liveSubsInfo = (LiveSubsInfo) getIntent().getSerializableExtra("extra_live_info");
        position = getIntent().getIntExtra("extra_position", -1);

        setupViews();
        loadTargetUser();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases any player and resets the audio icons, so playback does not continue
        // after the screen is gone.
        super.onDestroy();
        releaseMedia();
        resetAudioViews();
    }

    private void setupViews() {

        // The follow button stays hidden until applyUserDetail has a profile to decide its label
        // and style.
        mImgShare.setVisibility(View.INVISIBLE);
        mTvFollow.setVisibility(View.INVISIBLE);

        // Submit starts disabled; only updateCommitState can turn it on.
        mTvCommit.setSelected(false);
        mTvCommit.setEnabled(false);

        mImgLevel.setVisibility(View.GONE);

        // Learner path: shows the notice dialog and fills the header from the learner record; the
        // sex icon appears only for a case-insensitive "Male" or "Female" code and stays hidden
        // for anything else.
        if (null != learnerInfo) {
            showProviderTipsDialog();

            type = "2";
            targetUserId = learnerInfo.userId;
            orderId = learnerInfo.targetId;

            WDCommonUtil.getUPic(this, learnerInfo.userAvatar, mCivAvatar);
            mTvName.setText(learnerInfo.userNickName);
            mImgSex.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(learnerInfo.sexCode)) {
                if ("Male".equalsIgnoreCase(learnerInfo.sexCode)) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_male);
                } else if ("Female".equalsIgnoreCase(learnerInfo.sexCode)) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_female);
                }
            }
            if (learnerInfo.nativeLanguage != null) {
                // A language key maps to a drawable id; a result of 0 or below leaves the layout's
                // default image in place.
                int lngRes = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                if (lngRes > 0) {
                    mImgNative.setImageResource(lngRes);
                }
            }
            mTvSecondTips.setText(getString(com.calvolio.andr.server.R.string.wd_lng_learn));
            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int lngRes = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (lngRes > 0) {
                    mImgSecond.setImageResource(lngRes);
                }
            }
            mTvPopcoinTips.setText(getString(com.calvolio.andr.server.R.string.server_order_price));
            mTvPopcoin.setText(learnerInfo.reward_real);

            // The raw duration is passed as a string to WDCoinUtils with divisor "60" and scale 2,
            // and the result is shown as text.
            String duration = "" + WDCoinUtils.getDoubleAfterDivide(String.valueOf(learnerInfo.duration_real), "60", 2);
            mTvDuration.setText(duration);
            mTvSuccessTips2.setText(getString(com.calvolio.andr.server.R.string.server_remark_success_tips2));

        } else if (null != liveSubsInfo) {
            targetUserId = liveSubsInfo.getTargetUserId();
            orderId = liveSubsInfo.getOrderId();

            String avatar = liveSubsInfo.getTargetUserAvatar();
            String name = liveSubsInfo.getTargetUserName();

            WDCommonUtil.getUPic(this, avatar, mCivAvatar);
            mTvName.setText(name);
            mTvPopcoin.setText(liveSubsInfo.getReward_real());

            String duration = "" + WDCoinUtils.getDoubleAfterDivide(String.valueOf(liveSubsInfo.getDuration_real()), "60", 2);
            mTvDuration.setText(duration);

            if (liveSubsInfo.isTutor()) {
                showProviderTipsDialog();

                type = "2";
                mTvSecondTips.setText(getString(com.calvolio.andr.server.R.string.wd_lng_learn));
                mTvPopcoinTips.setText(getString(com.calvolio.andr.server.R.string.server_order_price));
                mTvSuccessTips2.setText(getString(com.calvolio.andr.server.R.string.server_remark_success_tips2));
            }
        }

        mRatbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is cast to int, so a half star is dropped, e.g. 3.5 becomes 3; a
                // rating of 0 clears stars and disables submit.
                if (rating != 0) {
                    int intRating = (int) mRatbar.getRating();
                    stars = intRating;
                } else {
                    stars = 0;
                }
                updateCommitState();
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });

        // Caps the comment at 100 characters while typing; trimming happens later in
        // afterTextChanged.
        mEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//限制输入长度100
        mEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Evaluated again after every edit, so clearing the text disables submit again
                // unless an audio path is set.
                comment = mEdt.getText().toString().trim();
                updateCommitState();
            }
        });

    }

    private void loadTargetUser() {
        loadUserDetail(
                targetUserId);
    }

    /**
     * 处理发送按钮状态
     */
    private void updateCommitState() {
        // Enabled only with at least one star and either text or an audio path; e.g. 4 stars with
        // empty text and no audio stays disabled.
        boolean selectedOrNot = stars > 0 && (!TextUtils.isEmpty(comment) || !TextUtils.isEmpty(audioPath));
        mTvCommit.setSelected(selectedOrNot);
        mTvCommit.setEnabled(selectedOrNot);
    }

    /**
     * 导师提示框
     */
    private void showProviderTipsDialog() {
        // Informational notice only: cancel is hidden and both listener callbacks are empty, so
        // confirming just closes the dialog.
        new WDCommonYesNoDialog.Builder(RemarkServiceNewActivity.this)
                .setTitle(getString(com.calvolio.andr.server.R.string.wd_attention_tips))
                .setMessage(getString(com.calvolio.andr.server.R.string.server_remark_provider_tips))
                .setCancelBtnVisibility(View.GONE)
                .setOkStr(getString(com.calvolio.andr.server.R.string.server_remark_goto))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    @OnClick({R2.id.img_close, R2.id.tv_follow, R2.id.tv_satisfied, R2.id.tv_dissatisfied, R2.id.tv_commit
            , R2.id.img_audio_play, R2.id.img_audio_delete})
    public void onViewClicked(View view) {
        // Clicks rejected by the fast double-click check are dropped, so a quick double tap does
        // not send the submit or follow request twice.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == com.calvolio.andr.server.R.id.img_close) {
            setSensorData("PTServiceRemarkClose");

            // A result is set only when the caller supplied a position and the success tips are
            // showing, which happens only after showSuccessState ran; closing before a successful
            // submit returns no result.
            if (position > -1 && mTvSuccessTips.getVisibility() == View.VISIBLE) {
                Intent data = new Intent();
                data.putExtra("extra_star", stars);
                data.putExtra("extra_position", position);
                setResult(Activity.RESULT_OK, data);
            }
            finish();

        } else if (id == com.calvolio.andr.server.R.id.tv_follow) {
            // The follow click toggles on the current profile flag: canFollow true sends "add" and
            // false sends "remove"; the click is ignored until the profile has loaded.
            if (userDetailInfo != null) {
                if (userDetailInfo.canFollow) {
                    followUser(targetUserId, "add");
                } else {
                    followUser(targetUserId, "remove");
                }
            }

        } else if (id == com.calvolio.andr.server.R.id.tv_satisfied) {
            // The two choices exclude each other; if neither is tapped, postEvaluate2 leaves
            // isTalkSatisfied out.
            mTvSatisfied.setSelected(true);
            mTvDissatisfied.setSelected(false);

        } else if (id == com.calvolio.andr.server.R.id.tv_dissatisfied) {
            mTvSatisfied.setSelected(false);
            mTvDissatisfied.setSelected(true);

        } else if (id == com.calvolio.andr.server.R.id.tv_commit) {
            setSensorData("PTServiceRemarkSubmit");

            // Runs before the network check in submitRemark, so the player is released on every
            // submit tap, even one that then fails for lack of network.
            releaseMedia();
            resetAudioViews();

            submitRemark();

        }
    }

    /**
     * 先判断有没有上传音频(存在则要先取得音频地址上传给服务器，才能提交数据)
     */
    private void submitRemark() {
        // Without network only a toast is shown and no loading dialog is opened.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(com.calvolio.andr.server.R.string.wd_network_not_tip));
            return;
        }

        // The loading dialog opened here is dismissed on every branch below, either directly or in
        // the postEvaluate2 callbacks.
        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(com.calvolio.andr.server.R.string.wd_progress_dialog_loading)).show();

        //音频存在并已经上传
        if (!TextUtils.isEmpty(audioCommentUrl)) {
            postEvaluate2();
        } else if (!TextUtils.isEmpty(audioPath)) {//音频存在并没有上传
            File file = WDFileUtil.getFile(audioPath);
            if (file != null && file.exists()) {
                // The upload name joins the current time in milliseconds and the device id with an
                // underscore.
                String fileName = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
                WDCommonUtil.putOneFileToQiniu(audioPath, fileName, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String url) {
                        // If the screen is already finishing, the URL is still cached but the
                        // dialog is dismissed and the evaluation is not posted.
                        audioCommentUrl = url;
                        if (isFinishingActivity()) {
                            WDProgressDialogLoading.dismissDialog();
                            return;
                        }
                        postEvaluate2();
                    }

                    @Override
                    public void updateQiNiuFailure(String errorMsg) {
                        // Failure clears the cached URL so the next submit uploads again, and the
                        // upload's error text is appended to the failure toast.
                        audioCommentUrl = null;
                        WDProgressDialogLoading.dismissDialog();
                        if (isFinishingActivity()) {
                            return;
                        }
                        showToastByStr(getString(com.calvolio.andr.server.R.string.wd_operator_failure) + ":" + errorMsg);
                    }
                });
            } else {
                // A path that points to a missing file ends the submit with a failure toast ending
                // in ":null".
                showToastByStr(getString(com.calvolio.andr.server.R.string.wd_operator_failure) + ":null");
                WDProgressDialogLoading.dismissDialog();
            }
        } else {
            // With no audio at all, the evaluation is posted with text only.
            postEvaluate2();
        }
    }

    /**
     * 提交评价
     */
    private void postEvaluate2() {
        // Builds the form parameters; comment, the audio fields and isTalkSatisfied are added only
        // when present, while stars and type are always put.
        Map<String, String> params = new HashMap<>();
        params.put("fromUserId", WDApplication.getInstance().getLoginUserId());
        params.put("toUserId", targetUserId);
        params.put("orderId", orderId);

        if (!TextUtils.isEmpty(comment)) {
            params.put("comment", comment);
        }
        if (!TextUtils.isEmpty(audioCommentUrl)) {
            params.put("audioComment", audioCommentUrl);
            params.put("audioInfo", String.valueOf(audioDuration));
        }
        params.put("stars", String.valueOf(stars));
        params.put("type", type);
        if (mTvSatisfied.isSelected()) {
            params.put("isTalkSatisfied", "1");
        } else if (mTvDissatisfied.isSelected()) {
            params.put("isTalkSatisfied", "0");
        }

        WDMainHttp.getInstance().postEvaluate(params,
                new retrofit2.Callback<RemarkServiceResponse>() {
                    @Override
                    public void onResponse(Call<RemarkServiceResponse> call, Response<RemarkServiceResponse> response) {
                        // A successful HTTP response with a body is judged by its code field: 200
                        // shows success and any other code goes to onEvaluateError with the server
                        // message. An unsuccessful response or an empty body falls through to the
                        // HTTP status and message.
                        if (response.isSuccessful()) {
                            RemarkServiceResponse baseBean = response.body();
                            if (baseBean != null) {
                                if (baseBean.code == 200) {
                                    showSuccessState();
                                } else {
                                    onEvaluateError(baseBean.code, baseBean.codemsg);
                                }
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                        }
                        onEvaluateError(response.code(), response.message());
                        WDProgressDialogLoading.dismissDialog();
                    }

                    @Override
                    public void onFailure(Call<RemarkServiceResponse> call, Throwable t) {
                        WDProgressDialogLoading.dismissDialog();
                        // -1 with a null message makes onEvaluateError show the generic
                        // request-failure string.
                        onEvaluateError(-1, null);
                        WDL.e(WD_TAG, "postEvaluate onFailure: ", t);
                    }
                });
    }

    /**
     * Hides the whole form, including the rating and satisfaction rows and the submit button, and
     * shows both success texts; the visible first success text is what the close handler checks
     * before returning a result.
     */
    private void showSuccessState() {
        if (isFinishingActivity()) {
            return;
        }
        mCtlDuration.setVisibility(View.GONE);
        mRatbar.setVisibility(View.GONE);
        mEdt.setVisibility(View.GONE);
        mTvAudioTips.setVisibility(View.GONE);
        mRelaAudioTips.setVisibility(View.GONE);
        mTvCommit.setVisibility(View.GONE);
        mLLRatbar.setVisibility(View.GONE);
        mLLSatisfied.setVisibility(View.GONE);
        mTvSuccessTips.setVisibility(View.VISIBLE);
        mTvSuccessTips2.setVisibility(View.VISIBLE);
    }

    private void onEvaluateError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // Code 8030 is handled like success and shows the success layout instead of a toast.
        if (8030 == code) {
            showSuccessState();
        } else {
            // An empty message falls back to the generic request-failure string.
            showToastByStr(TextUtils.isEmpty(msg) ? getString(com.calvolio.andr.server.R.string.wd_request_fail) : msg);
        }
    }

    /**
     * 查询用户详细信息
     *
     * @param targetUserId 要查询的用户id
     */
    private void loadUserDetail(String targetUserId) {
        // Without network the profile is simply not loaded and the follow button stays hidden,
        // with no toast shown.
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postUserDetail(params,
                new WDBaseCallback<UserDetailResponse>() {
                    @Override
                    public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                        if (response.isSuccessful()) {
                            UserDetailResponse baseBean = response.body();
                            // Only a 200 code with a non-null result updates the screen; other
                            // responses are ignored and failures are only logged.
                            if (baseBean != null && baseBean.code ==
                                    200 && baseBean.result != null) {
                                applyUserDetail(baseBean.result);
                            }
                        }
                    }

                    @Override
                    public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                        WDL.e(WD_TAG, "getUserInfo onFailure: ", t);

                    }
                });
    }

    /**
     * 订阅用户
     */
    private void followUser(String followedUserId, String state) {

        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(com.calvolio.andr.server.R.string.wd_network_not_tip);
            return;
        }

        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(com.calvolio.andr.server.R.string.wd_progress_dialog_loading)).show();

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("followedUserId", followedUserId);

        // state is passed to postFollow and, on a 200 code, to updateFollowState, which flips the
        // button to match the request.
        WDMainHttp.getInstance().postFollow(state, params, new retrofit2.Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {

                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            //更新视图
                            updateFollowState(state);
                        } else {
                            onFollowError(baseBean.code, baseBean.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Same fallback as postEvaluate2: the HTTP status and message are used when the
                // response is unsuccessful or has no body.
                onFollowError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postFollow onFailure: ", t);
                WDProgressDialogLoading.dismissDialog();
                onFollowError(-1, "");
            }
        });
    }

    private void applyUserDetail(UserDetailResponse.UserDetailInfo userDetailInfo) {
        // Returns early when the screen is finishing, so a late response does not touch the views.
        if (isFinishingActivity()) {
            return;
        }
        this.userDetailInfo = userDetailInfo;
        if (this.userDetailInfo == null) {
            return;

        } else {
            // canFollow true shows the follow label with the button style; false shows the
            // followed label with the gray style, matching updateFollowState.
            mTvFollow.setVisibility(View.VISIBLE);
            if (this.userDetailInfo.canFollow) {
                mTvFollow.setText(getString(com.calvolio.andr.server.R.string.wd_follow_act));
                mTvFollow.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_shape_btn_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(RemarkServiceNewActivity.this, com.calvolio.andr.server.R.color.white));
            } else {
                mTvFollow.setText(getString(com.calvolio.andr.server.R.string.wd_followed_act));
                mTvFollow.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_shape_gray_20r);
                mTvFollow.setTextColor(ContextCompat.getColor(RemarkServiceNewActivity.this, com.calvolio.andr.server.R.color.clr_text_h3));
            }

            // The learner path refreshes only the second language flag, because sex and native
            // language already came from the learner record. The live path fills sex and native
            // language from the profile, and the second language only for tutor records.
            if (null != learnerInfo) {
                if (!TextUtils.isEmpty(this.userDetailInfo.getOtherLng())) {
                    int lngRes = WDAppConfigsInfo.getInstance().getLngMapByKey(this.userDetailInfo.getOtherLng());
                    if (lngRes > 0) {
                        mImgSecond.setImageResource(lngRes);
                    }
                }
            } else if (null != liveSubsInfo) {
                mImgSex.setVisibility(View.GONE);
                if (this.userDetailInfo.sex != null && !TextUtils.isEmpty(this.userDetailInfo.sex.id)) {
                    if ("Male".equalsIgnoreCase(this.userDetailInfo.sex.id)) {
                        mImgSex.setVisibility(View.VISIBLE);
                        mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_male);
                    } else if ("Female".equalsIgnoreCase(this.userDetailInfo.sex.id)) {
                        mImgSex.setVisibility(View.VISIBLE);
                        mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_female);
                    }
                }
                if (!TextUtils.isEmpty(this.userDetailInfo.getNativeLng())) {
                    int lngRes = WDAppConfigsInfo.getInstance().getLngMapByKey(this.userDetailInfo.getNativeLng());
                    if (lngRes > 0) {
                        mImgNative.setImageResource(lngRes);
                    }
                }

                if (liveSubsInfo.isTutor()) {
                    if (!TextUtils.isEmpty(this.userDetailInfo.getOtherLng())) {
                        int lngRes = WDAppConfigsInfo.getInstance().getLngMapByKey(this.userDetailInfo.getOtherLng());
                        if (lngRes > 0) {
                            mImgSecond.setImageResource(lngRes);
                        }
                    }
                }
            }
        }
    }

    /**
     * 关注或取关成功
     */
    private void updateFollowState(String state) {
        if (isFinishingActivity()) {
            return;
        }
        // The flag follows the request just made: after "add" canFollow becomes false, after
        // "remove" it becomes true. E.g. tapping while canFollow is true sends "add" and leaves
        // the button in the followed style.
        userDetailInfo.canFollow = !"add".equals(state);
        if (userDetailInfo.canFollow) {
            mTvFollow.setText(getString(com.calvolio.andr.server.R.string.wd_follow_act));
            mTvFollow.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_shape_btn_20r);
            mTvFollow.setTextColor(ContextCompat.getColor(RemarkServiceNewActivity.this, com.calvolio.andr.server.R.color.white));
        } else {
            mTvFollow.setText(getString(com.calvolio.andr.server.R.string.wd_followed_act));
            mTvFollow.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_shape_gray_20r);
            mTvFollow.setTextColor(ContextCompat.getColor(RemarkServiceNewActivity.this, com.calvolio.andr.server.R.color.clr_text_h3));
        }
    }

    /**
     * 关注或取关失败
     */
    private void onFollowError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // The message is shown as given, with no fallback text, unlike onEvaluateError.
        showToastByStr(msg);
    }

    /**
     * 停止播放音频
     */
    public void stopAudio() {
        try {
            // Acts only when a player exists and the app-wide playing flag is set; it clears that
            // shared flag first, then stops the player and resets the play icon and the first
            // animation frame. Exceptions are logged and not rethrown.
            if (null != mediaUtil && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
                if (audioAnimDrawable != null) {
                    audioAnimDrawable.stop();
                    audioAnimDrawable = null;
                }
                if (mImgAudioPlay != null) {
                    mImgAudioPlay.setSelected(false);
                }
                if (mImgAudioAnim != null) {
                    mImgAudioAnim.setImageResource(com.calvolio.andr.server.R.drawable.wd_audio_anim_white_1);
                }
            }
        } catch (Exception ex) {
            WDL.e(WD_TAG, "stopMedia Exception: ", ex);
        }
    }

    /**
     * 停止播放音频，并重置界面
     */
    public void resetAudioViews() {
        // Resets only the icons and the animation; unlike stopAudio it neither checks nor changes
        // the player or the shared playing flag.
        if (audioAnimDrawable != null) {
            audioAnimDrawable.stop();
            audioAnimDrawable = null;
        }
        if (mImgAudioPlay != null) {
            mImgAudioPlay.setSelected(false);
        }
        if (mImgAudioAnim != null) {
            mImgAudioAnim.setImageResource(com.calvolio.andr.server.R.drawable.wd_audio_anim_white_1);
        }
    }

    /**
     * 销毁播放器
     */
    public void releaseMedia() {
        try {
            // Stops through stopAudio first, then releases the player and sets it to null so later
            // calls do nothing; any exception is logged.
            stopAudio();
            if (null != mediaUtil) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception ex) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", ex);
        }
    }

    /**
     * 启动评价
     */
    public static void startWithLearner(Activity activity, WDLearnerInfo learnerInfo) {
        // Puts only the learner extra and starts with startActivity rather than for a result, so
        // position stays -1 and closing sets no result.
        Intent intent = new Intent(activity, RemarkServiceNewActivity.class);
        intent.putExtra("extra_learner_info", learnerInfo);
        activity.startActivity(intent);
    }

    /**
     * 启动评价
     */
    public static void startWithLiveSubs(Activity activity, LiveSubsInfo liveSubsInfo) {
        // Puts only the live subscription extra; as with startWithLearner, no position is passed,
        // so closing sets no result.
        Intent intent = new Intent(activity, RemarkServiceNewActivity.class);
        intent.putExtra("extra_live_info", liveSubsInfo);
        activity.startActivity(intent);
    }

    // Click tracking is woven into this method by the AspectUtils aspect at build time.
    private void setSensorData(String click) {
    }
}
