/*
 * Collects certificate photos, uploads them and submits the whole service level application, built
 * from the answers and video of the earlier step. The extras read in onCreate, the growing
 * certificatePaths list and the URLs returned by the upload all feed submitApply, which assembles
 * one applyDocument JSON map and posts it. The photo picker reports back through the base class
 * image-path listener, and each report refreshes the count label. The loading dialog opens before
 * the upload and stays open until the upload fails or the submit request answers.
 */
package com.calvolio.andr.user.serverlevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.request.ServerApplyUrlRequest;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 证书: the last step of a service level application whose types include "4". The answers of the
 * question step (and its self video) come in; the user adds pictures of certificates (up to
 * MAX_CERTIFICATES), they are uploaded to Qiniu and the whole application is submitted
 * (postProviderApply, applyDocument {"Lv2": video, "Lv4": certificates, "Lv5": answers}). A taken
 * application opens UserServerCompleteActivity.
 */
public class UserServerCertificateActivity extends UserBaseActivity {
    /**
     * Limits both when the add button works and how many photos it asks the picker for.
     */
    private static final int MAX_CERTIFICATES = 3;

    private TextView mTvCount;

    private String applyToLvId;
    private String displayName;
    /**
     * Answers from the question step, sent unchanged under Lv5; never null once onCreate has run.
     */
    private List<ServerApplyUrlRequest> applyUrls;
    /**
     * Sent as the url of the Lv2 entry; when it is empty, no Lv2 entry is sent.
     */
    private String selfVideoPath;
    private int selfVideoDuration;
    /**
     * Local paths in the order they were picked; the path at index i is paired with the i-th
     * upload key.
     */
    private List<String> certificatePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_server_certificate);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_server_certificate));
        setSupportActionBar(toolbar);

        applyToLvId = getIntent().getStringExtra("extra_applytolv_id");
        displayName = getIntent().getStringExtra("extra_applytolv_dispaly");
        selfVideoPath = getIntent().getStringExtra("extra_apply_self_video");
        // With no duration extra, the video counts as 1 second.
        selfVideoDuration = getIntent().getIntExtra("extra_apply_self_video_du", 1);
        // The answers arrive as JSON text and are read back into request objects. A missing extra
        // gives null, which is replaced below by an empty list, so Lv5 is always sent.
        applyUrls = new Gson().fromJson(getIntent().getStringExtra("extra_apply_urls"),
                new TypeToken<List<ServerApplyUrlRequest>>() {
                }.getType());
        if (applyUrls == null) {
            applyUrls = new ArrayList<>();
        }

        mTvCount = findViewById(R.id.tv_count);
        showCount();
        setIGetImagePathListener(new IGetImagePathListener() {
            @Override
            public void getImagePathListener(String path) {
                // Single and multiple picks both append to the list and refresh the count label.
                certificatePaths.add(path);
                showCount();
            }

            @Override
            public void getImagePathListener(List<String> paths) {
                certificatePaths.addAll(paths);
                showCount();
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // Asks only for the remaining slots: with 1 photo held and a maximum of 3, the
                // picker is asked for 2; at 3 photos the tap does nothing.
                if (certificatePaths.size() >= MAX_CERTIFICATES) return;
                choosePhoto(MAX_CERTIFICATES - certificatePaths.size());
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                uploadCertificates();
            }
        });
    }

    private void showCount() {
        mTvCount.setText(getString(R.string.user_server_certificate_count_x, certificatePaths.size(), MAX_CERTIFICATES));
    }

    private void uploadCertificates() {
        if (certificatePaths.isEmpty()) {
            showToastByStr(getString(R.string.user_server_certificate_add_first));
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        List<File> files = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Files and keys are built side by side, so they pair by index. Each key ends with the
        // index, which keeps keys distinct when several are made in the same millisecond.
        for (int i = 0; i < certificatePaths.size(); i++) {
            files.add(new File(certificatePaths.get(i)));
            keys.add(System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId() + "_certificate_" + i);
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        WDCommonUtil.putMoreFileToQiniu(files, keys, new WDCommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> urls) {
                // The dialog is left open for submitApply, whose callbacks close it.
                submitApply(urls);
            }

            @Override
            public void updateQiNiuFailure(String response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(response);
            }
        });
    }

    private void submitApply(List<String> certificateUrls) {
        Map<String, List<ServerApplyUrlRequest>> applyDocuments = new HashMap<>();
        // The optional video entry is type 2, mp4, with its duration as text; a 15 s video gives a
        // duration of "15".
        if (!TextUtils.isEmpty(selfVideoPath)) {
            List<ServerApplyUrlRequest> videos = new ArrayList<>();
            ServerApplyUrlRequest video = new ServerApplyUrlRequest();
            video.type = "2";
            video.suffix = "mp4";
            video.duration = selfVideoDuration + "";
            video.url = selfVideoPath;
            videos.add(video);
            applyDocuments.put("Lv2", videos);
        }
        List<ServerApplyUrlRequest> certificates = new ArrayList<>();
        // One type 4 jpg entry per returned URL, in the order the upload callback gives them.
        for (String url : certificateUrls) {
            ServerApplyUrlRequest certificate = new ServerApplyUrlRequest();
            certificate.type = "4";
            certificate.suffix = "jpg";
            certificate.url = url;
            certificates.add(certificate);
        }
        applyDocuments.put("Lv4", certificates);
        applyDocuments.put("Lv5", applyUrls);

        Map<String, String> params = new HashMap<>();
        // The lists go as one JSON string with Lv4 and Lv5 keys, plus Lv2 when a video exists.
        params.put("applyDocument", new Gson().toJson(applyDocuments));
        params.put("applyToLv", applyToLvId);
        // language is the native language taken from the cached user info.
        params.put("language", WDApplication.getInstance().getUserInfo().getNativeLng());
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postProviderApply(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                WDBaseBeanJava body = response.body();
                // On success the completion screen opens in its submitted state and this step
                // closes. Any other result shows codemsg or the HTTP message and keeps the photos,
                // so the user can retry.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    UserServerCompleteActivity.start(UserServerCertificateActivity.this, applyToLvId, displayName, true);
                    finish();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postProviderApply onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    /**
     * The answers travel as a JSON string and are read back in onCreate with the matching Gson
     * type.
     */
    public static void start(Activity activity, String applyToLvId, String displayName,
                             List<ServerApplyUrlRequest> applyUrls, String selfVideoPath,
                             int selfVideoDuration, String types) {
        Intent intent = new Intent(activity, UserServerCertificateActivity.class);
        intent.putExtra("extra_applytolv_id", applyToLvId);
        intent.putExtra("extra_applytolv_dispaly", displayName);
        intent.putExtra("extra_apply_urls", new Gson().toJson(applyUrls));
        intent.putExtra("extra_apply_self_video", selfVideoPath);
        intent.putExtra("extra_apply_self_video_du", selfVideoDuration);
        intent.putExtra("extra_types", types);
        activity.startActivity(intent);
    }
}
