/*
 * Base fragment with helpers that subclasses share: toasts that check the fragment is attached,
 * soft-keyboard hiding, runtime permission requests, child-fragment replacement and multi-image
 * picking. Each check*Permission method either calls a subclass hook at once or requests the
 * permission with a code from 501 to 505. onRequestPermissionsResult maps that code back to the
 * matching success or failure hook, and these hooks are empty here so subclasses can override
 * them. Picking images starts an album activity for a result, and onActivityResult hands the
 * returned paths to the listener set through setIGetImagePathListener. Lifecycle and visibility
 * callbacks also report to SensorsDataAutoTrackHelper.
 */
package com.calvolio.andr.corelib.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.finals.WDDebugConfig;
import com.calvolio.andr.corelib.utils.WDCheckPermissionUtils;
import com.calvolio.andr.corelib.weixinselectimage.WDAlbumActivity;
import com.calvolio.andr.corelib.widget.WDToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：Fragment父类 Fragment使用该类作为父类
 */

public class WDBaseFragment extends Fragment {

    protected static final String WD_TAG = "WDBaseFragment";

    public static final int CHOOSE_MULTIPLE_PHOTO_CODE = 1000;//选择多张图片请求码

    public static final int CHOOSE_TAKE_PICTURE_CODE = 1001;//照相机获取照片请求码

    /**
     * Receives the picked image paths in onActivityResult; while it is null, a successful pick is
     * dropped without notice.
     */
    private IGetImagePathListener iGetImagePathListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands the toast to WDApplication.post2UIRunnable instead of showing it directly, unlike
     * showToastByStr. The attachment check runs before that hand-off, and getActivity() is read
     * again when the runnable runs.
     */
    public void showToastByID(final int messageId, final int... params) {
        if (checkActivityAttached() && getActivity() != null) {
            WDApplication.post2UIRunnable(() -> WDToastUtils.instance().showToastByID(WDBaseFragment.this.getActivity(), messageId, params));
        }
    }

    /**
     * Shows the toast on the calling thread; nothing is shown when the fragment is detached or its
     * activity is finishing.
     */
    public void showToastByStr(final String messageStr, final int... params) {
        if (checkActivityAttached() && getActivity() != null) {
            WDToastUtils.instance().showToastByStr(WDBaseFragment.this.getActivity(), messageStr, params);
        }
    }

    /**
     * Shows only while WDDebugConfig.getToast_IsDebug() returns true, so test messages stay silent
     * otherwise; detached fragments are skipped as in the other toast helpers.
     */
    public void showToastByStrForTest(final String messageStr, final int... params) {
        if (WDDebugConfig.getToast_IsDebug()) {
            if (!checkActivityAttached() || getActivity() == null) {
                return;
            }
            WDToastUtils.instance().showToastByStr(WDBaseFragment.this.getActivity(), messageStr, params);
        }
    }

    /**
     * Empty hooks for subclasses. Each start* runs once its permission is held or granted, and
     * each *Failed runs when the request is refused; the check* methods and
     * onRequestPermissionsResult are their only callers here.
     */
    protected void startRecord() {

    }

    protected void startRecordFailed() {

    }

    protected void startWrite() {

    }

    protected void startWriteFailed() {

    }

    protected void startPhone() {

    }

    protected void startPhoneFailed() {

    }

    protected void startCamare() {

    }

    protected void startCamaraFailed() {

    }

    protected void startLocation() {

    }

    protected void startLocationFailed() {

    }

