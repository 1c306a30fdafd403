/*
 * Shows the logged-in user's profile as a list of rows and lets the user edit each one. onCreate
 * calls loadProfile, which fetches the user detail and the account-binding state in parallel.
 * showUserDetail caches the detail in the application-wide user info on a worker thread and then
 * fills the rows on the UI thread. Some edits open other screens and return through
 * onActivityResult by request code. Other edits, such as sex, birthday, hometown and avatar, build
 * a PutUserInfoRequest for postUserInfo, which saves the server's answer and refreshes only the
 * rows that request touched. Location runs through startLocation and the Baidu listener into
 * postCoordinate, with mLocationService holding the one active location run.
 */
package com.calvolio.andr.user.profileedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.request.PutUserInfoRequest;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.login.AccountBindingResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.popon.iprovider.PoLocationServiceIProvider;
import com.calvolio.andr.popon.service.LocationService;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDTimePickerView;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.apply.UserApplyChooseCountryActivity;
import com.calvolio.andr.user.profileedit.qualification.UserQualificationActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the image-path callback so that a picture chosen through the base activity's photo
 * dialog, started here with showPhotoDialog, arrives in getImagePathListener and is uploaded as
 * the avatar.
 */
public class ProfileEditAty extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {
    private ProfileEditAty mActivity;

    /**
     * Scrolling profile content. It is visible only after a successful user-detail load; the
     * progress bar and the no-network panel are the other two display states, and exactly one of
     * the three is shown at a time.
     */
    @BindView(R2.id.nsc)
    NestedScrollView mNsc;

    @BindView(R2.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_signature)
    TextView mTvSignature;
    @BindView(R2.id.tv_sec_lng)
    TextView mTvSecLng;
    @BindView(R2.id.tv_speech)
    TextView mTvSpeech;
    @BindView(R2.id.tv_good_at)
    TextView mTvGoodAt;
    @BindView(R2.id.tv_album)
    TextView mTvAlbum;
    /**
     * Phone row; it is disabled and its arrow hidden once the phone is bound, so it cannot be
     * opened again.
     */
    @BindView(R2.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.img_arrow_phone)
    ImageView mImgArrowPhone;
    /**
     * Real-name row; it is locked the same way as the phone row once certification is reported.
     */
    @BindView(R2.id.rl_realname)
    RelativeLayout mRlRealName;
    @BindView(R2.id.tv_realname)
    TextView mTvRealname;
    @BindView(R2.id.img_arrow_realname)
    ImageView mImgArrowRealname;
    /**
     * Shows the linked label only when loadBindingInfo finds at least one bound account; otherwise
     * it stays empty.
     */
    @BindView(R2.id.tv_binding)
    TextView mTvBinding;
    @BindView(R2.id.tv_sex)
    TextView mTvSex;
    @BindView(R2.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R2.id.tv_hometown)
    TextView mTvHometown;
    /**
     * Living-place row; showLocation disables it after a fix, and onLocationFailed enables it
     * again so the user can retry.
     */
    @BindView(R2.id.rl_living)
    RelativeLayout mRlLiving;
    /**
     * Besides the address text, its tag is set to "success" or "failure" by the location
     * callbacks.
     */
    @BindView(R2.id.tv_living)
    TextView mTvLiving;
    @BindView(R2.id.img_arrow_living)
    ImageView mImgArrowLiving;
    @BindView(R2.id.tv_teach)
    TextView mTvTeach;
    @BindView(R2.id.tv_school)
    TextView mTvSchool;
    @BindView(R2.id.tv_occupation)
    TextView mTvOccupation;

    /**
     * Visible while loadProfile is waiting for the user detail.
     */
    @BindView(R2.id.pb)
    ProgressBar mProgressBar;
    /**
     * Error panel shown when there is no network or the detail request fails; its connect button
     * reloads.
     */
    @BindView(R2.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R2.id.tv_not_network_tip)
    TextView mTvNoNetworkTip;
    @BindView(R2.id.tv_connect)
    TextView mTvConnect;

