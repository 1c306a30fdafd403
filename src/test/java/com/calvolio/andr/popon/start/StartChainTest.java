/*
 * Runs the start screens one at a time: AccSplashsActivity with its permission results, its
 * settings request and where it leads for a first run, a saved privacy choice, a saved login or
 * the other-device flag. It also covers PoPrivacyDialogActivity with its accept and decline
 * buttons and its two links, and UserLoginSelectActivity with its guide pages and login buttons.
 * Each test starts from the logged-out user, granted permissions and launch files set up by
 * StartScreenTest's @Before. It then sets what it needs and reads the next started intent, a toast
 * or a preference. Two tests put back the application fields they change.
 */
package com.calvolio.andr.popon.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.acclogin.UserLoginSelectActivity;
import com.calvolio.andr.popon.activity.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.activity.accsplash.PoPrivacyDialogActivity;
import com.calvolio.andr.popon.activity.main.MainActivity;
import com.calvolio.andr.popon.activity.web.PoWebViewActivity;
import com.calvolio.andr.user.login.UserLoginActivity;
import com.calvolio.andr.user.sign.UserSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The app's start: the splash with its two permissions and the backend's settings, the privacy
 * dialog of a first run with its links to the policy pages, the login chooser, and a saved login
 * going straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends StartScreenTest {

    @Test
    public void firstRunAsksPermissionsFetchesSettingsAndShowsThePrivacyDialog() throws Exception {
        // The configs answer sets android_need_third_login to "0". Waiting for the app's configs
        // to read "0" shows that the splash fetched the settings and stored them.
        answer("calvolio_uaas_api/v1/common/client/configs",
                "{'code':200,'result':[{'id':'android_need_third_login','value':'0'}]}");
        Activity splash = Robolectric.buildActivity(AccSplashsActivity.class).setup().get();

        request("calvolio_uaas_api/v1/common/client/configs");
        until(() -> "0".equals(WDApplication.getInstance().getConfigsInfo().android_need_third_login));
        // No privacy choice has been saved, so the splash goes on to the privacy dialog.
        assertEquals(PoPrivacyDialogActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The configs object lives on the application singleton, so "1" is put back for the tests
        // that follow.
        WDApplication.getInstance().getConfigsInfo().android_need_third_login = "1";
    }

    @Test
    public void refusingTheWriteOrThePhonePermissionClosesTheApp() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(AccSplashsActivity.class).setup().get();
        // Robolectric shows no permission prompt, so the test reports the denial itself: request
        // code 501 with the write permission here, and 502 with the phone permission below.
        splash.onRequestPermissionsResult(501, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        splash = Robolectric.buildActivity(AccSplashsActivity.class).setup().get();
        // With write granted and only the phone permission denied, the new splash stays open until
        // that denial is reported.
        assertFalse(splash.isFinishing());
        splash.onRequestPermissionsResult(502, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptingThePrivacyTermsOpensTheChooserAndIsNotAskedAgain() {
        PoPrivacyDialogActivity dialog = Robolectric.buildActivity(PoPrivacyDialogActivity.class).setup().get();
        // With no utm source set, the decline button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no).getVisibility());
        dialog.findViewById(R.id.tv_yes).performClick();
        follow(dialog, UserLoginSelectActivity.class);
        // Reading with a default of true proves that accepting wrote wd_privacy as false.
        assertFalse(WDPreferenceUtils.getPrefBoolean("wd_privacy", true));

        Activity splash = Robolectric.buildActivity(AccSplashsActivity.class).setup().get();
        // A new splash now skips the dialog and, after 1300 ms of looper time, starts the chooser.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(UserLoginSelectActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivacyTextLinksOpenTheTermsAndThePrivacyPolicy() {
        PoPrivacyDialogActivity dialog = Robolectric.buildActivity(PoPrivacyDialogActivity.class).setup().get();
        TextView text = dialog.findViewById(R.id.tv_content);
        Spanned content = (Spanned) text.getText();
        // The two links are ClickableSpans in the dialog's text. Clicking each starts
        // PoWebViewActivity from the application, terms first and then the privacy policy, and the
        // web view there must load the matching page.
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"https://www.vendor.example/s_en/terms-of-services/", "https://www.vendor.example/s_en/privacy-policy/"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            Intent next = nextFromApp();
            assertEquals(PoWebViewActivity.class.getName(), next.getComponent().getClassName());
            PoWebViewActivity web = Robolectric.buildActivity(PoWebViewActivity.class, next).setup().get();
            // The web view is reached as the first child of fl_webView and cast to the SDK's
            // WebView class to read its URL.
            assertEquals(pages[i], ((com.tencent.smtt.sdk.WebView) ((ViewGroup) web.findViewById(R.id.fl_webView)).getChildAt(0)).getUrl());
        }
    }

    @Test
    public void declineIsOfferedToOneSourceOnly() {
        // mUtmSource is private, so it is set by reflection. The finally puts null back even if
        // the assertion fails, so later tests don't see the decline button.
        ReflectionHelpers.setField(WDApplication.getInstance(), "mUtmSource", "tencent");
        try {
            PoPrivacyDialogActivity dialog = Robolectric.buildActivity(PoPrivacyDialogActivity.class).setup().get();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_no).getVisibility());
        } finally {
            ReflectionHelpers.setField(WDApplication.getInstance(), "mUtmSource", null);
        }
    }

    @Test
    public void theChooserShowsThreeGuidePagesAndOneKeyLoginFallsBackToTheLoginScreens() {
        UserLoginSelectActivity chooser = Robolectric.buildActivity(UserLoginSelectActivity.class).setup().get();
        // The chooser's list holds three guide pages.
        assertEquals(3, ((RecyclerView) chooser.findViewById(R.id.rv)).getAdapter().getItemCount());

        // the one-key service (stand-in) can't be reached: its page reports failure
        tapUntilStarted(chooser, R.id.tv_login);
        // follow takes the login screen's intent off the chooser, so the sign-up tap's screen is
        // the next one checked.
        follow(chooser, UserLoginActivity.class);
        tapUntilStarted(chooser, R.id.tv_signup);
        follow(chooser, UserSignActivity.class);
    }

    @Test
    public void aSavedLoginGoesStraightToTheMainScreen() {
        // wd_privacy false counts as accepted terms, and a user id with a token counts as a saved
        // login. After 1600 ms of looper time, the splash starts MainActivity directly.
        WDPreferenceUtils.setPrefBoolean("wd_privacy", false);
        user().userId = "u1";
        user().accessToken = "token-1";
        Activity splash = Robolectric.buildActivity(AccSplashsActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplashOpenedAfterAnotherDeviceLoggedInSaysSo() {
        // extra_flag true is the extra that MainScreenTest's kick-off test finds on the splash
        // intent. Given it, the splash shows the other-device toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccSplashsActivity.class).putExtra("extra_flag", true);
        Robolectric.buildActivity(AccSplashsActivity.class, intent).setup();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wd_login_other_dev), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps until the screen starts another (the chooser checks for a double tap twice in a row, so
     * a tap that falls across a clock tick is dropped, as on a device).
     */
    private static void tapUntilStarted(Activity screen, int id) {
        // At most three taps, with 900 ms of looper time after each. The loop stops once a screen
        // has been started, and peek leaves that intent for the caller's follow.
        for (int i = 0; i < 3 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            tap(screen.getWindow().getDecorView(), id);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        }
    }
}
