/*
 * Bottom-sheet dialog fragment base that uses FixHeightBottomSheetDialog as its dialog and repeats
 * part of WDBaseFragment's helpers: toasts that check attachment, album-based image picking and
 * the record-audio permission flow. Image picks use request code 10, and the returned path list
 * goes to the listener set on the fragment. checkRecordPermission ends in startRecord once the
 * permission is held, or in a permission dialog. The answer to a runtime request comes back
 * through the 503 branch of onRequestPermissionsResult.
 */
package com.calvolio.andr.corelib.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.finals.WDDebugConfig;
import com.calvolio.andr.corelib.utils.WDCheckPermissionUtils;
import com.calvolio.andr.corelib.weixinselectimage.WDAlbumActivity;
import com.calvolio.andr.corelib.widget.WDToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：bottomSheetFragment 父类
 */

public class FixBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final int CHOOSE_MULTIPLE_PHOTO_CODE = 10;//选择多张图片请求码

    public static final int CHOOSE_TAKE_PICTURE_CODE = 12;//照相机获取照片请求码

    private IGetImagePathListener iGetImagePathListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() is passed through so that the theme set on this fragment applies to the
        // dialog built here.
        return new FixHeightBottomSheetDialog(getContext(), getTheme());
    }

    /**
     * Unlike WDBaseFragment, this toast is shown on the calling thread rather than posted.
     */
    public void showToastByID(final int messageId, final int... params) {
        if (checkActivityAttached() && getActivity() != null) {
            WDToastUtils.instance().showToastByID(FixBottomSheetDialogFragment.this.getActivity(), messageId, params);
        }
    }

    public void showToastByStr(final String messageStr, final int... params) {
        if (checkActivityAttached() && getActivity() != null) {
            WDToastUtils.instance().showToastByStr(FixBottomSheetDialogFragment.this.getActivity(), messageStr, params);
        }
    }

    public void showToastByStrForTest(final String messageStr, final int... params) {
        if (WDDebugConfig.getToast_IsDebug()) {
            if (!checkActivityAttached() || getActivity() == null) {
                return;
            }
            WDToastUtils.instance().showToastByStr(FixBottomSheetDialogFragment.this.getActivity(), messageStr, params);
        }
    }

    protected void showPhotoDialog(int maxNum) {
        choosePhoto(maxNum);
    }

    /**
     * Uses request code 10 rather than the 1000 of WDBaseFragment, and only this class's
     * onActivityResult matches it.
     */
    protected void choosePhoto(int maxNum) {
        Intent intent = new Intent(getActivity(), WDAlbumActivity.class);
        intent.putExtra("extra_max_image_num", maxNum);
        startActivityForResult(intent, CHOOSE_MULTIPLE_PHOTO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_MULTIPLE_PHOTO_CODE:
                    // A null Intent shows a not-found toast; a null list or a missing listener
                    // skips delivery, and the list goes to the List<String> overload.
                    if (data != null) {
                        ArrayList<String> pathArrayList = data.getStringArrayListExtra("extra_choose_phone");
                        if (pathArrayList != null && iGetImagePathListener != null) {
                            iGetImagePathListener.getImagePathListener(pathArrayList);
                        }
                    } else {
                        showToastByStr(getString(R.string.wd_not_found_photo));
                    }
                    break;
            }
        }
    }

    protected void setIGetImagePathListener(IGetImagePathListener iGetImagePathListener) {
        this.iGetImagePathListener = iGetImagePathListener;
    }

    protected IGetImagePathListener getIGetImagePathListener() {
        return iGetImagePathListener;
    }

    //获取图片路径接口
    public interface IGetImagePathListener {

        void getImagePathListener(String imagePath);

        void getImagePathListener(List<String> imagePathList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only 503 is handled. Success needs at least one result with the first one granted, so an
        // empty grantResults goes to the dialog. This class has no failure hook to call.
        if (requestCode == 503) {// 录音权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                WDCheckPermissionUtils.getInstance().showPermissionDialog23(getActivity(), getString(R.string.wd_audio_permission),
                        getString(R.string.wd_microphone));
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty hook for subclasses, run once recording permission is held or granted.
     */
    protected void startRecord() {

    }

    protected void checkRecordPermission() {
        if (!checkActivityAttached()) {
            return;
        }
        // Below API 23, WDCheckPermissionUtils.CheckRecordPermission decides instead of the
        // runtime check, and a refusal shows showPermissionDialog rather than the 23 variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有录音权限
            if (!WDCheckPermissionUtils.getInstance().checkPermission23(WDApplication.getApp(),
                    Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 503);
            } else {
                startRecord();
            }
        } else {
            //检查是否有录音权限
            if (!WDCheckPermissionUtils.getInstance().CheckRecordPermission(getActivity())) {
                WDCheckPermissionUtils.getInstance().showPermissionDialog(getActivity(), getString(R.string.wd_audio_permission),
                        getString(R.string.wd_microphone));
            } else {
                startRecord();
            }
        }
    }

    /**
     * Uses the child fragment manager, so containerViewId must lie within this sheet's layout;
     * commit() throws once state has been saved.
     */
    protected void replaceFragment(int containerViewId, @NonNull Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        if (!checkActivityAttached()) {
            return;
        }
        transaction.replace(containerViewId, fragment).commit();
    }

    /**
     * getActivity() is tested for null first, so isFinishing() is never called on null; false also
     * covers a finishing host or a fragment that is not added.
     */
    protected boolean checkActivityAttached() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }
}
