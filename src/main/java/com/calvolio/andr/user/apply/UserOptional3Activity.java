/*
 * Third screen of an application flow: it gathers values carried in the Intent bundle, lets the
 * user pick a social app, type where they heard of the service and tick one of two
 * business-student boxes, then posts everything in one request. onCreate unpacks the Intent extras
 * into fields. onViewClicked either opens the app picker, whose listener fills selectedAppId, or
 * runs canApply and then submitApply. submitApply builds a form map from the fields and widgets
 * and calls WDMainHttp. Its callback finishes UserOptional1Activity, UserOptional2Activity and
 * this activity on code 200, and sends every other outcome through showError.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.bean.UserOption2Lng;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderExtTagsResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserOptional3Activity extends UserBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.img_3)
    ImageView mImg3;
    @BindView(R.id.et_from)
    EditText mEtFrom;
    @BindView(R.id.img_app)
    ImageView mImgApp;
    @BindView(R.id.tv_app)
    TextView mTvApp;
    @BindView(R.id.rl_app)
    RelativeLayout mRlApp;
    @BindView(R.id.checkbox_1)
    AppCompatCheckBox mCheckbox1;
    @BindView(R.id.checkbox_2)
    AppCompatCheckBox mCheckbox2;
    @BindView(R.id.tv_apply)
    TextView mTvApply;

    /**
     * Extras from the Intent; the string and list fields below are copied out of it in onCreate
     * and stay null when the bundle or a key is absent.
     */
    private Bundle bundle;
    private String teachingExperience;
    private String teachingType;
    private String workingPlace;
    private String skilledStudentType;
    private List<UserOption2Lng> otherLanguages;
    private String highestDegree;
    private List<String> certificates;
    /**
     * Id of the social app chosen in the picker dialog; null until one is picked, and sent as
     * usingSocialSoftware only when set.
     */
    private String selectedAppId;
    /**
     * Tag data from the starting screen; its socialSoftwareTypes feed the picker dialog.
     */
    private ProviderExtTagsResponse.ResultBean tagsResult;

    /**
     * Puts the answers under the extra key "bundle" and the tag data under "tags"; onCreate reads
     * both back by the same keys, so the two must stay in step.
     */
    public static void start(Activity activity, Bundle bundle, ProviderExtTagsResponse.ResultBean tags) {
        Intent starter = new Intent(activity, UserOptional3Activity.class);
        starter.putExtra("bundle", bundle);
        starter.putExtra("tags", tags);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.user.R.layout.activity_user_optional3);
        // Binding has to follow setContentView, since it looks the annotated views up in the
        // inflated layout; the toolbar and checkbox calls below rely on it.
        ButterKnife.bind(this);

        // Toolbar
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // StatusBar
        StatusBarUtil.setImmersiveStatusBar(this, true);

        bundle = getIntent().getBundleExtra("bundle");
        // Read outside the null check on bundle, so tags are kept even when no bundle was passed.
        tagsResult = (ProviderExtTagsResponse.ResultBean) getIntent().getSerializableExtra("tags");
        if (bundle != null) {
            teachingExperience = bundle.getString("exp");
            teachingType = bundle.getString("channel");
            workingPlace = bundle.getString("place");
            skilledStudentType = bundle.getString("stulv");
            // Unchecked casts: the element types of both lists are not checked here.
            otherLanguages = (List<UserOption2Lng>) bundle.getSerializable("lng");
            highestDegree = bundle.getString("edu");
            certificates = (List<String>) bundle.getSerializable("cer");
        }

        setupCheckboxes();
    }

    // 两个选项互斥
    private void setupCheckboxes() {
        // Checking box 1 while box 2 is on toggles box 2 off, which fires box 2's listener with b
        // false, so it tracks the change but toggles nothing and no loop starts. Unchecking either
        // box leaves the other as it is, so both may end up unchecked.
        mCheckbox1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b && mCheckbox2.isChecked()) mCheckbox2.toggle();
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });

        mCheckbox2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b && mCheckbox1.isChecked()) mCheckbox1.toggle();
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
    }

    @OnClick({R.id.rl_app, R.id.tv_apply})
    public void onViewClicked(View view) {
        // Clicks for which WDCommonUtil.isNotFastDoubleClick returns false are dropped entirely,
        // on top of the debounce in the click binding.
        if (WDCommonUtil.isNotFastDoubleClick()) {
            int id = view.getId();
            if (id == com.calvolio.andr.user.R.id.rl_app) {
                // tagsResult comes straight from the Intent extra; the listener set below turns a
                // pick into selectedAppId, the icon loaded from appBean.extra and the label from
                // appBean.display.
                UserSelectAppFrgment frgment = UserSelectAppFrgment.newInstance(tagsResult.socialSoftwareTypes);
                frgment.show(getSupportFragmentManager(), "dialog");
                frgment.setListener(appBean -> {
                    selectedAppId = appBean.id;
                    WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultOptions(mImgApp, appBean.extra));
                    mTvApp.setText(appBean.display);
                });
            } else if (id == com.calvolio.andr.user.R.id.tv_apply) {
                // When canApply returns false nothing happens and no message is shown.
                if (canApply()) {
                    submitApply();
                }
            }
        }
    }

    private void submitApply() {
        // Without a network there is only a toast: no request and no loading dialog.
        if (!WDCommonUtil.checkNetwork()){
            showToastByID(com.calvolio.andr.user.R.string.wd_network_not_tip);
            return;
        }

        // Only non-empty values are sent, so a key is absent rather than empty. Example: exp "3",
        // channel "1", edu "2", nothing else filled and neither box ticked gives userId,
        // teachingExperience, teachingType and highestDegree only.
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        if (!TextUtils.isEmpty(teachingExperience)) {
            params.put("teachingExperience", teachingExperience);
        }
        if (!TextUtils.isEmpty(teachingType)) {
            params.put("teachingType", teachingType);
        }
        if (!TextUtils.isEmpty(workingPlace)) {
            params.put("workingPlace", workingPlace);
        }
        if (!TextUtils.isEmpty(skilledStudentType)) {
            params.put("skilledStudentType", skilledStudentType);
        }

        if (!TextUtils.isEmpty(highestDegree)) {
            params.put("highestDegree", highestDegree);
        }
        if (!TextUtils.isEmpty(mEtFrom.getText().toString().trim())) {
            params.put("knowingFrom", mEtFrom.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(selectedAppId)) {
            params.put("usingSocialSoftware", selectedAppId);
        }
        // businessStudent is "1" for box 1, "0" for box 2, and left out when neither is ticked;
        // the checkbox listeners keep both from being ticked at once.
        if (mCheckbox1.isChecked()) {
            params.put("businessStudent", "1");
        }
        if (mCheckbox2.isChecked()) {
            params.put("businessStudent", "0");
        }
        if (otherLanguages != null && otherLanguages.size() > 0) {
            // The language list is sent as one JSON string field built by Gson rather than as
            // separate form entries.
            params.put("otherLanguageList", new Gson().toJson(otherLanguages));
        }

        // Every path of the callback dismisses this dialog, either directly or through showError.
        WDProgressDialogLoading.createDialog(this).show();
        // Certificates go as their own argument, not in the map, and are null when the bundle
        // lacked "cer".
        WDMainHttp.getInstance().postProviderApplyExy(params, certificates, new WDBaseCallback<WDBaseBeanJava>() {
            @Override
            public void onResponseResult(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                // Only an HTTP success with a body reaches the code check and returns; an
                // unsuccessful status or a null body falls through to the HTTP code and message
                // below.
                if (response.isSuccessful()) {
                    WDBaseBeanJava resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            showToastByStr(getString(com.calvolio.andr.user.R.string.wd_success));
                            // 申请成功页面返回
                            appManager.finishActivity(UserOptional1Activity.class);
                            appManager.finishActivity(UserOptional2Activity.class);
                            appManager.finishActivity(UserOptional3Activity.class);
                        } else {
                            // A server code other than 200 shows codemsg, or the generic failure
                            // text when codemsg is empty.
                            showError(resp.code, resp.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<WDBaseBeanJava> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                // -1 only marks a transport failure. showError does not use the code, so the user
                // sees the generic failure text.
                showError(-1, null);
            }
        });
    }

    /**
     * The code argument is not read; the toast is message when non-empty, else wd_request_fail.
     * Nothing is shown when isFinishingActivity() is true, so a late callback on a closing screen
     * stays silent.
     */
    private void showError(int code, String message) {
        if (isFinishingActivity()) return;
        WDProgressDialogLoading.dismissDialog();

        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(com.calvolio.andr.user.R.string.wd_request_fail));
        }
    }

    // 判断是否可用申请为服务商
    private boolean canApply() {
        // Experience, teaching type and highest degree are required; the app, the source text, the
        // checkboxes, languages and certificates are optional.
        return !TextUtils.isEmpty(teachingExperience) && !TextUtils.isEmpty(teachingType) && !TextUtils.isEmpty(highestDegree);
    }
}