    /**
     * Created lazily in startBaiduLocation and set back to null in stopLocation, so null means no
     * location run is active and the next start builds a new service.
     */
    private LocationService mLocationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_aty_profile_edit);
        mActivity = this;
        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // inflated layout and the toolbar is used right after.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.user_edit_title));
        setSupportActionBar(mToolbar);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Starts loading right away; the rows stay hidden behind the progress bar until the detail
        // arrives.
        loadProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume so that a listener set by another screen is replaced
        // while this one is in front and image results reach uploadAvatar.
        setIGetImagePathListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here unregisters the Baidu listener and ends the location run whenever the
        // screen leaves view; the next successful profile load goes through
        // checkLocationPermission again.
        stopLocation();
    }

    @Override
    protected boolean isNeedCropImage() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only when it is a ProfileEditAty, which leaves a listener
        // registered by a different screen untouched.
        if (getIGetImagePathListener() instanceof ProfileEditAty) {
            setIGetImagePathListener(null);
        }
    }

    /**
     * Resets the three display states to "loading" before both requests. Only the user-detail
     * result moves the screen out of loading; the binding request updates its own label and
     * nothing else.
     */
    private void loadProfile() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mNsc.setVisibility(View.GONE);

        loadUserDetail();
        loadBindingInfo();
    }

    /**
     * Bottom sheet with two choices; each item posts its own sex value straight to the server, and
     * the row text changes only after the update succeeds.
     */
    private void showSexDialog() {
        WDSheetDialogFragment sheetDialogFragment = WDSheetDialogFragment.newInstance("");
        sheetDialogFragment.setCancelable(true);
        sheetDialogFragment.setItemHorCenter(true);
        // The item index passed to the callback is not used; each lambda already knows which value
        // to send.
        sheetDialogFragment.addSheetItem(getString(R.string.wd_sex_male), (which) -> saveSexMale(which));
        sheetDialogFragment.addSheetItem(getString(R.string.wd_sex_female), (which) -> saveSexFemale(which));
        sheetDialogFragment.showDialog(getSupportFragmentManager());
    }

    private void saveSexMale(int which) {
        PutUserInfoRequest request = new PutUserInfoRequest();
        // "Male" is the value sent to the server and later matched case-insensitively in
        // refreshUserViews and showUserDetail to choose the display text.
        request.setSex("Male");
        postUserInfo(request);
    }

    private void saveSexFemale(int which) {
        PutUserInfoRequest request = new PutUserInfoRequest();
        request.setSex("Female");
        postUserInfo(request);
    }

    @SuppressLint("SimpleDateFormat")
    private void showBirthdayPicker() {
        try {
            // Reads the cached application user info, which showUserDetail and postUserInfo keep
            // up to date.
            String birthday = WDApplication.getInstance().getUserInfo().birthday;
            long timeMillis = System.currentTimeMillis();
            String date2StrNew = WDDateFormatUtils.getTimeByFormat(TextUtils.isEmpty(birthday) ?
                    timeMillis : Long.parseLong(birthday), "yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(date2StrNew);
            Calendar calSelected = Calendar.getInstance();
            calSelected.setTime(date);

            Date dateStart = sdf.parse("1971-01-01");
            Calendar calStart = Calendar.getInstance();
            calStart.setTime(dateStart);

            // Today is truncated to midnight the same way, so it can be the last selectable day.
            date2StrNew = WDDateFormatUtils.getTimeByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
            Date dateEnd = sdf.parse(date2StrNew);
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(dateEnd);

            WDTimePickerView pvTime = new WDTimePickerView.Builder(this, new WDTimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String year = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", date.getTime());
                    PutUserInfoRequest request = new PutUserInfoRequest();
                    // Sends the chosen date as its millisecond value in a string, the same form
                    // that showBirthdayPicker and refreshUserViews parse with Long.parseLong.
                    request.setBirthday(String.valueOf(date.getTime()));
                    postUserInfo(request);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(calStart, calEnd)
                    .setDate(calSelected).build();
            pvTime.show();
        } catch (ParseException e) {
            e.printStackTrace();
            WDL.e("", "selectDate ex:", e);
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        // Opens the recording screen with the current introduction and its duration under request
        // code 37; a successful result marks the speech row as added in onActivityResult.
        PrologueActivity.start(this, WDApplication.getInstance().getUserInfo().selfIntroduction, WDApplication.getInstance().getUserInfo().selfIntroductionDuration, 37);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled child screen leaves every row as it
        // was.
        if (resultCode == RESULT_OK) {
            // Code 46 redraws the avatar from the cached user info instead of reading the Intent,
            // and skips the redraw when the cached avatar is empty.
            if (requestCode == 46) {
                WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.userAvatar)) {
                    WDCommonUtil.getUPic(this, userInfo.userAvatar, mCivAvatar, userInfo.getSexCode());
                }
            } else if (requestCode == 31) {
                if (data == null) {
                    return;
                }
                String strData = data.getStringExtra("extra_content");
                String strType = data.getStringExtra("extra_type");
                // An unknown type changes no row. The text is shown as returned and is not posted
                // from here.
                if ("profile_name".equalsIgnoreCase(strType)) {
                    mTvName.setText(strData);
                } else if ("profile_signature".equalsIgnoreCase(strType)) {
                    mTvSignature.setText(strData);
                } else if ("profile_school".equalsIgnoreCase(strType)) {
                    mTvSchool.setText(strData);
                } else if ("profile_occupation".equalsIgnoreCase(strType)) {
                    mTvOccupation.setText(strData);
                }
            } else if (requestCode == 33) {
                if (isFinishingActivity()) {
                    return;
                }
                mTvRealname.setText(getString(R.string.wd_certified_ed));
                mImgArrowRealname.setVisibility(View.INVISIBLE);
                mRlRealName.setEnabled(false);
            } else if (requestCode == 34) {
                if (isFinishingActivity()) {
                    return;
                }
                // The number comes from the cached user info, not from the result Intent.
                mTvPhone.setText(WDApplication.getInstance().getUserInfo().bindedMobile);
                mImgArrowPhone.setVisibility(View.INVISIBLE);
                mRlPhone.setEnabled(false);
            } else if (requestCode == 36) {
                if (isFinishingActivity()) {
                    return;
                }
                if (data != null) {
                    String home_country_code = data.getStringExtra("extra_country_code");
                    String home_country_name = data.getStringExtra("extra_country_name");
                    String home_state_code = data.getStringExtra("extra_state_code");
                    String home_state_name = data.getStringExtra("extra_state_name");
                    String home_city_code = data.getStringExtra("extra_city_code");
                    String home_city_name = data.getStringExtra("extra_city_name");

                    PutUserInfoRequest request = new PutUserInfoRequest();
                    request.setHomeCountry(home_country_code);
                    request.setHomeState(home_state_code);
                    request.setHomeCity(home_city_code);

                    request.setHomeCountryDiaplay(home_country_name);
                    request.setHomeStateDiaplay(home_state_name);
                    request.setHomeCityDiaplay(home_city_name);

                    postUserInfo(request);
                }
            } else if (requestCode == 37) {
                if (isFinishingActivity()) {
                    return;
                }
                mTvSpeech.setText(getString(R.string.wd_added_ed));
            } else if (requestCode == 41) {
                if (isFinishingActivity()) {
                    return;
                }
                if (data != null) {
                    // A missing count defaults to -1, so both a missing value and 0 clear the
                    // album label, while 1 or more shows it as added.
                    int num = data.getIntExtra("num", -1);
                    if (num > 0) {
                        mTvAlbum.setText(getString(R.string.wd_added_ed));
                    } else {
                        mTvAlbum.setText("");
                    }
                }
            }
        }
    }

    @Override
    protected void startLocation() {
        // The base hook runs first; starting is skipped once the screen is finishing so that no
        // location service is created for a dying activity.
        super.startLocation();
        if (isFinishingActivity()) {
            return;
        }
        startBaiduLocation();
    }

    @Override
    public void getImagePathListener(List<String> list) {
    }

    /**
     * Receives the single-image result; an empty path is ignored, and any other path is uploaded.
     */
    @Override
    public void getImagePathListener(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        uploadAvatar(imgPath);
    }

    @OnClick({R2.id.rl_avatar, R2.id.rl_sec_lng, R2.id.rl_name, R2.id.rl_signature, R2.id.rl_speech,
            R2.id.rl_good_at, R2.id.rl_album, R2.id.rl_phone, R2.id.rl_realname, R2.id.rl_binding,
            R2.id.rl_sex, R2.id.rl_birthday, R2.id.rl_hometown, R2.id.rl_living, R2.id.rl_teach,
            R2.id.rl_school, R2.id.rl_occupation, R2.id.tv_connect})
    public void onViewClicked(View view) {
        // Debounce: when the helper reports a fast repeated click the whole handler returns and
        // nothing opens twice.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Every editable row is guarded by WDCommonUtil.isServer(); when it returns false a
        // cannot-operate toast is shown instead. The teaching row and the connect button are not
        // guarded.
        if (id == R.id.rl_avatar) {
            if (WDCommonUtil.isServer()) {
                showPhotoDialog(1);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_sec_lng) {
            // the second language row has no action
        } else if (id == R.id.rl_name) {
            if (WDCommonUtil.isServer()) {
                // The last argument, 31, is the request code handled in onActivityResult; the
                // current row text is passed so the editor starts from it.
                ProfileEditTextActivity.start(this, "profile_name", mTvName.getText().toString(),
                        32, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_signature) {
            if (WDCommonUtil.isServer()) {
                ProfileEditTextActivity.start(this, "profile_signature", mTvSignature.getText().toString(),
                        60, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_speech) {
            if (WDCommonUtil.isServer()) {
                checkRecordPermission();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_good_at) {
            if (WDCommonUtil.isServer()) {
                // Turns each cached skill tag into a WDTagBean with the same id, display and name
                // and with flag set to true; when there are no tags an empty set is passed.
                WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
                Set<WDTagBean> tagMemos = new HashSet<>();
                if (userInfo.skillTag != null && userInfo.skillTag.size() > 0) {
                    for (WDFlagBean flagBean : userInfo.skillTag) {
                        WDTagBean tagMemo = new WDTagBean();
                        tagMemo.id = flagBean.id;
                        tagMemo.display = flagBean.display;
                        tagMemo.name = flagBean.name;
                        tagMemo.flag = true;
                        tagMemos.add(tagMemo);
                    }
                }
                ProfileLabelFragment fragment = ProfileLabelFragment.newInstance("", tagMemos);
                fragment.show(getSupportFragmentManager(), "dialog");
                fragment.setListener(new ProfileLabelFragment.OnTagsSelectedListener() {
                    @Override
                    public void onTagsSelected(List<WDTagBean> selectedTags) {
                        // Shows at most the first three selected tags, joined with ", ". For
                        // example five tags A to E give "A, B, C", two tags give "A, B", and a
                        // null or empty selection leaves the row unchanged.
                        if (selectedTags != null && selectedTags.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            int size = 3;
                            if (selectedTags.size() > 3) {
                                size = 3;
                            } else {
                                size = selectedTags.size();
                            }
                            for (int index = 0; index < size; index++) {
                                sb.append(selectedTags.get(index).display);
                                if (index < (size - 1)) {
                                    sb.append(", ");
                                }
                            }
                            mTvGoodAt.setText(sb.toString());
                        }
                    }
                });
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_album) {
            if (WDCommonUtil.isServer()) {
                // Opens the album under request code 41; the returned "num" extra decides the
                // album label.
                PersonalAlbumActivity.start(this, 41);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_phone) {
            if (WDCommonUtil.isServer()) {
                BindMobileActivity.start(this, 34);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_realname) {
            if (WDCommonUtil.isServer()) {
                UserRealNameActivity.start(this, 33);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_binding) {
            if (WDCommonUtil.isServer()) {
                // Opens the account-binding screen by route path; no result comes back, so the
                // binding label changes only on the next loadBindingInfo.
                ARouter.getInstance().build("/po/account_bind").navigation();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_sex) {
            if (WDCommonUtil.isServer()) {
                showSexDialog();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_birthday) {
            if (WDCommonUtil.isServer()) {
                showBirthdayPicker();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_hometown) {
            if (WDCommonUtil.isServer()) {
                UserApplyChooseCountryActivity.start(this, 36);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_living) {
            if (WDCommonUtil.isServer()) {
                checkLocationPermission();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_teach) {
            // No request code is used, so the teaching label is refreshed only by a later profile
            // load.
            UserQualificationActivity.start(this);
        } else if (id == R.id.rl_school) {
            if (WDCommonUtil.isServer()) {
                ProfileEditTextActivity.start(this, "profile_school", mTvSchool.getText().toString(),
                        40, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_occupation) {
            if (WDCommonUtil.isServer()) {
                ProfileEditTextActivity.start(this, "profile_occupation", mTvOccupation.getText().toString(),
                        40, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.tv_connect) {
            // The retry button on the error panel runs the same two requests as onCreate.
            loadProfile();
        }
    }

    /**
     * Checks the network before showing the loading dialog, so an offline tap only shows a toast.
     * The file is stored under the current milliseconds, an underscore and the device id. On
     * success the returned URL is posted as the avatar through postUserInfo, whose response
     * callback dismisses the dialog.
     */
    private void uploadAvatar(final String filePath) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File file = WDFileUtil.getFile(filePath);
        if (file != null && file.exists()) {
            WDCommonUtil.putOneFileToQiniu(filePath, System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String url) {
                    // If the screen is finishing by the time the upload ends, the dialog is closed
                    // and the profile is not updated.
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    PutUserInfoRequest request = new PutUserInfoRequest();
                    request.setAvatar(url);
                    postUserInfo(request);
                }

                @Override
                public void updateQiNiuFailure(String msg) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) {
                        return;
                    }
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + msg);
                }
            });
        } else {
            showToastByStr(getString(R.string.wd_operator_failure) + ":null");
            WDProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * Sends only the fields the request carries: userId always, and avatar, sex, birthday and the
     * hometown codes when they are not empty, so a request carrying one field changes one field.
     * Saving male, for example, sends {userId, sex="Male"}. A 200 reply with a result is merged
     * into the cached user info; any other outcome opens the retry dialog.
     */
    private void postUserInfo(PutUserInfoRequest request) {
        if (!WDCommonUtil.checkNetwork()) {
            // Dismisses any dialog left open by uploadAvatar, because this path returns before its
            // own dialog is created.
            WDProgressDialogLoading.dismissDialog();
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", WDApplication.getInstance().getUserInfo().userId);
        if (!TextUtils.isEmpty(request.getAvatar())) {
            params.put("avatar", request.getAvatar());
        }
        if (!TextUtils.isEmpty(request.getSex())) {
            // A sex of "Secret", in any letter case, is sent as an empty value; every other
            // non-empty value is sent as it is.
            if ("Secret".equalsIgnoreCase(request.getSex())) {
                params.put("sex", "");
            } else {
                params.put("sex", request.getSex());
            }
        }

        if (!TextUtils.isEmpty(request.getBirthday())) {
            params.put("birthday", request.getBirthday());
        }
        if (!TextUtils.isEmpty(request.getHomeCountry())) {
            params.put("homeCountry", request.getHomeCountry());
        }
        if (!TextUtils.isEmpty(request.getHomeState())) {
            params.put("homeState", request.getHomeState());
        }
        if (!TextUtils.isEmpty(request.getHomeCity())) {
            params.put("homeCity", request.getHomeCity());
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postUpdateInfo(params, new retrofit2.Callback<LoginRegisterResponse>() {

            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                // The dialog is closed before the body is checked, so every branch below runs with
                // it gone.
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    LoginRegisterResponse repos = response.body();
                    if (repos != null) {
                        if (repos.code == 200) {
                            // A 200 reply without a result changes nothing: no cache update, no
                            // view refresh and no retry dialog.
                            if (repos.result != null) {
                                WDApplication.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Builds fresh user info from the server result, then
                                            // lets the values just sent override it for birthday,
                                            // location and sex.
                                            WDUserBasicDetailInfo userBasicDetailInfo = WDCommonUtil.saveUserInfoByNet(repos.result);
                                            if (!TextUtils.isEmpty(request.getBirthday())) {
                                                userBasicDetailInfo.birthday = request.getBirthday();
                                            }
                                            if (!TextUtils.isEmpty(request.getLocation())) {
                                                userBasicDetailInfo.registerLocation = request.getLocation();
                                            }
                                            if (!TextUtils.isEmpty(request.getLocationLat())) {
                                                userBasicDetailInfo.locationLat = request.getLocationLat();
                                            }
                                            if (!TextUtils.isEmpty(request.getLocationLon())) {
                                                userBasicDetailInfo.locationLon = request.getLocationLon();
                                            }
                                            if (!TextUtils.isEmpty(request.getSex())) {
                                                // The sex is stored with the sent value as its id
                                                // and a localized display; a value other than Male
                                                // or Female keeps the id but gets no display text.
                                                WDIdentify sex = new WDIdentify();
                                                sex.id = request.getSex();
                                                if ("Male".equalsIgnoreCase(request.getSex())) {
                                                    sex.display = getString(R.string.wd_sex_male);
                                                } else if ("Female".equalsIgnoreCase(request.getSex())) {
                                                    sex.display = getString(R.string.wd_sex_female);
                                                }
                                                userBasicDetailInfo.sex = sex;
                                            }
                                            if (!TextUtils.isEmpty(request.getBirthday())) {
                                                userBasicDetailInfo.birthday = request.getBirthday();
                                            }
                                            // The JSON copy and the object are saved together, and
                                            // both configuration flags are raised after the save.
                                            WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(userBasicDetailInfo), userBasicDetailInfo);
                                            WDAppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
                                            WDAppConfigsInfo.getInstance().setUpdateUserInfoDetail(true);
                                            // The views are changed only after going back to the
                                            // UI thread, because this work runs on the worker
                                            // thread.
                                            WDApplication.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    refreshUserViews(request);
                                                }
                                            });
                                        } catch (Exception e) {
                                            WDL.e(WDBaseActivity.WD_TAG, "run: attemptLogin", e);
                                        }
                                    }
                                });
                            }
                        } else {
                            // A server error code shows the server's own message in the retry
                            // dialog.
                            showRetryDialog(repos.code, repos.codemsg, request);
                        }
                    } else {
                        // A missing body and an unsuccessful HTTP status both fall back to code
                        // -1, which shows the generic failure text.
                        showRetryDialog(-1, "onFailure", request);
                    }
                } else {
                    showRetryDialog(-1, "onFailure", request);
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postUpdateInfo onFailure: ", t);
                showRetryDialog(-1, "onFailure", request);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Code -1 shows the generic failure text; any other code shows msg as given. The dialog is
     * skipped while finishing so it is never attached to a closing window.
     */
    private void showRetryDialog(int code, String msg, PutUserInfoRequest request) {
        if (isFinishingActivity()) {
            return;
        }
        String tip = "";
        if (code == -1) {
            tip = getString(R.string.wd_operator_failure);
        } else {
            tip = msg;
        }
        // The Ok label shows the cancel text and the Cancel label shows the reload text, so
        // doCancle is the reload action and sends the same request again through postUserInfo;
        // doConfirm only closes.
        WDProDialog4YesNo.Builder builder = new WDProDialog4YesNo.Builder(this).setMessage(tip).setOkStr(getString(R.string.wd_cancel_dialog)).setCancelStr(getString(R.string.wd_post_reload)).setListener(new WDProDialog4YesNo.ClickListenerInterface() {
            @Override
            public void doCancle() {
                postUserInfo(request);
            }

            @Override
            public void doConfirm() {

            }
        });
        builder.build().show();
    }

    /**
     * Sends the address string and coordinates from a location fix. On a 200 reply the cached user
     * info is updated in place with the sent values rather than rebuilt from the reply, saved, and
     * the living row is refreshed on the UI thread.
     */
    private void postCoordinate(PutUserInfoRequest request) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", WDApplication.getInstance().getUserInfo().userId);
        if (!TextUtils.isEmpty(request.getLocation())) {
            params.put("location", request.getLocation());
        }
        if (!TextUtils.isEmpty(request.getLocationLat())) {
            params.put("latitude", request.getLocationLat());
        }
        if (!TextUtils.isEmpty(request.getLocation())) {
            params.put("longitude", request.getLocationLon());
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postUpdateCoordinate(params, new retrofit2.Callback<WDBaseBeanJava>() {

            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava repos = response.body();
                    if (repos != null) {
                        if (repos.code == 200) {
                            WDApplication.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Uses the same cached object that other code reads, so
                                        // the changes are visible before saveSimpleUserInfo runs.
                                        WDUserBasicDetailInfo userBasicDetailInfo = WDApplication.getInstance().getUserInfo();
                                        if (!TextUtils.isEmpty(request.getLocation())) {
                                            userBasicDetailInfo.registerLocation = request.getLocation();
                                        }
                                        if (!TextUtils.isEmpty(request.getLocationLat())) {
                                            userBasicDetailInfo.locationLat = request.getLocationLat();
                                        }
                                        if (!TextUtils.isEmpty(request.getLocationLon())) {
                                            userBasicDetailInfo.locationLon = request.getLocationLon();
                                        }
                                        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(userBasicDetailInfo), userBasicDetailInfo);
                                        WDApplication.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshUserViews(request);
                                            }
                                        });
                                    } catch (Exception e) {
                                        WDL.e(WDBaseActivity.WD_TAG, "run: attemptLogin", e);
                                    }
                                }
                            });
                        } else {
                            showRetryDialog(repos.code, repos.codemsg, request);
                        }
                    } else {
                        showRetryDialog(-1, "onFailure", request);
                    }
                } else {
                    showRetryDialog(-1, "onFailure", request);
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postUpdateCoordinate onFailure: ", t);
                showRetryDialog(-1, "onFailure", request);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Refreshes only the rows whose fields this request carries, so a sex-only update leaves
     * birthday, hometown and the rest untouched.
     */
    private void refreshUserViews(PutUserInfoRequest request) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(request.getAvatar())) {
            WDCommonUtil.getUPic(this, request.getAvatar(), mCivAvatar, request.getSex());
        }
        if (!TextUtils.isEmpty(request.getSex())) {
            if ("Male".equalsIgnoreCase(request.getSex())) {
                mTvSex.setText(getString(R.string.wd_sex_male));
            } else if ("Female".equalsIgnoreCase(request.getSex())) {
                mTvSex.setText(getString(R.string.wd_sex_female));
            } else {
                // Any sex other than Male or Female, such as "Secret", is shown as confidential.
                mTvSex.setText(getString(R.string.wd_confidential));
            }
        }
        if (!TextUtils.isEmpty(request.getBirthday())) {
            try {
                // The birthday is the millisecond string sent earlier; a value that is not a
                // number is logged and the old text stays.
                String dateTime = WDDateFormatUtils.getTimeByFormat(Long.parseLong(request.getBirthday()), "yyyy-MM-dd");
                mTvBirthday.setText(dateTime);
            } catch (NumberFormatException e) {
                WDL.e(WD_TAG, "initView: ", e);
            }
        }
        if (!TextUtils.isEmpty(request.getLocation())) {
            mTvLiving.setText(request.getLocation());
        }
        // The hometown is rebuilt from the display names and only when a country name is present,
        // so a request carrying only codes leaves the row as it was.
        if (!TextUtils.isEmpty(request.getHomeCountryDiaplay())) {
            String address = WDCommonUtil.getAddress(request.getHomeCountryDiaplay(), request.getHomeStateDiaplay(), request.getHomeCityDiaplay());
            mTvHometown.setText(address);
        }
    }

    /**
     * Requests the logged-in user's own detail, with the same id as both user and target. Offline,
     * the error panel appears without a toast; a 200 reply goes to showUserDetail, and any other
     * outcome goes to showLoadError.
     */
    private void loadUserDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            mProgressBar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mNsc.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("targetUserId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postUserDetail(params, new WDBaseCallback<UserDetailResponse>() {

            @Override
            public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                if (response.isSuccessful()) {
                    UserDetailResponse repos = response.body();
                    if (repos != null) {
                        if (repos.code == 200) {
                            showUserDetail(repos.result);
                        } else {
                            showLoadError(repos.code, repos.codemsg);
                        }
                        // Any parsed body returns here, so the generic error below handles only an
                        // unsuccessful status or a null body.
                        return;
                    }
                }
                showLoadError(-1, null);
            }

            @Override
            public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postUserDetailOld onFailure: ", t);
                showLoadError(-1, null);
            }
        });
    }

    /**
     * A null detail or a finishing screen returns at once, which leaves the panels as loadProfile
     * set them. Otherwise the detail is saved on a worker thread and the rows are filled on the UI
     * thread from the cached user info just saved.
     */
    private void showUserDetail(final UserDetailResponse.UserDetailInfo userDetail) {
        if (isFinishingActivity()) {
            return;
        }
        if (userDetail == null) {
            return;
        }
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    final WDUserBasicDetailInfo info = WDCommonUtil.saveUserInfoByNet(userDetail);
                    WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(info), info);
                    WDAppConfigsInfo.getInstance().setIsUpdateUserInfo(true);

                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the screen may start finishing while the
                            // worker thread is saving.
                            if (isFinishingActivity()) {
                                return;
                            }
                            mProgressBar.setVisibility(View.GONE);
                            mLlNotNetwork.setVisibility(View.GONE);
                            mNsc.setVisibility(View.VISIBLE);

                            WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
                            WDCommonUtil.getUPic(ProfileEditAty.this, userInfo.userAvatar, mCivAvatar, userInfo.getSexCode());
                            mTvName.setText(userInfo.userNickName);
                            mTvSignature.setText(userInfo.signature);

                            if (!TextUtils.isEmpty(userInfo.selfIntroduction)) {
                                mTvSpeech.setText(getString(R.string.wd_added_ed));
                            }

                            // Same three-tag summary as the tag picker: up to the first three
                            // displays, joined with ", ".
                            if (userInfo.skillTag != null && userInfo.skillTag.size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                int size = 3;
                                if (info.skillTag.size() > 3) {
                                    size = 3;
                                } else {
                                    size = info.skillTag.size();
                                }
                                for (int i = 0; i < size; i++) {
                                    sb.append(info.skillTag.get(i).display);
                                    if (i < (size - 1)) {
                                        sb.append(", ");
                                    }
                                }
                                mTvGoodAt.setText(sb.toString());
                            }

                            // The album shows as added only for a positive photo count; otherwise
                            // the label keeps its current text.
                            if (userInfo.photoNum > 0) {
                                mTvAlbum.setText(getString(R.string.wd_added_ed));
                            }

                            // A "1" anywhere in authTypes locks the phone row with the bound
                            // number; without it the row is enabled and cleared. This is a
                            // substring test, so "1,2" locks the phone row and also, through the
                            // next check, the real-name row.
                            if (!TextUtils.isEmpty(userInfo.authTypes) && userInfo.authTypes.contains("1")) {
                                mTvPhone.setText(userInfo.bindedMobile);
                                mImgArrowPhone.setVisibility(View.INVISIBLE);
                                mRlPhone.setEnabled(false);
                            } else {
                                mRlPhone.setEnabled(true);
                                mImgArrowPhone.setVisibility(View.VISIBLE);
                                mTvPhone.setText("");
                            }
                            if (!TextUtils.isEmpty(userInfo.authTypes) && (userInfo.authTypes.contains("2") || userInfo.authTypes.contains("3"))) {
                                mTvRealname.setText(getString(R.string.wd_certified_ed));
                                mImgArrowRealname.setVisibility(View.INVISIBLE);
                                mRlRealName.setEnabled(false);
                            } else {
                                mTvRealname.setText("");
                                mImgArrowRealname.setVisibility(View.VISIBLE);
                                mRlRealName.setEnabled(true);
                            }
                            // Confidential is the default and is replaced only by a Male or Female
                            // id, compared without regard to case.
                            mTvSex.setText(getString(R.string.wd_confidential));
                            if (userInfo.sex != null) {
                                if ("Male".equalsIgnoreCase(userInfo.sex.id)) {
                                    mTvSex.setText(getString(R.string.wd_sex_male));
                                } else if ("Female".equalsIgnoreCase(userInfo.sex.id)) {
                                    mTvSex.setText(getString(R.string.wd_sex_female));
                                }
                            }
                            // The birthday is epoch milliseconds in a string; an empty value
                            // clears the row, and a value that is not a number is logged and the
                            // row keeps its previous text.
                            if (!TextUtils.isEmpty(userInfo.birthday)) {
                                try {
                                    String dateTime = WDDateFormatUtils.getTimeByFormat(Long.parseLong(userInfo.birthday), "yyyy-MM-dd");
                                    mTvBirthday.setText(dateTime);
                                } catch (NumberFormatException e) {
                                    WDL.e(WDBaseActivity.WD_TAG, "initView: ", e);
                                }
                            } else {
                                mTvBirthday.setText("");
                            }
                            // The hometown here is built from the stored homeCountry, homeState
                            // and homeCity fields, while refreshUserViews uses the display names
                            // sent in a request.
                            String address = WDCommonUtil.getAddress(userInfo.homeCountry, userInfo.homeState, userInfo.homeCity);
                            mTvHometown.setText(address);
                            mTvLiving.setText(userInfo.registerLocation);
                            mTvSchool.setText(userInfo.school);
                            mTvOccupation.setText(userInfo.job);
                            if (userInfo.hasProviderExt) {
                                mTvTeach.setText(getString(R.string.wd_added_ed));
                            }

                            // Every successful load ends with the location-permission check, so
                            // the living row can be refreshed from a new fix.
                            checkLocationPermission();
                        }
                    });
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "run: getMyBasicInfo", e);
                }
            }
        });
    }

    /**
     * Shows the server message when there is one and the generic request-failed text otherwise,
     * then switches to the error panel with its connect button.
     */
    private void showLoadError(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
        mProgressBar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
        mNsc.setVisibility(View.GONE);
    }

    /**
     * Runs silently: being offline, a failed request or a reply without bindings leaves the label
     * as it was and shows nothing to the user.
     */
    private void loadBindingInfo() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postBindingInfos(params, new retrofit2.Callback<AccountBindingResponse>() {

            @Override
            public void onResponse(Call<AccountBindingResponse> call, Response<AccountBindingResponse> response) {
                if (response.isSuccessful()) {
                    AccountBindingResponse repos = response.body();
                    if (repos != null) {
                        // The label is decided only for a 200 reply with a non-empty binding list;
                        // other replies keep the current text.
                        if (repos.code == 200 && repos.result != null && repos.result.binding != null
                                && repos.result.binding.size() > 0) {
                            boolean isBinded = false;
                            for (WDTagBean tagBean : repos.result.binding) {
                                // One entry whose extra equals "true", in any letter case, is
                                // enough. For example extras ["false", "TRUE"] give the linked
                                // label.
                                if ("true".equalsIgnoreCase(tagBean.extra)) {
                                    isBinded = true;
                                    break;
                                }
                            }
                            if (isFinishingActivity()) {
                                return;
                            }
                            if (isBinded) {
                                mTvBinding.setText(getString(R.string.wd_linked_ed));
                            } else {
                                mTvBinding.setText("");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountBindingResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postBindingInfos onFailure: ", t);
            }
        });
    }

    /**
     * Unregisters before stopping, so no further fixes reach the listener, and clears the field so
     * the next start creates a new service. Exceptions are only logged because this runs from
     * onStop and from the listener.
     */
    private void stopLocation() {
        try {
            if (null != mLocationService) {
                mLocationService.unregisterListener(mLocationListener);
                mLocationService.stopLocation();
                mLocationService = null;
            }
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    /**
     * Reuses a running service and only calls startLocation on it again. Any exception while
     * building or starting it goes through onLocationFailed, which resets the living row.
     */
    private void startBaiduLocation() {
        try {
            if (null == mLocationService) {
                mLocationService = new LocationService(this.getApplicationContext());
                mLocationService.registerListener(mLocationListener);
            }
            mLocationService.startLocation();
        } catch (Exception ex) {
            ex.printStackTrace();
            WDL.e(WD_TAG, "isOpenBDLoaction ex:", ex);
            onLocationFailed();
        }
    }

    /**
     * Treats only network and offline fix types as success. Every other type leads to
     * onLocationFailed in the finally block, and so does an exception thrown before success is
     * set.
     */
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            boolean positionaedSuccess = false;
            try {
                WDL.i(WD_TAG, "百度定位:getLocType" + location.getLocType());
                if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                    // network and offline results count as a successful fix
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation ||
                            location.getLocType() == BDLocation.TypeOffLineLocation) {
                        positionaedSuccess = true;
                    } else if (location.getLocType() != BDLocation.TypeServerError
                            && location.getLocType() != BDLocation.TypeNetWorkException) {
                        location.getLocType();
                    }
                }

                // The coordinates are turned into strings so they travel in the same string form
                // as the other request fields.
                if (positionaedSuccess) {
                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());
                    // The address is the country, province and city that are set, joined by single spaces.
                    String addrStr = PoLocationServiceIProvider.joinAddressParts(location.getCountry(), location.getProvince(), location.getCity());
                    // With an empty address nothing is shown or posted. Because success is already
                    // set, the failure path is skipped as well and the service keeps running.
                    if (!TextUtils.isEmpty(addrStr)) {
                        showLocation(addrStr);
                        PutUserInfoRequest request = new PutUserInfoRequest();
                        request.setLocation(addrStr);
                        request.setLocationLat(latitude);
                        request.setLocationLon(longitude);
                        // Posts the fix and then stops, so one successful fix produces one
                        // coordinate update.
                        postCoordinate(request);
                        stopLocation();
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "onReceiveLocation ex:", e);
            } finally {
                // Runs after an exception too, so any run that did not reach success resets the
                // row and stops the service.
                if (!positionaedSuccess) {
                    onLocationFailed();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            WDL.e(WD_TAG, "onConnectHotSpotMessage s:" + s);
        }

    };

    /**
     * Locks the row after a fix so it cannot start another run while this address is shown.
     */
    private void showLocation(String locationInfo) {
        mTvLiving.setTag("success");
        mTvLiving.setText(locationInfo);
        mRlLiving.setEnabled(false);
    }

    /**
     * Stops the service first, then clears the text, shows the failure hint and enables the row
     * again so a tap can retry through checkLocationPermission.
     */
    private void onLocationFailed() {
        stopLocation();
        mTvLiving.setTag("failure");
        mTvLiving.setText("");
        mTvLiving.setHint(getString(R.string.wd_position_fail));
        mRlLiving.setEnabled(true);
    }

    /**
     * Launches the screen without extras; everything it shows is loaded from the server in
     * onCreate.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, ProfileEditAty.class);
        act.startActivity(intent);
    }
}
