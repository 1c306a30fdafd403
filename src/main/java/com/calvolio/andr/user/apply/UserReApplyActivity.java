/*
 * Lets a user whose provider application was rejected resend only the parts the server flagged.
 * onCreate reads the previous ResultBean from the intent, splits its rejectReasons into codes and
 * shows only the rows tied to those codes. Each row gathers a value: a picked image is uploaded
 * through WDCommonUtil, while the name, voice intro and identity image come back from child
 * screens through onActivityResult. On apply, isInfoComplete checks the same codes before
 * submitApply posts the collected fields with the reason list and, on code 200, closes this screen
 * and UserServerApplyFailActivity.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderStatusResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserReApplyActivity extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_lang_tip)
    TextView mTvLangTip;
    @BindView(R2.id.tv_language)
    TextView mTvLanguage;
    @BindView(R2.id.img_arrow_avatar)
    ImageView mImgArrowAvatar;
    @BindView(R2.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @BindView(R2.id.tv_name_tip)
    TextView mTvNameTip;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.img_arrow_name)
    ImageView mImgArrowName;
    @BindView(R2.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R2.id.tv_intro_tip)
    TextView mTvIntroTip;
    @BindView(R2.id.tv_intro)
    TextView mTvIntro;
    @BindView(R2.id.img_arrow_intro)
    ImageView mImgArrowIntro;
    @BindView(R2.id.rl_intro)
    RelativeLayout mRlIntro;
    @BindView(R2.id.tv_cer_tip)
    TextView mTvCerTip;
    @BindView(R2.id.tv_cer)
    TextView mTvCer;
    @BindView(R2.id.img_arrow_cer)
    ImageView mImgArrowCer;
    @BindView(R2.id.rl_cer)
    RelativeLayout mRlCer;
    @BindView(R2.id.tv_apply)
    TextView mTvApply;

    /**
     * Starts empty, so when no reasons arrive every contains check fails, no row is shown and
     * isInfoComplete passes.
     */
    private List<String> rejectReasons = new ArrayList<>();
    /**
     * The previous application as passed by start; submitApply reads its providerApplyView id as
     * lastApplyId.
     */
    private ProviderStatusResponse.ResultBean applyResult;
    /**
     * Set only by a successful upload in uploadImage; stays null if the upload fails.
     */
    private String avatarUrl;
    private String realName;
    /**
     * Zero until screen 31 returns a duration; isInfoComplete treats zero or less as missing.
     */
    private int introDuration;
    private String introVoiceUrl;
    private String identityImage;

    /**
     * Puts the result under the "bean" key, which onCreate reads back with getSerializableExtra,
     * so the bean must be Serializable.
     */
    public static void start(Activity mContext, ProviderStatusResponse.ResultBean result) {
        Intent intent = new Intent(mContext, UserReApplyActivity.class);
        intent.putExtra("bean", result);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_re_apply);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        applyResult = (ProviderStatusResponse.ResultBean) getIntent().getSerializableExtra("bean");
        if (applyResult != null) {
            String reasons = applyResult.providerApplyView.rejectReasons;

            // With no reasons all optional rows stay in their layout state and the method returns
            // at once.
            if (TextUtils.isEmpty(reasons)) {
                return;
            }
            // Codes are space-separated, so "2 4" gives ["2", "4"]; Arrays.asList yields a
            // fixed-size list that is only read afterwards.
            rejectReasons = Arrays.asList(reasons.split(" "));

            // Code "2" shows the avatar row, "3" the name row, "1" the intro row, and any of "4",
            // "5" or "6" the identity row; isInfoComplete uses the same mapping.
            if (rejectReasons.contains("2")) {
                mRlAvatar.setVisibility(View.VISIBLE);
            }

            if (rejectReasons.contains("3")) {
                mRlName.setVisibility(View.VISIBLE);
            }

            if (rejectReasons.contains("1")) {
                mRlIntro.setVisibility(View.VISIBLE);
            }

            if (rejectReasons.contains("4") || rejectReasons.contains("5") || rejectReasons.contains("6")) {
                mRlCer.setVisibility(View.VISIBLE);
            }
        }
        // Registers this activity so that images chosen through choosePhoto come back to the
        // getImagePathListener overloads.
        setIGetImagePathListener(this);
    }

    @Override
    protected boolean isNeedCropImage() {
        return true;
    }

    @Override
    public void getImagePathListener(String url) {
        // Empty paths are ignored, so no dialog is shown and no upload starts.
        if (!TextUtils.isEmpty(url)) {
            uploadImage(url);
        }
    }

    @Override
    public void getImagePathListener(List<String> imagePathList) {
        // Only the first path is uploaded; a null or empty list does nothing.
        if (imagePathList != null && imagePathList.size() > 0) {
            uploadImage(imagePathList.get(0));
        }
    }

    @OnClick({R2.id.rl_avatar, R2.id.rl_name, R2.id.rl_intro, R2.id.rl_cer, R2.id.tv_apply})
    public void onViewClicked(View view) {
        // Drops the click when WDCommonUtil reports it came too soon after the previous one.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.rl_avatar) {
            choosePhoto(1);
        } else if (id == R.id.rl_name) {
            // Request codes 30, 31 and 32 match the cases in onActivityResult that store each
            // child screen's result.
            UserReNameActivity.start(this, 30, realName);
        } else if (id == R.id.rl_intro) {
            UserSpeakTestActivity.startForResult(this, 31, true);
        } else if (id == R.id.rl_cer) {
            UserReIdActivity.start(this, 32, identityImage);
        } else if (id == R.id.tv_apply) {
            // The button stays active even when fields are missing; the check happens here on each
            // tap.
            if (isInfoComplete()) {
                submitApply();
            } else {
                showToastByStr(getString(R.string.wd_please_put_info));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen or one that returns no data leaves the earlier values and
        // labels unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 30:
                    realName = data.getStringExtra("name");
                    mTvName.setText(getString(R.string.wd_added_ed));
                    break;
                case 31:
                    // A missing "dur" extra reads as 0, which isInfoComplete later rejects when
                    // code "1" is present.
                    introDuration = data.getIntExtra("dur", 0);
                    introVoiceUrl = data.getStringExtra("url");
                    mTvIntro.setText(getString(R.string.wd_added_ed));
                    break;
                case 32:
                    identityImage = data.getStringExtra("cer");
                    mTvCer.setText(getString(R.string.wd_added_ed));
                    break;
            }

        }
    }

    /**
     * Upload avatar
     */
    private void uploadImage(String filePath) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // The loading dialog opens before the file check, so each branch below, success, failure
        // and missing file, dismisses it.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File file = WDFileUtil.getFile(filePath);
        if (file != null && file.exists()) {
            // The remote key is the current millisecond time joined to the device id with an
            // underscore, so repeated uploads from one device get distinct keys.
            WDCommonUtil.putOneFileToQiniu(filePath, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String url) {
                    // When the activity is finishing the dialog is still dismissed, but no field
                    // or view is touched.
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    WDProgressDialogLoading.dismissDialog();
                    // The hosted URL, not the local path, is what submitApply later sends as
                    // "avatar".
                    avatarUrl = url;
                    mTvLanguage.setText(getString(R.string.wd_added_ed));
                }

                @Override
                public void updateQiNiuFailure(String err) {
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            WDProgressDialogLoading.dismissDialog();
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    private void submitApply() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // Only non-empty values are added, so rows the user never filled are left out of the
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        if (!TextUtils.isEmpty(applyResult.providerApplyView.id)) {
            params.put("lastApplyId", applyResult.providerApplyView.id);
        }
        if (introDuration > 0) {
            // Turns the int into a string because every map value must be a String.
            params.put("selfIntroductionDuration", introDuration + "");
        }
        if (!TextUtils.isEmpty(introVoiceUrl)) {
            params.put("selfIntroductionVoice", introVoiceUrl);
        }

        if (!TextUtils.isEmpty(identityImage)) {
            params.put("identityImage", identityImage);
        }

        if (!TextUtils.isEmpty(realName)) {
            params.put("realName", realName);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            params.put("avatar", avatarUrl);
        }
        // The reason codes are sent beside the map, so the server receives both the new values and
        // which rejected items they answer.
        WDMainHttp.getInstance().postProviderReApply(params, rejectReasons, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                // Three outcomes: HTTP success with body code 200 closes the screens; HTTP success
                // with another body code shows the body's codemsg; a null body or an HTTP error
                // shows the HTTP status message.
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            // Closes the rejection screen as well, so finishing this one does not
                            // return the user to it.
                            appManager.finishActivity(UserServerApplyFailActivity.class);
                            UserReApplyActivity.this.finish();
                        } else {
                            handleFailure(baseResponse.code, baseResponse.codemsg);
                        }
                        return;
                    }
                }
                handleFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                // A transport failure passes no message, so handleFailure falls back to the
                // generic request-failed text.
                handleFailure(-1, null);
            }
        });
    }

    private void handleFailure(int code, String msg) {
        // Toasts are skipped once the activity is finishing, since the callback may arrive after
        // the user has left.
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }

    }

    /**
     * Checks each field only if its reason code is present; for reasons "1 4" it needs
     * introDuration above 0, a voice URL and an identity image, and ignores avatar and name.
     */
    private boolean isInfoComplete() {
        if (rejectReasons.contains("2")) {
            if (TextUtils.isEmpty(avatarUrl)) {
                return false;
            }
        }

        if (rejectReasons.contains("3")) {
            if (TextUtils.isEmpty(realName)) {
                return false;
            }
        }

        if (rejectReasons.contains("1")) {
            if (introDuration <= 0 || TextUtils.isEmpty(introVoiceUrl)) {
                return false;
            }
        }

        if (rejectReasons.contains("4") || rejectReasons.contains("5") || rejectReasons.contains("6")) {
            if (TextUtils.isEmpty(identityImage)) {
                return false;
            }
        }
        return true;
    }
}
