/*
 * Base for the app's screens. Each instance joins the shared WDAppManager stack in onCreate and
 * leaves it in onDestroy, and its context is wrapped so resources follow the language set in
 * WDMultiLngUtil. Runtime permissions go through check methods that request with fixed codes;
 * onRequestPermissionsResult routes each answer to start and failed hooks, which are empty until a
 * subclass overrides them. Photo picking opens the album screen, can pass the first result to a
 * crop screen, and hands paths to an IGetImagePathListener from onActivityResult. Two prompts
 * leading to the connection screen are driven by learner records in the WDAppConfigsInfo
 * singleton: a yes/no dialog paired with CusTimer, and a full-screen overlay paired with
 * CusTimer22. Both are re-checked on every onResume, and each timer writes its remaining count
 * back to its record.
 */
package com.calvolio.andr.corelib.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.imuxuan.floatingview.FloatingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.finals.WDDebugConfig;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCheckPermissionUtils;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDMultiLngUtil;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.weixinselectimage.WDAlbumActivity;
import com.calvolio.andr.corelib.weixinselectimage.WDCropImageActivity;
import com.calvolio.andr.corelib.weixinselectimage.WDIconCropImageActivity;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity
 */
public abstract class WDBaseActivity extends AppCompatActivity {
    /**
     * When cropImageType() returns exactly this value, a picked photo goes to the free-area
     * cropper. Any other value, including the default empty string, selects the square cropper.
     */
    public static final String TYPE_CROP_IMAGE_OTHER = "type_crop_image_other";
    /**
     * Intent extra key under which the album screen's result carries the list of chosen image
     * paths, read in onActivityResult.
     */
    public static final String EXTRA_CHOOSE_PHONE = "extra_choose_phone";
    public static final String WD_TAG = WDBaseActivity.class
            .getCanonicalName();
    /**
     * 相册、拍照选择返回码
     */
    public static final int CHOOSE_MULTIPLE_PHOTO_CODE = 0x0259;
    public static final int CHOOSE_TAKE_PICTURE_CODE = 0x025a;

    /**
     * Request code shared by both crop screens, so their results reach the same branch of
     * onActivityResult whichever cropper was launched.
     */
    protected static final int REQUEST_CODE_CROP_IMAGE = 603;

    /**
     * Set in onCreate through preInitViewSet and used again in onDestroy, so a subclass must let
     * super.onCreate run before the activity is destroyed.
     */
    protected WDAppManager appManager;
    /**
     * 抢课控件
     **/
    View mViewOrderEnter;
    /**
     * Counts down the overlay prompt. At most one instance runs, because startCusTimer22 cancels
     * the previous one first.
     */
    private CusTimer22 mCusTimer22;
    /**
     * Dialog built by showCallOrderDia, kept so that a later call, onDestroy or the ignore button
     * can dismiss it.
     */
    private WDCommonYesNoDialog dialog;
    /**
     * Counts down the dialog prompt, paired with dialog the way mCusTimer22 is paired with
     * mViewOrderEnter.
     */
    private CusTimer mCusTimer;
    // 图片选择Listener
    private IGetImagePathListener iGetImagePathListener;

    /**
     * 拉起抢课界面倒计时,可以刷新倒计时
     */
    class CusTimer22 extends WDTickTick {

        CusTimer22(int countDown) {
            super(countDown);
        }

        /**
         * Each tick writes the remaining count back into the shared second learner record, so
         * another activity that rebuilds the overlay restarts its timer from that count rather
         * than the full one. If the record was cleared elsewhere, the timer stops and the overlay
         * is hidden, because initSupViewOrderEnter hides the overlay when the record is null.
         */
        @Override
        public void onTick(int countDown) {
            // Skipped while the activity is finishing, so a closing screen neither updates the
            // shared count nor touches its views.
            if (isFinishingActivity()) {
                return;
            }
            if (null != WDAppConfigsInfo.getInstance().getLearnerInfo22()) {
                WDAppConfigsInfo.getInstance().getLearnerInfo22().timeCount = countDown;
            } else {
                stopCusTimer22();
                initSupViewOrderEnter(false);
            }
        }

