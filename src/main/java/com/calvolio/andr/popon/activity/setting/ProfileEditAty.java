/*
 * Shows and edits the signed-in user's own profile on one screen. loadData fetches the profile
 * detail and the account-binding state; the detail is saved through WDCommonUtil on a worker
 * thread, and the labels are then filled on the UI thread from the stored user info. Each editable
 * row opens a dialog, picker or child screen. Child screens report back through onActivityResult
 * by request code. Field changes go to postUserInfo, and located coordinates go to postLocation;
 * both overlay the stored user info and redraw through applyUpdatedInfo. The location SDK listener
 * runs between startLocating and stopLocation, and onStop always releases it.
 */
package com.calvolio.andr.popon.activity.setting;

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
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDTimePickerView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.iprovider.PoLocationServiceIProvider;
import com.calvolio.andr.popon.service.LocationService;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.andr.user.apply.UserApplyChooseCountryActivity;
import com.calvolio.andr.user.profileedit.BindMobileActivity;
import com.calvolio.andr.user.profileedit.PersonalAlbumActivity;
import com.calvolio.andr.user.profileedit.ProfileEditTextActivity;
import com.calvolio.andr.user.profileedit.ProfileLabelFragment;
import com.calvolio.andr.user.profileedit.PrologueActivity;
import com.calvolio.andr.user.profileedit.UserRealNameActivity;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the base activity's image-path listener so that a picked, cropped avatar
 * comes back to getImagePathListener. UserBaseActivity supplies the permission, record and
 * location hooks that are overridden below.
 */
public class ProfileEditAty extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {

    /**
     * ButterKnife fills these view fields in onCreate. They are null until ButterKnife.bind runs
     * and must not be touched before it.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.nsv)
    NestedScrollView mNsc;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.img_arrow_phone)
    ImageView mImgArrowPhone;
    @BindView(R.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.img_arrow_realname)
    ImageView mImgArrowRealname;
    @BindView(R.id.tv_realname)
    TextView mTvRealname;
    @BindView(R.id.rl_realname)
    RelativeLayout mRlRealName;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.tv_binding)
    TextView mTvBinding;
    @BindView(R.id.tv_speech)
    TextView mTvSpeech;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_good_at)
    TextView mTvGoodAt;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_hometown)
    TextView mTvHometown;
    @BindView(R.id.tv_living)
    TextView mTvLiving;
    @BindView(R.id.img_arrow_living)
    ImageView mImgArrowLiving;
    @BindView(R.id.rl_living)
    RelativeLayout mRlLiving;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.tv_teach)
    TextView mTvTeach;
    @BindView(R.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;
    /**
     * Bound to the rl_sec_lng row's label; onViewClicked takes no action for that row.
     */
    @BindView(R.id.tv_sec_lng)
    TextView mTvSecLng;

