package com.calvolio.andr.user.login;

import com.calvolio.andr.corelib.base.mvp.WDBasePresenter;
import com.calvolio.andr.corelib.base.mvp.WDBaseView;
import com.calvolio.andr.corelib.entity.responsev2.user.LoginRegisterResponse;

import java.util.List;

/**
 * Pairs the phone login page with its presenter.
 */
public interface LoginPhoneContract {

    interface LoginPresenter extends WDBasePresenter {
        /**
         * An empty cityCode logs in with an e-mail address, otherwise with a phone number.
         */
        void login(String account, String cityCode, String password);
    }

    /**
     * Extends the raw WDBaseView, so the page takes its presenter through setPresenter(Object).
     */
    interface LoginView extends WDBaseView {

        void onNetworkError();

        void onLoginSuccess(LoginRegisterResponse.LoginRegisterInfo loginInfo);

        /**
         * The phone number is registered in several regions; each hint names one of them.
         */
        void onHintsReceived(List<LoginRegisterResponse.Hint> hints);

        /**
         * code is the server or HTTP status, or -1 when no response arrived.
         */
        void onLoginError(int code, String msg);
    }
}
