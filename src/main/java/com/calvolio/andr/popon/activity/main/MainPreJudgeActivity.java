/*
 * Checks, when opened, whether the current user has a provider level, a pending or rejected
 * provider application, or a tribe, then shows a matching dialog or starts the next screen and
 * closes itself. After a delay of 1500 passed to post2UIDelayed, onCreate picks one of two server
 * calls from the cached user info. loadProviderStatus feeds handleProviderStatus, and
 * loadUserDetail saves fresh user data on a work thread before checkTribe runs on the UI thread.
 * Each failure shows a retry dialog whose type selects which call runs again. The back key is
 * ignored, so the screen closes only through finish.
 */
package com.calvolio.andr.popon.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderStatusResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.widget.WDIconDialog;
import com.calvolio.andr.corelib.widget.WDProDialog4Yes;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;
import com.calvolio.andr.tribe.member.TribeTutorWelcomeActivity;
import com.calvolio.andr.user.apply.UserChooseLanguageActivity;
import com.calvolio.andr.user.apply.UserOptional1Activity;
import com.calvolio.andr.user.apply.UserServerApplyFailActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/po/mainjudge")
public class MainPreJudgeActivity extends MyBaseActivity {
    private WDIconDialog tribeDialog;

    /**
     * Read from "extra_is_sign"; when true, showReviewingDialog skips its dialog and acts at once.
     */
    private boolean isSign;
    /**
     * Snapshot of the application's user info taken in onCreate. checkTribe replaces it after the
     * detail call has saved new data, and the retry dialog reads its userId.
     */
    private WDUserBasicDetailInfo userInfo;
    /**
     * Last non-null status from the server. The rejection dialogs pass it to
     * UserServerApplyFailActivity, so it must be set before either of them is shown.
     */
    private ProviderStatusResponse.ResultBean providerStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_main_pre_judge);
        ButterKnife.bind(this);

        isSign = getIntent().getBooleanExtra("extra_is_sign", false);
        userInfo = WDApplication.getInstance().getUserInfo();

        // The choice uses the snapshot taken above. With no server level the provider status must
        // be fetched. With a level but no tribe id, fresh user details are needed for the tribe
        // check. With both present nothing is left to decide and the screen closes.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userInfo.getServerLevel())) {
                    loadProviderStatus();
                } else if (TextUtils.isEmpty(userInfo.getTribeId())) {
                    loadUserDetail(userInfo.userId);
                } else {
                    finish();
                }
            }
        }, 1500);
    }

    /**
     * Starts this screen from activity, passing isSign under the same key that onCreate reads.
     */
    public static void start(Activity activity, boolean isSign) {
        Intent intent = new Intent(activity, MainPreJudgeActivity.class);
        intent.putExtra("extra_is_sign", isSign);
        activity.startActivity(intent);
    }

    //获取个人审核信息
    private void loadProviderStatus() {
        // Without network no request is made; retry type 2 makes the dialog's button call this
        // method again.
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkErrorDialog(2);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postProviderStatus(map, new WDBaseCallback<ProviderStatusResponse>() {

            @Override
            public void onResponseResult(Call<ProviderStatusResponse> call, Response<ProviderStatusResponse> response) {
                // There are three outcomes. An HTTP success with a body and code 200 goes to
                // handleProviderStatus. A body with another code reports that code and msg. An
                // HTTP failure or an empty body reports the HTTP status. The return after the body
                // branch keeps the HTTP-level error from also firing.
                if (response.isSuccessful()) {
                    ProviderStatusResponse bodyResponse = response.body();
                    if (bodyResponse != null) {
                        if (bodyResponse.code == 200) {
                            handleProviderStatus(bodyResponse.result);
                        } else {
                            onProviderStatusError(bodyResponse.code, bodyResponse.msg);
                        }
                        return;
                    }
                }
                onProviderStatusError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<ProviderStatusResponse> call, Throwable e) {
                WDL.e(WDBaseActivity.WD_TAG, "postProviderStatus ex:", e);
                // A transport failure is reported with code -1, so it takes the same retry path.
                onProviderStatusError(-1, "onFailure");
            }
        });
    }

    //处理服务申请状态
    private void handleProviderStatus(final ProviderStatusResponse.ResultBean result) {
        // Returns without acting when isFinishingActivity() is true, since this runs from an
        // asynchronous response.
        if (isFinishingActivity()) {
            return;
        }

        // A null result closes the screen with no dialog.
        if (result == null) {
            finish();
            return;
        }

        // Saved before branching so the rejection dialogs' buttons can forward it.
        providerStatus = result;
        // A level in the fresh status leads to the same split as onCreate's last two cases: fetch
        // user details when there is no tribe id, otherwise close.
        if (!TextUtils.isEmpty(result.getServerLevel())) {
            if (TextUtils.isEmpty(userInfo.getTribeId())) {
                loadUserDetail(userInfo.userId);
            } else {
                finish();
            }
        } else if (result.providerApplyView != null && !TextUtils.isEmpty(result.providerApplyView.userId)) {
            // Status 3 leads to the rejection dialogs and status 1 to the reviewing dialog. Any
            // other status closes the screen.
            if (result.providerApplyView != null && 3 == result.providerApplyView.status) {

                // The reason's display text plus a newline is put in front of result.message and
                // passed to both rejection dialogs.
                String rejectReason = "";
                if (result.rejectReason != null) {
                    rejectReason = result.rejectReason.display + "\n";
                }
                // With attempts left, the retry dialog is shown; with zero or fewer, a remaining
                // day count is computed instead.
                if (result.validApplyTimes > 0) {
                    //显示重新申请弹出窗口
                    showApplyFailDialog(rejectReason + result.message, result.validApplyTimes);
                } else {
                    //剩余冷却天数
                    int days = (int) ((result.providerApplyView.createdAtStamp + result.rejectedColdDay *
                            24 * 60 * 60 * 1000 - System.currentTimeMillis()) / 1000L / 60L / 60L / 24L) + 1;

                    // days is the time from now until createdAtStamp plus rejectedColdDay whole
                    // days, in milliseconds, truncated to whole days and raised by one. With a
                    // 7-day period of which 2.5 days have passed, 4.5 days remain, which truncates
                    // to 4, so 5 is shown.
                    showApplyFailDialogWithDays(days, rejectReason + result.message);
                }
            } else if (result.providerApplyView != null && 1 == result.providerApplyView.status) {
                showReviewingDialog();
            } else {
                finish();
            }
        } else {
            //都没清空跳转申请流程
            UserChooseLanguageActivity.start(this);
            // With no server level and no application user id, UserChooseLanguageActivity is
            // started and this screen closes.
            finish();
        }
    }

    //获取服务申请状态错误
    private void onProviderStatusError(int code, String msg) {
        // Every provider-status failure ends in the same retry dialog, type 2, unless
        // isFinishingActivity() is true.
        if (isFinishingActivity()) {
            return;
        }
        showNetworkErrorDialog(2);
    }

    //获取个人信息
    private void loadUserDetail(String userId) {
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkErrorDialog(1);
            return;
        }
        // The same id is sent as both the requesting and the target user, so the call asks for the
        // user's own details.
        Map<String, String> map = new HashMap<>();
        map.put("targetUserId", userId);
        map.put("userId", userId);
        WDMainHttp.getInstance().postUserDetail(map, new WDBaseCallback<UserDetailResponse>() {
            @Override
            public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse>
                    response) {
                if (response.isSuccessful()) {
                    final UserDetailResponse userDetail = response.body();
                    // Only a code-200 body with a result is stored. Parsing and saving run through
                    // post2WorkRunnable, and the outcome is posted back with post2UIRunnable
                    // because checkTribe and the dialogs work on the UI.
                    if (userDetail != null && userDetail.code == 200 && userDetail.result != null) {
                        WDApplication.post2WorkRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Converts the response into user info, serializes it with
                                    // Gson and stores both; any exception here shows retry type 1
                                    // instead of the tribe check.
                                    WDUserBasicDetailInfo userInfo = WDCommonUtil.saveUserInfoByNet(userDetail.result);
                                    String js = new Gson().toJson(userInfo);
                                    WDCommonUtil.saveSimpleUserInfo(js, userInfo);

                                    WDApplication.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkTribe();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    WDL.e(WDBaseActivity.WD_TAG, "WDUserBasicDetailInfo ex:", e);
                                    WDApplication.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            //保存失败
                                            showNetworkErrorDialog(1);
                                        }
                                    });
                                }
                            }
                        });
                        return;
                    } else if (userDetail != null) {
                        onUserDetailError(userDetail.code, userDetail.codemsg);
                    } else {
                        onUserDetailError(response.code(), response.message());
                    }
                } else {
                    onUserDetailError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<UserDetailResponse> call, Throwable e) {
                WDL.e(WDBaseActivity.WD_TAG, "postUserDetail ex:", e);
                // Transport failures use code -1 and share the retry-type-1 path.
                onUserDetailError(-1, "onFailure");
            }
        });
    }

    private void checkTribe() {
        if (isFinishingActivity()) {
            return;
        }
        // Re-reads the application's user info rather than relying on the onCreate snapshot, so
        // the tribe id checked is the one present after the save.
        userInfo = WDApplication.getInstance().getUserInfo();
        if (TextUtils.isEmpty(userInfo.getTribeId())) {
            //弹出部落创建
            showCreateTribeDialog();
        } else {
            finish();
        }
    }

    //获取个人信息错误
    private void onUserDetailError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showNetworkErrorDialog(1);
    }

    private void showCreateTribeDialog() {
        // Confirming starts TribeTutorWelcomeActivity and closes this screen.
        tribeDialog = new WDIconDialog.Builder(this)
                .setMessage(getString(R.string.po_apply_pass_tip))
                .setMessage2(getString(R.string.po_create_tribe_tip))
                .setOkStr(getString(R.string.tribe_create_now))
                .setTitle(getString(R.string.wd_attention_tips))
                .setIcon(R.drawable.wd_icon_succ)
                .setListener(new WDIconDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //去创建部落
                        TribeTutorWelcomeActivity.start(MainPreJudgeActivity.this);
                        finish();
                    }
                })
                .build();
        // The dialog is built first but shown only when isFinishingActivity() is false; the other
        // dialog methods follow the same order.
        if (isFinishingActivity()) {
            return;
        }
        tribeDialog.show();
    }

    private void showApplyFailDialog(String rejectReason, int validApplyTimes) {
        // The bottom hint shows the remaining-attempt count, and a count of 0 leaves it empty.
        // Confirming opens UserServerApplyFailActivity with true and the saved providerStatus,
        // then closes this screen.
        WDIconDialog failDialog = new WDIconDialog.Builder(this)
                .setMessage(getString(R.string.po_apply_fail_tip))
                .setMessage2(getString(R.string.po_re_input_tip))
                .setOkStr(getString(R.string.po_see_detail))
                .setTitle(getString(R.string.wd_attention_tips))
                .setIcon(R.drawable.wd_icon_fail)
                .setHintBottom(validApplyTimes == 0 ? "" : getString(R.string.wd_remain_x_time, "" + validApplyTimes))
                .setListener(new WDIconDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //去申请见详情
                        UserServerApplyFailActivity.start(MainPreJudgeActivity.this, true, providerStatus);
                        finish();
                    }
                })
                .build();
        if (isFinishingActivity()) {
            return;
        }
        failDialog.show();
    }

    private void showApplyFailDialogWithDays(int days, String rejectReason) {
        // Same as showApplyFailDialog, except that the second message is filled with days, there
        // is no attempt hint, and UserServerApplyFailActivity receives false.
        WDIconDialog failDialog = new WDIconDialog.Builder(this)
                .setMessage(getString(R.string.po_apply_fail_tip))
                .setMessage2(getString(R.string.po_re_input_tip_2, (days + "")))
                .setOkStr(getString(R.string.po_see_detail))
                .setTitle(getString(R.string.wd_attention_tips))
                .setIcon(R.drawable.wd_icon_fail)
                .setListener(new WDIconDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //去申请见详情
                        UserServerApplyFailActivity.start(MainPreJudgeActivity.this, false, providerStatus);
                        finish();
                    }
                })
                .build();
        if (isFinishingActivity()) {
            return;
        }
        failDialog.show();
    }

    private void showReviewingDialog() {
        // When isSign is true no dialog is shown; the follow-up check runs at once and the screen
        // closes.
        if (isSign) {
            // UserOptional1Activity is started only when the "wd_guide_main_last" preference is
            // true, the current user info still has no server level and hasProviderExt is false.
            // The reviewing dialog's button repeats this same test.
            if (WDPreferenceUtils.getPrefBoolean("wd_guide_main_last", false)
                    && TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().getServerLevel())
                    && !WDApplication.getInstance().getUserInfo().hasProviderExt) {
                //再去申请
                UserOptional1Activity.start(this);
            }
            finish();
        } else {

            WDIconDialog reviewingDialog = new WDIconDialog.Builder(this)
                    .setMessage(getString(R.string.po_reviewing_tip))
                    .setMessage2(getString(R.string.po_plz_wait))
                    .setOkStr(getString(R.string.wd_i_know))
                    .setTitle(getString(R.string.wd_attention_tips))
                    .setIcon(R.drawable.wd_icon_fail)
                    .setListener(new WDIconDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            if (WDPreferenceUtils.getPrefBoolean("wd_guide_main_last", false)
                                    && TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().getServerLevel())
                                    && !WDApplication.getInstance().getUserInfo().hasProviderExt) {
                                //再去申请
                                UserOptional1Activity.start(MainPreJudgeActivity.this);
                            }
                            finish();
                        }
                    })
                    .build();
            if (isFinishingActivity()) {
                return;
            }
            reviewingDialog.show();
        }
    }

    /**
     * retryType 1 repeats loadUserDetail with userInfo.userId, and any other value, which callers
     * pass as 2, repeats loadProviderStatus. Because the back key is ignored, this button is the
     * only way forward after an error.
     */
    private void showNetworkErrorDialog(final int retryType) {
        WDProDialog4Yes dialog4Yes = new WDProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.wd_network_not_tip))
                .setOkStr(getString(R.string.wd_post_reload))
                .setListener(new WDProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (1 == retryType) {
                            loadUserDetail(userInfo.userId);
                        } else {
                            loadProviderStatus();
                        }
                    }
                })
                .build();
        if (isFinishingActivity()) {
            return;
        }
        dialog4Yes.show();
    }

    /**
     * Leaving this empty means the back key never closes the screen; it closes only through finish
     * in the flows above.
     */
    @Override
    public void onBackPressed() {
    }
}