        /**
         * When the count runs out, the record is cleared globally so no other screen shows this
         * prompt again, and the overlay here is hidden.
         */
        @Override
        public void onFinish() {
            stopCusTimer22();
            WDAppConfigsInfo.getInstance().setLearnerInfo22(null);
            initSupViewOrderEnter(false);
        }

    }

    /**
     * 倒计时,可以刷新倒计时
     */
    class CusTimer extends WDTickTick {

        CusTimer(int countDown) {
            super(countDown);
        }

        /**
         * Same bookkeeping as CusTimer22 but for the dialog's record. When that record is gone,
         * initSupportOrderEnter(false) dismisses the open dialog through showCallOrderDia.
         */
        @Override
        public void onTick(int countDown) {
            if (isFinishingActivity()) {
                return;
            }
            if (null != WDAppConfigsInfo.getInstance().getLearnerInfo()) {
                WDAppConfigsInfo.getInstance().getLearnerInfo().timeCount = countDown;
            } else {
                stopCusTimer();
                initSupportOrderEnter(false);
            }
        }

        /**
         * Expiry clears the dialog record and closes the dialog, so an unanswered prompt ends the
         * same way as pressing the ignore button.
         */
        @Override
        public void onFinish() {
            stopCusTimer();
            WDAppConfigsInfo.getInstance().setLearnerInfo(null);
            initSupportOrderEnter(false);
        }


    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // Registration on the shared activity stack happens after super.onCreate, so a subclass's
        // onCreate finds appManager set once its super call returns.
        preInitViewSet();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is wrapped before the activity uses it, so resources from the first
        // layout onward follow the language chosen in WDMultiLngUtil.
        super.attachBaseContext(WDMultiLngUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // Reapplies the app's chosen language to the application context after a configuration
        // change.
        WDMultiLngUtil.setConfiguration(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and back arrow follow isShowTitle and isShowBackArrow on every resume. Elevation 0
        // removes the bar's shadow.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShowBackArrow());
            getSupportActionBar().setDisplayShowTitleEnabled(isShowTitle());
        }
        // 底层判断是否可以加控件
        initSupportOrderEnter(false);
        // 上层控件
        initSupViewOrderEnter(false);

        // Both prompts were re-checked just above with blFresh false. The dialog path only
        // dismisses an open dialog, while the overlay path may show or hide the overlay from the
        // shared record. The floating view is attached here and detached in onPause, and failures
        // are only logged so resume carries on.
        try {
            FloatingView.get().attach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Detaching mirrors the attach in onResume, so the floating view is attached only
            // while this screen is resumed.
            FloatingView.get().detach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The activity leaves the shared stack before super.onDestroy. The timers are then
        // cancelled so their callbacks stop reaching this activity, and an open dialog is
        // dismissed so its window does not outlive the activity.
        appManager.finishActivityStack(this);
        super.onDestroy();
        stopCusTimer();
        stopCusTimer22();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button simply finishes this screen. Both branches report the menu
        // click to the analytics helper before returning.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        final boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    private void preInitViewSet() {
        // 将当前Activity加入程序加入管理栈
        if (null == appManager) {
            appManager = WDAppManager.getAppManager();
        }
        appManager.addActivity(this);

    }

    public WDAppManager getAppManager(){
        return appManager;
    }

    /**
     * Overridable check used by the timer callbacks; by default it returns isFinishing.
     */
    protected boolean isFinishingActivity() {
        return isFinishing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 501 to 505 are the ones sent by the matching check methods. On a grant the start
        // hook runs; on a denial the failed hook runs first and an explanation dialog follows. Any
        // other code reaches only super.
        switch (requestCode) {
            case 501://存储权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startWrite();
                } else {
                    startWriteFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(this,
                            getString(R.string.wd_record_permission), getString(R.string.wd_write));
                }
                break;
            case 502://电话权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startPhone();
                } else {
                    startPhoneFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(this,
                            getString(R.string.wd_phone_permission), getString(R.string.wd_phone));
                }
                break;
            case 503://录音权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startRecord();
                } else {
                    startRecordFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(this,
                            getString(R.string.wd_audio_permission), getString(R.string.wd_microphone));
                }
                break;
            case 504://相机权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startCamare();
                } else {
                    startCamaraFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(this,
                            getString(R.string.wd_camera_permission), getString(R.string.wd_camera));
                }
                break;
            case 505://位置权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startLocation();
                } else {
                    startLocationFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(this,
                            getString(R.string.wd_location_permission), getString(R.string.wd_location));
                }
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //录音权限
    protected void startRecord() {
    }

    /**
     * Runs only after a denial on code 503, before the explanation dialog; empty unless
     * overridden.
     */
    protected void startRecordFailed() {

    }

    /**
     * Below Android 6.0, startRecord runs directly because permissions are not requested at
     * runtime there. From 6.0 on, a missing RECORD_AUDIO grant sends a request whose answer
     * arrives in onRequestPermissionsResult under code 503.
     */
    protected void checkRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(this.getApplicationContext(), Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        503);
            } else {
                startRecord();
            }
        } else {
            startRecord();
        }
    }

    //存储和读取权限
    protected void startWrite() {
    }

    protected void startWriteFailed() {

    }

    /**
     * Same flow as checkRecordPermission, with WRITE_EXTERNAL_STORAGE and code 501, ending in
     * startWrite or startWriteFailed.
     */
    protected void checkWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        501);
            } else {
                startWrite();
            }
        } else {
            startWrite();
        }
    }

    //相机使用权限
    protected void startCamare() {
    }

    protected void startCamaraFailed() {

    }

    /**
     * Same flow for CAMERA with code 504, ending in startCamare or startCamaraFailed.
     */
    protected void checkCamarePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(this.getApplicationContext(), Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        504);
            } else {
                startCamare();
            }
        } else {
            startCamare();
        }
    }

    //电话权限
    protected void startPhone() {
    }

    protected void startPhoneFailed() {

    }

    /**
     * Same flow for READ_PHONE_STATE with code 502.
     */
    protected void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                        502);
            } else {
                startPhone();
            }
        } else {
            startPhone();
        }
    }

    //位置权限
    protected void startLocation() {
    }

    protected void startLocationFailed() {

    }

    /**
     * Same flow for ACCESS_FINE_LOCATION with code 505.
     */
    protected void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        505);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * Read on every onResume, so an override that changes its answer takes effect on the next
     * resume; the same holds for isShowBackArrow.
     */
    protected boolean isShowTitle() {
        return true;
    }

    protected boolean isShowBackArrow() {
        return true;
    }

    protected boolean isMainActivity() {
        return false;
    }

    /**
     * When true, an album result is sent to a crop screen instead of straight to the listener.
     */
    protected boolean isNeedCropImage() {
        return false;
    }

    /**
     * 裁切图片类型
     *
     * @return :
     */
    protected String cropImageType() {
        return "";
    }

    /**
     * Delegates straight to the album without any dialog; overriding it lets a subclass put its
     * own choice in front.
     */
    protected void showPhotoDialog(int maxNum) {
        choosePhoto(maxNum);
    }

    /**
     * maxNum travels as extra_max_image_num, and the album's answer returns under
     * CHOOSE_MULTIPLE_PHOTO_CODE.
     */
    protected void choosePhoto(int maxNum) {
        Intent intent = new Intent(this, WDAlbumActivity.class);
        intent.putExtra("extra_max_image_num", maxNum);
        startActivityForResult(intent, CHOOSE_MULTIPLE_PHOTO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick or crop ends here silently, and other
        // request codes are left to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_MULTIPLE_PHOTO_CODE: {
                    if (data != null) {
                        ArrayList<String> urlList = data.getStringArrayListExtra(EXTRA_CHOOSE_PHONE);
                        if (null != urlList) {
                            // With cropping on, only the first chosen path is cropped. For
                            // example, picking three photos sends urlList.get(0) to the cropper
                            // and passes the other two nowhere. An empty list shows the not-found
                            // toast and stops.
                            if (isNeedCropImage()) {
                                if (urlList.size() == 0) {
                                    showToastByStr(getString(R.string.wd_not_found_photo));
                                    return;
                                }
                                if (TextUtils.equals(cropImageType(), TYPE_CROP_IMAGE_OTHER)) {
                                    //针对非标准区域图片进行裁切
                                    Intent intent = new Intent(this, WDCropImageActivity.class);
                                    intent.putExtra("extra_image_path", urlList.get(0));
                                    startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
                                } else {
                                    //针对正方形区域图片进行裁切
                                    Intent intent = new Intent(this, WDIconCropImageActivity.class);
                                    intent.putExtra("extra_image_path", urlList.get(0));
                                    startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
                                }
                                return;
                            }
                            // Without cropping, the whole list reaches the listener even when it
                            // is empty. A null list or a missing listener means nothing happens.
                            if (null != iGetImagePathListener) {
                                iGetImagePathListener.getImagePathListener(urlList);
                            }
                        }
                    } else {
                        showToastByStr(getString(R.string.wd_not_found_photo));
                    }
                }
                break;
                case REQUEST_CODE_CROP_IMAGE:
                    if (data != null) {
                        // The cropper returns one path under extra_image_path, the same key it was
                        // given, and the listener receives it through the single-path overload.
                        String path = data.getStringExtra("extra_image_path");
                        if (null != iGetImagePathListener) {
                            iGetImagePathListener.getImagePathListener(path);
                        }
                    } else {
                        showToastByStr(getString(R.string.wd_not_found_photo));
                    }
                    break;
            }

        }


    }

    /**
     * Receives picked images: the list overload from an uncropped album pick, the single-path
     * overload from a crop result.
     */
    public interface IGetImagePathListener {
        void getImagePathListener(String path);

        void getImagePathListener(List<String> paths);
    }

    protected void setIGetImagePathListener(IGetImagePathListener listener) {
        iGetImagePathListener = listener;
    }

    protected IGetImagePathListener getIGetImagePathListener(){
        return iGetImagePathListener;
    }

    /**
     * Uses the decor view's window token, so it works whichever view holds focus. If the decor
     * view is not yet created or has no token, nothing is hidden.
     */
    public void hideInputForce(Activity activity) {
        if (activity == null){
            return;
        }
        View focusedView = activity.getWindow().peekDecorView();
        if (focusedView != null && focusedView.getWindowToken() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    0);
        }
    }

    /**
     * Shows the keyboard for the given view with SHOW_FORCED, then moves focus to that view.
     */
    public void showInputForce(Activity activity, View view){
        if(null == activity || view == null ){
            return;
        }
        InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(view,InputMethodManager.SHOW_FORCED);
        view.requestFocus();
    }

    /**
     * The finishing check skips committing into a closing activity. commit throws once state has
     * been saved, so calls made after onSaveInstanceState belong in replaceFragmentStateLoss,
     * which accepts that the change may be lost on restore.
     */
    protected void replaceFragment(int contentId,Fragment fragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isFinishing()) {
            return;
        }
        ft.replace(contentId, fragment).commit();
    }

    protected void replaceFragmentStateLoss(int contentId,Fragment fragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isFinishing()) {
            return;
        }
        ft.replace(contentId, fragment).commitAllowingStateLoss();
    }


    /**
     * duration is passed on unchanged, so an empty varargs leaves the length to WDToastUtils.
     */
    public void showToastByID(int stringID, int... duration) {
        WDToastUtils.instance().showToastByID(this, stringID, duration);
    }

    /**
     * 提示语只在调试模式下显示
     *
     * @param msg 提示语
     */
    public void showToastByStrForTest(String msg, int... duration) {
        if (WDDebugConfig.getToast_IsDebug()) {
            WDToastUtils.instance().showToastByStr(this, msg, duration);
        }
    }

    public void showToastByStr(String msg, int... duration) {
        WDToastUtils.instance().showToastByStr(this, msg, duration);
    }

    /*
    透明状态栏
    */
    protected void setTranslucentStatus() {
        // On Lollipop and later, the layout extends under the system bars, the navigation bar is
        // hidden with sticky immersive mode, and the status bar is drawn transparent. On KitKat
        // only the translucent-status flag is set, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /*
    把布局向上移动到状态栏高度
     */
    protected int getStatusBarHeight() {
        // getIdentifier returns 0 when the system has no status_bar_height dimension, and then
        // this fallback in pixels is returned unchanged.
        int result = 50;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取是否支持抢课
     */
    protected boolean isSupportOrderEnter() {
        // Both prompt entry points return at once when this is false, so a screen that overrides
        // it to false never shows either prompt.
        return WDCommonUtil.isServer();
    }

    /**
     * 根据条件判断是否加入抢课
     */
    public void initSupportOrderEnter(boolean blFresh) {
        // Passing false still dismisses an open dialog inside showCallOrderDia; only true builds a
        // new dialog from the record.
        if (!isSupportOrderEnter()) {
            return;
        }
        showCallOrderDia(blFresh);
    }

    /**
     * 在contentview 上层加抢课界面
     */
    public void initSupViewOrderEnter(boolean blFresh) {
        if (!isSupportOrderEnter()) {
            return;
        }
        // The overlay is driven by the second learner record. A missing record or an empty
        // targetId hides the overlay and stops its timer.
        final WDLearnerInfo learnerInfo = WDAppConfigsInfo.getInstance().getLearnerInfo22();
        if (learnerInfo == null || TextUtils.isEmpty(learnerInfo.targetId)) {
            if (null != mViewOrderEnter) {
                mViewOrderEnter.setVisibility(View.GONE);
            }
            stopCusTimer22();
            return;
        }
        boolean newly = false;
        // The overlay is inflated once per activity, tagged with the target id, and stacked over
        // the content at full size. Showing it again after it was hidden also counts as newly
        // shown.
        if (null == mViewOrderEnter) {
            mViewOrderEnter = LayoutInflater.from(this).inflate(R.layout.window_order_enter_22, null);
            mViewOrderEnter.setTag(learnerInfo.targetId);
            ViewGroup.LayoutParams mViewParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(mViewOrderEnter, mViewParams);
            newly = true;
        } else if (mViewOrderEnter.getVisibility() == View.GONE) {
            mViewOrderEnter.setVisibility(View.VISIBLE);
            newly = true;
        }
        if (mViewOrderEnter.getTag() == null) {
            if (null != mViewOrderEnter) {
                mViewOrderEnter.setVisibility(View.GONE);
            }
            return;
        }
        // The overlay is rebound only when it has just appeared, a refresh was asked for, or the
        // record now names another target. Example: an overlay tagged "A" while the record holds
        // "B" is retagged "B", restarts its timer from B's stored count, and gets a new click
        // listener that captures the new record.
        if (newly || blFresh
                || !TextUtils.equals(learnerInfo.targetId,
                mViewOrderEnter.getTag().toString())) {
            if (!TextUtils.equals(learnerInfo.targetId,
                    mViewOrderEnter.getTag().toString())) {
                mViewOrderEnter.setTag(learnerInfo.targetId);
            }
            LinearLayout llOrder = mViewOrderEnter.findViewById(R.id.ll_order);
            ImageView mImgCll = mViewOrderEnter
                    .findViewById(R.id.img_call);
            TextView tvTips = mViewOrderEnter.findViewById(R.id.tv_tips);

            // Starting from the stored count continues a countdown begun on another screen instead
            // of resetting it.
            startCusTimer22(learnerInfo.timeCount);
            llOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The screenshot comes from the content frame's first child, which is the
                    // layout set before this overlay was appended. It is blurred and stored
                    // globally as the next screen's background, then the record is cleared so no
                    // screen shows this prompt again.
                    stopCusTimer22();
                    // 通话界面的背景由当前窗口截图模糊后提供
                    ViewGroup contentView = findViewById(android.R.id.content);
                    if (null != contentView) {
                        View mDecorView = contentView.getChildAt(0);
                        if (null != mDecorView) {
                            Bitmap bitmap = WDBitmapUtil.viewSaveToBitmap(mDecorView);
                            WDAppConfigsInfo.getInstance().setBitmapConnectBg(
                                    WDBitmapUtil.blur(WDBaseActivity.this,
                                            bitmap, 0.05F, 10));
                        }
                    }
                    ARouter.getInstance().build("/server/connectmanual")
                            .withSerializable("extra_learner_info", learnerInfo)
                            .navigation();

                    WDAppConfigsInfo.getInstance().setLearnerInfo22(null);
                    if (null != mViewOrderEnter) {
                        mViewOrderEnter.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    /**
     * Cancelling first leaves a single dialog timer running. Stopping twice is harmless because
     * the field is nulled after cancel.
     */
    private void startCusTimer(int mCountDown) {
        stopCusTimer();
        mCusTimer = new CusTimer(mCountDown);
        mCusTimer.start();
    }

    private void stopCusTimer() {
        if (null != mCusTimer) {
            mCusTimer.cancel();
            mCusTimer = null;
        }
    }

    /**
     * Same single-instance rule for the overlay timer.
     */
    private void startCusTimer22(int mCountDown) {
        stopCusTimer22();
        mCusTimer22 = new CusTimer22(mCountDown);
        mCusTimer22.start();
    }

    private void stopCusTimer22() {
        if (null != mCusTimer22) {
            mCusTimer22.cancel();
            mCusTimer22 = null;
        }
    }

    /**
     * Every call dismisses an open dialog and stops its timer, so a call with blFresh false acts
     * purely as a close.
     */
    private void showCallOrderDia(boolean blFresh) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            stopCusTimer();
        }
        if (blFresh) {
            final WDLearnerInfo learnerInfo = WDAppConfigsInfo.getInstance().getLearnerInfo();
            if (learnerInfo == null || TextUtils.isEmpty(learnerInfo.targetId)) {
                return;
            }

            String title;
            title = getString(R.string.wd_attention_tips);
            String tips = "";
            // Message by match mode: Random gets one text; P2p gets the soft-course text when
            // softType matches ignoring case, otherwise the direct text; any other mode leaves the
            // message empty.
            if (TextUtils.equals(MatchConstants.MatchMode.Random.getValue(), learnerInfo.mode)) {
                tips = getString(R.string.wd_new_call_random);
            } else if (TextUtils.equals(MatchConstants.MatchMode.P2p.getValue(), learnerInfo.mode)) {
                if (MatchConstants.MatchResourceType.SoftCourse.getValue().equalsIgnoreCase(learnerInfo.softType)) {
                    tips = getString(R.string.wd_new_call_direct_soft);
                } else {
                    tips = getString(R.string.wd_new_call_direct);
                }
            }
            dialog = new WDCommonYesNoDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(tips)
                    .setCancelStr(getString(R.string.wd_ignore))
                    .setOkStr(getString(R.string.wd_accept))
                    .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // Confirm stops the countdown, stores a blurred screenshot as the next
                            // screen's background, opens the connection screen with the captured
                            // record, and clears that record.
                            stopCusTimer();
                            // 通话界面的背景由当前窗口截图模糊后提供
                            ViewGroup contentView = findViewById(android.R.id.content);
                            if (null != contentView) {
                                View mDecorView = contentView.getChildAt(0);
                                if (null != mDecorView) {
                                    Bitmap bitmap = WDBitmapUtil.viewSaveToBitmap(mDecorView);
                                    WDAppConfigsInfo.getInstance().setBitmapConnectBg(
                                            WDBitmapUtil.blur(WDBaseActivity.this,
                                                    bitmap, 0.05F, 10));
                                }
                            }
                            ARouter.getInstance().build("/server/connectmanual")
                                    .withSerializable("extra_learner_info", learnerInfo)
                                    .navigation();
                            WDAppConfigsInfo.getInstance().setLearnerInfo(null);
                        }

                        @Override
                        public void doCancle() {
                            // Ignoring clears the shared record, so the prompt does not come back
                            // on the next resume.
                            stopCusTimer();
                            WDAppConfigsInfo.getInstance().setLearnerInfo(null);
                            dialog.dismiss();
                        }
                    }).build();
            dialog.show();
            // The countdown starts only after the dialog is shown, from the record's stored count.
            // On expiry CusTimer clears the record and closes the dialog.
            startCusTimer(learnerInfo.timeCount);
        }
    }

}
