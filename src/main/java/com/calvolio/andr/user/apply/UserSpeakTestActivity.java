/*
 * Runs a speaking test: it fetches tip text and a passage to read for the logged-in user, then
 * hosts a recording fragment and uploads the confirmed audio file to Qiniu. How the activity was
 * started decides what happens after the upload. When launched with start, the uploaded URL and
 * the duration are added to the caller's bundle, which is passed on to
 * UserChooseTagsTutorActivity. When launched with startForResult and a true flag, the URL and
 * duration go back to the caller as the result and the activity finishes. The recording duration
 * is held in a field between the fragment callback and the upload success.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderApplyTipsResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDRecordNewFrgment;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserSpeakTestActivity extends UserBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.img_1)
    ImageView mImg1;
    @BindView(R2.id.img_2)
    ImageView mImg2;
    @BindView(R2.id.img_3)
    ImageView mImg3;
    @BindView(R2.id.tv_read_content)
    TextView mTvReadContent;
    @BindView(R2.id.tv_1)
    TextView mTv1;
    @BindView(R2.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R2.id.cl_progress)
    ConstraintLayout mProgress;
    /**
     * The caller's bundle in start mode. Upload success writes testurl and time into it, so it
     * must be non-null unless fromResult is set.
     */
    private Bundle intentBundle;
    /**
     * True when launched through startForResult with from set. It selects returning a result over
     * forwarding the bundle, and it hides mProgress once the tips arrive.
     */
    private boolean fromResult;
    private WDRecordNewFrgment recordFragment;
    /**
     * Duration reported by the recording fragment's last confirm, read when the upload succeeds.
     */
    private int duration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_speak_test);
        ButterKnife.bind(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        intentBundle = getIntent().getBundleExtra("bundle");
        fromResult = getIntent().getBooleanExtra("re", false);
        // Neither mode applies here. For example, startForResult called with from false gives
        // fromResult false and no bundle, so the screen is closed.
        if (!fromResult && intentBundle == null) {
            finish();
        }

        loadApplyTips();
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UserSpeakTestActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * The result comes back under RESULT_OK with the extras url, holding the upload response, and
     * dur, holding the recorded duration.
     */
    public static void startForResult(Activity activity, int code, boolean from) {
        Intent intent = new Intent(activity, UserSpeakTestActivity.class);
        intent.putExtra("re", from);
        activity.startActivityForResult(intent, code);

    }

    private void uploadRecording(String audioPath) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        // The loading dialog is shown before the file check, so the missing-file branch must
        // dismiss it before returning.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File audioFile = WDFileUtil.getFile(audioPath);
        if (audioFile == null || !audioFile.exists()) {
            WDProgressDialogLoading.dismissDialog();
            return;
        }

        // The upload key is the current time in milliseconds, an underscore and the device id, in
        // the form <millis>_<deviceId>.
        String fileKey = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId();
        WDCommonUtil.putOneFileToQiniu(audioPath, fileKey, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String backMessage) {
                // The upload can finish after the user has left. Both callbacks stop early when
                // the activity is finishing, so no dialog or navigation is touched.
                if (isFinishingActivity())
                    return;
                WDProgressDialogLoading.dismissDialog();
                if (fromResult) {
                    Intent intent = new Intent();
                    intent.putExtra("url", backMessage);
                    intent.putExtra("dur", duration);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intentBundle.putString("testurl", backMessage);
                    intentBundle.putInt("time", duration);
                    UserChooseTagsTutorActivity.start(UserSpeakTestActivity.this, intentBundle);
                }
            }

            @Override
            public void updateQiNiuFailure(String failureMessage) {
                if (isFinishingActivity())
                    return;
                // Failure only dismisses the dialog; no message is shown.
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * 请求申请提示文案
     */
    private void loadApplyTips() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postProviderApplyTips(param, new WDBaseCallback<ProviderApplyTipsResponse>() {
            @Override
            public void onResponseResult(Call<ProviderApplyTipsResponse> call, Response<ProviderApplyTipsResponse> response) {
                WDProgressDialogLoading.dismissDialog();
                // A body code of 200 shows the tips, and any other body code shows codemsg. A
                // non-successful response or an empty body falls through to the HTTP code and
                // message.
                if (response.isSuccessful()) {
                    ProviderApplyTipsResponse data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            showApplyTips(data);
                        } else {
                            showRequestError(data.code, data.codemsg);
                        }
                        return;
                    }
                }

                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<ProviderApplyTipsResponse> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postCampProviderBannerPage onFailure:", t);
                // Passing -1 with no message makes showRequestError fall back to the generic
                // failure string.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * 显示申请提示文案
     */
    private void showApplyTips(ProviderApplyTipsResponse data) {
        if (isFinishingActivity())
            return;
        if (fromResult) {
            // INVISIBLE rather than GONE keeps the progress area's space in the layout, so the
            // rest of the screen does not shift.
            mProgress.setVisibility(View.INVISIBLE);
        }
        mTv1.setText(data.result.tips);
        mTvReadContent.setText(data.result.content);

        // The fragment is created and placed only after the tips load, so a failed tips request
        // leaves no recorder on screen.
        recordFragment = WDRecordNewFrgment.newInstance(180, "aac", 60);
        replaceFragment(R.id.fra_container, recordFragment);
        recordFragment.setListener(new WDRecordNewFrgment.IFrgmentListener() {
            @Override
            public void onClickConfirm(String audioPath, int duration) {
                // An empty path is ignored, so no upload starts.
                if (TextUtils.isEmpty(audioPath)) {
                    return;
                }
                // Qualified with the class name because the parameter shadows the field.
                UserSpeakTestActivity.this.duration = duration;
                uploadRecording(audioPath);
            }

            @Override
            public void onClickConfirm2(String audioPath, int duration) {
            }
        });
    }

    private void showRequestError(int code, String codemsg) {
        if (isFinishingActivity())
            return;
        //Toast
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
