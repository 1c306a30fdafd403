/*
 * Robolectric tests for the sign-up screen's phone and e-mail pages. Setup sets the signing key on
 * the shared configs and answers account/create with user u2, and teardown clears the key. The
 * phone test picks a region on the region list and delivers that result back to the sign-up screen
 * by hand. It then passes the puzzle to send a code and waits until u2 is the current user before
 * the success screen.
 */
package com.calvolio.andr.user.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.popon.start.StartScreenTest;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.apply.UserSignUpSuccActivity;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing up with a phone number (region picked on the region list, puzzle passed, code sent) or
 * with an e-mail address: the new account is logged in and the sign-up success screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends StartScreenTest {

    @Before
    public void signingKey() throws Exception {
        WDApplication.getInstance().getConfigsInfo().otp_dynamic_code = "k1";
        // The phone test waits for this id, u2, to become the current user's.
        answer("calvolio_uaas_api/v1/account/create", "{'code':200,'result':{'acct':{'id':'u2','acc':'x'}}}");
    }

    @After
    public void noSigningKey() {
        WDApplication.getInstance().getConfigsInfo().otp_dynamic_code = null;
    }

    @Test
    public void phoneSignUpWithTheRegionListAndThePuzzle() throws Exception {
        UserSignActivity screen = Robolectric.buildActivity(UserSignActivity.class).setup().get();
        View phone = page(screen, UserSignPhoneFragment.class);

        tap(phone, R.id.tv_cc);
        // The pick intent is kept so the region list's result can be delivered against that
        // request.
        Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
        UserRegionCCActivity regions = follow(screen, UserRegionCCActivity.class);
        // Selects the United States entry through the callback instead of tapping a row, so the
        // screen should then show +1.
        regions.onRegionSelected(0, "United States", "1", "US");
        // Robolectric passes no result between activities on its own, so the region list's result
        // is handed to the sign-up screen here.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        assertEquals("+1", ((android.widget.TextView) phone.findViewById(R.id.tv_cc)).getText().toString());

        type(phone, R.id.edt_acount, "5550100");
        passPuzzle(() -> tap(phone, R.id.tv_vercode));
        StubBackend.Recorded code = request("calvolio_uaas_api/v1/captcha/v2/send_verify_code");
        // The target joins region and number with no space: +1 and 5550100 become +15550100.
        assertEquals("+15550100", code.fields.get("target"));
        assertEquals("RegVerifyCode", code.fields.get("tpl"));
        // The verification starts with the puzzle token pz1 followed by ---. The rest is not
        // checked.
        assertTrue(code.fields.get("captchaVerification").startsWith("pz1---"));

        type(phone, R.id.edt_code, "1234");
        type(phone, R.id.edt_pwd, "secret123");
        tap(phone, R.id.tv_submit);
        StubBackend.Recorded create = request("calvolio_uaas_api/v1/account/create");
        // Account creation sends the region code without its plus.
        assertEquals("1", create.fields.get("cc"));
        assertEquals("1234", create.fields.get("code"));
        until(() -> "u2".equals(user().userId));
        awaitScreen(screen, UserSignUpSuccActivity.class);
    }

    @Test
    public void emailSignUpSendsNoRegionCode() throws Exception {
        UserSignActivity screen = Robolectric.buildActivity(UserSignActivity.class).setup().get();
        View email = page(screen, UserSignEmailFragment.class);
        type(email, R.id.edt_acount, "ann@example.com");
        type(email, R.id.edt_code, "1234");
        type(email, R.id.edt_pwd, "secret123");
        // The e-mail page is submitted without requesting a code first. Only the create fields are
        // checked.
        tap(email, R.id.tv_submit);
        StubBackend.Recorded create = request("calvolio_uaas_api/v1/account/create");
        assertEquals("ann@example.com", create.fields.get("acc"));
        assertNull(create.fields.get("cc"));
    }
}
