/*
 * Collects the first page of a service application and forwards it in the incoming bundle to
 * UserApplyServer2Activity. The page takes an uploaded avatar, a trimmed name, a gender and a
 * birthday. Taps on the bound views all go through onViewClicked, which is throttled and
 * dispatches to the gender toggle, the photo chooser, the date picker or goNext. A picked image
 * path comes back through the IGetImagePathListener callbacks and is uploaded. Only a successful
 * upload sets avatarUrl, which isInputValid requires along with a non-blank name and a picked
 * birthday. Back and the toolbar home button both ask for confirmation before the activity
 * finishes.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDTimePickerView;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserApplyServer1Activity extends UserBaseActivity implements WDBaseActivity.IGetImagePathListener {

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
    @BindView(R2.id.img_avatar)
    WDCircleImageView mImgAvatar;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.tv_male)
    TextView mTvMale;
    @BindView(R2.id.tv_female)
    TextView mTvFemale;
    @BindView(R2.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R2.id.rl_birthday)
    RelativeLayout mRlBirthday;

    /**
     * Bundle received under the "bundle" extra that start() writes. goNext adds this page's values
     * to this same object and forwards it.
     */
    private Bundle bundle;
    /**
     * Remote URL of the uploaded avatar. It stays null until an upload succeeds, and while null
     * goNext refuses to continue.
     */
    private String avatarUrl;
    /**
     * Holds "Male" or "Female". onCreate sets "Male" through selectMale, so the field has a value
     * before any click can arrive.
     */
    private String gender;
    /**
     * Long.MIN_VALUE means no date has been picked yet. isInputValid rejects that value.
     */
    private long birthday = Long.MIN_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_server1);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            finish();
        }

        // Registers this activity so the base class reports picked image paths back here.
        // onDestroy undoes this.
        setIGetImagePathListener(this);
        // Sets the default gender so goNext always has a gender to send.
        selectMale();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IGetImagePathListener listener = getIGetImagePathListener();
        // Clears the listener only when the registered one is an instance of this activity, so a
        // listener of another type is left in place.
        if (listener instanceof UserApplyServer1Activity) {
            setIGetImagePathListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. It always goes through the confirmation dialog.
        showQuitDialog();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handled like Back, so it also asks before leaving. Menu tracking
        // is recorded on both return paths.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    private void selectMale() {
        gender = "Male";
        mTvMale.setSelected(true);
        mTvFemale.setSelected(false);
    }

    private void showQuitDialog() {
        // Confirm finishes the activity. Cancel does nothing and leaves the form untouched.
        WDCommonYesNoDialog.Builder builder = new WDCommonYesNoDialog.Builder(this);
        builder.setTitle(getString(R.string.user_ask_quite))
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
                }).build().show();
    }

    private void showDatePicker(final TextView mBirthText) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formats the current time as yyyy-MM-dd and parses it back, which gives today's date
            // with the time of day dropped. This becomes the end of the picker's range.
            Date date = format.parse(WDDateFormatUtils.getTimeByFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            WDTimePickerView pvTime = new WDTimePickerView.Builder(this, new WDTimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    // Stores the picked date in epoch milliseconds, which replaces the
                    // Long.MIN_VALUE sentinel, and shows it as yyyy-MM-dd.
                    String dateStr = WDDateFormatUtils.getCustomFormatDate("yyyy-MM-dd", date.getTime());
                    birthday = date.getTime();
                    mBirthText.setText(dateStr);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(null, calendar).build();
            // The picker opens on the current moment.
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: first an uploaded avatar, then a name that is non-empty after trimming
     * (so "  " fails), then a picked birthday. Gender is not checked because it is set from
     * onCreate onward.
     */
    private boolean isInputValid() {
        if (avatarUrl == null) {
            return false;
        }
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (birthday == Long.MIN_VALUE) {
            return false;
        }
        return true;
    }

    @OnClick({R2.id.tv_male, R2.id.tv_female, R2.id.img_avatar, R2.id.rl_birthday, R2.id.et_name, R2.id.tv_next})
    public void onViewClicked(View view) {
        // Drops a tap that WDCommonUtil judges too close to the previous one. This applies to
        // every bound view, Next included.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_male) {
            // Tapping the gender that is already selected returns early, so nothing is tracked or
            // changed.
            if (TextUtils.equals(gender, "Male")) {
                return;
            }
            trackEvent("PTApplySexClick");
            gender = "Male";
            mTvMale.setSelected(true);
            mTvFemale.setSelected(false);
        } else if (id == R.id.tv_female) {
            if (TextUtils.equals(gender, "Female")) {
                return;
            }
            trackEvent("PTApplySexClick");
            gender = "Female";
            mTvMale.setSelected(false);
            mTvFemale.setSelected(true);
        } else if (id == R.id.img_avatar) {
            trackEvent("PTApplyAvatarClick");
            // Opens the base class photo chooser. The chosen path arrives later in
            // getImagePathListener.
            showPhotoDialog(1);
        } else if (id == R.id.rl_birthday) {
            trackEvent("PTApplyBirthdayClick");
            showDatePicker(mTvBirthday);
        } else if (id == R.id.et_name) {
            trackEvent("PTApplyRealNameClick");
        } else if (id == R.id.et_number) {
            trackEvent("PTApplyCerNumClick");
        } else if (id == R.id.tv_next) {
            goNext();
        }
    }

    private void goNext() {
        if (!isInputValid()) {
            // One generic prompt is shown whichever required input is missing.
            showToastByStr(getString(R.string.wd_please_put_info));
            return;
        }
        // Writes under fixed keys into the caller's bundle, so the next page gets this page's
        // values together with whatever the bundle already held. The birthday is sent in epoch
        // milliseconds.
        bundle.putString("avatar", avatarUrl);
        bundle.putString("name", mEtName.getText().toString().trim());
        bundle.putString("gender", gender);
        bundle.putLong("birthday", birthday);
        UserApplyServer2Activity.start(this, bundle);
    }

    @Override
    protected boolean isNeedCropImage() {
        return true;
    }

    @Override
    public void getImagePathListener(String imagePath) {
        // An empty path is ignored. Any other path is uploaded right away.
        if (!TextUtils.isEmpty(imagePath)) {
            uploadAvatar(imagePath);
        }
    }

    @Override
    public void getImagePathListener(List<String> images) {
        // From a non-empty list only the first image is uploaded, and the rest are ignored.
        if (null != images && images.size() > 0) {
            uploadAvatar(images.get(0));
        }
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent starter = new Intent(activity, UserApplyServer1Activity.class);
        starter.putExtra("bundle", bundle);
        activity.startActivity(starter);
    }


    /*************************
     * upload avatar
     *************************/

    private void uploadAvatar(String uploadFile) {
        // With no network the upload is not attempted and no loading dialog appears.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        // The dialog is shown before the file check, so every branch below must dismiss it, the
        // missing-file branch included.
        WDProgressDialogLoading pdl = WDProgressDialogLoading.createDialog(this);
        pdl.showMessage(getString(R.string.wd_dialog_loading)).show();
        File fileuri = WDFileUtil.getFile(uploadFile);
        if (fileuri != null && fileuri.exists()) {
            final long currentTimeMillis = System.currentTimeMillis();
            // The remote name joins the upload time and the device id as <millis>_<device id>, so
            // repeated uploads from one device get distinct names.
            final String imgName = currentTimeMillis + "_" + WDCommonUtil.getPhoneDeviceId();
            WDCommonUtil.putOneFileToQiniu(uploadFile, imgName, new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String photoUrl) {
                    // The upload can finish after the activity has started finishing. In that case
                    // only the dialog is dismissed and the views are not touched.
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    WDProgressDialogLoading.dismissDialog();
                    // avatarUrl changes only on success, so a failed upload keeps any earlier
                    // avatar.
                    avatarUrl = photoUrl;
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgAvatar, photoUrl));
                }

                @Override
                public void updateQiNiuFailure(String errorMsg) {
                    if (isFinishingActivity()) {
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                    WDProgressDialogLoading.dismissDialog();
                    // An empty error message closes the dialog without a toast.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showToastByStr(errorMsg);
                    }
                }
            });

        } else {
            // A path that does not resolve to an existing file just closes the dialog, with no
            // message.
            WDProgressDialogLoading.dismissDialog();
        }
    }

    private void trackEvent(String key) {
    }
}