    /**
     * Always refers to this activity. The sex sheet item lambdas call through it.
     */
    private ProfileEditAty selfAty;
    /**
     * Created lazily by startLocating, and set back to null by stopLocation. A non-null value
     * therefore means a listener is registered on a live service.
     */
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_aty_profile_edit);
        selfAty = this;
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.user_edit_title));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on every resume makes this screen the active receiver of picked image
        // paths, even if another screen replaced the listener while this one was in the
        // background.
        setIGetImagePathListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping location here means no location callback updates views or posts coordinates
        // while the screen is not visible.
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only while it still holds an instance of this class, so a
        // listener set by another screen is left in place.
        if (getIGetImagePathListener() instanceof ProfileEditAty) {
            setIGetImagePathListener(null);
        }
    }

    /**
     * Puts the screen into its loading state and starts two independent requests. The
     * profile-detail callback later swaps the progress bar for the content, or for the no-network
     * view. The binding request only changes the binding label, and it does nothing at all when
     * offline.
     */
    private void loadData() {

        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mNsc.setVisibility(View.GONE);

        loadUserDetail();

        // 绑定平台信息
        loadBindingInfos();
    }

    /**
     * The sheet offers only male and female. Each item builds a one-field request, and
     * postUserInfo sends it as the sex parameter.
     */
    private void showSexDialog() {
        WDSheetDialogFragment dialogFragment = WDSheetDialogFragment.newInstance("");
        dialogFragment.setCancelable(true);
        dialogFragment.setItemHorCenter(true);
        dialogFragment.addSheetItem(getString(R.string.wd_sex_male), (which) -> selfAty.requestSexMale(which));
        dialogFragment.addSheetItem(getString(R.string.wd_sex_female), (which) -> selfAty.requestSexFemale(which));
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    /**
     * The literal "Male" is what postUserInfo sends, what it stores as the sex id, and what
     * applyUpdatedInfo and showUserDetail compare against.
     */
    private void requestSexMale(int which) {
        PutUserInfoRequest request = new PutUserInfoRequest();
        request.setSex("Male");
        postUserInfo(request);
    }

    private void requestSexFemale(int which) {
        PutUserInfoRequest request = new PutUserInfoRequest();
        request.setSex("Female");
        postUserInfo(request);
    }

    /**
     * Builds a year-month-day picker limited to the range from 1971-01-01 to today. It opens on
     * the stored birthday, or on today when no birthday is stored. The stored birthday is an
     * epoch-millisecond string, which is formatted to "yyyy-MM-dd" and parsed back so the picker
     * works on whole days.
     */
    private void showBirthdayPicker() {
        try {
            String strDate = WDApplication.getInstance().getUserInfo().birthday;
            long currentTime = System.currentTimeMillis();
            // An empty stored birthday falls back to the current time; otherwise the stored text
            // is parsed as milliseconds. For example, a stored "0" is formatted through the device
            // time zone before it is parsed.
            strDate = WDDateFormatUtils.getTimeByFormat(TextUtils.isEmpty(strDate)? currentTime : Long.parseLong(strDate), "yyyy-MM-dd");
            String strCurrentTime = WDDateFormatUtils.getTimeByFormat(currentTime, "yyyy-MM-dd");
            String strMin = "1971-01-01";
            //time picker
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(strDate);
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);

            Date dateStartTime = formatter.parse(strMin);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(dateStartTime);

            // The end bound is today's date at midnight, taken from the same formatted string, so
            // no future day can be chosen.
            Date dateEndTime = formatter.parse(strCurrentTime);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(dateEndTime);

            WDTimePickerView pvCustomTime = new WDTimePickerView.Builder(this, new WDTimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", date.getTime());
                    PutUserInfoRequest request = new PutUserInfoRequest();
                    // The chosen day is sent as its epoch milliseconds in decimal text.
                    // applyUpdatedInfo later formats that text back to "yyyy-MM-dd" for the label.
                    request.setBirthday(String.valueOf(date.getTime()));
                    postUserInfo(request);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(startCal, endCal)
                    .setDate(selectedDate)//默认选中时间
                    .build();

            pvCustomTime.show();
        } catch (ParseException e) {
            e.printStackTrace();
            WDL.e("", "selectDate ex:", e);
        }
    }

    @Override
    protected void startRecord(){
        super.startRecord();
        // Opens the recording screen with the current introduction and its duration under request
        // code 37. The code-37 branch of onActivityResult then marks the speech row as added.
        PrologueActivity.startForResult(ProfileEditAty.this, WDApplication.getInstance().getUserInfo().selfIntroduction
                , WDApplication.getInstance().getUserInfo().selfIntroductionDuration, 37);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen leaves every label
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Code 46 re-reads the stored avatar and redraws it. It is skipped when the stored
            // user info or its avatar is empty.
            if (requestCode == 46) {
                WDUserBasicDetailInfo receiveInfo = WDApplication.getInstance().getUserInfo();
                if (null != receiveInfo) {
                    if (!TextUtils.isEmpty(receiveInfo.userAvatar)) {
                        WDCommonUtil.getUPic(ProfileEditAty.this, receiveInfo.userAvatar, mCivAvatar, receiveInfo.getSexCode());
                    }
                }
            } else if (requestCode == 31) {
                if (null == data) {
                    return;
                }
                String strContent = data.getStringExtra("extra_content");
                String type = data.getStringExtra("extra_type");
                if ("profile_name".equalsIgnoreCase(type)) {
                    mTvName.setText(strContent);
                } else if ("profile_signature".equalsIgnoreCase(type)) {
                    mTvSignature.setText(strContent);
                } else if ("profile_school".equalsIgnoreCase(type)) {
                    mTvSchool.setText(strContent);
                } else if ("profile_occupation".equalsIgnoreCase(type)) {
                    mTvOccupation.setText(strContent);
                }
            } else if (requestCode == 33) {
                // 实名认证
                if (isFinishingActivity()) {
                    return;
                }
                // Reaching this branch counts as verified, so the row is locked the same way
                // showUserDetail locks it for auth types "2" or "3".
                mTvRealname.setText(getString(R.string.wd_certified_ed));
                mImgArrowRealname.setVisibility(View.INVISIBLE);
                mRlRealName.setEnabled(false);
            } else if (requestCode == 34) {
                // 绑定手机
                if (isFinishingActivity()) {
                    return;
                }
                // The bound number is read from the stored user info rather than from the result
                // Intent. The row is then locked so it cannot be rebound from here.
                mTvPhone.setText(WDApplication.getInstance().getUserInfo().bindedMobile);
                mImgArrowPhone.setVisibility(View.INVISIBLE);
                mRlPhone.setEnabled(false);
            } else if (requestCode == 36) {
                // 家乡
                if (isFinishingActivity()) {
                    return;
                }
                // Both codes and display names are put on the request. postUserInfo sends only the
                // codes, and applyUpdatedInfo uses only the names to redraw the hometown label.
                if (data != null) {
                    String homeCountryCode = data.getStringExtra("extra_country_code");
                    String homeCountryName = data.getStringExtra("extra_country_name");
                    String homeStateCode = data.getStringExtra("extra_state_code");
                    String homeStateName = data.getStringExtra("extra_state_name");
                    String homeCityCode = data.getStringExtra("extra_city_code");
                    String homeCityName = data.getStringExtra("extra_city_name");

                    PutUserInfoRequest request = new PutUserInfoRequest();
                    request.setHomeCountry(homeCountryCode);
                    request.setHomeState(homeStateCode);
                    request.setHomeCity(homeCityCode);
                    request.setHomeCountryDiaplay(homeCountryName);
                    request.setHomeStateDiaplay(homeStateName);
                    request.setHomeCityDiaplay(homeCityName);

                    postUserInfo(request);
                }
            } else if (37 == requestCode) {
                // 上传语音
                if (isFinishingActivity()) {
                    return;
                }
                // A successful recording only changes the label; the stored introduction is read
                // again on the next profile load.
                mTvSpeech.setText(getString(R.string.wd_added_ed));
            } else if (41 == requestCode) {
                if (isFinishingActivity()) {
                    return;
                }
                Intent intent = data;
                if (intent != null) {
                    // The album screen reports a photo count under "num". A missing value defaults
                    // to -1, so it is treated like zero and clears the label.
                    int num = intent.getIntExtra("num", -1);
                    if (num <= 0) {
                        mTvAlbum.setText("");
                    } else {
                        mTvAlbum.setText(getString(R.string.wd_added_ed));
                    }
                }
            }
        }
    }

    @Override
    protected void startLocation(){
        // Called once the base class allows location. The finishing check stops a service from
        // being created for a screen that is closing.
        super.startLocation();
        if (isFinishingActivity()) {
            return;
        }
        //do location
        startLocating();
    }

    @Override
    public void getImagePathListener(String strImagePath) {
        // 上传图片到服务器
        if (TextUtils.isEmpty(strImagePath)) {
            return;
        }
        uploadAvatar(strImagePath);
    }

    @Override
    public void getImagePathListener(List<String> list) {
        //do nothing
    }

    @Override
    protected boolean isNeedCropImage() {
        // Asks the base picker to crop the chosen image before its path is delivered to
        // getImagePathListener.
        return true;
    }

    @OnClick({R.id.rl_avatar, R.id.rl_name, R.id.rl_signature, R.id.rl_speech, R.id.rl_good_at
            , R.id.rl_album, R.id.rl_phone, R.id.rl_realname, R.id.rl_binding, R.id.rl_sex
            , R.id.rl_birthday, R.id.rl_hometown, R.id.rl_living, R.id.rl_teach, R.id.rl_school
            , R.id.rl_occupation, R.id.tv_connect, R.id.rl_sec_lng})
    public void onViewClicked(View view) {

        if (!WDCommonUtil.isNotFastDoubleClick()){
            return;
        }

        int id = view.getId();
        if (id == R.id.rl_avatar) {
            if (WDCommonUtil.isServer()) {
                // Argument 1 is passed to the base photo dialog. The chosen, cropped image then
                // comes back through getImagePathListener and uploadAvatar.
                showPhotoDialog(1);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_sec_lng) {
        } else if (id == R.id.rl_name) {
            if (WDCommonUtil.isServer()){
                // Each text editor gets its type key, the current label text, a per-field number
                // (32 here, 60 for the signature, 40 for school and occupation) and the shared
                // request code 31.
                ProfileEditTextActivity.startForResult(this, "profile_name"
                        , mTvName.getText().toString(), 32, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_signature) {
            if (WDCommonUtil.isServer()){
                ProfileEditTextActivity.startForResult(this, "profile_signature"
                        , mTvSignature.getText().toString(), 60, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_speech) {
            if (WDCommonUtil.isServer()){
                // The recording permission request goes through the base class; once recording is
                // allowed, the startRecord override above opens the recording screen.
                checkRecordPermission();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_good_at) {
            if (WDCommonUtil.isServer()) {
                // Rebuilds the current skill tags as preselected WDTagBean entries, each with flag
                // true. The label dialog opens showing what is already chosen.
                WDUserBasicDetailInfo userBasicDetailInfo = WDApplication.getInstance().getUserInfo();
                Set<WDTagBean> hsInsterest = new HashSet<>();
                if (userBasicDetailInfo.skillTag != null && userBasicDetailInfo.skillTag.size() > 0) {
                    for (WDFlagBean flagBean : userBasicDetailInfo.skillTag) {
                        WDTagBean tagBean = new WDTagBean();
                        tagBean.id = flagBean.id;
                        tagBean.display = flagBean.display;
                        tagBean.name = flagBean.name;
                        tagBean.flag = true;
                        hsInsterest.add(tagBean);
                    }
                }

                ProfileLabelFragment profileLabelFragment = ProfileLabelFragment.newInstance("", hsInsterest);
                profileLabelFragment.show(getSupportFragmentManager(), "dialog");
                profileLabelFragment.setOnLabelSelectedListener(new ProfileLabelFragment.OnLabelSelectedListener() {
                    @Override
                    public void onLabelSelected(List<WDTagBean> countrys) {
                        // An empty or null selection leaves the label as it was. Otherwise at most
                        // the first three display names are joined with ", ". For example, five
                        // tags A to E show as "A, B, C".
                        if (countrys != null && countrys.size() > 0) {
                            StringBuffer sbName = new StringBuffer();
                            int maxSize = countrys.size() > 3 ? 3 : countrys.size();
                            for (int i = 0; i < maxSize; i++) {
                                sbName.append(countrys.get(i).display);
                                if (i < maxSize - 1) {
                                    sbName.append(", ");
                                }
                            }
                            mTvGoodAt.setText(sbName.toString());
                        }
                    }
                });
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_album) {
            if (WDCommonUtil.isServer()){
                PersonalAlbumActivity.startForResult(this, 41);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_phone) {
            if (WDCommonUtil.isServer()){
                BindMobileActivity.startForResult(this, 34);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_realname) {
            if (WDCommonUtil.isServer()){
                UserRealNameActivity.startForResult(this, 33);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_binding) {
            if (WDCommonUtil.isServer()){
                // Navigates by route path with no request code, so this screen does not refresh
                // the binding label when the user comes back.
                ARouter.getInstance().build("/po/account_bind").navigation();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_sex) {
            if (WDCommonUtil.isServer()){
                showSexDialog();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_birthday) {
            if (WDCommonUtil.isServer()){
                showBirthdayPicker();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_hometown) {
            if (WDCommonUtil.isServer()){
                UserApplyChooseCountryActivity.startForResult(this, 36);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_living) {
            if (WDCommonUtil.isServer()){
                // Asks for location permission through the base class. Tapping this row is how a
                // failed location is retried, because showLocationFailure re-enables the row.
                checkLocationPermission();
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_teach) {
            // Not gated by isServer, and started without a result, so the teaching label is only
            // refreshed by the next profile load.
            UserQualificationActivity.start(this);
        } else if (id == R.id.rl_school) {
            if (WDCommonUtil.isServer()){
                ProfileEditTextActivity.startForResult(this, "profile_school"
                        , mTvSchool.getText().toString(), 40, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.rl_occupation) {
            if (WDCommonUtil.isServer()){
                ProfileEditTextActivity.startForResult(this, "profile_occupation"
                        , mTvOccupation.getText().toString(), 40, 31);
            } else {
                showToastByStr(getString(R.string.wd_cannot_operate));
            }
        } else if (id == R.id.tv_connect) {
            // The reload link reruns both initial requests, and restores the loading state first.
            loadData();
        }
    }

    /**
     * Uploads the cropped image under a name built from the current time and
     * WDCommonUtil.getPhoneDeviceId. For example, a time of 1000 and a device id "abc" give
     * "1000_abc". The stored name that the upload callback reports is then saved as the avatar
     * through postUserInfo.
     */
    private void uploadAvatar(String strImagePath) {
        // Offline, the method only shows a toast, and no loading dialog is opened.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File file = WDFileUtil.getFile(strImagePath);
        if (null != file && file.exists()) {
            long currentTime = System.currentTimeMillis();
            String fileName = currentTime + "_" + WDCommonUtil.getPhoneDeviceId();
            WDCommonUtil.putOneFileToQiniu(strImagePath, fileName, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {

                @Override
                public void updateQiNiuSuccess(String fileName) {
                    // Unless the screen is finishing, this path leaves the loading dialog open.
                    // postUserInfo shows its own dialog and dismisses it in its callbacks.
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }

                    PutUserInfoRequest request = new PutUserInfoRequest();
                    request.setAvatar(fileName);
                    postUserInfo(request);
                }

                @Override
                public void updateQiNiuFailure(String error) {
                    WDProgressDialogLoading.dismissDialog();
                    if (isFinishingActivity()) {
                        return;
                    }
                    showToastByStr(getString(R.string.wd_operator_failure) + ":" + error);
                }
            });
        } else {
            // A path that does not resolve to an existing file fails at once, without any network
            // call.
            showToastByStr(getString(R.string.wd_operator_failure) + ":" + "null");
            WDProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * Sends the non-empty fields of one request to the profile-update endpoint. When the result
     * comes back, the returned profile is merged with the request's own values and saved, and the
     * screen is redrawn. The caller's loading dialog is dismissed on the offline path and replaced
     * by this method's own dialog otherwise.
     */
    private void postUserInfo(PutUserInfoRequest request) {
        if (!WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.dismissDialog();
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // Only userId, avatar, sex, birthday and the three home codes are sent. Display names and
        // location fields on the request are ignored here.
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("userId", WDApplication.getInstance().getUserInfo().userId);
        if (!TextUtils.isEmpty(request.getAvatar())) {
            paramsMap.put("avatar", request.getAvatar());
        }
        if (!TextUtils.isEmpty(request.getSex())) {
            // A sex value of "Secret" is sent as an empty string. "Male" or "Female" is sent as
            // given.
            if ("Secret".equalsIgnoreCase(request.getSex())) {
                paramsMap.put("sex", "");
            } else {
                paramsMap.put("sex", request.getSex());
            }
        }
        if (!TextUtils.isEmpty(request.getBirthday())) {
            paramsMap.put("birthday", request.getBirthday());
        }
        if (!TextUtils.isEmpty(request.getHomeCountry())) {
            paramsMap.put("homeCountry", request.getHomeCountry());
        }
        if (!TextUtils.isEmpty(request.getHomeState())) {
            paramsMap.put("homeState", request.getHomeState());
        }
        if (!TextUtils.isEmpty(request.getHomeCity())) {
            paramsMap.put("homeCity", request.getHomeCity());
        }

        // The dialog is shown only after the offline check passes, and every response path
        // dismisses it.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postUpdateInfo(paramsMap, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    LoginRegisterResponse responseBase = response.body();
                    if (null != responseBase) {
                        // A code of 200 with a null result dismisses the dialog and does nothing
                        // else: no save, no redraw, no retry.
                        if (responseBase.code == 200) {
                            if (null != responseBase.result) {
                                // Saving and JSON serialisation run on the worker thread. Only the
                                // view update is posted back to the UI thread. An exception at any
                                // step is logged, and the screen is not redrawn.
                                WDApplication.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The saved copy is built from the server result. The
                                            // request's birthday, location and sex are then
                                            // written over it, so the local copy shows what was
                                            // just sent even if the result lags behind.
                                            WDUserBasicDetailInfo userInfo = WDCommonUtil.saveUserInfoByNet(responseBase.result);
                                            if (!TextUtils.isEmpty(request.getBirthday())) {
                                                userInfo.birthday = request.getBirthday();
                                            }
                                            if (!TextUtils.isEmpty(request.getLocation())) {
                                                userInfo.registerLocation = request.getLocation();
                                            }
                                            if (!TextUtils.isEmpty(request.getLocationLat())) {
                                                userInfo.locationLat = request.getLocationLat();
                                            }
                                            if (!TextUtils.isEmpty(request.getLocationLon())) {
                                                userInfo.locationLon = request.getLocationLon();
                                            }
                                            if (!TextUtils.isEmpty(request.getSex())) {
                                                // The sex is stored as an identify whose id is the
                                                // raw request value. The display text is set only
                                                // for "Male" or "Female", so for any other value it
                                                // stays at its default.
                                                WDIdentify identify = new WDIdentify();
                                                identify.id = request.getSex();
                                                if ("Male".equalsIgnoreCase(request.getSex())) {
                                                    identify.display = getString(R.string.wd_sex_male);
                                                } else if ("Female".equalsIgnoreCase(request.getSex())) {
                                                    identify.display = getString(R.string.wd_sex_female);
                                                }

                                                userInfo.sex = identify;
                                            }
                                            if (!TextUtils.isEmpty(request.getBirthday())) {
                                                userInfo.birthday = request.getBirthday();
                                            }
                                            String strResult = new Gson().toJson(userInfo);
                                            WDCommonUtil.saveSimpleUserInfo(strResult, userInfo);
                                            // These flags are set only on this path and in
                                            // showUserDetail, and postLocation leaves them as they
                                            // are.
                                            WDAppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
                                            WDAppConfigsInfo.getInstance().setUpdateUserInfoDetail(true);
                                            WDApplication.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    applyUpdatedInfo(request);
                                                }
                                            });
                                        } catch (Exception ex) {
                                            WDL.e(WDBaseActivity.WD_TAG, "run: attemptLogin", ex);
                                        }
                                    }
                                });
                            }
                        } else {
                            // A non-200 code shows the server's own message in the retry dialog. A
                            // failed HTTP status or an empty body passes -1, so the generic
                            // failure text is used.
                            showRetryDialog(responseBase.code, responseBase.codemsg, request);
                        }
                    } else {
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
     * Offers a resend of the same request. The button labelled with the reload string is wired to
     * doCancle; the other button, doConfirm, does nothing. A request carrying a location goes back
     * to postLocation, and any other request goes back to postUserInfo.
     */
    private void showRetryDialog(int code, String codemsg, PutUserInfoRequest request) {
        if (isFinishingActivity()) {
            return;
        }

        String errmsg = "";
        // -1 marks a local or transport failure and selects the generic text. Any other code shows
        // codemsg as the server sent it.
        if (-1 == code) {
            errmsg = getString(R.string.wd_operator_failure);
        } else {
            errmsg = codemsg;
        }

        WDProDialog4YesNo.Builder builder = new WDProDialog4YesNo.Builder(ProfileEditAty.this);
        builder.setMessage(errmsg)
                .setOkStr(getString(R.string.wd_cancel_dialog))
                .setCancelStr(getString(R.string.wd_post_reload))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doCancle() {
                        if (!TextUtils.isEmpty(request.getLocation())) {
                            postLocation(request);
                        } else {
                            postUserInfo(request);
                        }
                    }

                    @Override
                    public void doConfirm() {
                    }
                });
        builder.build().show();
    }

    /**
     * Coordinates use their own endpoint. On success the in-memory user info is changed directly
     * and saved, and the update flags set by postUserInfo are not touched. A failure offers the
     * same retry dialog, which resends through this method.
     */
    private void postLocation(PutUserInfoRequest request) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // Only userId, location, latitude and longitude are sent to the coordinate endpoint.
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("userId", WDApplication.getInstance().getUserInfo().userId);
        if (!TextUtils.isEmpty(request.getLocation())) {
            paramsMap.put("location", request.getLocation());
        }
        if (!TextUtils.isEmpty(request.getLocationLat())) {
            paramsMap.put("latitude", request.getLocationLat());
        }
        if (!TextUtils.isEmpty(request.getLocation())) {
            paramsMap.put("longitude", request.getLocationLon());
        }

        // As in postUserInfo, the dialog opens only after the offline check, and each response
        // path closes it.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDMainHttp.getInstance().postUpdateCoordinate(paramsMap, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava responseBase = response.body();
                    if (null != responseBase) {
                        if (responseBase.code == 200) {
                            WDApplication.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The stored user info object is changed in place rather
                                        // than rebuilt from a server result, because this
                                        // endpoint's response carries no profile.
                                        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
                                        if (!TextUtils.isEmpty(request.getLocation())) {
                                            userInfo.registerLocation = request.getLocation();
                                        }
                                        if (!TextUtils.isEmpty(request.getLocationLat())) {
                                            userInfo.locationLat = request.getLocationLat();
                                        }
                                        if (!TextUtils.isEmpty(request.getLocationLon())) {
                                            userInfo.locationLon = request.getLocationLon();
                                        }

                                        String strResult = new Gson().toJson(userInfo);
                                        WDCommonUtil.saveSimpleUserInfo(strResult, userInfo);
                                        // Redrawing through applyUpdatedInfo only sets the living
                                        // label here, since a location request carries none of the
                                        // other fields.
                                        WDApplication.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                applyUpdatedInfo(request);
                                            }
                                        });
                                    } catch (Exception ex) {
                                        WDL.e(WDBaseActivity.WD_TAG, "run: attemptLogin", ex);
                                    }
                                }
                            });
                        } else {
                            showRetryDialog(responseBase.code, responseBase.codemsg, request);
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
     * Redraws only the labels whose values are present on the request, so the other rows keep what
     * they show. It is called on the UI thread after each successful save, and does nothing once
     * the screen is finishing.
     */
    private void applyUpdatedInfo(PutUserInfoRequest request) {
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(request.getAvatar())) {
            // The request's sex value is passed as the sex argument of the avatar load.
            WDCommonUtil.getUPic(ProfileEditAty.this, request.getAvatar(), mCivAvatar, request.getSex());
        }
        if (!TextUtils.isEmpty(request.getSex())) {
            if ("Male".equalsIgnoreCase(request.getSex())) {
                mTvSex.setText(getString(R.string.wd_sex_male));
            } else if ("Female".equalsIgnoreCase(request.getSex())) {
                mTvSex.setText(getString(R.string.wd_sex_female));
            } else {
                mTvSex.setText(getString(R.string.wd_confidential));
            }
        }
        if (!TextUtils.isEmpty(request.getBirthday())) {
            try {
                // The birthday is epoch milliseconds in text. Text that is not a number only logs,
                // and the label keeps its previous value.
                String newDate = WDDateFormatUtils.getTimeByFormat(Long.parseLong(request.getBirthday()), "yyyy-MM-dd");
                mTvBirthday.setText(newDate);
            } catch (NumberFormatException e) {
                WDL.e(WD_TAG, "initView: ", e);
            }
        }
        if (!TextUtils.isEmpty(request.getLocation())) {
            mTvLiving.setText(request.getLocation());
        }

        // The hometown is redrawn only when a country display name is present; the state and city
        // names are passed to getAddress as they are.
        if (!TextUtils.isEmpty(request.getHomeCountryDiaplay())) {
            String strCountry = WDCommonUtil.getAddress(request.getHomeCountryDiaplay(), request.getHomeStateDiaplay(), request.getHomeCityDiaplay());
            mTvHometown.setText(strCountry);
        }
    }

    private void loadUserDetail() {
        // Without a network this returns with the retry view showing and no request sent.
        if (!WDCommonUtil.checkNetwork()) {
            mProgressBar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mNsc.setVisibility(View.GONE);
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // The same login id goes in as both userId and targetUserId, so the request asks for the
        // user's own detail.
        String userId = WDApplication.getInstance().getLoginUserId();
        paramsMap.put("userId", userId);
        paramsMap.put("targetUserId", userId);

        WDMainHttp.getInstance().postUserDetail(paramsMap, new WDBaseCallback<UserDetailResponse>() {

            @Override
            public void onResponseResult(Call<UserDetailResponse> call, Response<UserDetailResponse> response) {
                if (response.isSuccessful()) {
                    UserDetailResponse responseBase = response.body();
                    if (null != responseBase) {
                        if (responseBase.code == 200) {
                            showUserDetail(responseBase.result);
                        } else {
                            // A server error code shows its message; any other failure passes
                            // null, and showLoadError then falls back to the generic
                            // request-failure text.
                            showLoadError(responseBase.code, responseBase.codemsg);
                        }
                    } else {
                        showLoadError(-1, null);
                    }
                } else {
                    showLoadError(-1, null);
                }
            }

            @Override
            public void onFailureResult(Call<UserDetailResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postUserDetailOld onFailure: ", t);
                showLoadError(-1, null);
            }
        });
    }

    /**
     * Saves the fetched detail on a worker thread, then fills every row on the UI thread and asks
     * for location permission. The exact code-200 response reaches here. A null detail returns
     * without changing the views, so the progress bar stays visible.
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
                    // saveUserInfoByNet builds the local user info, which is saved as JSON. The UI
                    // step below reads it back through WDApplication.getUserInfo.
                    WDUserBasicDetailInfo userInfeo = WDCommonUtil.saveUserInfoByNet(userDetail);
                    String strResult = new Gson().toJson(userInfeo);
                    WDCommonUtil.saveSimpleUserInfo(strResult, userInfeo);
                    WDAppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
                    WDApplication.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, because the screen may have started
                            // finishing while the save ran.
                            if (isFinishingActivity()) {
                                return;
                            }

                            mProgressBar.setVisibility(View.GONE);
                            mLlNotNetwork.setVisibility(View.GONE);
                            mNsc.setVisibility(View.VISIBLE);

                            WDUserBasicDetailInfo receiveInfo = WDApplication.getInstance().getUserInfo();

                            WDCommonUtil.getUPic(ProfileEditAty.this, receiveInfo.userAvatar, mCivAvatar, receiveInfo.getSexCode());

                            mTvName.setText(receiveInfo.userNickName);
                            mTvSignature.setText(receiveInfo.signature);
                            if (!TextUtils.isEmpty(receiveInfo.selfIntroduction)) {
                                mTvSpeech.setText(getString(R.string.wd_added_ed));
                            }

                            if (receiveInfo.skillTag != null && receiveInfo.skillTag.size() > 0) {
                                StringBuffer sbName = new StringBuffer();
                                // The bound is taken from the saved object's tag list, the same
                                // one the loop reads. At most three display names are shown,
                                // joined with ", ".
                                int maxSize = userInfeo.skillTag.size() > 3 ? 3 : userInfeo.skillTag.size();
                                for (int i = 0; i < maxSize; i++) {
                                    sbName.append(userInfeo.skillTag.get(i).display);
                                    if (i < maxSize - 1) {
                                        sbName.append(", ");
                                    }
                                }
                                mTvGoodAt.setText(sbName.toString());
                            }

                            // A photo count of zero or less leaves the album label as it was.
                            if (receiveInfo.photoNum > 0) {
                                mTvAlbum.setText(getString(R.string.wd_added_ed));
                            }

                            // authTypes is matched by substring. A "1" anywhere marks the phone as
                            // bound and locks the row; otherwise the row is unlocked and cleared.
                            // For example, "1,3" marks both the phone and the real-name
                            // certification.
                            if (!TextUtils.isEmpty(receiveInfo.authTypes) && receiveInfo.authTypes.contains("1")) {
                                mTvPhone.setText(receiveInfo.bindedMobile);
                                mImgArrowPhone.setVisibility(View.INVISIBLE);

                                mRlPhone.setEnabled(false);
                            } else {
                                mRlPhone.setEnabled(true);
                                mImgArrowPhone.setVisibility(View.VISIBLE);
                                mTvPhone.setText("");
                            }

                            if (!TextUtils.isEmpty(receiveInfo.authTypes) && (receiveInfo.authTypes.contains("2") || receiveInfo.authTypes.contains("3"))) {
                                mTvRealname.setText(getString(R.string.wd_certified_ed));
                                mImgArrowRealname.setVisibility(View.INVISIBLE);
                                mRlRealName.setEnabled(false);
                            } else {
                                mTvRealname.setText("");
                                mImgArrowRealname.setVisibility(View.VISIBLE);
                                mRlRealName.setEnabled(true);
                            }

                            // Confidential is the default; the label changes only when the stored
                            // sex id is Male or Female, ignoring case.
                            mTvSex.setText(getString(R.string.wd_confidential));
                            if (null != receiveInfo.sex) {
                                if ("Male".equalsIgnoreCase(receiveInfo.sex.id)) {
                                    mTvSex.setText(getString(R.string.wd_sex_male));
                                } else if ("Female".equalsIgnoreCase(receiveInfo.sex.id)) {
                                    mTvSex.setText(getString(R.string.wd_sex_female));
                                }
                            }

                            if (!TextUtils.isEmpty(receiveInfo.birthday)) {
                                try {
                                    String newDate = WDDateFormatUtils.getTimeByFormat(Long.parseLong(receiveInfo.birthday), "yyyy-MM-dd");
                                    mTvBirthday.setText(newDate);
                                } catch (NumberFormatException e) {
                                    WDL.e(WDBaseActivity.WD_TAG, "initView: ", e);
                                }
                            } else {
                                mTvBirthday.setText("");
                            }

                            // Unlike applyUpdatedInfo, which uses display names, this call passes
                            // the stored home fields.
                            String strCountry = WDCommonUtil.getAddress(receiveInfo.homeCountry, receiveInfo.homeState, receiveInfo.homeCity);
                            mTvHometown.setText(strCountry);
                            mTvLiving.setText(receiveInfo.registerLocation);
                            mTvSchool.setText(receiveInfo.school);
                            mTvOccupation.setText(receiveInfo.job);
                            if (receiveInfo.hasProviderExt) {
                                mTvTeach.setText(getString(R.string.wd_added_ed));
                            }

                            // Permission is asked on every successful load. startLocation,
                            // overridden above, is the hook that begins locating.
                            checkLocationPermission();
                            //do location
                        }
                    });
                } catch (Exception ex) {
                    WDL.e(WDBaseActivity.WD_TAG, "run: getMyBasicInfo", ex);
                }
            }
        });
    }

    /**
     * Shows a toast, then the no-network view with its reload link. Only the message text is used;
     * the code is not read.
     */
    private void showLoadError(int i, String s) {
        if (isFinishingActivity()) {
            return;
        }

        showToastByStr(TextUtils.isEmpty(s) ? getString(R.string.wd_request_fail) : s);
        mProgressBar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
        mNsc.setVisibility(View.GONE);
    }

    /**
     * Offline, this returns without a toast, because loadUserDetail already shows the no-network
     * state. The request's result only sets the binding label.
     */
    private void loadBindingInfos() {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postBindingInfos(paramsMap, new Callback<AccountBindingResponse>() {
            @Override
            public void onResponse(Call<AccountBindingResponse> call, Response<AccountBindingResponse> response) {
                if (response.isSuccessful()) {
                    AccountBindingResponse responseBase = response.body();
                    boolean isBinced = false;

                    if (null != responseBase) {
                        if (responseBase.code == 200 && responseBase.result != null) {
                            // The label is linked when any binding entry has the extra value
                            // "true", ignoring case. An empty or missing list leaves the label
                            // unchanged.
                            if (null != responseBase.result.binding && responseBase.result.binding.size() > 0) {
                                for (WDTagBean wdTagBean : responseBase.result.binding) {
                                    if ("true".equalsIgnoreCase(wdTagBean.extra)) {
                                        isBinced = true;
                                        break;
                                    }
                                }

                                // Checked after the loop, just before the label is touched,
                                // because this callback can arrive after the screen has started
                                // finishing.
                                if (isFinishingActivity()) {
                                    return;
                                }

                                if (isBinced) {
                                    mTvBinding.setText(getString(R.string.wd_linked_ed));
                                } else {
                                    mTvBinding.setText("");
                                }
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
     * Unregistering before stopping prevents any late fix from reaching the listener. Clearing the
     * field makes the next startLocating build a fresh service. Exceptions are logged so that
     * onStop always completes.
     */
    private void stopLocation() {
        try {
            if (null != locationService) {
                locationService.unregisterListener(locationListener);
                locationService.stopLocation();
                locationService = null;
            }
        } catch (Exception e) {
            WDL.e(e.getMessage());
        }
    }

    /**
     * An existing service is reused, so a repeated call only restarts locating. Any exception
     * while creating or starting it is shown as a location failure.
     */
    private void startLocating() {
        try {
            if (null == locationService) {
                locationService = new LocationService(getApplicationContext());
                locationService.registerListener(locationListener);
            }

            locationService.startLocation();
        } catch (Exception ex) {
            ex.printStackTrace();
            WDL.e(WD_TAG, "isOpenBDLoaction ex:", ex);
            showLocationFailure();
        }
    }

    private void showLocationSuccess(String strAddr) {
        // The tag records the outcome on the view. Disabling the row stops a new location attempt
        // until the screen loads again.
        mTvLiving.setTag("success");
        mTvLiving.setText(strAddr);
        mRlLiving.setEnabled(false);
    }

    private void showLocationFailure() {
        // Stops locating, clears the text so that the failure hint shows, and re-enables the row
        // so a tap can retry through checkLocationPermission.
        stopLocation();
        mTvLiving.setTag("failure");
        mTvLiving.setText("");
        mTvLiving.setHint(getString(R.string.wd_position_fail));
        mRlLiving.setEnabled(true);
    }

    /**
     * 监听函数，又新位置的时候，格式化成字符串，输出到screen中
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        // Accepts only network or offline location types as success. A successful fix with a
        // non-empty address shows that address, posts the coordinates and stops locating. The
        // finally block shows a failure whenever isLocOk is still false, which covers a null
        // location, any other type, and an exception thrown before success was set.
        @Override
        public void onReceiveLocation(BDLocation location) {
            boolean isLocOk = false;
            try {
                WDL.i(WD_TAG, "百度定位:getLocType" + location.getLocType());
                // 定位SDK有两种途径来判定自己是否定位成功 1.return code：161 表示网络定位结果 ，locType
                // :66
                // 表示网络定位结果，161表示网络定位结果级gps定位的callback方法返回值，66表示离现的，一般为wifi开启状态下会回调，167离现时gps返回值
                // 2.其次可以根据回调的BDLocation.getLocType()获取定位类型，来获取错误返回码 默认gps优先
                // 即：gps定位失败时，才会返回网络定位
                if (null != location) {
                    if (location.getLocType() == BDLocation.TypeServerError) {
                        // 服务端网络定位失败 167
                        isLocOk = false;
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                        // 161:网络定位结果
                        // 66:离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果
                        isLocOk = true;
                    } else if (location.getLocType() == BDLocation.TypeServerError || location.getLocType() == BDLocation.TypeNetWorkException) {
                        // 网络错误 BDLocation
                        // 63：网络异常，没有成功向服务器发起请求。请确认当前测试手机网络是否通畅。
                        // 167:服务端定位失败。
                        isLocOk = false;
                    } else {
                        isLocOk = false;
                    }

                    if (isLocOk) {
                        // Latitude and longitude are sent as the decimal text of the SDK doubles,
                        // and stored as that same text by postLocation.
                        String strLat = String.valueOf(location.getLatitude());
                        String strLng = String.valueOf(location.getLongitude());
                        String strAddr = PoLocationServiceIProvider.joinAddressParts(location.getCountry(), location.getProvince(), location.getCity());
                        // Missing parts are left out; with none, nothing is shown or sent.
                        if (!TextUtils.isEmpty(strAddr)) {
                            showLocationSuccess(strAddr);
                            PutUserInfoRequest request = new PutUserInfoRequest();
                            request.setLocation(strAddr);
                            request.setLocationLat(strLat);
                            request.setLocationLon(strLng);
                            postLocation(request);

                            stopLocation();
                        }
                    }
                }

                // Returning here still runs finally, but isLocOk is true, so no failure is shown.
                if (isLocOk) {
                    return;
                }
            } catch (Exception ex) {
                WDL.e(WD_TAG, "onReceiveLocation ex:", ex);
            } finally {
                if (!isLocOk) {
                    showLocationFailure();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            WDL.e(WD_TAG, "onConnectHotSpotMessage s:" + s);
        }
    };

    /**
     * Starts the screen without a request code, so it sends no result back to the caller.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ProfileEditAty.class);
        activity.startActivity(intent);
    }
}
