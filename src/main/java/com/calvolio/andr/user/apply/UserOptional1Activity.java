/*
 * Collects optional details for a user application: a channel picked with three checkboxes, a
 * teaching-experience tag and a student-level tag chosen from option lists loaded from the server,
 * and a free-text work place. onCreate binds the views, starts loadExtTags and shows a prompt
 * dialog. The two option rows open a UserOptionFillFrgment over the lists in extTags, and its
 * callback stores the chosen tag, its id and its label. Pressing next runs validateInput, which
 * derives channel, then hands channel, the ids, the place and extTags to UserOptional2Activity.
 * Back and the toolbar home button both go through a confirm dialog before finishing.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderExtTagsResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.corelib.widget.WDIconDialog;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户选填页实现
 */
public class UserOptional1Activity extends UserBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;

    @BindView(R2.id.img_1)
    ImageView mImg1;
    @BindView(R2.id.img_2)
    ImageView mImg2;
    @BindView(R2.id.img_3)
    ImageView mImg3;
    @BindView(R2.id.checkbox_1)
    AppCompatCheckBox mCheckbox1;
    @BindView(R2.id.checkbox_2)
    AppCompatCheckBox mCheckbox2;
    @BindView(R2.id.checkbox_3)
    AppCompatCheckBox mCheckbox3;
    @BindView(R2.id.tv_teach_ex)
    TextView mTvTeachEx;
    @BindView(R2.id.rl_teach_ex)
    RelativeLayout mRlTeachEx;
    @BindView(R2.id.et_work_place)
    EditText mEtWorkPlace;
    @BindView(R2.id.tv_stu_lv)
    TextView mTvStuLv;
    @BindView(R2.id.rl_stu_lv)
    RelativeLayout mRlStuLv;
    @BindView(R2.id.tv_next)
    TextView mTvNext;

    // 选项里拿
    private ProviderExtTagsResponse.ResultBean extTags = null;
    /**
     * Last tags chosen in the two dialogs, passed back into newInstance with the current choice;
     * null until the user picks one.
     */
    private WDTagBean stuLvTag;
    private WDTagBean teachExTag;

    /**
     * Values sent on to the next screen. channel is recomputed by validateInput on every next tap,
     * while expId and stuLvId are set only by the dialog callbacks and stay null until then.
     */
    private String channel;
    private String expId;
    private String stuLvId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_optional1);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        loadExtTags();

        // These three listeners keep checkbox 3 exclusive of checkboxes 1 and 2, which may be
        // checked together. Toggling from inside a listener fires the other box's listener with
        // isChecked false, so the chain stops after one step.
        mCheckbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mCheckbox1.isChecked()) {
                        mCheckbox1.toggle();
                    }
                    if (mCheckbox2.isChecked()) {
                        mCheckbox2.toggle();
                    }
                }
            }
        });

        mCheckbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mCheckbox3.isChecked()) {
                        mCheckbox3.toggle();
                    }
                }
            }
        });

        mCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mCheckbox3.isChecked()) {
                        mCheckbox3.toggle();
                    }
                }
            }
        });

        // Runs on every creation of the activity, including recreation.
        showFillDialog();
    }

    /**
     * Starts the screen with no extras; all of its state is built up on the page itself.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserOptional1Activity.class);
        activity.startActivity(intent);
    }

    @OnClick({R2.id.rl_teach_ex, R2.id.rl_stu_lv, R2.id.tv_next})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped here, on top of the
        // debouncing added by the view binding.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.rl_teach_ex) {
            // The options are not loaded yet, because the first request failed or is still
            // pending. The tap only requests them again, so the user has to tap once more after
            // they arrive.
            if (extTags == null) {
                // 再次尝试获取选项
                loadExtTags();
                return;
            }
            // The first argument, 1 here and 2 for student level, comes back as loadSel in the
            // callback, and each listener uses it to ignore selections meant for the other list.
            final UserOptionFillFrgment fillFrgment = UserOptionFillFrgment.newInstance(1, extTags.teachingExperienceTypes, teachExTag);
            fillFrgment.show(getSupportFragmentManager(), "dialog");
            fillFrgment.setListener(new UserOptionFillFrgment.OptionSelectListener() {
                @Override
                public void onOptionSelected(int loadSel, WDTagBean tag) {
                    if (1 == loadSel) {
                        teachExTag = tag;
                        expId = tag.id;
                        mTvTeachEx.setText(tag.display);
                    }
                }
            });
            return;
        }

        if (viewId == R.id.rl_stu_lv) {
            if (extTags == null) {
                // 再次尝试获取选项
                loadExtTags();
                return;
            }
            final UserOptionFillFrgment fillFrgment2 = UserOptionFillFrgment.newInstance(2, extTags.studentLevelTypes, stuLvTag);
            fillFrgment2.show(getSupportFragmentManager(), "dialog");
            fillFrgment2.setListener(new UserOptionFillFrgment.OptionSelectListener() {
                @Override
                public void onOptionSelected(int loadSel, WDTagBean tag) {
                    if (2 == loadSel) {
                        stuLvTag = tag;
                        stuLvId = tag.id;
                        mTvStuLv.setText(tag.display);
                    }
                }
            });
            return;
        }

        if (viewId == R.id.tv_next) {
            // A false result gives no feedback; the tap simply does nothing.
            if (validateInput()) {
                Bundle bundle = new Bundle();
                bundle.putString("channel", channel);
                bundle.putString("exp", expId);
                // Work place is optional and is sent trimmed, possibly empty.
                bundle.putString("place", mEtWorkPlace.getText().toString().trim());
                bundle.putString("stulv", stuLvId);
                // extTags is passed along so the next screen gets the option lists loaded here.
                UserOptional2Activity.launch(this, bundle, extTags);
            }
            return;
        }
    }

    /**
     * Load extTags
     * 加载服务商类型
     */
    private void loadExtTags() {
        // With no network the request is skipped and only a toast is shown; extTags keeps its
        // previous value.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(com.calvolio.andr.user.R.string.wd_network_not_tip);
            return;
        }

        // The request carries no parameters.
        HashMap<String, String> params = new HashMap<>();

        WDMainHttp.getInstance().postProviderExtTags(params, new WDBaseCallback<ProviderExtTagsResponse>() {
            @Override
            public void onResponseResult(Call<ProviderExtTagsResponse> call, Response<ProviderExtTagsResponse> response) {
                if (response.isSuccessful()) {
                    ProviderExtTagsResponse respData = response.body();
                    if (respData != null) {
                        // Only a body code of 200 counts as success. Its result replaces extTags,
                        // and a null result leaves the option rows in retry mode.
                        if (respData.code == 200) {
                            extTags = respData.result;
                        } else {
                            showRequestError(respData.code, respData.codemsg);
                        }
                        // Returning here stops a handled body from also reaching the HTTP-level
                        // error below.
                        return;
                    }
                }
                // Reached for a non-2xx HTTP status or an empty body, and reports the HTTP code
                // and message.
                showRequestError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<ProviderExtTagsResponse> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                // The null message makes showRequestError fall back to the generic failure text.
                showRequestError(-1, null);
            }
        });
    }

    private void showRequestError(int error, String msg) {
        // Callbacks can arrive after the page has started closing, and no toast is shown then.
        if (isFinishingActivity()) {
            return;
        }

        // The error code itself is never displayed. For example, a non-empty server message is
        // shown as it is, while a null or empty message shows the generic request-failure string.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(com.calvolio.andr.user.R.string.wd_request_fail));
        }
    }

    /**
     * Derives channel from the checkboxes and checks the required fields: channel and expId must
     * be non-empty, while stuLvId and the work place may be blank. For example, only checkbox 2
     * checked gives "2", boxes 1 and 2 give "3", and nothing checked gives "", so the method
     * returns false.
     */
    private boolean validateInput() {
        channel = "";
        if (mCheckbox1.isChecked() && mCheckbox2.isChecked()) {
            channel = "3";
        }
        if (mCheckbox1.isChecked() && !mCheckbox2.isChecked()) {
            channel = "1";
        }
        if (!mCheckbox1.isChecked() && mCheckbox2.isChecked()) {
            channel = "2";
        }
        // Checked last so it overrides any value set above, although the listeners normally keep
        // box 3 from being checked alongside 1 or 2.
        if (mCheckbox3.isChecked()) {
            channel = "0";
        }

        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(expId)) {
            return false;
        }

        // 选填项可不填
        return true;
    }

    /**
     * Back never finishes the page directly; only confirming the dialog does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            showExitDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showExitDialog() {
        new WDCommonYesNoDialog.Builder(UserOptional1Activity.this)
                .setOkStr(getString(R.string.wd_confirm_dialog))
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setMessage(getString(R.string.wd_unfinish_quite_tip))
                .setTitle(getString(R.string.wd_attention_tips))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    // Cancel does nothing, so the user stays on the page with the input kept.
                    @Override
                    public void doCancle() {
                    }
                })
                .build()
                .show();
    }


    /**
     * Prompt shown at startup. Its confirm callback is empty, so choosing to fill now keeps the
     * page open, while a click on the bottom hint finishes the page.
     */
    private void showFillDialog() {
        new WDIconDialog.Builder(UserOptional1Activity.this)
                .setMessage2(getString(R.string.user_fill_option_tip))
                .setOkStr(getString(R.string.wd_fill_now))
                .setTitle(getString(R.string.wd_attention_tips))
                .setHintBottom(getString(R.string.wd_fill_later))
                .setListener(new WDIconDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                    }
                })
                .setListener2(new WDIconDialog.ClickListenerInterface2() {
                    @Override
                    public void click() {
                        finish();
                    }
                }).build()
                .show();
    }

}
