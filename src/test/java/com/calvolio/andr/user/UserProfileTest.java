/*
 * Robolectric tests for a user's page and for editing one's own profile, each run against a
 * stubbed backend by API path. The page tests cover the tutor details, the evaluations, following,
 * the dynamics list, and opening the gallery when some photos have no address. The own-profile
 * tests sign in user u1, so a detail for u1 is the user's own page. They cover the nickname edit
 * and its HTTP failure, the editor's offline retry, keyboard hiding on outside touches, the menu
 * when the detail arrives early, and real-name certification. signInAsTutor and shown are shared
 * with the other user tests.
 */
package com.calvolio.andr.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.weixinselectimage.WDGalleryViewActivity;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.dynamic.DynamicListFragment;
import com.calvolio.andr.dynamic.detail.DynamicDetailActivity;
import com.calvolio.andr.tribe.TribeScreenTest;
import com.calvolio.andr.user.personal.UserPersonalActivity;
import com.calvolio.andr.user.profileedit.ProfileEditAty;
import com.calvolio.andr.user.profileedit.ProfileEditTextActivity;
import com.calvolio.andr.user.profileedit.UserRealNameActivity;
import com.calvolio.stubs.backend.StubBackend;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.Arrays;

/**
 * A user's page with its dynamics, its evaluations and the follow button, and editing one's own
 * profile from one's page: the nickname and the real-name certification.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends BackendScreenTest {

    /**
     * TUTOR_LEVEL is a JSON fragment with one service level. It is spliced into detail answers and
     * into the signed-in user to make that user a tutor.
     */
    private static final String DETAIL = "calvolio_clan2c_api/v1/user/detail";
    private static final String TUTOR_LEVEL = "'serviceLevels':[{'serviceLevelDefined':{'id':'1','display':'Lv1'}}]";

    @Test
    public void userPageShowsTheTutorWithEvaluationsAndFollowsThem() throws Exception {
        // The target can be followed and has 3 followers. After following, the fans count shows 3
        // + 1 = 4.
        answer(DETAIL, "{'code':200,'result':{'userId':'u7','userNickName':'Mia','canFollow':true,'followerNum':3,"
                + TUTOR_LEVEL + "}}");
        page("calvolio_uaas_api/v1/user/photo/myPhotos");
        page("calvolio_serveprovider2c_api/v1/serve/user/homepage/evaluate/list",
                "{'id':'r1','comment':'Patient and clear','serviceStars':5}");
        UserPersonalActivity screen = (UserPersonalActivity) route("/user/personal", "extra_target_userid", "u7");
        assertEquals("u7", request(DETAIL).fields.get("targetUserId"));
        until(() -> "Mia".contentEquals(((TextView) screen.findViewById(R.id.tv_name)).getText()));

        assertEquals("u7", request("calvolio_serveprovider2c_api/v1/serve/user/homepage/evaluate/list").fields.get("targetUserId"));
        // shown searches the whole window for a visible view with the comment text.
        until(() -> shown(screen.getWindow().getDecorView(), "Patient and clear"));

        click(screen, R.id.tv_follow);
        StubBackend.Recorded follow = request("calvolio_uaas_api/v1/user/follow/add");
        assertEquals("u7", follow.fields.get("followedUserId"));
        until(() -> screen.findViewById(R.id.tv_follow_ed).getVisibility() == View.VISIBLE);
        assertEquals("4", ((TextView) screen.findViewById(R.id.tv_fans_num)).getText().toString());
    }

    @Test
    public void userPageListsTheUsersDynamicsAndOpensOne() throws Exception {
        answer(DETAIL, "{'code':200,'result':{'userId':'u7','userNickName':'Mia'}}");
        page("calvolio_dynamic_api/v1/dynamic/index",
                "{'id':'d9','content':'First lesson today','publisherInfo':{'userNickName':'Mia'}}");
        UserPersonalActivity screen = (UserPersonalActivity) route("/user/personal", "extra_target_userid", "u7");
        StubBackend.Recorded asked = request("calvolio_dynamic_api/v1/dynamic/index");
        // The page asks for dynamics of type "personal" for the target user.
        assertEquals("personal", asked.fields.get("type"));
        assertEquals("u7", asked.fields.get("targetUserId"));

        // The dynamics list is the first fragment the page attaches.
        Fragment dynamics = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(DynamicListFragment.class, dynamics.getClass());
        RecyclerView list = rows(dynamics.getView().findViewById(R.id.rv_list_simple), 1);
        until(() -> shown(list, "First lesson today"));
        click(list.getChildAt(0));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d9", detail.getStringExtra("extra_dynamic_id"));
    }

    @Test
    public void galleryOpensOnTheTappedPhotoWhenAnEarlierOneHasNoAddress() throws Exception {
        answer(DETAIL, "{'code':200,'result':{'userId':'u7','userNickName':'Mia'}}");
        // The first photo has an empty url, and the two others have addresses.
        page("calvolio_uaas_api/v1/user/photo/myPhotos", "{'url':''}", "{'url':'a.jpg'}", "{'url':'b.jpg'}");
        UserPersonalActivity screen = (UserPersonalActivity) route("/user/personal", "extra_target_userid", "u7");
        request("calvolio_uaas_api/v1/user/photo/myPhotos");
        RecyclerView photos = rows(screen.findViewById(R.id.rv_person_photo), 3);
        // a photo fills the strip's width: bring the third one in
        photos.scrollToPosition(2);
        // Waiting for the rows again after the scroll gives the holder at position 2 a laid-out
        // view to tap.
        rows(photos, 3);
        // The third row is b.jpg. Photos without an address are left out of the gallery, so b.jpg
        // is index 1 in the two-url list, not 2.
        click(photos.findViewHolderForAdapterPosition(2).itemView);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(WDGalleryViewActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), gallery.getStringArrayListExtra("extra_image_urls"));
        assertEquals(1, gallery.getIntExtra("extra_index", -1));
    }

    @Test
    public void ownNicknameIsEditedFromOwnPage() throws Exception {
        signInAsTutor();
        // The signed-in u1 and a detail for u1 make this the user's own page, whose menu item
        // action_icon2 opens the editor.
        answer(DETAIL, "{'code':200,'result':{'userId':'u1','userNickName':'Lin'," + TUTOR_LEVEL + "}}");
        answer("calvolio_uaas_api/v1/account/upd_profile", "{'code':200,'result':{'acct':{'userId':'u1','userNickName':'Lin Wei'}}}");
        Activity mine = caller();
        UserPersonalActivity.start(mine, "u1");
        UserPersonalActivity page = follow(mine, UserPersonalActivity.class);
        request(DETAIL);
        until(() -> "Lin".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        shadowOf(page).clickMenuItem(R.id.action_icon2);

        ProfileEditAty edit = follow(page, ProfileEditAty.class);
        click(edit, R.id.rl_name);
        Intent asked = shadowOf(edit).getNextStartedActivity();
        ProfileEditTextActivity text = Robolectric.buildActivity(ProfileEditTextActivity.class, asked).setup().get();
        ((EditText) text.findViewById(R.id.edt)).setText("Lin Wei");
        // The text screen's menu action sends the typed nickname as the name field.
        shadowOf(text).clickMenuItem(R.id.action_text);
        assertEquals("Lin Wei", request("calvolio_uaas_api/v1/account/upd_profile").fields.get("name"));
        until(text::isFinishing);
        // The text screen's result is handed to the editor, whose name row then shows the new
        // nickname.
        shadowOf(edit).receiveResult(asked, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertEquals("Lin Wei", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void nicknameSaveAnsweredWithAnHttpErrorShowsTheFailureText() throws Exception {
        signInAsTutor();
        answer("calvolio_uaas_api/v1/account/upd_profile", "{}");
        // An HTTP 500 on the save should give the request-failure toast and leave the text screen
        // open.
        Files.write(new File(folder.getRoot(), "calvolio_uaas_api/v1/account/upd_profile.status").toPath(), "500".getBytes());
        Activity edit = caller();
        ProfileEditTextActivity.start(edit, "profile_name", "Lin", 32, 31);
        ProfileEditTextActivity text = follow(edit, ProfileEditTextActivity.class);
        ((EditText) text.findViewById(R.id.edt)).setText("Lin Wei");
        shadowOf(text).clickMenuItem(R.id.action_text);

        request("calvolio_uaas_api/v1/account/upd_profile");
        assertEquals(text.getString(R.string.wd_request_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void editorOpenedOfflineOffersARetryThatLoads() throws Exception {
        signInAsTutor();
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later. A null active network makes the
        // device offline.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Activity mine = caller();
        ProfileEditAty.start(mine);
        ProfileEditAty edit = follow(mine, ProfileEditAty.class);
        // Opened offline, the editor shows its no-network panel and no spinner.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_not_network).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.progress_bar).getVisibility());

        // With the network back and the detail answered, the connect tap loads the profile and
        // hides the panel.
        shadowOf(net).setActiveNetworkInfo(online);
        answer(DETAIL, "{'code':200,'result':{'userId':'u1','userNickName':'Lin'," + TUTOR_LEVEL + "}}");
        click(edit, R.id.tv_connect);
        request(DETAIL);
        until(() -> "Lin".contentEquals(((TextView) edit.findViewById(R.id.tv_name)).getText()));
        assertEquals(View.GONE, edit.findViewById(R.id.ll_not_network).getVisibility());
    }

    @Test
    public void keyboardHidesOnATouchOutsideTheTextAndStaysForOneInside() {
        signInAsTutor();
        Activity edit = caller();
        ProfileEditTextActivity.start(edit, "profile_name", "Lin", 32, 31);
        ProfileEditTextActivity text = follow(edit, ProfileEditTextActivity.class);
        EditText field = text.findViewById(R.id.edt);
        field.requestFocus();
        // the host's activity keeps its own focus record, which the screen reads
        shadowOf(text).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) text.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the test can see it being hidden.
        keyboard.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationInWindow(at);

        // A touch at the field's centre keeps the keyboard. A touch 200 pixels below the field's
        // bottom edge hides it.
        touch(text, at[0] + field.getWidth() / 2f, at[1] + field.getHeight() / 2f);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        touch(text, at[0] + field.getWidth() / 2f, at[1] + field.getHeight() + 200f);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * Sends only an ACTION_DOWN at zero time through the activity's dispatch, then recycles the
     * event.
     */
    private static void touch(Activity activity, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.dispatchTouchEvent(down);
        down.recycle();
    }

    @Test
    public void ownPageHasItsMenuWhenTheDetailCameFirst() throws Exception {
        signInAsTutor();
        answer(DETAIL, "{'code':200,'result':{'userId':'u1','userNickName':'Lin'," + TUTOR_LEVEL + "}}");
        Activity mine = caller();
        UserPersonalActivity.start(mine, "u1");
        // the window isn't shown yet, so the toolbar hasn't asked for its menu when the detail comes
        ActivityController<UserPersonalActivity> page = Robolectric.buildActivity(UserPersonalActivity.class,
                shadowOf(mine).getNextStartedActivity()).create().start().resume();
        // The detail is handled while the page is resumed but not yet visible, before the toolbar
        // has built its menu.
        request(DETAIL);
        until(() -> "Lin".contentEquals(((TextView) page.get().findViewById(R.id.tv_name)).getText()));
        // Making the page visible lets the toolbar build its menu, and the own-page item is
        // expected there.
        Menu menu = ((Toolbar) page.visible().get().findViewById(R.id.tb)).getMenu();
        until(() -> menu.findItem(R.id.action_icon3) != null);
    }

    @Test
    public void realNameIsCertifiedWithAPassport() throws Exception {
        signInAsTutor();
        answer("calvolio_uaas_api/v1/user/fetch_qiniu_uptoken", "{'code':200,'result':'" + TribeScreenTest.uploadToken() + "'}");
        answer("calvolio_uaas_api/v1/account/identity_certificate_v2/add", "{'code':200,'result':{'authTypes':'3'}}");
        Activity profile = caller();
        UserRealNameActivity.start(profile, 33);
        UserRealNameActivity realName = follow(profile, UserRealNameActivity.class);
        // without a name and a number nothing is sent
        click(realName, R.id.tv_next);
        assertEquals(realName.getString(R.string.wd_please_put_info), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Choosing passport is what makes the sent authType "3".
        click(realName, R.id.tv_passport);
        ((EditText) realName.findViewById(R.id.edt_name)).setText("Lin Wei");
        ((EditText) realName.findViewById(R.id.edt_code)).setText("E1234567");
        UserApplyTest.pickPhoto(folder, realName, R.id.tv_add_3, false);
        click(realName, R.id.tv_next);

        StubBackend.Recorded sent = request("calvolio_uaas_api/v1/account/identity_certificate_v2/add");
        assertEquals("3", sent.fields.get("authType"));
        assertEquals("Lin Wei", sent.fields.get("certificateName"));
        assertEquals("E1234567", sent.fields.get("certificateNo"));
        until(realName::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
        // The answer's authTypes replaces the value in the signed-in user's info.
        assertEquals("3", WDApplication.getInstance().getUserInfo().authTypes);
    }

    /** Signs in a user who is a tutor (has a server level), as the profile rows require. */
    static void signInAsTutor() {
        // Gson reads the single-quoted JSON into the user: id u1, a token and the one service
        // level.
        WDUserBasicDetailInfo user = new Gson().fromJson("{'userId':'u1','accessToken':'token-1'," + TUTOR_LEVEL + "}",
                WDUserBasicDetailInfo.class);
        WDApplication.getInstance().setUserInfo(user);
    }

    /** True when a visible view under root shows this text. */
    static boolean shown(View root, String text) {
        // An invisible view ends the search on its branch, so text under a hidden parent never
        // counts, even when the child is visible.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        // Children are searched depth first, in order, and the first match returns true.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
