package com.calvolio.andr.popon.activity.acclogin.thirdlogin;

import com.calvolio.andr.corelib.base.mvp.WDBasePresenter;
import com.calvolio.andr.corelib.base.mvp.WDBaseView;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;

/**
 * Pairs a screen offering third-party login (QQ, WeChat, Weibo, Google, Facebook, Twitter) with
 * its presenter. The view extends the raw WDBaseView, so it takes its presenter through
 * setPresenter(Object).
 */
public interface LoginContract {

    interface LoginPresenter extends WDBasePresenter {
        /**
         * Logs in with the account the platform authorised. externalType names the platform,
         * openId is the user's id there; nickname, avatar and unionId may be empty.
         */
        void postThirdLogin(String externalType, String openId, String nickName, String avatar, String unionId);
    }

    interface LoginView extends WDBaseView {

        void onNetworkUnavailable();

        void onLoginSuccess(LoginRegisterResponse.LoginRegisterInfo data);

        /**
         * code is the server or HTTP status, or -1 when no response arrived.
         */
        void onLoginFailed(int code, String message);
    }
}
