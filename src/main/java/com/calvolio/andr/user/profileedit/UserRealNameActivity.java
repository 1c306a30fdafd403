/*
 * Collects a user's real name, certificate number and one or two certificate photos, uploads the
 * photos, then submits the identity certificate to the server. Two modes are kept in authType: "2"
 * uses two image slots (1 and 2), and "3" uses one slot (3). The tabs tv_id and tv_passport switch
 * between them. Picked images arrive through getImagePathListener(List) and are stored as local
 * paths per slot, with imageSlot recording which slot is being filled. On submit, checkAndSubmit
 * and uploadImage call each other to upload each slot's file in order. Each resulting URL is
 * cached so a retry skips slots already uploaded. submitCertificate then posts the URLs, and a
 * success updates the cached user info and finishes with RESULT_OK. One loading dialog spans the
 * chain and is dismissed on each failure or final response.
 */
package com.calvolio.andr.user.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.response.user.UserCertificateResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/user/realname")
public class UserRealNameActivity extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {
    /**
     * A reference to this activity, used as the Context for color lookups inside click handling.
     */
    private UserRealNameActivity activity;

    @BindView(R2.id.tv_id)
    TextView mTvID;

    @BindView(R2.id.tv_passport)
    TextView mTvPassport;

    @BindView(R2.id.tv_add_1)
    TextView mTvAdd1;

    @BindView(R2.id.tv_add_2)
    TextView mTvAdd2;

    @BindView(R2.id.tv_add_3)
    TextView mTvAdd3;

    @BindView(R2.id.rela_add_1)
    RelativeLayout mRelaAdd1;

    @BindView(R2.id.rela_add_2)
    RelativeLayout mRelaAdd2;

    @BindView(R2.id.rela_add_3)
    RelativeLayout mRelaAdd3;

    @BindView(R2.id.img_back)
    ImageView mImgBack;

    @BindView(R2.id.img_1)
    ImageView mImg1;

    @BindView(R2.id.img_2)
    ImageView mImg2;

    @BindView(R2.id.img_3)
    ImageView mImg3;

    @BindView(R2.id.edt_name)
    EditText mEdtName;

    @BindView(R2.id.edt_code)
    EditText mEdtCode;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    @BindView(R2.id.tv_next)
    TextView mTvNext;

    /**
     * The slot, 1 to 3, that the next picked image fills. It is 0 until an add button is tapped,
     * and the image callback ignores 0.
     */
    private int imageSlot = 0;
    /**
     * Either "2" or "3". It is sent as the authType field and decides which paths are required and
     * which slots are shown.
     */
    private String authType;

    /**
     * Local file paths of the picked images, one per slot. They are checked before submit and are
     * not cleared when the mode changes.
     */
    private String idFrontPath;
    private String idBackPath;
    private String passportPath;

