/*
 * The RecyclerView shows the bindings field itself, which is handed to the adapter once.
 * loadBindingInfo refills that list in place and notifies the adapter, so the list object must not
 * be replaced. A tap on an unlinked row calls authorize with the row's id as the ShareSDK platform
 * name. ShareSDK's listener hops back to the UI thread and calls bindAccount with the platform's
 * user id and name. A successful bind calls loadBindingInfo again so the row shows as linked;
 * linked rows ignore taps.
 */
package com.calvolio.andr.popon.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.login.AccountBindingResponse;
import com.calvolio.andr.corelib.entity.response.user.UserCertificateResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账号绑定 at /po/account_bind (from the profile editor): the third-party accounts the server
 * lists for the user (postBindingInfos; an entry whose extra is "true" is linked). Tapping an
 * unlinked one signs in to that platform through ShareSDK and, once it answers, links the account
 * (postAccountBinding) and reloads the list.
 */
@Route(path = "/po/account_bind")
public class PoAccountBindActivity extends MyBaseActivity {

    private List<WDTagBean> bindings = new ArrayList<>();
    private ListSimpleAdapter<WDTagBean, String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_account_binding);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.po_account_bind));
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convertHead has nothing to draw here, so it stays empty and only item rows are filled.
        adapter = new ListSimpleAdapter<WDTagBean, String>(this, bindings, false, R.layout.po_item_account_binding) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String o, int viewType, int position) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, final WDTagBean tagBean, int viewType, int position) {
                TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
                TextView tvState = (TextView) holder.getViewById(R.id.tv_state);
                tvName.setText(tagBean.display);
                // The server sends the state as text, and any extra other than "true" in any case,
                // including null, counts as unlinked. Example: "TRUE" is linked, "1" is not.
                final boolean linked = "true".equalsIgnoreCase(tagBean.extra);
                tvState.setText(getString(linked ? R.string.wd_linked_ed : R.string.po_account_unlinked));
                // Each bind sets a fresh listener, so a recycled row takes the linked state and id
                // of the item it now shows, captured as finals.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!WDCommonUtil.isNotFastDoubleClick()) return;
                        if (!linked) {
                            authorize(tagBean.id);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        loadBindingInfo();
    }

    private void loadBindingInfo() {
        // Offline, the list keeps whatever it showed before, including after a successful bind.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // No loading dialog is shown here, so a failure appears only as a toast.
        WDMainHttp.getInstance().postBindingInfos(params, new Callback<AccountBindingResponse>() {
            @Override
            public void onResponse(Call<AccountBindingResponse> call, Response<AccountBindingResponse> response) {
                if (isFinishingActivity()) return;
                AccountBindingResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // A successful answer with no result or no binding list empties the list
                    // rather than keeping the old rows.
                    bindings.clear();
                    if (body.result != null && body.result.binding != null) {
                        bindings.addAll(body.result.binding);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<AccountBindingResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postBindingInfos onFailure:", t);
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    private void authorize(final String platformName) {
        // platformName comes from the server's row id and must match a platform registered with
        // ShareSDK.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
                // ShareSDK answers on its own thread; the dialog and the request start on the UI thread.
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // getDb holds the account ShareSDK has just signed in to. Its user id and
                        // name become the openId and openName sent to the server.
                        bindAccount(platformName, platform.getDb().getUserId(), platform.getDb().getUserName());
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                WDL.e(WD_TAG, "authorize onError:", throwable);
                WDApplication.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The error is also handled on the UI thread, and the screen's state is
                        // checked only there.
                        if (isFinishingActivity()) return;
                        showToastByStr(getString(R.string.wd_request_fail));
                    }
                });
            }

            // A cancelled sign-in shows nothing and leaves the list as it is.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        // showUser(null) asks ShareSDK for the signed-in user, signing in first if needed. The
        // listener set above receives the result, so it has to be set before this call.
        platform.showUser(null);
    }

    /**
     * The server receives the platform's own id and name for the account and decides whether the
     * link is accepted.
     */
    private void bindAccount(String platformName, String openId, String openName) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("platform", platformName);
        params.put("openId", openId);
        params.put("openName", openName);
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        WDMainHttp.getInstance().postAccountBinding(params, new Callback<UserCertificateResponse>() {
            @Override
            public void onResponse(Call<UserCertificateResponse> call, Response<UserCertificateResponse> response) {
                // The dialog is dismissed first so it closes even if the screen is finishing.
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                UserCertificateResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    // There is no success toast: the reloaded list showing the row as linked is
                    // the only sign that the bind worked.
                    loadBindingInfo();
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<UserCertificateResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postAccountBinding onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }
}
