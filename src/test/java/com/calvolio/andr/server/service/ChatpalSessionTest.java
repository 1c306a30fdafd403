/*
 * Opens SerChatpalTutorActivity with the extras the connect screen passes: extra_learner_info and
 * extra_order_type "matchchatpal". setUp connects the IM under the tutor token "Stutor1"; tearDown
 * logs out, releases the Agora client and stops the backend. The billing test answers the first
 * billing with an error and the retry with success, clicking through the confirm dialogs in order
 * until the remark screen opens. A second test hands an SslAnswers handler to showDialog. Two more
 * attach TransFragment to a bare FragmentActivity and check what it shows and what it sends.
 */
package com.calvolio.andr.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvolio.agora.AgoraCallClient;
import com.calvolio.andr.corelib.MainLooperWait;
import com.calvolio.andr.corelib.SslAnswers;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.ServerTestSupport;
import com.calvolio.andr.server.remark.RemarkServiceNewActivity;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.stubs.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A chatpal session as the connect screen opens it: the tutor ends it and it is billed; a billing
 * that failed is sent again from its notice, then the remark screen opens. Also the chat's
 * translation panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatpalSessionTest {

    /**
     * Kept in one constant because the test answers the same billing path twice: first with a
     * failure, then with success.
     */
    private static final String BILLING = "calvolio_serveprovider2c_api/v1/serve/orders/balance/v2";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created in setUp, so the backend is running before any session screen is built.
     */
    private ServerTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ServerTestSupport(folder.getRoot());
        WDPreferenceUtils.setRongCloudTokenFromShared("Stutor1");
        WDRCContext.getInstance().init(true);
        WDRCContext.getInstance().connect(null, false);
        ServerTestSupport.advanceUntil(() -> WDRCContext.getInstance().isConnected());
    }

    @After
    public void tearDown() {
        WDRCContext.getInstance().logout();
        AgoraCallClient.getInstance().destory();
        support.backend.stop();
    }

    /**
     * Clicks tv_confirm on the newest dialog; each call relies on the dialog of the current step
     * being the latest one shown.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void endedSessionIsBilledAgainAfterAFailureThenRemarked() throws Exception {
        // Code 500 with codemsg "busy" makes the first billing attempt fail.
        support.answer(BILLING, "{\"code\":500,\"codemsg\":\"busy\"}");
        WDLearnerInfo learner = new WDLearnerInfo();
        learner.targetId = "o1";
        learner.userId = "l1";
        learner.userNickName = "Lena";
        learner.buType = "1";
        // duration 600 keeps the session running until the tutor ends it.
        learner.duration = 600;
        Intent intent = new Intent(WDApplication.getApp(), SerChatpalTutorActivity.class)
                .putExtra("extra_learner_info", learner).putExtra("extra_order_type", "matchchatpal");
        SerChatpalTutorActivity activity = Robolectric.buildActivity(SerChatpalTutorActivity.class, intent).setup().get();
        assertTrue(ServerTestSupport.shows(activity, "Lena"));

        // Zeroing lastClickTime lets the close click through.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        activity.findViewById(R.id.img_close).performClick();
        // Confirming the close dialog ends the session; the billing is then sent with hungUp
        // "true", as the tutor ended it.
        confirmLatestDialog();
        StubBackend.Recorded billing = support.await("orders/balance/v2");
        assertEquals("o1", billing.fields.get("serveOrderId"));
        assertEquals("true", billing.fields.get("hungUp"));

        // the billing failed: the notice's confirm sends it again
        MainLooperWait.until(() -> ShadowDialog.getLatestDialog().isShowing()
                && ServerTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.wd_network_not_tip)));
        // The success answer replaces the failing one before the retry, so the second billing gets
        // code 200 with price "12" and duration 300.
        support.answer(BILLING, "{\"code\":200,\"result\":{\"price\":\"12\",\"duration\":300}}");
        // Counting the requests first lets the wait below tell that the retry was actually sent,
        // rather than seeing only the failed first attempt.
        int before = support.backend.requests().size();
        confirmLatestDialog();
        MainLooperWait.until(() -> support.backend.requests().size() > before
                && ServerTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.server_end_page_tips)));
        // Confirming the end-page dialog opens the remark screen and finishes the session.
        confirmLatestDialog();
        Intent remark = ServerTestSupport.nextStarted();
        assertEquals(RemarkServiceNewActivity.class.getName(), remark.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCertificateErrorOnTheCoursePageStopsItsLoadEvenWhenTheTutorGoesOn() {
        WDLearnerInfo learner = new WDLearnerInfo();
        learner.targetId = "o1";
        learner.userId = "l1";
        learner.userNickName = "Lena";
        learner.buType = "1";
        Intent intent = new Intent(WDApplication.getApp(), SerChatpalTutorActivity.class)
                .putExtra("extra_learner_info", learner).putExtra("extra_order_type", "matchchatpal");
        SerChatpalTutorActivity activity = Robolectric.buildActivity(SerChatpalTutorActivity.class, intent).setup().get();
        // SslAnswers records each answer given to it, so the test can read what the dialog
        // decided.
        SslAnswers handler = new SslAnswers();
        activity.showDialog(handler);
        confirmLatestDialog();
        // Even though the dialog's confirm was clicked, the handler's only recorded answer is
        // cancel.
        assertEquals("[cancel]", handler.answers.toString());
    }

    /** Shows the translation panel for this word and its translation, as a chat screen would. */
    private static TransFragment openTranslation(String query, String transText, TransFragment.OnTransSendListener listener) {
        TransFragment panel = TransFragment.newInstance(query, transText);
        panel.setListener(listener);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when this method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        return panel;
    }

    @Test
    public void theTranslationPanelSendsItsWord() {
        List<String> sent = new ArrayList<>();
        // sent::add collects whatever the panel sends.
        TransFragment panel = openTranslation("apple", "a round fruit", sent::add);
        panel.getView().findViewById(R.id.tv_trans_send).performClick();
        // The send click passes the queried word "apple", not its translation.
        assertEquals("[apple]", sent.toString());
    }

    @Test
    public void theTranslationPanelShowsTheWordAndItsTranslation() {
        // No listener is needed when only the shown texts are checked.
        TransFragment panel = openTranslation("apple", "a round fruit", null);
        assertEquals("apple", ((TextView) panel.getView().findViewById(R.id.tv_trans_query)).getText().toString());
        assertEquals("a round fruit", ((TextView) panel.getView().findViewById(R.id.tv_trans_content)).getText().toString());
    }
}
