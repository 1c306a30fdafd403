/*
 * Robolectric tests for the login screen's phone, e-mail and third-party pages, each found as a
 * fragment view inside the activity and filled in as a user would. Successful logins are checked
 * through the fields sent to sessions/create, the saved user and preferences, and the main screen
 * started. A refused login is checked by its dialog text, a closed account by the notice screen it
 * opens, and a failed call by the generic failure text. The last test drives the third-party icons
 * and checks that a failed sign-in closes the loading dialog without a platform login request.
 */
package com.calvolio.andr.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.activity.acclogin.thirdlogin.PoThirdLoginFragment;
import com.calvolio.andr.popon.activity.main.MainActivity;
import com.calvolio.andr.popon.start.StartScreenTest;
import com.calvolio.andr.user.R;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Logging in with a phone number or an e-mail address and a password: the user is saved with the
 * tokens of the answer and the main screen opens; a refused login shows the server's message; the
 * third-party icons under the login page go to the sign-in service (a stand-in that can't be reached).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StartScreenTest {

    @Test
    public void phoneAndPasswordLogInSaveTheUserAndOpenTheMainScreen() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View phone = page(screen, UserLoginPhoneFragment.class);
        type(phone, R.id.edt_acount, "13800000000");
        type(phone, R.id.edt_pwd, "secret123");
        // The password starts masked, which the reveal test later relies on.
        assertTrue(hidden(phone));
        tap(phone, R.id.tv_submit);

        StubBackend.Recorded login = request("calvolio_uaas_api/v1/sessions/create");
        assertEquals("13800000000", login.fields.get("acc"));
        // No region was picked, so 86 is the phone page's starting region code, sent without a
        // plus.
        assertEquals("86", login.fields.get("cc"));
        assertEquals("secret123", login.fields.get("pwd"));
        // The activity finishes once the reply is handled, and only then are the user and
        // preferences read.
        until(screen::isFinishing);
        assertEquals("token-1", user().accessToken);
        assertEquals("u1", user().userId);
        // The typed account is remembered under login_acc.
        assertEquals("13800000000", WDPreferenceUtils.getPrefString("login_acc", ""));
        assertEquals(MainActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }

    @Test
    public void emailAndPasswordLogInWithoutARegionCode() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View email = page(screen, UserLoginEmailFragment.class);
        type(email, R.id.edt_acount, "ann@example.com");
        type(email, R.id.edt_pwd, "secret123");
        assertTrue(hidden(email));
        tap(email, R.id.tv_submit);

        StubBackend.Recorded login = request("calvolio_uaas_api/v1/sessions/create");
        assertEquals("ann@example.com", login.fields.get("acc"));
        // E-mail logins send no cc field at all.
        assertNull(login.fields.get("cc"));
        until(screen::isFinishing);
        assertEquals("token-1", user().accessToken);
        // The default x makes this fail if the key was never written, so the e-mail login must
        // store an empty region code.
        assertEquals("", WDPreferenceUtils.getPrefString("login_phone_city_code", "x"));
        assertEquals(MainActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }

    @Test
    public void showingThePasswordKeepsItATextField() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Both pages run the same steps, since each has its own password field and reveal toggle.
        for (View page : new View[]{page(screen, UserLoginPhoneFragment.class), page(screen, UserLoginEmailFragment.class)}) {
            type(page, R.id.edt_pwd, "secret123");
            tap(page, R.id.img_check);
            assertFalse(hidden(page));
            // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation flags are
            // ignored. The class must be plain text, not a number or other class.
            assertEquals(InputType.TYPE_CLASS_TEXT,
                    ((TextView) page.findViewById(R.id.edt_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
        }
    }

    /** True when the page's password field shows dots, as it does until "Show" is tapped. */
    private static boolean hidden(View page) {
        return ((TextView) page.findViewById(R.id.edt_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Test
    public void aRefusedLoginShowsTheServerMessageAndAClosedAccountItsNotice() throws Exception {
        // A 401 reply with a message: the message itself must appear in the dialog.
        answer("calvolio_uaas_api/v1/sessions/create", "{'code':401,'codemsg':'Wrong password'}");
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View phone = page(screen, UserLoginPhoneFragment.class);
        type(phone, R.id.edt_acount, "13800000000");
        type(phone, R.id.edt_pwd, "wrong");
        tap(phone, R.id.tv_submit);
        until(() -> "Wrong password".equals(dialogText(R.id.tv_content)));
        assertFalse(screen.isFinishing());
        // The button is disabled after the refusal. The second attempt types into the password
        // field before tapping submit again.
        assertFalse(phone.findViewById(R.id.tv_submit).isEnabled());
        // A refused login saves no token.
        assertNull(user().accessToken);

        // A 761 reply, which the test name ties to a closed account, leads to
        // UserLogoffTipsActivity instead of a dialog.
        answer("calvolio_uaas_api/v1/sessions/create", "{'code':761,'codemsg':'closed'}");
        type(phone, R.id.edt_pwd, "secret123");
        tap(phone, R.id.tv_submit);
        until(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && UserLogoffTipsActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aFailedLoginCallShowsTheGenericFailureText() {
        // With the backend stopped the call itself fails. The dialog then shows the app's generic
        // failure string, as there is no server message.
        backend.stop();
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        View phone = page(screen, UserLoginPhoneFragment.class);
        type(phone, R.id.edt_acount, "13800000000");
        type(phone, R.id.edt_pwd, "secret123");
        tap(phone, R.id.tv_submit);
        until(() -> dialogText(R.id.tv_content) != null);
        assertEquals(screen.getString(R.string.wd_request_fail), dialogText(R.id.tv_content));
    }

    @Test
    public void thirdPartyIconsReachTheSignInServiceAndItsFailureEndsTheWait() {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Lets 600 ms of posted main-looper work run before the icon fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View icons = page(screen, PoThirdLoginFragment.class);

        // the WeChat client is not installed
        tap(icons, com.calvolio.andr.popon.R.id.img_wechat);
        // Without the WeChat client the tap only shows a toast.
        assertEquals(screen.getString(com.calvolio.andr.popon.R.string.wd_wechat_inavailable), ShadowToast.getTextOfLatestToast());

        // QQ can't be reached: the sign-in service reports an error and the loading dialog closes
        tap(icons, com.calvolio.andr.popon.R.id.img_qq);
        // The latest dialog must be the loading one, shown right after the QQ tap.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof WDProgressDialogLoading && loading.isShowing());
        // Running the queued main-thread work delivers the sign-in error, which dismisses the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        // No platform account request was made, and the login screen stays open.
        assertNull(backend.lastRequest("calvolio_uaas_api/v1/account/platform/create"));
        assertFalse(screen.isFinishing());
    }
}
