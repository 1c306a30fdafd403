/*
 * Singleton with runtime permission helpers: checking one permission, checking a grant-results
 * array, probing the microphone by opening an AudioRecord, and an AlertDialog whose confirm button
 * opens this app's page in system settings. The class keeps no state, so getInstance only hands
 * out a shared object. showPermissionDialog just forwards to showPermissionDialog23.
 */
package com.calvolio.andr.corelib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.calvolio.andr.corelib.R;

/**
 * 运行时权限检查，以及被拒后引导去系统设置的对话框
 */
public class WDCheckPermissionUtils {

    private static WDCheckPermissionUtils instance;

    private WDCheckPermissionUtils() {
    }

    public static synchronized WDCheckPermissionUtils getInstance() {
        if (instance == null) {
            instance = new WDCheckPermissionUtils();
        }
        return instance;
    }

    /**
     * 请求结果全部授予时为 true，空结果为 false
     */
    public boolean verifyPermissions(int[] grantResults) {
        // Null or empty results count as not granted, so an interrupted request never reads as
        // success.
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean checkPermission23(Context context, String permission) {
        // Compares the current grant state of one permission with PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * API 23 以下没有运行时权限，试开一次录音来判断能否录音
     */
    public boolean CheckRecordPermission(Activity activity) {
        int sampleRate = 44100;
        // Mono 16-bit PCM at 44100 Hz. getMinBufferSize returns a negative error code when the
        // format is not supported; Math.max then keeps the buffer at 1024 bytes.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            // If the recorder did not initialise, startRecording throws IllegalStateException and
            // the catch returns false. Otherwise, the state check tells whether capture really
            // started.
            record.startRecording();
            boolean ok = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return ok;
        } catch (Exception e) {
            return false;
        } finally {
            // release in finally frees the native recorder on success and on failure.
            if (record != null) {
                record.release();
            }
        }
    }

    /**
     * 权限被拒后的提示：确认进入本应用的系统设置页
     *
     * @param title          缺少的权限
     * @param permissionName 该权限的用途
     */
    public void showPermissionDialog23(final Activity activity, String title, String permissionName) {
        // A finishing Activity cannot show a dialog window, so the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(permissionName)
                .setPositiveButton(activity.getString(R.string.wd_confirm_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI with this app's package name opens this app's details
                        // page in system settings.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(activity.getString(R.string.wd_cancel_dialog), null)
                .show();
    }

    public void showPermissionDialog(Activity activity, String title, String permissionName) {
        showPermissionDialog23(activity, title, permissionName);
    }
}
