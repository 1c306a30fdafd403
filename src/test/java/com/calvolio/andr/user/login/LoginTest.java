package com.calvolio.andr.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.popon.start.StartScreenTest;
import com.calvolio.andr.user.R;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in with a phone number or an e-mail address and a password: the user is saved with the
 * tokens of the answer and the main screen opens; a refused login shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StartScreenTest {

    private static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void phoneAndPasswordLogInSaveTheUserAndOpenTheMainScreen() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View phone = page(screen, UserLoginPhoneFragment.class);
        type(phone, R.id.edt_acount, "13800000000");
        type(phone, R.id.edt_pwd, "secret123");
        tap(phone, R.id.tv_submit);

        StubBackend.Recorded login = request("calvolio_uaas_api/v1/sessions/create");
        assertEquals("13800000000", login.fields.get("acc"));
        assertEquals("86", login.fields.get("cc"));
        assertEquals("secret123", login.fields.get("pwd"));
        until(screen::isFinishing);
        assertEquals("token-1", user().accessToken);
        assertEquals("u1", user().userId);
        assertEquals("13800000000", WDPreferenceUtils.getPrefString("login_acc", ""));
    }

    @Test
    public void emailAndPasswordLogInWithoutARegionCode() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View email = page(screen, UserLoginEmailFragment.class);
        type(email, R.id.edt_acount, "ann@example.com");
        type(email, R.id.edt_pwd, "secret123");
        tap(email, R.id.tv_submit);

        StubBackend.Recorded login = request("calvolio_uaas_api/v1/sessions/create");
        assertEquals("ann@example.com", login.fields.get("acc"));
        assertNull(login.fields.get("cc"));
        until(screen::isFinishing);
        assertEquals("token-1", user().accessToken);
        assertEquals("", WDPreferenceUtils.getPrefString("login_phone_city_code", "x"));
    }

    @Test
    public void aRefusedLoginShowsTheServerMessageAndAClosedAccountItsNotice() throws Exception {
        answer("calvolio_uaas_api/v1/sessions/create", "{'code':401,'codemsg':'Wrong password'}");
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View phone = page(screen, UserLoginPhoneFragment.class);
        type(phone, R.id.edt_acount, "13800000000");
        type(phone, R.id.edt_pwd, "wrong");
        tap(phone, R.id.tv_submit);
        until(() -> "Wrong password".equals(dialogText(R.id.tv_content)));
        assertFalse(screen.isFinishing());
        assertFalse(phone.findViewById(R.id.tv_submit).isEnabled());
        assertNull(user().accessToken);

        answer("calvolio_uaas_api/v1/sessions/create", "{'code':761,'codemsg':'closed'}");
        type(phone, R.id.edt_pwd, "secret123");
        tap(phone, R.id.tv_submit);
        until(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && UserLogoffTipsActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
