/*
 * Robolectric tests for password reset: the forget screen's phone and e-mail pages, the code
 * screen, the new password screen, and the presenter on its own. Each test sets otp_dynamic_code
 * on the application's configs before it runs and clears it after, because that object outlives a
 * single test. The phone flow follows each screen as the previous one starts it, and passPuzzle
 * wraps the tap that needs the puzzle passed. The last test clears the key to make the flow load
 * configs.
 */
package com.calvolio.andr.user.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.popon.start.StartScreenTest;
import com.calvolio.andr.user.R;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Resetting a forgotten password by phone (puzzle, code sent, code typed and checked, new password)
 * or by e-mail; a wrong code keeps the user on the code screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends StartScreenTest {

    @Before
    public void signingKey() {
        // With a value present the flow goes straight to sending the code. The last test clears it
        // and then expects a configs request.
        WDApplication.getInstance().getConfigsInfo().otp_dynamic_code = "k1";
    }

    @After
    public void noSigningKey() {
        // Reset to null, because the configs object is shared with later tests.
        WDApplication.getInstance().getConfigsInfo().otp_dynamic_code = null;
    }

    @Test
    public void phoneResetSendsTheCodeChecksItAndSetsTheNewPassword() throws Exception {
        UserPwdForgetActivity forget = Robolectric.buildActivity(UserPwdForgetActivity.class).setup().get();
        View phone = page(forget, UserPwdForgetPhoneFragment.class);
        type(phone, R.id.edt_acount, "13800000000");
        passPuzzle(() -> tap(phone, R.id.tv_submit));
        // Reset codes use the ResetPwdVerifyCode template.
        assertEquals("ResetPwdVerifyCode", request("calvolio_uaas_api/v1/captcha/v2/send_verify_code").fields.get("tpl"));

        UserPwdCodeActivity code = awaitScreen(forget, UserPwdCodeActivity.class);
        type(code.getWindow().getDecorView(), R.id.edt, "1234");
        tap(code.getWindow().getDecorView(), R.id.tv_submit);
        StubBackend.Recorded check = request("calvolio_uaas_api/v1/captcha/precheck_verify_code");
        // The check targets the number with its region prefix: 13800000000 becomes +8613800000000.
        assertEquals("+8613800000000", check.fields.get("target"));
        assertEquals("1234", check.fields.get("code"));

        UserPwdNewActivity fresh = awaitScreen(code, UserPwdNewActivity.class);
        type(fresh.getWindow().getDecorView(), R.id.edt_pwd, "newsecret1");
        type(fresh.getWindow().getDecorView(), R.id.edt_pwd_again, "newsecret1");
        tap(fresh.getWindow().getDecorView(), R.id.tv_submit);
        StubBackend.Recorded reset = request("calvolio_uaas_api/v1/account/reset_password");
        assertEquals("newsecret1", reset.fields.get("pwd"));
        // The reset repeats the code 1234 checked earlier, carried from the code screen to the new
        // password screen.
        assertEquals("1234", reset.fields.get("code"));
        // The new password screen closes once the reset reply is handled.
        until(fresh::isFinishing);
    }

    @Test
    public void aWrongCodeShowsTheServerMessage() throws Exception {
        answer("calvolio_uaas_api/v1/captcha/precheck_verify_code", "{'code':400,'codemsg':'Wrong code'}");
        // Started directly with the account extra the phone flow would pass, so no puzzle or code
        // sending is needed.
        UserPwdCodeActivity code = Robolectric.buildActivity(UserPwdCodeActivity.class,
                new android.content.Intent().putExtra("extra_account", "+8613800000000")).setup().get();
        type(code.getWindow().getDecorView(), R.id.edt, "9999");
        tap(code.getWindow().getDecorView(), R.id.tv_submit);
        until(() -> "Wrong code".equals(dialogText(R.id.tv_content)));
        // A refused check leaves the user on the code screen.
        assertFalse(code.isFinishing());
    }

    @Test
    public void emailResetChecksTheCodeSentToTheAddress() throws Exception {
        UserPwdForgetActivity forget = Robolectric.buildActivity(UserPwdForgetActivity.class).setup().get();
        View email = page(forget, UserPwdForgetEmailFragment.class);
        type(email, R.id.edt_acount, "ann@example.com");
        // On the e-mail page the code is requested from tv_vercode, and the code is then typed
        // into the field with id edt_pwd.
        passPuzzle(() -> tap(email, R.id.tv_vercode));
        assertEquals("ann@example.com", request("calvolio_uaas_api/v1/captcha/v2/send_verify_code").fields.get("target"));
        type(email, R.id.edt_pwd, "1234");
        tap(email, R.id.tv_submit);
        assertEquals("1234", request("calvolio_uaas_api/v1/captcha/precheck_verify_code").fields.get("code"));
        // The e-mail page checks the code itself and opens the new password screen straight from
        // the forget screen.
        awaitScreen(forget, UserPwdNewActivity.class);
    }

    @Test
    public void aSentCodeHandsTheAccountAndPuzzleTokenToTheView() throws Exception {
        UserPwdForgetActivity forget = Robolectric.buildActivity(UserPwdForgetActivity.class).setup().get();
        final String[] shown = new String[2];
        // The presenter is driven alone, with a view that records only the arguments of
        // showSendCodeSuccess.
        new ResetPasswordPresenter(forget, new PasswordContract.View2() {
            @Override public void setPresenter(PasswordContract.Presenter presenter) { }
            @Override public void showNoNetwork() { }
            @Override public void showSendCodeSuccess(String account, String captchaVerification) {
                shown[0] = account;
                shown[1] = captchaVerification;
            }
            @Override public void showSendCodeError(int code, String codeMsg) { }
            @Override public void showCheckCodeSuccess() { }
            @Override public void showCheckCodeError(int code, String codeMsg) { }
        }).sendVerifyCode("+8613800000000", "pz1");
        // The recorded request is fetched before the view's arguments are checked.
        request("calvolio_uaas_api/v1/captcha/v2/send_verify_code");
        assertEquals("+8613800000000", shown[0]);
        assertEquals("pz1", shown[1]);
    }

    @Test
    public void configsThatFailToLoadShowTheFailureInsteadOfNothing() throws Exception {
        // Cleared so the flow must load configs, and the 500 reply to that load must surface as
        // the failure dialog.
        WDApplication.getInstance().getConfigsInfo().otp_dynamic_code = null;
        answer("calvolio_uaas_api/v1/common/client/configs", "{'code':500}");
        UserPwdForgetActivity forget = Robolectric.buildActivity(UserPwdForgetActivity.class).setup().get();
        View phone = page(forget, UserPwdForgetPhoneFragment.class);
        type(phone, R.id.edt_acount, "13800000000");
        passPuzzle(() -> tap(phone, R.id.tv_submit));
        request("calvolio_uaas_api/v1/common/client/configs");
        until(() -> forget.getString(R.string.wd_request_fail).equals(dialogText(R.id.tv_content)));
    }
}
