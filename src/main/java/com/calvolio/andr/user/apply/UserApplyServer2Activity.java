/*
 * Collects the second step of a provider application: a certificate number, ID-card sides or a
 * passport photo, and a country, along with profile values from the previous step that arrive in
 * an intent bundle. Before opening the base activity's picker, a tap sets photoSlot. The picked
 * path comes back through getImagePathListener, uploadImage sends it, and the upload callback
 * stores the returned remote path in the field photoSlot names. Apply runs isFormValid, then
 * submitApply posts everything as string parameters; an accepted reply leads to fetchUserInfo,
 * which saves the refreshed profile on a worker thread and shows the success dialog on the UI
 * thread. One shared loading dialog is opened before each request and dismissed by its callbacks.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.responsev2.user.ApplyProviderResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDIconDialog;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class UserApplyServer2Activity extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {
    /**
     * Built once by the static initializer and reused by trackEvent for every tracking call; it
     * describes a setSensorData(String) method execution, so the aspect receives the event key as
     * that call's argument.
     */
    private static JoinPoint.StaticPart joinPoint;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.et_number)
    EditText mEtNumber;
    @BindView(R2.id.tv_id)
    TextView mTvId;
    @BindView(R2.id.tv_passport)
    TextView mTvPassport;
    @BindView(R2.id.one_pic)
    CardView mOnePic;
    @BindView(R2.id.img_pic)
    ImageView mImgPic;
    @BindView(R2.id.a_side)
    CardView mASide;
    @BindView(R2.id.img_pic_a_side)
    ImageView mImgPicASide;
    @BindView(R2.id.b_side)
    CardView mBSide;
    @BindView(R2.id.img_pic_b_side)
    ImageView mImgPicBSide;
    @BindView(R2.id.img1)
    ImageView mImg1;
    @BindView(R2.id.img2)
    ImageView mImg2;
    @BindView(R2.id.img3)
    ImageView mImg3;
    @BindView(R2.id.rl_pic)
    RelativeLayout mRlPic;
    @BindView(R2.id.tv_apply)
    TextView mTvApply;
    @BindView(R2.id.two_pic)
    RelativeLayout mTwoPic;
    @BindView(R2.id.rl_a_side)
    RelativeLayout mRlASide;
    @BindView(R2.id.rl_b_side)
    RelativeLayout mRlBSide;
    @BindView(R2.id.tv_country)
    TextView mTvCountry;
    @BindView(R2.id.rl_country)
    RelativeLayout mRlCountry;
    /**
     * Filled only from the country picker result; isFormValid requires countryCode, while
     * countryName is only shown in mTvCountry.
     */
    private String countryCode;
    private String countryName;

    /**
     * Previous-step values; onCreate reads the keys nl, sl, tag, avatar, name, gender, birthday,
     * testurl and time once into the fields below.
     */
    private Bundle bundle;
    /**
     * Self-introduction recording URL; isFormValid needs it non-empty and introDuration non-zero
     * before anything is submitted.
     */
    private String VoiceUrl = "";
    private int introDuration;
    private String realName;
    private String sex;
    private String nativeLanguage;
    private String language;
    private String skillTag;
    private String avatar;
    /**
     * Remote paths returned by a successful upload, written by uploadImage according to photoSlot;
     * they stay null until then, which isFormValid treats as missing.
     */
    private String passportImage;
    private String aSideImage;
    private String bSideImage;
    private int photoSlot = -1;//选择哪个位置的图片：1=护照，2=证件A面，3=证件B面，4=自我介绍录音
    /**
     * -1 marks "not set"; isFormValid rejects any negative value, and onCreate overwrites it from
     * the bundle when one is present.
     */
    private long birthday = -1;
    /**
     * Reused across submits: submitApply clears it and adds exactly one certificate each time, so
     * repeated submits never accumulate entries.
     */
    private List<UserDetailResponse.CertificateInfo> certificateInfos = new ArrayList<>();
    private int certType = 0;//证件类型，1=身份证，2=护照

    static {
        // Runs at class load, so joinPoint exists before the first trackEvent call.
        createJoinPoints();
    }

    private static void createJoinPoints(){
        // Registers a method-execution static join point for the setSensorData signature with one
        // String parameter named click and a void return.
        Factory factory = new Factory("UserApplyServer2Activity.java",UserApplyServer2Activity.class);
        joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.user.apply.UserApplyServer2Activity", "java.lang.String", "click", "", "void"), 611);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the annotated views resolve; making the
        // toolbar the action bar lets its home arrow reach onOptionsItemSelected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_apply_server_fill);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(R.string.user_certification);
        setSupportActionBar(mToolbar);

        // A missing bundle finishes the screen, but onCreate still continues, so the listener
        // registration and certificate-type default below run in both cases.
        bundle = getIntent().getBundleExtra("bundle");
        if(bundle == null) {
            finish();
        }else{
            nativeLanguage = bundle.getString("nl");
            language = bundle.getString("sl");
            skillTag = bundle.getString("tag");
            avatar = bundle.getString("avatar");
            realName = bundle.getString("name");
            sex = bundle.getString("gender");
            birthday = bundle.getLong("birthday");
            VoiceUrl = bundle.getString("testurl");
            introDuration = bundle.getInt("time");
        }
        // Registers this screen to receive picked image paths; onDestroy clears the registration
        // again.
        setIGetImagePathListener(this);
        // Starts on the ID-card type: certType 1 with the ID tab selected and the passport tab
        // not.
        selectIdCertType();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the listener when it is still an instance of this class, leaving a listener
        // of any other type in place.
        if(getIGetImagePathListener() instanceof UserApplyServer2Activity)
            setIGetImagePathListener(null);
    }

    @Override
    public void onBackPressed() {
        // Back never closes directly; it asks for confirmation first.
        showQuitDialog();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it also asks for confirmation; both paths
        // report the menu item to the analytics helper before returning.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    protected boolean isNeedCropImage() {
        // Cropping is requested only for photoSlot 0; the slots 1 to 4 that onViewClicked assigns
        // do not match it.
        if (photoSlot == 0)
            return true;
        else
            return false;
    }

    private void selectIdCertType() {
        certType = 1;
        mTvId.setSelected(true);
        mTvPassport.setSelected(false);
    }

    /**
     * Confirm finishes the screen without keeping any entered data; cancel only closes the dialog.
     */
    private void showQuitDialog() {
        new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(R.string.user_ask_quite))
                .setMessage(getString(R.string.user_ask_quite_info))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                })
                .build()
                .show();
    }

    /**
     * Checks in order: recording URL and duration, trimmed certificate number, photos for the
     * chosen type, country, birthday. certType 1 needs both side paths, any other type only the
     * passport path. Example: ID type with only the A side uploaded returns false at the photo
     * check even when the number is filled.
     */
    private boolean isFormValid() {
        if(TextUtils.isEmpty(VoiceUrl) || introDuration == 0)
            return false;
        if(TextUtils.isEmpty(mEtNumber.getText().toString().trim())) {
            return false;
        }
        if(certType == 1) {
            if(TextUtils.isEmpty(bSideImage) || TextUtils.isEmpty(aSideImage)) {
                return false;
            }
        } else {
            if(TextUtils.isEmpty(passportImage)) {
                return false;
            }
        }
        if(TextUtils.isEmpty(countryCode))
            return false;
        if(birthday < 0) {
            return false;
        }
        return true;
    }

    /**
     * Builds a flat string map for the apply request; the certificate travels as a nested JSON
     * string, and without network only a toast is shown and no loading dialog is opened.
     */
    private void submitApply() {
        if (!WDCommonUtil.checkNetwork()) {
            showNetworkError();
        } else {
            WDProgressDialogLoading.createDialog(this).show();
            Map<String, String> params = new HashMap<>();
            // Fixed value sent with every apply request, like wanted further down.
            params.put("applyToLv", "1");
            if(!TextUtils.isEmpty(countryCode)) {
                params.put("country", countryCode);
            }
            // certType 1 sends authType "2" with the A and B side paths in that order; any other
            // type sends authType "3" with the single passport path. Example: sides "a" and "b"
            // become certificateImages ["a","b"], itself a JSON string inside the object.
            if (1 == certType) {
                List<String> certImages = new ArrayList<>();
                certImages.add(aSideImage);
                certImages.add(bSideImage);
                UserDetailResponse.CertificateInfo certificate = new UserDetailResponse.CertificateInfo();
                certificate.authType = "2";
                certificate.certificateImages = new Gson().toJson(certImages);
                certificate.certificateNo = mEtNumber.getText().toString().trim();

                certificateInfos.clear();
                certificateInfos.add(certificate);
            } else {
                List<String> certImages = new ArrayList<>();
                certImages.add(passportImage);
                UserDetailResponse.CertificateInfo certificate = new UserDetailResponse.CertificateInfo();
                certificate.authType = "3";
                certificate.certificateImages = new Gson().toJson(certImages);
                certificate.certificateNo = mEtNumber.getText().toString().trim();

                certificateInfos.clear();
                certificateInfos.add(certificate);
            }
            // Serializes the one-element list, so identityImage is always a JSON array, even with
            // a single certificate.
            String certificateImageStr = new Gson().toJson(certificateInfos);

            params.put("identityImage", certificateImageStr);
            params.put("language", language);
            params.put("realName", realName);
            params.put("selfIntroductionDuration", String.valueOf(introDuration));
            params.put("selfIntroductionVoice", VoiceUrl);
            params.put("sex", sex);
            params.put("userId", WDApplication.getInstance().getLoginUserId());
            params.put("wanted", "1");
            params.put("avatar", avatar);
            // Sent as a decimal string; the -1 default never gets here because isFormValid rejects
            // it.
            params.put("birthday", birthday + "");
            // Optional fields are added only when non-empty; the other profile values are put as
            // they are.
            if (!TextUtils.isEmpty(nativeLanguage)) {
                params.put("nativeLanguage", nativeLanguage);
            }
            if(!TextUtils.isEmpty(skillTag)) {
                params.put("skillTag", skillTag);
            }
            WDMainHttp.getInstance().postApplyProvider(params, new WDBaseCallback<ApplyProviderResponse>() {
                @Override
                public void onResponseResult(Call<ApplyProviderResponse> call, Response<ApplyProviderResponse> response) {
                    // Body codes 200 and 8303 both count as accepted and move on to fetchUserInfo,
                    // which keeps the loading dialog open. Other body codes show the server's
                    // codemsg. A null body or an unsuccessful HTTP response falls through to the
                    // error toast with the HTTP status and message.
                    if (response.isSuccessful()) {
                        ApplyProviderResponse resultBody = response.body();
                        if (resultBody != null) {
                            if (resultBody.code == 200 || resultBody.code == 8303) {
                                fetchUserInfo();
                            } else {
                                showApplyError(resultBody.code, resultBody.codemsg);
                                // showApplyError has already dismissed the dialog; this second
                                // dismissal only runs while the screen is alive.
                                if (isFinishingActivity()) {
                                    return;
                                }
                                WDProgressDialogLoading.dismissDialog();
                            }
                            // Returning here skips the HTTP-level error toast below, which is only
                            // for null bodies and failed responses.
                            return;
                        } else {
                            WDProgressDialogLoading.dismissDialog();
                        }
                    }
                    showApplyError(response.code(), response.message());
                }

                @Override
                public void onFailureResult(Call<ApplyProviderResponse> call, Throwable t) {
                    WDL.e(WD_TAG, "postApplyProvider onFailure:", t);
                    // -1 with a null message makes showApplyError fall back to the generic
                    // request-failure text.
                    showApplyError(-1, null);
                }
            });
        }
    }

    private void showNetworkError() {
        // No toast once the screen is finishing.
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wd_network_not_tip));
    }

    /**
     * Once the screen is finishing it only dismisses the loading dialog. An empty message falls
     * back to the generic request-failure text.
     */
    private void showApplyError(int code, String msg) {
        if (isFinishingActivity()) {
            WDProgressDialogLoading.dismissDialog();
            return;
        }
        WDProgressDialogLoading.dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Reloads the logged-in user's own detail, since the target and requesting ids are the same,
     * so the locally saved profile reflects the application. Without network it only closes the
     * loading dialog, and the success dialog is not shown.
     */
    private void fetchUserInfo(){
        if(!WDCommonUtil.checkNetwork()){
            WDProgressDialogLoading.dismissDialog();
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("targetUserId", WDApplication.getInstance().getLoginUserId());
            params.put("userId", WDApplication.getInstance().getLoginUserId());

            WDMainHttp.getInstance().postUserDetail(params, new WDBaseCallback<UserDetailResponse>() {
                @Override
                public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                    if (response.isSuccessful()) {
                        final UserDetailResponse result = response.body();
                        // Only code 200 with a non-null result takes the save path; every other
                        // reply just closes the loading dialog.
                        if (result != null && result.code == 200 && result.result != null) {
                            // Saving runs on a worker thread, and UI work is posted back. The
                            // success-dialog runnable is queued before the dismissal in finally.
                            // If saving throws, the error is logged, no success dialog appears,
                            // and the loader is still dismissed.
                            WDApplication.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        WDUserBasicDetailInfo detailInfo = WDCommonUtil.saveUserInfoByNet(result.result);
                                        String userInfo = new Gson().toJson(detailInfo);
                                        WDCommonUtil.saveSimpleUserInfo(userInfo, detailInfo);
                                        WDApplication.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                showApplySuccessDialog();
                                            }
                                        });
                                    }catch (Exception e){
                                        WDL.e(WD_TAG, "run: getMyBasicInfo", e);
                                    }finally {
                                        WDApplication.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishingActivity()) {
                                                    WDProgressDialogLoading.dismissDialog();
                                                    return;
                                                }
                                                WDProgressDialogLoading.dismissDialog();
                                            }
                                        });
                                    }
                                }
                            });
                            // Returning leaves the dismissal to the worker's finally block instead
                            // of the fallthrough below.
                            return;
                        }
                    }
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    WDProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                    WDL.e(WD_TAG, "getMyBasicInfo onFailure: ", t);
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Reached only after the profile was saved. With a native language, confirm opens the /po/main
     * route with is_sign true. Without one, it asks the app manager to finish
     * UserServerApplyFailActivity and closes this screen.
     */
    private void showApplySuccessDialog(){

        new WDIconDialog.Builder(this)
                .setMessage(getString(R.string.user_apply_succ))
                .setMessage2(getString(R.string.user_apply_tip))
                .setOkStr(getString(R.string.user_enter_index))
                .setTitle(getString(R.string.wd_attention_tips))
                .setIcon(R.drawable.wd_icon_succ)
                .setListener(new WDIconDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if(!TextUtils.isEmpty(nativeLanguage)) {
                            ARouter.getInstance().build("/po/main")
                                    .withBoolean("is_sign", true).navigation();
                        } else {
                            WDAppManager.getAppManager().finishActivity(UserServerApplyFailActivity.class);
                            finish();
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Every bound click passes the fast double-click guard first. Photo targets set photoSlot
     * before the picker opens, because the upload callback reads it to decide which field receives
     * the path.
     */
    @OnClick({R2.id.rl_a_side, R2.id.tv_id, R2.id.tv_passport, R2.id.rl_pic,
            R2.id.img_pic_a_side, R2.id.rl_b_side, R2.id.img_pic_b_side, R2.id.rl_add, R2.id.img_pic, R2.id.tv_add, R2.id.et_name, R2.id.et_number, R2.id.rl_country, R2.id.tv_apply})
    public void onViewClicked(View view) {
        //防止快速双击
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;

        int id = view.getId();
        // Recording entries set slot 4, which the upload switch ignores, and go through the
        // record-permission check.
        if (id == R.id.tv_add || id == R.id.rl_add) {
            trackEvent("PTApplyIntroduceClick");
            photoSlot = 4;
            checkRecordPermission();
        } else if (id == R.id.tv_re_record){
            trackEvent("PTApplyIntroduceClick");
            photoSlot = 4;
            checkRecordPermission();
        } else if (id == R.id.rl_country) {
            trackEvent("PTApplyCountryClick");
            // Request code 1234 must match the check in onActivityResult.
            UserApplyChooseCountryActivity.startForResult(this, 1234);
        } else if (id == R.id.tv_id) {
            // Tapping the type that is already selected does nothing, so tracking fires only on a
            // real change. The visible card group follows the type: two side cards for ID, one
            // card for passport. Photos uploaded earlier stay in their fields.
            if (1 == certType)
                return;
            trackEvent("PTApplyCerTypeClick");
            certType = 1;
            mTvId.setSelected(true);
            mTvPassport.setSelected(false);
            mOnePic.setVisibility(View.GONE);
            mTwoPic.setVisibility(View.VISIBLE);

        } else if (id == R.id.tv_passport) {
            if (2 == certType)
                return;
            trackEvent("PTApplyCerTypeClick");
            certType = 2;
            mTvId.setSelected(false);
            mTvPassport.setSelected(true);
            mOnePic.setVisibility(View.VISIBLE);
            mTwoPic.setVisibility(View.GONE);

        } else if (id == R.id.rl_pic || id == R.id.img_pic) {   //护照
            trackEvent("PTApplyCerPhotoClick");
            photoSlot = 1;
            showPhotoDialog(1);
        } else if (id == R.id.rl_a_side || id == R.id.img_pic_a_side) {
            trackEvent("PTApplyCerPhotoClick");
            photoSlot = 2;
            showPhotoDialog(1);
        } else if (id == R.id.rl_b_side || id == R.id.img_pic_b_side) {
            trackEvent("PTApplyCerPhotoClick");
            photoSlot = 3;
            showPhotoDialog(1);
        } else if (id == R.id.rl_birthday) {
            trackEvent("PTApplyBirthdayClick");
        } else if (id == R.id.tv_apply) {
            // Submits only a complete form; otherwise a generic "please fill in" toast appears and
            // nothing is sent.
            if(isFormValid()) {
                trackEvent("PTApplyConfirmClick");
                submitApply();
            }else {
                showToastByStr(getString(R.string.wd_please_put_info));
            }
        } else if (id == R.id.et_name) {
            trackEvent("PTApplyRealNameClick");
        } else if (id == R.id.et_number) {
            trackEvent("PTApplyCerNumClick");
        }
    }

    @Override
    public void getImagePathListener(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            uploadImage(imagePath);
        }
    }

    @Override
    public void getImagePathListener(List<String> imagePathList) {
        // Only the first path of the list is uploaded; a null or empty list is ignored.
        if(imagePathList != null && imagePathList.size() > 0)
            uploadImage(imagePathList.get(0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data updates the country, so a cancelled picker keeps the
        // previous choice.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            if (data != null) {
                countryName = data.getStringExtra("extra_country_name");
                countryCode = data.getStringExtra("extra_country_code");

                mTvCountry.setText(countryName);
            }
        }
    }


    /**
     * Uploads the local file under the key currentTimeMillis, "_", and the device id, e.g. 1000_
     * followed by the id. A missing file only closes the loading dialog, and no network only shows
     * a toast.
     */
    private void uploadImage(String path) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
        } else {
            WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
            File file = WDFileUtil.getFile(path);
            if (file != null && file.exists()) {
                WDCommonUtil.putOneFileToQiniu(path, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String photoPath) {
                        if (isFinishingActivity()) {
                            WDProgressDialogLoading.dismissDialog();
                            return;
                        }
                        WDProgressDialogLoading.dismissDialog();
                        // Picks the field from photoSlot as it stands when the upload completes;
                        // slot 4 and any other value reach default and store nothing.
                        switch (photoSlot) {
                            case 1:
                                passportImage = photoPath;
                                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPic, photoPath));
                                break;
                            case 2:
                                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPicASide, photoPath));
                                aSideImage = photoPath;
                                break;
                            case 3:
                                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgPicBSide, photoPath));
                                bSideImage = photoPath;
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void updateQiNiuFailure(String msg) {
                        if (isFinishingActivity()) {
                            WDProgressDialogLoading.dismissDialog();
                            return;
                        }
                        WDProgressDialogLoading.dismissDialog();
                    }
                });
            } else {
                WDProgressDialogLoading.dismissDialog();
            }
        }
    }

    // 埋点：把点击事件交给 AspectUtils 切面处理
    private void trackEvent(String key){
        // Builds a runtime join point with this screen as this and target and the key as its
        // single argument, then hands it to the aspect; any Throwable is rethrown through rethrow
        // without a checked declaration.
        try {
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, key);
            AspectUtils.aspectOf().onUserApplyServer2Activity(makeJP);
        }catch(Throwable jobject){
            throw rethrow(jobject);
        }
    }

    /**
     * Wraps the caller's bundle under the extra "bundle", the key onCreate reads back; a null
     * bundle makes the new screen finish itself.
     */
    public static void start(Activity activity, Bundle bundle){
        Intent intent = new Intent(activity, UserApplyServer2Activity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    // 不声明受检异常地重新抛出任意 Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write "throw
        // rethrow(...)".
        throw (T) thrown;
    }

}
