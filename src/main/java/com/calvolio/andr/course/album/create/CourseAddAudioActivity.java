/*
 * Lets the user record one audio clip with a text caption for a course content item, either
 * creating a new entry or editing or previewing an existing one passed in through start().
 * onCreate reads the extras, and setupViews wires the recording fragment, the caption field and
 * its edit toggle. When the fragment confirms a recording, uploadAudio sends the file through
 * WDCommonUtil.putOneFileToQiniu and stores the returned path in media. If canSubmit then passes,
 * it calls submitMedia for an existing item or submitDetail for a new one. A successful save
 * finishes the screen and posts a refresh CourseData on OttoBus.
 */
package com.calvolio.andr.course.album.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.external.otto.eventbusdata.CourseData;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDKeyboardUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCustomDialog;
import com.calvolio.andr.corelib.widget.WDCustomDialogViewListner;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.WDRecordNewFrgment;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CourseAddAudioActivity extends CourseBaseActivity {

    @BindView(com.calvolio.andr.course.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.img_empty)
    ImageView mImgEmpty;
    @BindView(R.id.tv_add_text)
    TextView mTvAddText;
    @BindView(R.id.fra_)
    FrameLayout mFra;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.et_content)
    EditText mEt;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Recording widget placed in fra_; whether it holds a file path also decides if leaving the
     * screen asks for confirmation.
     */
    private WDRecordNewFrgment recordFragment;
    private WDCustomDialog quitDialog;
    /**
     * Item being edited or previewed; null means a new entry is created, which also changes which
     * save request uploadAudio sends.
     */
    private CourseAlbumAudioListRsp.ItemsBean audioItem;
    private String contentId;
    /**
     * Read only when audioItem is set; true makes the caption read-only.
     */
    private boolean isPreview;

    /**
     * Remote path sent to the server: the existing item's media at first, replaced by the path
     * returned from a successful upload.
     */
    private String media;
    /**
     * Clip length sent to the server; canSubmit rejects values below 1.
     */
    private int duration;
    /**
     * Required by canSubmit for every save, though only submitDetail sends it.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_add_audio);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.wd_record));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // These extra keys must match the ones written by start().
        audioItem = (CourseAlbumAudioListRsp.ItemsBean) getIntent().getSerializableExtra("info");
        contentId = getIntent().getStringExtra("id");
        isPreview = getIntent().getBooleanExtra("p", false);
        language = getIntent().getStringExtra("lang");

        // Runs after the extras are read because it branches on audioItem and isPreview.
        setupViews();
    }

    @OnClick({R.id.tv_add_text, R.id.tv_edit})
    public void onViewClicked(View view) {
        // Drops a click that follows the previous one too quickly.
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;

        // Add-text reveals the caption editor and its read-out, and hides the empty-state
        // placeholder, the button itself and the tip.
        if (view.getId() == R.id.tv_add_text) {
            mEt.setVisibility(View.VISIBLE);
            mImgEmpty.setVisibility(View.GONE);
            mTvAddText.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            mNsv.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_edit) {
            // The edit button toggles editing: while focused it ends editing only if the trimmed
            // caption is non-empty, otherwise it keeps focus and shows a tip; while unfocused it
            // focuses the field, moves the cursor to the end and opens the keyboard.
            if (mEt.hasFocus()) {
                if (TextUtils.isEmpty(mEt.getText().toString().trim())) {
                    showToastByStr(getString(R.string.course_input_doc_tip));
                } else {
                    mTvEdit.setText(getString(R.string.wd_edit));
                    mEt.clearFocus();
                }
            } else {
                mTvEdit.setText(getString(R.string.wd_complete));
                mEt.requestFocus();
                mEt.setSelection(mEt.getText().length());
                WDKeyboardUtils.showSoftInput(mEt, this);
            }
        }
    }

    private void setupViews() {
        mNsv.setVisibility(View.GONE);
        mImgEmpty.setVisibility(View.GONE);
        mTvAddText.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
        // INVISIBLE keeps the field's layout space while hidden, unlike the GONE views above.
        mEt.setVisibility(View.INVISIBLE);
        mTvContent.setVisibility(View.INVISIBLE);
        recordFragment = WDRecordNewFrgment.newInstance(180, "aac");
        replaceFragment(R.id.fra_, recordFragment);
        // onClickConfirm uploads a new recording; onClickConfirm2 ignores its arguments and saves
        // with the media and duration already held, which only has an effect for an existing item
        // because submitMedia returns early when audioItem is null.
        recordFragment.setListener(new WDRecordNewFrgment.IFrgmentListener() {

            @Override
            public void onClickConfirm(String filePath, int duration) {
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // Duration is stored before the upload so canSubmit and the save requests see the
                // new length.
                CourseAddAudioActivity.this.duration = duration;
                uploadAudio(filePath);
            }

            @Override
            public void onClickConfirm2(String filePath, int duration) {
                if (canSubmit()) {
                    submitMedia();
                }
            }
        });
        // Recording stays disabled until the caption has text; afterTextChanged below flips this.
        recordFragment.setCanRecord(false);

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the read-only TextView in step with the field.
                mTvContent.setText(mEt.getText().toString());
                if (recordFragment != null) {
                    // Whitespace-only text counts as non-empty here, so recording is enabled, but
                    // canSubmit trims and will still refuse to save.
                    if (!TextUtils.isEmpty(editable)) {
                        recordFragment.setCanRecord(true);
                    } else {
                        recordFragment.setCanRecord(false);
                    }
                }
            }
        });

        mEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The button label follows focus whether focus changed through the button or by
                // touching the field.
                if (hasFocus) {
                    mTvEdit.setText(getString(R.string.wd_complete));
                    mEt.requestFocus();
                    mEt.setSelection(mEt.getText().length());
                    WDKeyboardUtils.showSoftInput(mEt, CourseAddAudioActivity.this);
                } else {
                    mTvEdit.setText(getString(R.string.wd_edit));
                    mEt.clearFocus();
                }
            }
        });

        if (audioItem != null) {
            if (isPreview) {
                // Preview disables the field and shows the text through mTvContent; no length
                // filter is applied in this branch.
                mEt.setEnabled(false);
                mTvEdit.setVisibility(View.GONE);//隐藏编辑按钮
                mNsv.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.VISIBLE);
            } else {
                mEt.setVisibility(View.VISIBLE);
                // Edit mode caps the caption at 200 characters.
                mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200) {
                }});
            }

            // setText fires afterTextChanged, so a non-empty existing caption enables recording
            // straight away.
            mEt.setText(audioItem.mainContent);
            mTvContent.setText(audioItem.mainContent);

            // Seeding media and duration lets the caption be re-saved through onClickConfirm2
            // without recording again.
            media = audioItem.media;
            duration = audioItem.duration;

            if (recordFragment != null) {
                // Hands the existing clip's path and duration to the fragment.
                recordFragment.setPlayState(audioItem.media, audioItem.duration);
            }
        } else {
            // New entry: show the empty placeholder, the add-text button and the tip until the
            // user chooses to add text.
            mNsv.setVisibility(View.VISIBLE);
            mImgEmpty.setVisibility(View.VISIBLE);
            mTvAddText.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every field the save requests need must be present, and the check fails silently, so callers
     * show no message; for example a blank caption or a duration of 0 returns false even right
     * after a successful upload.
     */
    private boolean canSubmit() {
        if (TextUtils.isEmpty(mEt.getText().toString().trim())) {
            return false;
        }

        if (TextUtils.isEmpty(media)) {
            return false;
        }

        if (TextUtils.isEmpty(contentId)) {
            return false;
        }

        if (duration < 1) {
            return false;
        }

        if (TextUtils.isEmpty(language)) {
            return false;
        }

        return true;
    }

    private void showQuitDialog() {
        // The listeners call quitDialog.dismiss(), which works because they can only run after
        // build() has assigned the field.
        quitDialog = new WDCustomDialog.Builder(this)
                .setCustomView(R.layout.course_add_audio_quite_dia, new WDCustomDialogViewListner() {
                    @Override
                    public void setCustomView(View view) {
                        TextView mTvReRecord = (TextView) view.findViewById(R.id.tv_re_record);
                        TextView mTvQuite = (TextView) view.findViewById(R.id.tv_quite);
                        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                        // Re-record resets the fragment and stays on the screen; quit finishes
                        // without saving; cancel only closes the dialog.
                        mTvReRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (recordFragment != null) {
                                    recordFragment.reRecord();
                                }
                                quitDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        mTvQuite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                quitDialog.dismiss();
                                finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        mTvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                quitDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }).build();
        quitDialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirmation is asked only once the fragment holds a file path; otherwise the screen
        // closes at once.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            if (recordFragment != null && !TextUtils.isEmpty(recordFragment.getFilePath())) {
                showQuitDialog();
            } else {
                finish();
            }
            // The menu tap is tracked on both paths before the event is consumed.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as the Up button.
        if (recordFragment != null && !TextUtils.isEmpty(recordFragment.getFilePath())) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void uploadAudio(String audioPath) {
        // Checked before the loading dialog appears, so an offline tap leaves no dialog to
        // dismiss.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_dialog_loading)).show();
        File file = WDFileUtil.getFile(audioPath);
        if (file != null && file.exists()) {
            // The remote key is the current time in milliseconds, an underscore and the device id,
            // so uploads made at different times get different keys.
            WDCommonUtil.putOneFileToQiniu(audioPath,
                    System.currentTimeMillis() + "_" + WDCommonUtil.getPhoneDeviceId(), new WDCommonUtil.IUploadOneFileToQiNiuCallback() {
                        @Override
                        public void updateQiNiuSuccess(String filePath) {
                            // The loading dialog closes here, before the save request is sent; the
                            // save callbacks dismiss it again.
                            WDProgressDialogLoading.dismissDialog();
                            media = filePath;

                            // If canSubmit fails, the uploaded path stays in media and nothing is
                            // saved or shown; audioItem then chooses update versus create.
                            if (canSubmit()) {
                                if (audioItem != null) {
                                    submitMedia();
                                } else {
                                    submitDetail();
                                }
                            }
                        }

                        @Override
                        public void updateQiNiuFailure(String errMsg) {
                            showToastByStr(getString(R.string.wd_request_fail) + ":" + errMsg);
                            WDProgressDialogLoading.dismissDialog();
                        }
                    });
        } else {
            // A missing local file only closes the dialog, with no message.
            WDProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * Creates a new entry for contentId; the caption is trimmed and duration is sent as decimal
     * text, so 15 becomes "15".
     */
    private void submitDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("creator", WDApplication.getInstance().getLoginUserId());
        data.put("contentId", contentId);
        data.put("media", media);
        data.put("language", language);
        data.put("duration", duration + "");
        data.put("mainContent", mEt.getText().toString().trim());
        WDMainHttp.getInstance().postSaveDetail(data, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                // A non-2xx response or a null body falls through to the HTTP status and message
                // below.
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBeanJava = response.body();
                    if (baseBeanJava != null) {
                        int code = baseBeanJava.code;
                        // Success needs both an HTTP 2xx and a body code of 200; the screen
                        // finishes and the refresh event is posted so subscribers can reload.
                        if (code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            finish();
                            CourseData courseData = new CourseData();
                            courseData.refresh = true;
                            OttoBus.getInstance().post(courseData);
                        } else {
                            showRequestError(baseBeanJava.code, baseBeanJava.codemsg);
                        }
                        // Returning keeps a handled body from also reporting the HTTP-level error.
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                // Logs the throwable before the generic toast.
                WDL.e(WDBaseActivity.WD_TAG, "postSaveDetail onFailure:", t);
                // -1 marks a transport failure. With no message, the toast shows the generic text.
                showRequestError(-1, null);
            }
        });
    }

    /**
     * Updates the existing item by its id, sending userId instead of creator and leaving out
     * contentId and language.
     */
    private void submitMedia() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // Reached in create mode through onClickConfirm2, where there is no item to update.
        if (audioItem == null) {
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("id", audioItem.id);
        data.put("userId", WDApplication.getInstance().getLoginUserId());
        data.put("media", media);
        data.put("duration", duration + "");
        data.put("mainContent", mEt.getText().toString().trim());
        WDMainHttp.getInstance().postSaveMedia(data, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                // Same response handling as submitDetail: body code 200 finishes and posts a
                // refresh, anything else shows an error toast.
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    WDBaseBeanJava baseBeanJava = response.body();
                    if (baseBeanJava != null) {
                        int code = baseBeanJava.code;
                        if (code == 200) {
                            showToastByStr(getString(R.string.wd_success));
                            finish();
                            CourseData courseData = new CourseData();
                            courseData.refresh = true;
                            OttoBus.getInstance().post(courseData);
                        } else {
                            showRequestError(baseBeanJava.code, baseBeanJava.codemsg);
                        }
                        return;
                    }
                }
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postSaveMedia onFailure:", t);
                showRequestError(-1, null);
            }
        });
    }

    private void showRequestError(int statusCode, String msg) {
        // No toast once the activity is finishing, which covers responses that arrive after the
        // user has left.
        if (isFinishingActivity()) {
            return;
        }

        // statusCode does not affect the text; a non-empty server message is shown, otherwise the
        // generic failure string.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Passing null for audioItem opens create mode; isPreview only matters when an item is given,
     * and the keys written here are the ones onCreate reads.
     */
    public static void start(Activity act, String contentId, CourseAlbumAudioListRsp.ItemsBean audioItem, boolean isPreview, String language) {
        Intent intent = new Intent(act, CourseAddAudioActivity.class);
        intent.putExtra("info", audioItem);
        intent.putExtra("id", contentId);
        intent.putExtra("p", isPreview);
        intent.putExtra("lang", language);
        act.startActivity(intent);
    }

}
