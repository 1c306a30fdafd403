/*
 * Signs the user out: it shows a loading dialog, tears down local state, sends a logout request,
 * and after a fixed delay exits to the splash screen. The teardown before the request releases app
 * resources, leaves the Sobot chat and clears the stored third-party login info. The request's
 * result does not affect the exit; its failure is only logged. After 1500 ms, exitAppToSplash asks
 * WDAppManager to exit, and that call's listener runs restartToSplash. restartToSplash runs the
 * remaining cleanup, dismisses the dialog, opens AccSplashsActivity and finishes every other
 * activity.
 */
package com.calvolio.andr.popon.iprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sobot.chat.SobotApi;
import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.iprovider.WDSignOutIProvider;
import com.calvolio.andr.corelib.utils.WDAppManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.app.WDApp;
import com.calvolio.rongcloud.WDRCContext;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:退出Popon操作
 */
@Route(path = "/po/signoutipro")
public class PoSignOutIProvider implements WDSignOutIProvider {

    @Override
    public void signOut(Context context, final Activity activity) {
        // The dialog opened here is dismissed only in restartToSplash's finally block, so it stays
        // up for at least the 1500 ms delay.
        WDProgressDialogLoading.createDialog(context).showMessage(context.getString(R.string.wd_dialog_loading)).show();

        // Copied into a final local so the delayed Runnable below can capture it.
        final Context mContext = context;

        // These local teardown steps run before the server call and do not depend on its outcome.
        WDApp.getInstance().releaseResources();
        exitSobotChat(context);
        WDCommonUtil.setThirdLoginInfo("", "");
        Map<String, String> params1 = new HashMap<>();
        params1.put("userId", WDApplication.getInstance().getLoginUserId());
        // The request is asynchronous and is never awaited. The exit is driven by the fixed delay
        // below, not by this response, and a successful response is ignored.
        WDMainHttp.getInstance().postLogout(params1, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {

            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e("", "postLogOut onFailure: ", t);
            }
        });

        // The 1500 ms delay gives the logout request a chance to go out before the app starts
        // closing, but it does not wait for the request to finish.
        WDApplication.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                exitAppToSplash(mContext, activity);
            }
        }, 1500);
    }

    /**
     * No setup is needed; all the work happens in signOut.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The splash restart runs only from AppExit's listener callback, so it happens after whatever
     * AppExit does before invoking that listener.
     */
    private static void exitAppToSplash(final Context context, final Activity activity) {
        WDAppManager.getAppManager().AppExit(context,
                true, new WDAppManager.WDAppListener() {
                    @Override
                    public void onAppListener() {
                        restartToSplash(context, activity);
                    }
                });
    }

    private static void restartToSplash(Context context, Activity activity) {
        // All four cleanup calls share one try. If one of them throws, the calls after it are
        // skipped, the stack trace is printed, and the finally block still runs.
        try {
            //清理资源
            WDAppConfigsInfo.getInstance().initConfig();
            WDRCContext.getInstance().logout();
            WDRCContext.clearMessageListeners();
            AgoraCallClient.getInstance().destory();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WDProgressDialogLoading.dismissDialog();
            // The splash screen is started with "extra_flag" set to false.
            Intent intent = new Intent(context, AccSplashsActivity.class);
            intent.putExtra("extra_flag", false);
            // Started from the passed Activity rather than the Context, so activity must be
            // non-null here.
            activity.startActivity(intent);
            // Runs after startActivity, and the splash class is exempt, so the newly launched
            // splash screen is the one that survives.
            WDAppManager.getAppManager().finishAllActivityExcept(AccSplashsActivity.class);
        }
    }

    /**
     * 退出智齿客服系统
     */
    public void exitSobotChat(Context context) {
        SobotApi.exitSobotChat(context);
    }
}
