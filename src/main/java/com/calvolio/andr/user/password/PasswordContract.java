/*
 * Contract for the password-reset code flow: the presenter sends a code to an account and checks a
 * typed code, and the view receives no-network, success and error callbacks for each step.
 */
package com.calvolio.andr.user.password;

import com.calvolio.andr.corelib.base.mvp.WDBasePresenter;
import com.calvolio.andr.corelib.base.mvp.WDBaseView;

public interface PasswordContract {
    interface Presenter extends WDBasePresenter {

        void sendVerifyCode(String account, String captchaVerification);

        void checkVerifyCode(String account, String code);
    }

    interface View2 extends WDBaseView<Presenter> {

        void showNoNetwork();

        void showSendCodeSuccess(String account, String captchaVerification);

        void showSendCodeError(int code, String codeMsg);

        void showCheckCodeSuccess();

        void showCheckCodeError(int code, String codeMsg);
    }
}
