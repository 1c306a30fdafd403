/*
 * Reads the item id and kind from the launching intent. On submit, it builds one form map and
 * posts it through WDMainHttp under a loading dialog. The map holds the logged-in user id, the
 * item id and kind, a fixed channel, the reason id from the checked radio button and the trimmed
 * text. Both Retrofit callbacks dismiss the dialog. Only HTTP success with a non-null body and
 * code 200 toasts success and closes the screen; other answers show the server's codemsg or the
 * HTTP message.
 */
package com.calvolio.andr.popon.activity.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 举报 at /po/report: the callers pass the reported item's id ("key_id") and its kind ("type":
 * "2" dynamic post, "6" tribe post, "8" short video, "9" album). The user picks a reason and may
 * add a text; postReportCreate takes it (channel "2", as UserLeavingMsgFragment's report of a
 * user) and the screen closes.
 */
@Route(path = "/po/report")
public class PoReportActivity extends MyBaseActivity {

    private String keyId;
    private String type;

    private RadioGroup mRgReason;
    private EditText mEdtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_report);
        // Both extras are read once here, and type is forwarded into the request map without any
        // check.
        keyId = getIntent().getStringExtra("key_id");
        type = getIntent().getStringExtra("type");
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.wd_report));
        setSupportActionBar(toolbar);

        mRgReason = findViewById(R.id.rg_reason);
        mEdtContent = findViewById(R.id.edt_content);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that the fast-click guard rejects return before any request is
                // built.
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                submitReport();
            }
        });
    }

    /**
     * The reason ids the server knows: "2" harassment, "7" other (as in UserLeavingMsgFragment).
     */
    private String selectedReason() {
        // Any button other than rb_other maps to "2", including the case where nothing is checked
        // (id -1).
        return mRgReason.getCheckedRadioButtonId() == R.id.rb_other ? "7" : "2";
    }

    private void submitReport() {
        // No toast here: without an item id there is nothing to report, so the tap simply does
        // nothing.
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("keyId", keyId);
        map.put("type", type);
        map.put("channel", "2");
        map.put("enumId", selectedReason());
        // The text is optional, and an empty string is sent when the user wrote nothing.
        map.put("content", mEdtContent.getText().toString().trim());
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        WDMainHttp.getInstance().postReportCreate(map, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // The dialog is dismissed before the finishing check, so it closes even if the
                // screen is already going away.
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                WDBaseBeanJava bean = response.body();
                if (response.isSuccessful() && bean != null && bean.code == 200) {
                    showToastByStr(getString(R.string.wd_operator_success));
                    finish();
                } else {
                    // Example: HTTP 200 with code 500 shows codemsg and keeps the form filled for
                    // another try, while an HTTP error with no body shows its status message.
                    showToastByStr(bean != null ? bean.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postReportCreate onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }
}
