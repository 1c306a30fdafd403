/*
 * Shows one certificate image that arrives in the intent and, when its auth status id is "-1",
 * also shows a status label and a delete action in the menu. start launches the screen for a
 * result with request code 1 and puts the CertificateImgInfo under "extra_img_info". onCreate
 * reads that extra into certificateImgInfo, and the menu callbacks read the same object later.
 * Choosing delete opens a yes/no dialog. Confirming posts the login user id and the certificate id
 * to the delete request. If the response body code is 200, the screen returns RESULT_OK and
 * finishes; otherwise it shows a toast with the server message or a generic failure text.
 */
package com.calvolio.andr.user.profileedit.qualification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.ApplyExtDetailRsp.CertificateImgInfo;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserQualiPicActivity extends UserBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.img_cover_bg)
    ImageView mImgCoverBg;
    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;

    /**
     * This is null when the screen was started without the extra; every use checks for that, and
     * in that case no image, status label or delete item appears.
     */
    private CertificateImgInfo certificateImgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_quali_pic);
        // Binding must happen before the bound fields are used; the toolbar and status view are
        // null until this call.
        ButterKnife.bind(this);
        // toolbar
        mToolbar.setTitle(getString(R.string.user_certifi_photo));
        setSupportActionBar(mToolbar);
        // 沉浸式状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The label is hidden by default and is shown only for status "-1", the same status that
        // makes the delete item visible.
        mTvStatus.setVisibility(View.GONE);

        Intent intent = getIntent();
        certificateImgInfo = (CertificateImgInfo)intent.getSerializableExtra("extra_img_info");
        if (certificateImgInfo != null) {
            WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(mImgCover, certificateImgInfo.certificateImgUrl));
            // Calling equalsIgnoreCase on the constant keeps a null id from throwing; a null id
            // simply leaves the label hidden.
            if (certificateImgInfo.authStatus != null && "-1".equalsIgnoreCase(certificateImgInfo.authStatus.id)) {
                mTvStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        if (menu != null) {
            // The delete item is shown and enabled only for status "-1". A null info object, a
            // null status or any other id hides it and disables it.
            MenuItem mItem = menu.findItem(R.id.action_text);
            mItem.setTitle(getString(R.string.wd_delete));
            //status -1 you can delete,otherwise you can not
            if (certificateImgInfo != null && certificateImgInfo.authStatus != null
                    && (TextUtils.equals(certificateImgInfo.authStatus.id, "-1"))) {
                mItem.setVisible(true);
                mItem.setEnabled(true);
            } else {
                mItem.setVisible(false);
                mItem.setEnabled(false);
            }
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the delete item is consumed here without calling super. Tracking runs on both
        // paths, so every menu click is recorded once.
        if (item.getItemId() == R.id.action_text) {
            if (certificateImgInfo != null) {
                // The menu item carries no id of its own, so the certificate id comes from the
                // intent extra read in onCreate.
                showDeleteConfirm(certificateImgInfo.id);
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    //删除提示弹窗
    private void showDeleteConfirm(final String certificateId) {
        WDProDialog4YesNo.Builder builder = new WDProDialog4YesNo.Builder(UserQualiPicActivity.this);
        builder.setMessage(getString(R.string.wd_dialog_delete_title))
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        deleteCertificate(certificateId);
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    private void deleteCertificate(String certificateId) {
        // The check runs before the loading dialog is created, so returning early leaves nothing
        // open to dismiss.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // Every exit of the callback below ends with dismissDialog, so the loading dialog closes
        // on success, server error and transport failure alike.
        WDProgressDialogLoading.createDialog(UserQualiPicActivity.this).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("certificateImgId", certificateId);
        WDMainHttp.getInstance().postCerImgDelete(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // An HTTP error or an empty body is reported with the HTTP status and reason
                // phrase. If that phrase is empty, onDeleteFailed shows the generic request-failed
                // text.
                if (!response.isSuccessful() || response.body() == null) {
                    onDeleteFailed(response.code(), response.message());
                    WDProgressDialogLoading.dismissDialog();
                    return;
                }
                WDBaseBeanJava baseBeanResponse = response.body();
                // Success is judged by the body's own code, not by the HTTP status. For example,
                // an HTTP 200 response whose body code is 401 goes to onDeleteFailed with codemsg
                // as the toast text.
                if (baseBeanResponse != null && baseBeanResponse.code == 200) {
                    onDeleteSucceeded();
                } else {
                    onDeleteFailed(baseBeanResponse.code, baseBeanResponse.codemsg);
                }
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postCerImgDelete onFailure:", t);
                // A null message makes onDeleteFailed fall back to the generic request-failed
                // text.
                onDeleteFailed(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void onDeleteSucceeded() {
        // The response can arrive after the screen has started finishing, and in that case the
        // result is not set again.
        if (isFinishingActivity()) return;
        // 返回上个页面
        setResult(RESULT_OK);
        finish();
    }

    private void onDeleteFailed(int code, String message) {
        // Only message decides what the toast says; code is accepted but is not shown.
        if (isFinishingActivity()) return;
        showToastByStr(TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message);
    }

    /**
     * The info object is read back with getSerializableExtra, so it travels as a Serializable
     * under the same key that onCreate uses.
     */
    public static void start(Activity activity, CertificateImgInfo certificateImgInfo) {
        Intent intent = new Intent(activity, UserQualiPicActivity.class);
        intent.putExtra("extra_img_info", certificateImgInfo);
        activity.startActivityForResult(intent, 1);
    }
}