    /**
     * Uploaded URLs per slot. Picking a new image for a slot resets its URL to null so that file
     * is uploaded again.
     */
    private String idFrontUrl;
    private String idBackUrl;
    private String passportUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_real_name);

        ButterKnife.bind(this);
        activity = this;

        mToolbar.setTitle(getString(R.string.user_profile_read_id));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setIGetImagePathListener(this);

        // The screen starts in the two-image mode, matching the tab colors and slot visibility set
        // below.
        authType = "2";

        mTvID.setBackground(WDCommonUtil.getShapeBackgroud("#20B5C0", "#20B5C0", 16));
        mTvID.setTextColor(ContextCompat.getColor(activity, R.color.white));
        mTvPassport.setBackground(WDCommonUtil.getShapeBackgroud("#f8f4ef", "#f8f4ef", 16));
        mTvPassport.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h3));

        mRelaAdd1.setVisibility(View.VISIBLE);
        mRelaAdd2.setVisibility(View.VISIBLE);
        mRelaAdd3.setVisibility(View.GONE);
    }

    /**
     * Single-path results are not used. Images are only taken from the list variant.
     */
    @Override
    public void getImagePathListener(String imagePath) {
    }

    @Override
    public void getImagePathListener(List<String> imgList) {
        // The picker result can arrive after the activity started finishing, so its views are left
        // untouched.
        if (isFinishingActivity()) return;

        if (imgList != null && imgList.size() > 0) {
            if(imageSlot == 1) {
                idFrontPath = imgList.get(0);
                idFrontUrl = null;
                mTvAdd1.setVisibility(View.GONE);
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultNativeOptions(
                        mImg1, "file://" +idFrontPath));
            } else if(imageSlot == 2) {
                idBackPath = imgList.get(0);
                idBackUrl = null;
                mTvAdd2.setVisibility(View.GONE);
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultNativeOptions(
                        mImg2, "file://" +idBackPath));
            } else if(imageSlot == 3) {
                passportPath = imgList.get(0);
                passportUrl = null;
                mTvAdd3.setVisibility(View.GONE);
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultNativeOptions(
                        mImg3, "file://" +passportPath));
            }
        }
    }

    @OnClick({R2.id.img_back, R2.id.tv_next, R2.id.tv_id, R2.id.tv_passport,
            R2.id.tv_add_1, R2.id.tv_add_2, R2.id.tv_add_3})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped, which keeps a double tap from starting two upload
        // chains.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;

        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_next) {
            // Name and number are required in both modes. Whitespace-only input counts as empty
            // because of trim().
            if (TextUtils.isEmpty(mEdtName.getText().toString().trim())
                    || TextUtils.isEmpty(mEdtCode.getText().toString().trim())) {
                showToastByStr(getString(R.string.wd_please_put_info));
                return;
            }

            if (TextUtils.equals("2", authType)) {
                if (TextUtils.isEmpty(idFrontPath)
                        || TextUtils.isEmpty(idBackPath)) {
                    showToastByStr(getString(R.string.wd_please_put_info));
                    return;
                }

                // Starts the two-image chain at slot 1. The success callback for slot 1 continues
                // with slot 2.
                checkAndSubmit(idFrontPath, 1);
            } else {
                if (TextUtils.isEmpty(passportPath)) {
                    showToastByStr(getString(R.string.wd_please_put_info));
                    return;
                }

                checkAndSubmit(passportPath, 3);
            }
        } else if (id == R.id.tv_id) {
            // Tapping the active tab does nothing, so the fields are not cleared needlessly.
            if (TextUtils.equals("2", authType)) {
                return;
            }

            authType = "2";
            mTvID.setBackground(WDCommonUtil.getShapeBackgroud("#20B5C0", "#20B5C0", 16));
            mTvID.setTextColor(ContextCompat.getColor(activity, R.color.white));
            mTvPassport.setBackground(WDCommonUtil.getShapeBackgroud("#f8f4ef", "#f8f4ef", 16));
            mTvPassport.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h3));

            // Switching mode clears name and number but keeps any picked images and uploaded URLs.
            mEdtName.setText("");
            mEdtCode.setText("");
            mRelaAdd1.setVisibility(View.VISIBLE);
            mRelaAdd2.setVisibility(View.VISIBLE);
            mRelaAdd3.setVisibility(View.GONE);
        } else if (id == R.id.tv_passport) {
            if (TextUtils.equals("3", authType)) {
                return;
            }

            authType = "3";
            mTvPassport.setBackground(WDCommonUtil.getShapeBackgroud("#20B5C0", "#20B5C0", 16));
            mTvPassport.setTextColor(ContextCompat.getColor(activity, R.color.white));
            mTvID.setBackground(WDCommonUtil.getShapeBackgroud("#f8f4ef", "#f8f4ef", 16));
            mTvID.setTextColor(ContextCompat.getColor(activity, R.color.clr_text_h3));

            mEdtName.setText("");
            mEdtCode.setText("");
            mRelaAdd1.setVisibility(View.GONE);
            mRelaAdd2.setVisibility(View.GONE);
            mRelaAdd3.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_add_1) {
            // imageSlot is set before the picker opens so the result callback knows which path,
            // URL and preview to update.
            imageSlot = 1;
            showPhotoDialog(1);
        } else if (id == R.id.tv_add_2) {
            imageSlot = 2;
            showPhotoDialog(1);
        } else if (id == R.id.tv_add_3) {
            imageSlot = 3;
            showPhotoDialog(1);
        }
    }

    /**
     * slot selects which URL field the result fills and what happens next. Uploading slot 1 leads
     * on to slot 2, uploading slot 2 submits both URLs, and any other slot submits a single URL.
     */
    private void uploadImage(String filePath, final int slot) {
        File file = WDFileUtil.getFile(filePath);

        if (file != null && file.exists()) {
            // The key combines the current time, the device id and the slot, for example
            // "<millis>_<deviceId>_2", so the front and back uploads of one submit get different
            // keys.
            String key = System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_" + slot;

            WDCommonUtil.putOneFileToQiniu(filePath, key, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String url) {
                    if (isFinishingActivity()) return;

                    if (slot == 1) {
                        idFrontUrl = url;
                        // Goes back through checkAndSubmit for the back image, which checks the
                        // network and skips the upload when idBackUrl is already set.
                        checkAndSubmit(idBackPath, 2);
                    } else if (slot == 2) {
                        idBackUrl = url;
                        submitCertificate(idFrontUrl, idBackUrl);
                    } else {
                        passportUrl = url;
                        submitCertificate(passportUrl, "");
                    }
                }

                @Override
                public void updateQiNiuFailure(String error) {
                    // The dialog is dismissed before the finishing check, so it never stays up
                    // after a failed upload.
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) return;

                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + error);
                }
            });
        } else {
            // A missing or unreadable file ends the chain here with a failure toast and the dialog
            // closed.
            showToastByStr(getString(R.string.wd_operator_failure) + ":null");
            WDProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * Decides per slot whether to upload the file or use the cached URL. The loading dialog is
     * created on every call, including the call from the slot-1 success path.
     */
    private void checkAndSubmit(String filePath, final int slot) {
        if (!WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.dismissDialog();
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.wd_dialog_loading))
                .show();

        // When the front URL is already cached, this goes straight to uploading the back file
        // under slot 2.
        if (slot == 1) {
            if (TextUtils.isEmpty(idFrontUrl))
                uploadImage(filePath, 1);
            else
                uploadImage(idBackPath, 2);
        } else if (slot == 2) {
            // When both URLs are cached, nothing is uploaded and the certificate is submitted
            // directly.
            if (TextUtils.isEmpty(idBackUrl))
                uploadImage(filePath, 2);
            else
                submitCertificate(idFrontUrl, idBackUrl);
        } else if (slot == 3) {
            if (TextUtils.isEmpty(passportUrl))
                uploadImage(filePath, 3);
            else
                submitCertificate(passportUrl, "");
        } else {
            // Any slot outside 1 to 3 only closes the dialog.
            WDProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * certificateImage2 is optional. An empty value, as passed in passport mode, leaves it out of
     * the list.
     */
    private void submitCertificate(String certificateImage, String certificateImage2) {
        if (!WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.dismissDialog();
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        final Map<String, String> map = new HashMap<>();
        map.put("authType", authType);
        List<String> imageArray = new ArrayList<>();
        imageArray.add(certificateImage);
        if (!TextUtils.isEmpty(certificateImage2)) {
            imageArray.add(certificateImage2);
        }
        // The URLs are sent as a JSON array string, for example ["urlA","urlB"] in ID mode or
        // ["urlA"] in passport mode.
        map.put("certificateImages", new Gson().toJson(imageArray));
        map.put("certificateName", mEdtName.getText().toString().trim());
        map.put("certificateNo", mEdtCode.getText().toString().trim());
        // Name and number are read again at send time, so edits made during the upload are
        // included.
        map.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postIdentityCertificate(map, new WDBaseCallback<UserCertificateResponse>() {
            @Override
            public void onResponseResult(Call<UserCertificateResponse> call, Response<UserCertificateResponse> response) {
                if (response.isSuccessful()) {
                    UserCertificateResponse certificateResponse = response.body();
                    // The dialog is dismissed on every path of this callback, and after the result
                    // handlers have run.
                    if (certificateResponse != null) {
                        if (certificateResponse.code == 200) {
                            onCertificateSaved(certificateResponse.result);
                        } else {
                            onSubmitFailure(certificateResponse.code, certificateResponse.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                onSubmitFailure(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<UserCertificateResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postIdentityCertificate onFailure: ", t);
                onSubmitFailure(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * A null certificate in a 200 response leaves the screen open with no message.
     */
    private void onCertificateSaved(final UserCertificateResponse.UserCertificate cert) {
        if (isFinishingActivity()) return;
        if (cert == null) return;

        // The user info is updated and saved on a worker thread. Only setResult and finish go back
        // to the UI thread.
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    WDUserBasicDetailInfo basicDetailInfo = WDApplication.getInstance().getUserInfo();
                    basicDetailInfo.authTypes = cert.authTypes;

                    // Only authTypes is replaced on the cached user info before it is serialized
                    // and saved. The config flag then marks the user info as needing an update.
                    WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(basicDetailInfo), basicDetailInfo);
                    WDAppConfigsInfo.getInstance().setIsUpdateUserInfo(true);

                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishingActivity()) return;
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // Any exception here, including a null user info, is only logged, and the
                    // activity stays open without a result.
                    WDL.e(WDBaseActivity.WD_TAG, "run: getMyBasicInfo", e);
                }
            }
        });
    }

    /**
     * The code is not shown to the user. A server or HTTP message is used when present, otherwise
     * a generic failure string.
     */
    private void onSubmitFailure(int code, String msg) {
        if (isFinishingActivity()) return;

        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * The caller receives RESULT_OK under requestCode only after a successful submit that returned
     * a certificate.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserRealNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
