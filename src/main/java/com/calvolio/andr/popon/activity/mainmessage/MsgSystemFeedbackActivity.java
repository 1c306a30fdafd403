/*
 * Reads the feedback message's JSON from the launching intent and shows its content field as the
 * reply. On submit, it posts the trimmed text with the logged-in user id through WDMainHttp while
 * a loading dialog is shown. start writes the JSON under the same extra key that onCreate reads,
 * so the two must agree. Both Retrofit callbacks dismiss the dialog. Only a response with HTTP
 * success, a non-null body and code 200 shows the success toast and finishes the screen.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDFeedBackMsgInfo;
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
 * 反馈回复: opened from a "SYSFeedBack2C" system message. Shows the answer to the user's feedback
 * (the message's content JSON, WDFeedBackMsgInfo) and lets the user send a new feedback text
 * (postFeedback); the screen closes once the server takes it.
 */
public class MsgSystemFeedbackActivity extends MyBaseActivity {

    private TextView mTvReply;
    private EditText mEdtContent;
    private TextView mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_system_feedback);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.po_feedback_title));
        setSupportActionBar(toolbar);

        mTvReply = findViewById(R.id.tv_reply);
        mEdtContent = findViewById(R.id.edt_content);
        mTvSubmit = findViewById(R.id.tv_submit);

        // A missing or empty extra skips parsing, and the reply view keeps the text its layout
        // gives it.
        String msgContent = getIntent().getStringExtra("extra_msg_content");
        if (!TextUtils.isEmpty(msgContent)) {
            try {
                // Malformed JSON, or JSON that Gson maps to null, throws inside the try and is
                // only logged, so the screen still opens.
                WDFeedBackMsgInfo feedbackMsg = new Gson().fromJson(msgContent, WDFeedBackMsgInfo.class);
                mTvReply.setText(feedbackMsg.content);
            } catch (Exception ex) {
                WDL.e(WD_TAG, "WDFeedBackMsgInfo:", ex);
            }
        }

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that the fast-click guard rejects return here, before any validation
                // or request.
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        // The text is trimmed first, so input of only spaces counts as empty and shows the hint as
        // a toast instead of being sent.
        String content = mEdtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastByStr(getString(R.string.po_feedback_hint));
            return;
        }
        // This check runs before the dialog is shown, so an offline tap leaves no dialog to
        // dismiss.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("content", content);
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        WDMainHttp.getInstance().postFeedback(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // The dialog is dismissed before the finishing check, so it closes even when the
                // screen is already going away.
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                WDBaseBeanJava bean = response.body();
                // A failed answer with a body shows the server's codemsg, and one without a body,
                // such as an HTTP error, shows the HTTP status message. Example: HTTP 200 with
                // code 500 toasts codemsg and keeps the screen open for another try.
                if (response.isSuccessful() && bean != null && bean.code == 200) {
                    showToastByStr(getString(R.string.wd_operator_success));
                    finish();
                } else {
                    showToastByStr(bean != null ? bean.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postFeedback onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    /**
     * Callers pass the system message's raw content JSON, which is stored under the key that
     * onCreate reads back.
     */
    public static void start(Activity activity, String msgContent) {
        Intent intent = new Intent(activity, MsgSystemFeedbackActivity.class);
        intent.putExtra("extra_msg_content", msgContent);
        activity.startActivity(intent);
    }
}