    /**
     * The order matters: getActivity() is tested for null before isFinishing() is called on it.
     * Returns false while detached, while the host activity is finishing, or when isAdded() is
     * false, and each helper below that needs the activity returns early on false.
     */
    protected boolean checkActivityAttached() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    protected void hideSoftInputView() {
        if (checkActivityAttached()) {
            InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE));
            // softInputMode packs state and adjust bits together and is compared as a whole: a
            // window set to STATE_HIDDEN alone is skipped, but STATE_HIDDEN combined with
            // ADJUST_RESIZE does not equal it and still goes on to hide.
            if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                // Hiding needs the window token of the focused view, so with no focused view or no
                // input method manager nothing happens; HIDE_NOT_ALWAYS keeps a keyboard that was
                // shown with SHOW_FORCED.
                if (getActivity().getCurrentFocus() != null)
                    if (manager != null)
                        manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 501 to 505 are the ones the check* methods pass to
        // ActivityCompat.requestPermissions; any other code only reaches super. Each case calls
        // the success hook when verifyPermissions accepts grantResults; otherwise it calls the
        // failure hook and then shows a dialog naming the permission.
        switch (requestCode) {
            case 501:// 写入存储权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startWrite();
                } else {
                    startWriteFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(getActivity(),
                            getString(R.string.wd_record_permission),
                            getString(R.string.wd_write));
                }
                break;
            case 502:// 电话权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startPhone();
                } else {
                    startPhoneFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(getActivity(),
                            getString(R.string.wd_phone_permission),
                            getString(R.string.wd_phone));
                }
                break;
            case 503:// 录音权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startRecord();
                } else {
                    startRecordFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(getActivity(),
                            getString(R.string.wd_audio_permission),
                            getString(R.string.wd_microphone));
                }
                break;
            case 504:// 相机权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startCamare();
                } else {
                    startCamaraFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(getActivity(),
                            getString(R.string.wd_camera_permission),
                            getString(R.string.wd_camera));
                }
                break;
            case 505:// 定位权限
                if (WDCheckPermissionUtils.getInstance().verifyPermissions(grantResults)) {
                    startLocation();
                } else {
                    startLocationFailed();
                    WDCheckPermissionUtils.getInstance().showPermissionDialog23(getActivity(),
                            getString(R.string.wd_location_permission),
                            getString(R.string.wd_location));
                }
                break;
        }
        // super runs after the hooks, for every code, including the ones not matched above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void checkRecordPermission() {
        if (!checkActivityAttached()) {
            return;
        }
        // Runtime permissions start at API 23 (M); below that, permissions are granted at install
        // time, so the success hook is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有录音权限
            if (!WDCheckPermissionUtils.getInstance()
                    .checkPermission23(WDApplication.getApp(), Manifest.permission.RECORD_AUDIO)) {
                // The request goes through the host activity with code 503, which is the case in
                // onRequestPermissionsResult that leads to startRecord or startRecordFailed.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        503);
            } else {
                startRecord();
            }
        } else {
            startRecord();
        }
    }

    /**
     * Same flow as checkRecordPermission, with WRITE_EXTERNAL_STORAGE and code 501, ending in
     * startWrite or startWriteFailed.
     */
    protected void checkWritePermission() {
        if (!checkActivityAttached()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有写入文件权限
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(WDApplication.getApp(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        501);
            } else {
                startWrite();
            }
        } else {
            startWrite();
        }
    }

    /**
     * Same flow with CAMERA and code 504, ending in startCamare or startCamaraFailed.
     */
    protected void checkCamarePermission() {
        if (!checkActivityAttached()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查相机权限
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(WDApplication.getApp(),
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        504);
            } else {
                startCamare();
            }
        } else {
            startCamare();
        }
    }

    /**
     * Same flow with READ_PHONE_STATE and code 502, ending in startPhone or startPhoneFailed.
     */
    protected void checkPhonePermission() {
        if (!checkActivityAttached()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查电话权限
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(WDApplication.getApp(),
                    Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        502);
            } else {
                startPhone();
            }
        } else {
            startPhone();
        }
    }

    /**
     * Same flow with code 505; only ACCESS_FINE_LOCATION is checked and requested.
     */
    protected void checkLocationPermission() {
        if (!checkActivityAttached()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查定位权限
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(WDApplication.getApp(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        505);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * Uses the child fragment manager, so containerViewId must be a view inside this fragment's
     * own layout. commit() throws IllegalStateException once state has been saved;
     * replaceFragmentStateLoss is the variant that does not.
     */
    protected void replaceFragment(int containerViewId, @NonNull Fragment fragment) {
        if (!checkActivityAttached()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.replace(containerViewId, fragment).commit();
    }

    /**
     * commitAllowingStateLoss avoids that exception, but the replacement can be lost if the saved
     * state is restored later.
     */
    protected void replaceFragmentStateLoss(int containerViewId, @NonNull Fragment fragment) {
        if (!checkActivityAttached()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * Adds the replace to the back stack with a null name, so Back pops it and brings back the
     * previous child; this overload commits allowing state loss.
     */
    protected void addToBackStackFragment(int containerViewId, @NonNull Fragment fragment) {
        if (!checkActivityAttached()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.replace(containerViewId, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same back-stack replace, but the new fragment gets a tag so it can be found later by that
     * tag, and the plain commit() used here throws once state has been saved.
     */
    protected void addToBackStackFragment(int containerViewId, @NonNull Fragment fragment, String tag) {
        if (!checkActivityAttached()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void showPhotoDialog(int maxNum) {
        choosePhoto(maxNum);
    }

    /**
     * Starts WDAlbumActivity for a result with code 1000 and passes maxNum under
     * extra_max_image_num. The chosen paths are read back under extra_choose_phone in
     * onActivityResult.
     */
    protected void choosePhoto(int maxNum) {
        Intent intent = new Intent(getActivity(), WDAlbumActivity.class);
        intent.putExtra("extra_max_image_num", maxNum);
        startActivityForResult(intent, CHOOSE_MULTIPLE_PHOTO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick, or any code other than
        // CHOOSE_MULTIPLE_PHOTO_CODE, does nothing beyond super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_MULTIPLE_PHOTO_CODE:
                    if (data != null) {
                        ArrayList<String> pathArrayList = data
                                .getStringArrayListExtra("extra_choose_phone");
                        // A missing list or missing listener skips delivery; an ArrayList resolves
                        // to the List<String> overload, not the single-path one.
                        if (pathArrayList != null && iGetImagePathListener != null) {
                            iGetImagePathListener.getImagePathListener(pathArrayList);
                        }
                    } else {
                        // A successful result that carries no Intent is reported to the user as a
                        // photo not found.
                        showToastByStr(getString(R.string.wd_not_found_photo));
                    }
                    break;
            }
        }
    }

    /**
     * The listener stays in place until it is replaced; passing null stops delivery.
     */
    protected void setIGetImagePathListener(IGetImagePathListener iGetImagePathListener) {
        this.iGetImagePathListener = iGetImagePathListener;
    }

    protected IGetImagePathListener getIGetImagePathListener() {
        return iGetImagePathListener;
    }

    //获取图片路径接口
    public interface IGetImagePathListener {

        /**
         * onActivityResult in this class calls only the list overload below.
         */
        void getImagePathListener(String imagePath);

        void getImagePathListener(List<String> imagePathList);
    }

    /**
     * Each analytics override calls super first and then SensorsDataAutoTrackHelper, so subclasses
     * are tracked as long as their own overrides still call super.
     */
    @SuppressLint("NewApi")
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @SuppressLint("NewApi")
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SuppressLint("NewApi")
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reports visibility set through this hint, as onHiddenChanged reports hide and show
     * transactions.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
