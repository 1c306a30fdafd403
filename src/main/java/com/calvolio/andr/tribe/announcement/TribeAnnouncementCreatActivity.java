/*
 * Collects announcement text for one tribe, checks it and posts it to the server, finishing with
 * RESULT_OK on success. The tribe id and an optional announcement arrive as intent extras from
 * start or startForEdit. A present announcement switches the title to edit, fills in its text and
 * adds its id to the request. A counter follows the text, and the menu item calls publish behind a
 * double-tap guard.
 */
package com.calvolio.andr.tribe.announcement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeAnnouncementDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.tribe.R;
import com.calvolio.andr.tribe.TribeBaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Writes a new announcement for a tribe, or edits one when an announcement is passed in. The
 * publish menu sends it (postTribeAnnouncementCreUp) and closes the screen with RESULT_OK.
 */
public class TribeAnnouncementCreatActivity extends TribeBaseActivity {

    /**
     * Longest announcement text accepted; the counter shows the length against it.
     */
    static final int MAX_LENGTH = 500;

    private EditText etContent;
    private TextView tvCount;
    private String tribeId;
    /**
     * Null when creating; when set, its id and content put the screen in edit mode.
     */
    private TribeAnnouncementDetailRsp.AnnouncementInfo announcement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_announcement_creat);
        tribeId = getIntent().getStringExtra("extra_tribe_id");
        announcement = (TribeAnnouncementDetailRsp.AnnouncementInfo) getIntent().getSerializableExtra("extra_announcement");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(announcement == null ? R.string.tribe_announcement_create : R.string.tribe_announcement_edit));
        setSupportActionBar(toolbar);
        etContent = findViewById(R.id.et_content);
        tvCount = findViewById(R.id.tv_count);
        // Updates the counter on every change. It counts the raw text, so leading and trailing
        // spaces count here even though publish trims them.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        if (announcement != null && !TextUtils.isEmpty(announcement.content)) {
            // setText fires afterTextChanged, which fills the counter, so only the empty case
            // below sets it by hand. The selection then puts the cursor after the loaded text.
            etContent.setText(announcement.content);
            etContent.setSelection(etContent.getText().length());
        } else {
            tvCount.setText("0/" + MAX_LENGTH);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        MenuItem menuItem = menu.findItem(R.id.action_text);
        menuItem.setTitle(getString(R.string.tribe_publish));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text) {
            // Ignores a quick second tap, so one press cannot send the announcement twice.
            if (WDCommonUtil.isNotFastDoubleClick()) {
                // Trimmed first, so text made only of spaces counts as empty in publish.
                publish(etContent.getText().toString().trim());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty or too long text is refused with a toast and nothing is sent. An edited announcement
     * sends its id, so the server updates it instead of adding a new one.
     */
    void publish(String content) {
        if (TextUtils.isEmpty(content)) {
            showToastByID(R.string.tribe_announcement_empty);
            return;
        }
        if (content.length() > MAX_LENGTH) {
            showToastByStr(getString(R.string.tribe_announcement_too_long, String.valueOf(MAX_LENGTH)));
            return;
        }
        // Checked after the input checks, so an input error is reported even when offline.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tribeId", tribeId);
        params.put("content", content);
        if (announcement != null && !TextUtils.isEmpty(announcement.id)) {
            params.put("id", announcement.id);
        }
        // Both callbacks close the loading dialog before anything else, so it is closed even when
        // the activity is already finishing.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        WDMainHttp.getInstance().postTribeAnnouncementCreUp(params, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                WDBaseBeanJava body = response.body();
                // Success needs an HTTP success, a body and server code 200. For example, an HTTP
                // 200 whose body has code 500 falls through to codemsg, or to the generic failure
                // toast when codemsg is empty.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByID(R.string.wd_operator_success);
                    // Only a caller that used startActivityForResult, as startForEdit does,
                    // receives this result.
                    setResult(RESULT_OK);
                    finish();
                } else if (body != null && !TextUtils.isEmpty(body.codemsg)) {
                    showToastByStr(body.codemsg);
                } else {
                    showToastByID(R.string.wd_request_fail);
                }
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postTribeAnnouncementCreUp onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (!isFinishingActivity()) {
                    showToastByID(R.string.wd_request_fail);
                }
            }
        });
    }

    /**
     * Opens an empty announcement editor for the tribe.
     */
    public static void start(Activity activity, String tribeId) {
        // No announcement extra is set, so onCreate opens in create mode.
        Intent intent = new Intent(activity, TribeAnnouncementCreatActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }

    /**
     * Opens the editor on an existing announcement; RESULT_OK comes back after a save.
     */
    static void startForEdit(Activity activity, String tribeId, TribeAnnouncementDetailRsp.AnnouncementInfo announcement, int requestCode) {
        Intent intent = new Intent(activity, TribeAnnouncementCreatActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        // onCreate reads this back with getSerializableExtra under the same key.
        intent.putExtra("extra_announcement", announcement);
        activity.startActivityForResult(intent, requestCode);
    }
}
