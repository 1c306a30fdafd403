/*
 * Covers the settings screens under Robolectric: the language picker, the call switch and its
 * hours, the about page's policy link, and third-party account binding. Each test launches a
 * screen from a caller or a route, optionally replaces the application's user or queues backend
 * answers, then clicks. It checks recorded requests, the application's user info, toasts, dialogs
 * and started intents. The tutor test swaps the application's user before launch, and its
 * call-switch checks rely on that user's service level. The binding test invokes the sign-in SDK's
 * listener from another thread to check that results reach the screen.
 */
package com.calvolio.andr.popon;

import static com.calvolio.andr.popon.PoponViews.onSdkThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.popon.activity.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.activity.setting.PoAboutActivity;
import com.calvolio.andr.popon.activity.setting.PoServiceOperationActivity;
import com.calvolio.andr.popon.activity.setting.PoSettingActivity;
import com.calvolio.andr.popon.activity.setting.PoUserAppLngActivity;
import com.calvolio.andr.popon.activity.web.PoWebViewActivity;
import com.google.gson.Gson;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * Settings: the app's language, taking calls and their hours, the about and policy pages, and
 * linking third-party accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class PoponSettingsTest extends BackendScreenTest {

    /**
     * Both call-switch tests read and check this path.
     */
    private static final String UPDATE_ENABLE = "calvolio_serveprovider2c_api/v1/provider/updateEnable";

    private void language(PoUserAppLngActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so the
        // position must be on screen.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void chineseIsSavedSentAndTheAppRestartsAtTheSplash() {
        Activity caller = caller();
        PoUserAppLngActivity.start(caller);
        PoUserAppLngActivity screen = follow(caller, PoUserAppLngActivity.class);
        // Row 1 is Chinese, the one choice that saves, sends and restarts.
        language(screen, 1);

        assertEquals("Chinese", request("calvolio_uaas_api/v1/account/upd_profile").fields.get("appLanguage"));
        // The choice is also written into the application's in-memory user info.
        assertEquals("Chinese", WDApplication.getInstance().getUserInfo().currentLanguage);
        Intent restart = shadowOf(screen).getNextStartedActivity();
        // The restart goes to the splash screen, not back to settings.
        assertEquals(AccSplashsActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void anotherLanguageOnlyShowsANotice() {
        Activity caller = caller();
        PoUserAppLngActivity.start(caller);
        PoUserAppLngActivity screen = follow(caller, PoUserAppLngActivity.class);
        // Row 2 is a language that only raises a notice dialog: nothing is started and no profile
        // request is sent.
        language(screen, 2);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // lastRequest returns null here because no request went to that path.
        assertNull(backend.lastRequest("calvolio_uaas_api/v1/account/upd_profile"));
    }

    @Test
    public void aTutorTurnsCallsOnAndSetsTheHours() throws Exception {
        WDUserBasicDetailInfo tutor = new Gson().fromJson("{'userId':'u1','accessToken':'token-1',"
                + "'serviceLevels':[{'serviceLevelDefined':{'id':'L1'}}]}", WDUserBasicDetailInfo.class);
        WDApplication.getInstance().setUserInfo(tutor);
        answer("calvolio_serveprovider2c_api/v1/provider/callInConfigV2",
                "{'code':200,'result':{'enableCgf':{'enable':false,'enableFrom':-1,'enableTo':-1}}}");
        Activity caller = caller();
        PoServiceOperationActivity.start(caller);
        PoServiceOperationActivity screen = follow(caller, PoServiceOperationActivity.class);
        TextView calls = screen.findViewById(R.id.tv_chatpal);
        // The switch becomes enabled only once the config answer has been applied.
        until(calls::isEnabled);

        click(calls);
        // Turning calls on sends enable as the string "true".
        assertEquals("true", request(UPDATE_ENABLE).fields.get("enable"));
        // The switch shows selected only after that request completes.
        until(calls::isSelected);

        click(screen.findViewById(R.id.tv_time));
        // The hours picker is a DialogFragment shown under the tag "dialog".
        DialogFragment hours = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        // Confirming without moving the pickers produces "08:00-21:00" on tv_time below.
        click(hours.getView().findViewById(R.id.tv_yes));
        // This waits for a later updateEnable request, the one that carries the hours, not the
        // earlier on/off request.
        until(() -> backend.lastRequest(UPDATE_ENABLE).fields.containsKey("enableFrom"));
        TextView time = screen.findViewById(R.id.tv_time);
        until(() -> "08:00-21:00".contentEquals(time.getText()));
    }

    @Test
    public void aUserWithoutServiceLevelCannotTurnCallsOn() throws Exception {
        answer("calvolio_serveprovider2c_api/v1/provider/callInConfigV2",
                "{'code':200,'result':{'enableCgf':{'enable':false}}}");
        Activity caller = caller();
        PoServiceOperationActivity.start(caller);
        PoServiceOperationActivity screen = follow(caller, PoServiceOperationActivity.class);
        TextView calls = screen.findViewById(R.id.tv_chatpal);
        until(calls::isEnabled);

        click(calls);
        // Without a service level the click gives only the po_cannot_operate toast and sends
        // nothing.
        assertEquals(screen.getString(R.string.po_cannot_operate), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest(UPDATE_ENABLE));
    }

    @Test
    public void aboutOpensTheTermsPageInTheApp() {
        Activity caller = caller();
        PoSettingActivity.start(caller);
        PoSettingActivity settings = follow(caller, PoSettingActivity.class);
        // This click overload takes the activity and a view id.
        click(settings, R.id.rela_about);
        PoAboutActivity about = follow(settings, PoAboutActivity.class);
        click(about, R.id.tv_private_policy);
        PoWebViewActivity web = follow(about, PoWebViewActivity.class);

        // The web view is not in the layout file; it is the first child added to fl_webView and
        // uses the SDK's own WebView class.
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView)
                ((ViewGroup) web.findViewById(R.id.fl_webView)).getChildAt(0);
        // The policy link loads a fixed terms URL inside the app.
        assertEquals("https://www.vendor.example/s_en/terms-of-services/", page.getUrl());
    }

    @Test
    public void anAnswerWithoutItsResultOffersARetry() throws Exception {
        // A 200 answer with no result still counts as a failure.
        answer("calvolio_serveprovider2c_api/v1/provider/callInConfigV2", "{'code':200}");
        Activity caller = caller();
        PoServiceOperationActivity.start(caller);
        PoServiceOperationActivity screen = follow(caller, PoServiceOperationActivity.class);
        // Once the config request is recorded, the screen shows the network tip for a retry.
        request("calvolio_serveprovider2c_api/v1/provider/callInConfigV2");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_network_tip).getVisibility());
    }

    @Test
    public void aSignInAnsweredOnTheSdksThreadIsHandledOnTheScreen() throws Exception {
        answer("calvolio_uaas_api/v1/account/binding_infos",
                "{'code':200,'result':{'binding':[{'id':'Facebook','display':'Facebook','extra':'false'}]}}");
        Activity screen = route("/po/account_bind");
        RecyclerView list = rows(screen.findViewById(R.id.recycler_view), 1);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Platform platform = ShareSDK.getPlatform("Facebook");
        // Clicking the row registers the screen's listener on the platform; reflection reads it
        // back so the test can call it directly.
        PlatformActionListener listener = ReflectionHelpers.getField(platform, "listener");

        // Clearing toasts ensures the next check sees only the toast the error callback produces.
        ShadowToast.reset();
        // onSdkThread runs the callback off the main thread, so the screen must pass the result
        // back to the main thread before it shows the failure toast.
        onSdkThread(() -> listener.onError(platform, Platform.ACTION_USER_INFOR, new IllegalStateException("denied")));
        assertEquals(screen.getString(R.string.wd_request_fail), ShadowToast.getTextOfLatestToast());
        onSdkThread(() -> listener.onComplete(platform, Platform.ACTION_USER_INFOR, new HashMap<>()));
        // A completed sign-in, even with an empty result map, moves on to the loading dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WDProgressDialogLoading);
    }
}
