/*
 * Runs a screen for editing one profile text field (name, signature, school, occupation or work
 * place), chosen by the "extra_type" extra, with a live byte counter against a maximum. start()
 * launches it with the type, the starting text and the limit, and onCreate then sets the label and
 * the counter. Each edit flows through onTextChanged, which recounts byteLength, then
 * afterTextChanged, which trims overflow, refreshes content and toggles the save item. Saving
 * posts content to one of two endpoints and, on success, returns it through setResult(RESULT_OK)
 * and finishes. byteLength and content are shared between the watcher callbacks and the submit
 * methods.
 */
package com.calvolio.andr.user.profileedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own TextWatcher, so the edit state the watcher computes lives in fields that
 * the submit methods read directly.
 */
public class ProfileEditTextActivity extends UserBaseActivity implements TextWatcher {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.edt)
    EditText mEdt;
    @BindView(R2.id.tv_num_1)
    TextView mTvNum;

    /**
     * Selects the label, the request key and the submit path; an unrecognised type gets no label,
     * and submitProfileUpdate then returns without sending anything.
     */
    private String profileType;
    /**
     * Starts as the intent extra and is replaced by the trimmed field text after every edit; this
     * is the value that is submitted and returned.
     */
    private String content = "";
    /**
     * Stays null until onCreateOptionsMenu runs, so updateSaveButtonState does nothing before the
     * menu exists.
     */
    MenuItem saveMenuItem;
    /**
     * Byte limit shown in the counter and enforced by trimOverLimitText; it defaults to 60 when
     * the caller gives none.
     */
    private int maxLength;

    private int selectionStart,selectionEnd;
    /**
     * Set only in onTextChanged, so it stays 0 while the starting text is unedited, and the submit
     * length checks then pass.
     */
    private int byteLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_profile_edit_text);

        ButterKnife.bind(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // These keys match the ones start() writes.
        profileType = getIntent().getStringExtra("extra_type");
        content = getIntent().getStringExtra("extra_content");
        maxLength = getIntent().getIntExtra("extra_max_lg", 60);
        // Type matching ignores case, and each known type sets its own label but the same hint.
        if ("profile_name".equalsIgnoreCase(profileType)) {
            mTvTips.setText(getString(R.string.user_profile_name));
            mEdt.setHint(getString(R.string.user_please_input_hint));
        } else if ("profile_signature".equalsIgnoreCase(profileType)) {
            mTvTips.setText(getString(R.string.user_profile_signature));
            mEdt.setHint(getString(R.string.user_please_input_hint));
        } else if ("profile_school".equalsIgnoreCase(profileType)) {
            mTvTips.setText(getString(R.string.user_profile_school));
            mEdt.setHint(getString(R.string.user_please_input_hint));
        } else if ("profile_occupation".equalsIgnoreCase(profileType)) {
            mTvTips.setText(getString(R.string.user_profile_job));
            mEdt.setHint(getString(R.string.user_please_input_hint));
        } else if ("profile_cer_org".equalsIgnoreCase(profileType)) {
            mTvTips.setText(getString(R.string.user_work_place));
            mEdt.setHint(getString(R.string.user_please_input_hint));
        } else {
            mToolbar.setTitle("");
        }

        // The counter shows bytes as counted by getByteLengthByGBK rather than characters, e.g.
        // "12/60" for a 12-byte value with the default limit.
        if (!TextUtils.isEmpty(content)) {
            mEdt.setText(content);
            // Places the cursor at the end, which is where trimOverLimitText deletes from if the
            // user keeps typing.
            mEdt.setSelection(content.length());
            int length = WDCommonUtil.getByteLengthByGBK(content);
            mTvNum.setText(length + "/" + maxLength);
        } else {
            mTvNum.setText("0/" + maxLength);
        }
        // Registered after the starting text is set, so that setText neither fires the watcher nor
        // updates byteLength.
        mEdt.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        // The save item starts disabled when the field is empty or only whitespace.
        if (menu != null) {
            saveMenuItem = menu.findItem(R.id.action_text);
            saveMenuItem.setTitle(getString(R.string.wd_save));
            updateSaveButtonState();
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The work place type goes to its own endpoint, and every other type goes to
        // submitProfileUpdate; both only start a request, so the item is tracked before any
        // response arrives.
        if (item.getItemId() == R.id.action_text) {
            if ("profile_cer_org".equalsIgnoreCase(profileType)) {
                submitWorkingPlace(content);
            } else {
                submitProfileUpdate();
            }

            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        // Other items, such as toolbar navigation, go to the superclass and are tracked the same
        // way.
        boolean result =  super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Checks the network, builds a map of userId plus one key for the type, and rejects text over
     * a fixed per-type byte limit (32, 60, 40, 40) before sending. These limits are separate from
     * maxLength.
     */
    private void submitProfileUpdate() {
        // 判断是否有网络
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> mMapData = new HashMap<>();
        mMapData.put("userId", WDApplication.getInstance().getUserInfo().userId);
        if ("profile_name".equalsIgnoreCase(profileType)) {
            mMapData.put("name", content);
            // 用户名限制32字节
            if (!TextUtils.isEmpty(content) && byteLength > 32) {
                showToastByStr(getString(R.string.wd_toast_max_text_length, "32"));
                return;
            }
        } else if ("profile_signature".equalsIgnoreCase(profileType)) {
            mMapData.put("signature", content);
            // 微签限制60
            if (!TextUtils.isEmpty(content) && byteLength > 60) {
                showToastByStr(getString(R.string.wd_toast_max_text_length, "60"));
                return;
            }
        } else if ("profile_school".equalsIgnoreCase(profileType)) {
            mMapData.put("school", content);
            // 学校名称限制
            if (!TextUtils.isEmpty(content) && byteLength > 40) {
                showToastByStr(getString(R.string.wd_toast_max_text_length, "40"));
                return;
            }
        } else if ("profile_occupation".equalsIgnoreCase(profileType)) {
            mMapData.put("job", content);
            // 工作或职业限制
            if (!TextUtils.isEmpty(content) && byteLength > 40) {
                showToastByStr(getString(R.string.wd_toast_max_text_length, "40"));
                return;
            }
        } else {
            return;
        }

        // The loading dialog is dismissed first in both callbacks, whatever the outcome.
        WDProgressDialogLoading.createDialog(ProfileEditTextActivity.this)
                .showMessage(getString(R.string.wd_dialog_loading))
                .show();

        WDMainHttp.getInstance().postUpdateInfo(mMapData,
                new Callback<LoginRegisterResponse>() {
                    @Override
                    public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                        WDProgressDialogLoading.dismissDialog();
                        // The screen finishes only when HTTP succeeds, the body code is 200 and a
                        // result is present. With code 200 and no result, the dialog closes and
                        // the screen stays open. A different body code shows codemsg, and a
                        // missing body or an HTTP error shows the generic failure text.
                        if (response.isSuccessful()) {
                            final LoginRegisterResponse loginResponse = response.body();
                            if (loginResponse != null) {
                                if (loginResponse.code == 200) {
                                    if (loginResponse.result != null) {
                                        // Saving user info runs on a worker thread, and the result
                                        // is handed back to the UI thread afterwards.
                                        WDApplication.post2WorkRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The server's user info is saved first, and then
                                                    // school or job is replaced with the text just
                                                    // submitted, before it is serialised and stored.
                                                    WDUserBasicDetailInfo userDetailInfo = WDCommonUtil.saveUserInfoByNet(loginResponse.result);
                                                    if ("profile_school".equalsIgnoreCase(profileType)) {
                                                        userDetailInfo.school = content;
                                                    } else if ("profile_occupation".equalsIgnoreCase(profileType)) {
                                                        userDetailInfo.job = content;
                                                    }
                                                    String jsonUserInfo = (new Gson().toJson(userDetailInfo));
                                                    WDCommonUtil.saveSimpleUserInfo(jsonUserInfo, userDetailInfo);

                                                    // These flags mark the cached user info and details
                                                    // as stale so that other screens can reload them.
                                                    WDAppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
                                                    // 是否需要更新用户详情
                                                    WDAppConfigsInfo.getInstance().setUpdateUserInfoDetail(true);
                                                    // setResult and finish must run on the UI thread,
                                                    // and they are skipped if the activity is already
                                                    // finishing.
                                                    WDApplication.post2UIRunnable(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(isFinishingActivity())
                                                                return;

                                                            Intent intent = new Intent();
                                                            // The result carries both the type and the text, so
                                                            // the caller can tell which field changed.
                                                            intent.putExtra("extra_type", profileType);
                                                            intent.putExtra("extra_content", content);
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    // Any failure while saving is only logged; the
                                                    // dialog is already gone and the screen stays open.
                                                    WDL.e(WD_TAG, "run: attemptLogin", e);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // No toast is shown once the activity is finishing.
                                    if(isFinishingActivity())
                                        return;

                                    showToastByStr(loginResponse.codemsg);
                                }
                            } else {
                                showRequestError(response.code(), null);
                            }
                        } else {
                            showRequestError(response.code(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                        WDL.e(WD_TAG, "postUpdateInfo onFailure: ", t);
                        WDProgressDialogLoading.dismissDialog();
                        if(isFinishingActivity())
                            return;

                        showToastByID(R.string.wd_request_fail);
                    }
                });
    }

    /**
     * Sends the work place to a different endpoint, with userId taken from getLoginUserId. The
     * 60-byte check runs after the map is built and stops before any request.
     */
    private void submitWorkingPlace(String workingPlace) {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> mapData = new HashMap<>();
        mapData.put("userId", WDApplication.getInstance().getLoginUserId());
        mapData.put("workingPlace", workingPlace);
        if(!TextUtils.isEmpty(content) && byteLength > 60) {
            showToastByStr(getString(R.string.wd_toast_max_text_length, "60"));
            return;
        }

        // This dialog has no message, unlike the one in submitProfileUpdate.
        WDProgressDialogLoading.createDialog(this).show();
        WDMainHttp.getInstance().postProviderApplyExy(mapData, null, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        // Body code 200 returns the text via finishWithResult. Any other code
                        // shows codemsg, or the generic failure text when codemsg is empty.
                        if (baseBean.code == 200) {
                            finishWithResult();
                        } else {
                            showRequestError(baseBean.code, baseBean.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                    } else {
                        // With no body, the HTTP status message is shown; if it is empty, the
                        // generic failure text appears.
                        showRequestError(response.code(), response.message());
                        WDProgressDialogLoading.dismissDialog();
                    }
                } else {
                    showRequestError(response.code(), response.message());
                    WDProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WD_TAG, "postProviderApplyExy onFailure:", t);
                // A null message makes showRequestError fall back to the generic failure text.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * Returns only "extra_content" and no type, unlike the result built in submitProfileUpdate.
     */
    private void finishWithResult() {
        if(isFinishingActivity())
            return;

        Intent intent = new Intent();
        intent.putExtra("extra_content", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows msg, or the generic failure text when msg is null or empty, and does nothing once the
     * activity is finishing.
     */
    private void showRequestError(int code, String msg) {
        if(isFinishingActivity())
            return;

        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }

    /**
     * Save is enabled only when the trimmed text is non-empty; for example, "   " leaves it
     * disabled.
     */
    private void updateSaveButtonState() {
        // 更新保存按钮状态
        if (saveMenuItem != null) {
            if (TextUtils.isEmpty(mEdt.getText().toString().trim())) {
                saveMenuItem.setEnabled(false);
            } else {
                saveMenuItem.setEnabled(true);
            }
        }
    }

    /**
     * Per the TextWatcher contract this runs before afterTextChanged, so byteLength is current
     * when trimOverLimitText reads it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }

        byteLength = WDCommonUtil.getByteLengthByGBK(s.toString());
        // The counter can briefly read over the limit, e.g. "61/60", until trimming shortens the
        // text and this runs again.
        mTvNum.setText(byteLength + "/" + maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }

        // Trimming runs before content is read, so content and the save state always reflect the
        // shortened text.
        trimOverLimitText(maxLength, editable);
        content = mEdt.getText().toString().trim();
        updateSaveButtonState();
    }

    /**
     * When over the limit, deletes the character before the cursor together with any selected
     * range. The setText call re-enters this watcher, which recounts byteLength and trims again
     * until the text fits. For example, with a limit of 60, typing a character that brings the
     * text to 61 bytes removes that character.
     */
    private void trimOverLimitText(int maxLength, Editable editable ) {
        if(editable == null)
            return;

        if(byteLength > maxLength) {
            try {
                selectionStart = mEdt.getSelectionStart();
                selectionEnd = mEdt.getSelectionEnd();
                // With the cursor at the start there is nothing before it to delete, so over-limit
                // text is left as it is.
                if(selectionStart == 0 || selectionEnd == 0)
                    return;

                editable.delete(selectionStart - 1, selectionEnd);
                mEdt.setText(editable);
                // The cursor is restored only when that position still exists in the shortened
                // text.
                if(editable.length()>=(selectionStart - 1))
                    mEdt.setSelection(selectionStart - 1);
            } catch (Exception e) {
                WDL.e(WD_TAG, "afterTextChanged: ", e);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN; the rest of the gesture is dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下为EditText
            View v = getCurrentFocus();
            // The keyboard is hidden only when this returns true. It returns false for a null focus
            // or a focused view that is not an input.
            if (isTouchOutsideInput(v, ev)) {
                hideInputForce(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused input's rectangle in window coordinates. The
     * comparisons are strict, so a touch exactly on an edge (x equal to left or right) counts as
     * outside.
     */
    public boolean isTouchOutsideInput(View v, MotionEvent event) {
        if (v instanceof TextInputLayout || v instanceof EditText) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * The extra keys match those read in onCreate, and result is the request code the caller
     * receives back in onActivityResult.
     */
    public static void start(Activity activity, String profileType, String content, int maxLength, int result) {
        Intent intent = new Intent(activity, ProfileEditTextActivity.class);
        intent.putExtra("extra_type", profileType);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_max_lg", maxLength);
        activity.startActivityForResult(intent, result);
    }
}
