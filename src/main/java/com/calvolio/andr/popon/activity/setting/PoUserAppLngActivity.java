/*
 * Lists nine app languages, marks the current one, and reacts to a tap. English and Chinese are
 * switched directly through changeAppLanguage. It saves the choice into the stored user info on a
 * worker thread. Then, on the UI thread, it reports the choice to the server and restarts from
 * AccSplashsActivity while closing every other activity. Any other language only opens an
 * informational dialog and changes nothing.
 */
package com.calvolio.andr.popon.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.WDBaseDataFinals;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoUserAppLngActivity extends MyBaseActivity implements PoUserAppLngAdapter.ItemClickListener {

    private static final String TAG = "PoUserAppLngActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Rows shown by the adapter; the positions reported to onItemClick index into this list.
     */
    private List<WDTagBean> tagList;
    private PoUserAppLngAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_app_lng);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.user_app_lng));
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        initLanguageList();
    }

    private void initLanguageList() {
        tagList = new ArrayList<>();
        // Compared with each row's id below; only an exact, case-sensitive match sets flag, and
        // since the ids are distinct at most one row is marked.
        String uiCode = WDCommonUtil.getUILanCode();
        // Index i picks the i-th language; for example, i = 1 gives id "Chinese", and if uiCode is
        // "Chinese" only that row is flagged.
        for (int i = 0; i < 9; i++) {
            WDTagBean tagBean = new WDTagBean();
            if (i == 0) {
                tagBean.id = "English";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("English");
            } else if (i == 1) {
                tagBean.id = "Chinese";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("Chinese");
            } else if (i == 2) {
                tagBean.id = "Japanese";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("Japanese");
            } else if (i == 3) {
                tagBean.id = "Korean";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("Korean");
            } else if (i == 4) {
                tagBean.id = "Spanish";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("Spanish");
            } else if (i == 5) {
                tagBean.id = "Vietnamese";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("Vietnamese");
            } else if (i == 6) {
                tagBean.id = "Russian";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("Russian");
            } else if (i == 7) {
                tagBean.id = "French";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("French");
            } else if (i == 8) {
                tagBean.id = "German";
                tagBean.display = WDBaseDataFinals.getLocLngCodeInfo("German");
            }
            if (TextUtils.equals(uiCode, tagBean.id)) {
                tagBean.flag = true;
            }
            tagList.add(tagBean);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list's own size doesn't change with its content, which lets RecyclerView skip a full
        // layout pass on item changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PoUserAppLngAdapter(this, tagList);
        mRecyclerView.setAdapter(adapter);
        // Row taps reach onItemClick through this listener.
        adapter.setItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Guards against a tap arriving before the list exists or while it is empty.
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        WDTagBean tagBean = tagList.get(position);
        if (tagBean == null) return;

        // 修改中英提示
        if ("English".equalsIgnoreCase(tagBean.id) || "Chinese".equalsIgnoreCase(tagBean.id)) {
            changeAppLanguage(tagBean.id);
        } else {
            showChangeLanguageTips();
        }
    }

    /**
     * 更换语言提示弹窗
     */
    private void showChangeLanguageTips() {
        // Both dialog callbacks are empty and the cancel button is hidden, so the dialog only
        // informs and the language stays as it was.
        String tipsMsg = getString(R.string.po_change_app_lng_tips);
        WDCommonYesNoDialog dialog;
        dialog = new WDCommonYesNoDialog.Builder(PoUserAppLngActivity.this)
                .setTitle(getString(R.string.wd_attention_tips))
                .setMessage(tipsMsg)
                .setCancelStr(getString(R.string.wd_cancel_dialog))
                .setCancelBtnVisibility(View.GONE)
                .setOkStr(getString(R.string.wd_i_know))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {

                    }

                    @Override
                    public void doCancle() {

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Writing and saving the user info run off the main thread; the network call, navigation and
     * activity clearing are posted back to the UI thread. If there is no stored user info, nothing
     * happens. Any exception is only printed, which also leaves the language unchanged.
     */
    private void changeAppLanguage(final String language) {
        // 切换到工作线程
        WDApplication.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    WDUserBasicDetailInfo loginInfo = WDApplication.getInstance().getUserInfo();
                    if (loginInfo != null) {
                        // The choice is set on the in-memory user info, which is then serialized
                        // with Gson and saved along with it.
                        loginInfo.currentLanguage = language;
                        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(loginInfo), loginInfo);
                        // 切换到主线程
                        WDApplication.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Sent without waiting: the restart below begins at once and
                                // doesn't depend on the server reply.
                                updateAppLanguageOnServer(language);
                                // 重启
                                Intent loginIntent = new Intent(PoUserAppLngActivity.this, AccSplashsActivity.class);
                                loginIntent.putExtra("extra_flag", false);
                                startActivity(loginIntent);
                                // Every activity except the splash is finished, this one included,
                                // so the app rebuilds its screens starting from the splash.
                                WDAppManager.getAppManager().finishAllActivityExcept(AccSplashsActivity.class);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends appLanguage with the user id. It returns silently when offline, so the server can keep
     * the old language while the device uses the new one. The reply triggers no UI change, and a
     * failure is only logged.
     */
    public void updateAppLanguageOnServer(final String appLanguage) {
        if (!WDCommonUtil.checkNetwork()) {
            return;
        }
        String userId = WDApplication.getInstance().getLoginUserId();
        Map<String, String> mapParms = new HashMap<>();
        mapParms.put("appLanguage", appLanguage);
        mapParms.put("userId", userId);
        WDMainHttp.getInstance().postUpdateInfo(mapParms, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                if (response.isSuccessful()) {
                    LoginRegisterResponse loginRegisterResponse = response.body();
                    if (loginRegisterResponse != null) {
                        int errorCode = loginRegisterResponse.code;
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                WDL.e(TAG, "postUpdAppLng onFailure:", t);
            }
        });
    }

    /**
     * Launches the language list with no extras; the rows are built from local state.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PoUserAppLngActivity.class);
        context.startActivity(starter);
    }
}
