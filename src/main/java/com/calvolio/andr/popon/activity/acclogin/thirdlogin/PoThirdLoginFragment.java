/*
 * A tap on a platform icon checks for double taps and the network, picks the ShareSDK platform,
 * shows a loading dialog and asks the platform for its user. ShareSDK answers through onComplete,
 * onError or onCancel, and each posts its work to the UI thread; onComplete sends the platform
 * user's id, name, icon and optional unionid to the presenter. The presenter answers through the
 * LoginView methods, which close the dialog and then either open the main screen and finish the
 * hosting activity or show a toast. externalType and platform carry the last tapped platform from
 * the tap to these callbacks, and onDestroy removes that platform's account.
 */
package com.calvolio.andr.popon.activity.acclogin.thirdlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.appself.ThirdExportData;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.service.jpush.JPushManager;

import java.util.HashMap;

/**
 * 第三方登录: the third-party login icons under the login and sign-up pages, reached at /po/third
 * ("arg_from" names the page). A platform's authorisation (ShareSDK) is sent through
 * ThirdLoginPresenter; a logged-in user goes to the main screen and the hosting page closes.
 */
@Route(path = "/po/third")
public class PoThirdLoginFragment extends WDBaseFragment implements PlatformActionListener, LoginContract.LoginView {

    /**
     * Set in onCreate; setPresenter also stores any presenter handed to it.
     */
    private LoginContract.LoginPresenter presenter;
    /**
     * Read from arguments and used only in the error log.
     */
    private String from;
    /**
     * The type string of the last tapped platform, sent with the login; a second tap replaces both
     * this field and platform.
     */
    private String externalType;
    private Platform platform;

    @Override
    public void setPresenter(Object presenter) {
        // The raw WDBaseView passes an Object, so anything other than a LoginPresenter fails here
        // with a ClassCastException.
        this.presenter = (LoginContract.LoginPresenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString("arg_from");
        }
        presenter = new ThirdLoginPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.po_fragment_third_login, container, false);
        // The first string is the externalType sent to the server; the second is the ShareSDK
        // platform name.
        bindPlatform(view, R.id.img_qq, "qq", QQ.NAME);
        bindPlatform(view, R.id.img_wechat, "wechat", Wechat.NAME);
        bindPlatform(view, R.id.img_weibo, "weibo", SinaWeibo.NAME);
        bindPlatform(view, R.id.img_google, "google", GooglePlus.NAME);
        bindPlatform(view, R.id.img_facebook, "facebook", Facebook.NAME);
        bindPlatform(view, R.id.img_twitter, "twitter", Twitter.NAME);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last tapped platform's stored account is removed.
        if (platform != null) {
            platform.removeAccount(true);
        }
    }

    private void bindPlatform(View root, int viewId, final String type, final String platformName) {
        root.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that follows another too closely is ignored.
                if (!WDCommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                if (!WDCommonUtil.checkNetwork()) {
                    onNetworkUnavailable();
                    return;
                }
                externalType = type;
                platform = ShareSDK.getPlatform(platformName);
                // Only WeChat has its installed client checked before authorising.
                if ("wechat".equals(type) && !platform.isClientValid()) {
                    showToastByStr(getString(R.string.wd_wechat_inavailable));
                    return;
                }
                // The dialog stays up until a ShareSDK callback or a login result dismisses it.
                WDProgressDialogLoading.createDialog(getContext(), true).showMessage(getString(R.string.wd_dialog_loading)).show();
                platform.setPlatformActionListener(PoThirdLoginFragment.this);
                platform.SSOSetting(false);
                // Asks for the authorised user's own profile (a null account); the answer arrives
                // in onComplete, onError or onCancel.
                platform.showUser(null);
            }
        });
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        // The work is posted to the UI thread and dropped if the fragment is no longer attached to
        // an activity.
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (!checkActivityAttached()) {
                    return;
                }
                String unionId = null;
                String exportData = platform.getDb().exportData();
                // unionid is parsed only when the exported JSON mentions it; otherwise it stays
                // null.
                if (!TextUtils.isEmpty(exportData) && exportData.contains("unionid")) {
                    unionId = new Gson().fromJson(exportData, ThirdExportData.class).unionid;
                }
                String openId = platform.getDb().getUserId();
                // Without an open id there is nothing to log in with, so the dialog closes and no
                // message is shown.
                if (TextUtils.isEmpty(openId)) {
                    WDProgressDialogLoading.dismissDialog();
                    return;
                }
                presenter.postThirdLogin(externalType, openId, platform.getDb().getUserName(),
                        platform.getDb().getUserIcon(), unionId);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Logs which hosting page the failed attempt came from.
        WDL.e(WD_TAG, "third login onError, from=" + from, throwable);
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        WDApplication.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void onNetworkUnavailable() {
        if (!checkActivityAttached()) {
            return;
        }
        WDProgressDialogLoading.dismissDialog();
        showToastByID(R.string.wd_network_not_tip);
    }

    @Override
    public void onLoginSuccess(LoginRegisterResponse.LoginRegisterInfo data) {
        // The dialog is closed before the attachment check, so it is dismissed even when the
        // screen is gone.
        WDProgressDialogLoading.dismissDialog();
        if (!checkActivityAttached()) {
            return;
        }
        // Registers push for the user who just logged in, then opens the main screen and closes
        // the hosting activity.
        JPushManager.getInstance().register(getContext());
        ARouter.getInstance().build("/po/main").navigation();
        getActivity().finish();
    }

    @Override
    public void onLoginFailed(int code, String message) {
        WDProgressDialogLoading.dismissDialog();
        if (!checkActivityAttached()) {
            return;
        }
        // An empty server message falls back to the generic failure text.
        showToastByStr(TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message);
    }
}
