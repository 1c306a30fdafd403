/*
 * Robolectric tests for answering questions, the booking list, the withdrawal result, customer
 * service, the location provider, the background audio service and sharing. Screen tests register
 * replies, start a screen from a caller, find rows by their text with the PoponViews helpers and
 * check the recorded requests. Provider tests build the provider directly or through ARouter and
 * read the outcome from toasts, listener calls or a static field.
 */
package com.calvolio.andr.popon;

import static com.calvolio.andr.popon.PoponViews.onSdkThread;
import static com.calvolio.andr.popon.PoponViews.row;
import static com.calvolio.andr.popon.PoponViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.iprovider.ILocationStatusListener;
import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.iprovider.WDKefuIProvider;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.popon.activity.mainserver.BookListActivity;
import com.calvolio.andr.popon.activity.mainwd.PoEditAnswerActivity;
import com.calvolio.andr.popon.activity.mainwd.PoQuestionAnswerActivity;
import com.calvolio.andr.popon.activity.mainwd.PoQuestionDetailActivity;
import com.calvolio.andr.popon.activity.wallet.PoWalletWithdrawResultActivity;
import com.calvolio.andr.popon.hdlaudio.PoAudioService;
import com.calvolio.andr.popon.iprovider.PoLocationServiceIProvider;
import com.calvolio.andr.popon.iprovider.PoShareIProvider;
import com.calvolio.andr.popon.share.OverseasShareHelper;
import com.sobot.chat.utils.SobotOption;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answering questions, the booking list, the withdrawal result, customer service, the location
 * provider and the background audio service.
 */
@RunWith(RobolectricTestRunner.class)
public class PoponJobsTest extends BackendScreenTest {

    /**
     * quesContent is JSON held inside a string. The Java \\' becomes \' in the reply, so the
     * screens can parse the text "Why is the sky blue?" that the tests look for.
     */
    private static final String QUESTION = "'bookParagraphQuestionsVTO':{'id':'q1','quesContent':"
            + "'{\\'text\\':\\'Why is the sky blue?\\'}','simpleViewVTO':{'userNickName':'Ann'}}";

    /**
     * A question with answer false goes from the list to its detail and then to the edit screen.
     * Publishing must send the question id and the typed text and then close the editor.
     */
    @Test
    public void aQuestionWaitingForAnAnswerIsAnswered() throws Exception {
        page("calvolio_content_api/v1/question/questionPage", "{'answer':false," + QUESTION + "}");
        answer("calvolio_content_api/v1/question/detail", "{'code':200,'result':{'answer':false," + QUESTION + "}}");
        Activity caller = caller();
        PoQuestionAnswerActivity.start(caller);
        PoQuestionAnswerActivity questions = follow(caller, PoQuestionAnswerActivity.class);
        View root = questions.getWindow().getDecorView();
        until(() -> withText(root, "Why is the sky blue?") != null);
        click(row(withText(root, "Why is the sky blue?")));

        PoQuestionDetailActivity detail = follow(questions, PoQuestionDetailActivity.class);
        assertEquals("q1", request("calvolio_content_api/v1/question/detail").fields.get("id"));
        View answerButton = detail.findViewById(R.id.tv_btn_answer);
        // Waits for both the button and the question text, since the detail reply is handled after
        // the screen opens.
        until(() -> answerButton.getVisibility() == View.VISIBLE
                && "Why is the sky blue?".contentEquals(((TextView) detail.findViewById(R.id.tv_question)).getText()));
        click(answerButton);

        PoEditAnswerActivity edit = follow(detail, PoEditAnswerActivity.class);
        ((EditText) edit.findViewById(R.id.edt_content)).setText("Light scatters");
        click(edit, R.id.tv_publish);
        com.calvolio.stubs.backend.StubBackend.Recorded sent = request("calvolio_content_api/v1/question/createAnswer");
        assertEquals("q1", sent.fields.get("questionId"));
        // Checked with contains because the text may be wrapped in more content. The field's value
        // is the failure message.
        assertTrue(sent.fields.get("answerContent"), sent.fields.get("answerContent").contains("Light scatters"));
        until(edit::isFinishing);
    }

    /**
     * With an empty quesContent, the list row is found by the asker's label "Ann asked" built from
     * the nickname. The editor must still open, with an empty question line.
     */
    @Test
    public void aQuestionWithoutContentStillOpensToBeAnswered() throws Exception {
        String question = "'bookParagraphQuestionsVTO':{'id':'q2','quesContent':'','simpleViewVTO':{'userNickName':'Ann'}}";
        page("calvolio_content_api/v1/question/questionPage", "{'answer':false," + question + "}");
        answer("calvolio_content_api/v1/question/detail", "{'code':200,'result':{'answer':false," + question + "}}");
        Activity caller = caller();
        PoQuestionAnswerActivity.start(caller);
        PoQuestionAnswerActivity questions = follow(caller, PoQuestionAnswerActivity.class);
        View root = questions.getWindow().getDecorView();
        until(() -> withText(root, "Ann asked") != null);
        click(row(withText(root, "Ann asked")));

        PoQuestionDetailActivity detail = follow(questions, PoQuestionDetailActivity.class);
        assertEquals("q2", request("calvolio_content_api/v1/question/detail").fields.get("id"));
        View answerButton = detail.findViewById(R.id.tv_btn_answer);
        until(() -> answerButton.getVisibility() == View.VISIBLE);
        click(answerButton);
        PoEditAnswerActivity edit = follow(detail, PoEditAnswerActivity.class);
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_question)).getText().toString());
    }

    @Test
    public void aRefusedAnswerStaysOnScreenWithTheServersReason() throws Exception {
        // Code 500 with a codemsg: the editor must show that message as a toast and stay open.
        answer("calvolio_content_api/v1/question/createAnswer", "{'code':500,'codemsg':'Too short'}");
        Activity caller = caller();
        // The arguments are question id, asker's name and a null third value.
        PoEditAnswerActivity.start(caller, "q1", "Ann", null);
        PoEditAnswerActivity edit = follow(caller, PoEditAnswerActivity.class);
        ((EditText) edit.findViewById(R.id.edt_content)).setText("No");
        click(edit, R.id.tv_publish);
        request("calvolio_content_api/v1/question/createAnswer");
        until(() -> "Too short".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aBookingSoonIsCancelledAfterTwoConfirmations() throws Exception {
        // The booking starts two hours from now (2 times 3600000 ms) and ends an hour after that;
        // the cancel button must be visible for it.
        long start = System.currentTimeMillis() + 2 * 3600000L;
        page("calvolio_serveprovider2c_api/v1/booking/schedule/page", "{'id':'b1','userName':'Kim',"
                + "'bookingStartStamp':" + start + ",'bookingEndStamp':" + (start + 3600000L) + "}");
        Activity caller = caller();
        BookListActivity.start(caller);
        BookListActivity bookings = follow(caller, BookListActivity.class);
        View root = bookings.getWindow().getDecorView();
        until(() -> withText(root, "Kim") != null
                && row(withText(root, "Kim")).findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);

        click(row(withText(root, "Kim")).findViewById(R.id.tv_cancel));
        // Tapping cancel first sends cancelBookCheck, and confirming the dialog then sends
        // cancelBook, both for b1.
        assertEquals("b1", request("calvolio_serveprovider2c_api/v1/booking/cancelBookCheck").fields.get("bookingRecordId"));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("b1", request("calvolio_serveprovider2c_api/v1/booking/cancelBook").fields.get("bookingRecordId"));
        bookings.finish();
    }

    @Test
    public void aPaidOutWithdrawalReachesTheLastStep() throws Exception {
        answer("calvolio_uaas_api/v1/user/wallet/withdraw_detail",
                "{'code':200,'result':{'withdrawStatus':'success','actualFee':'58.2','currency':'CNY'}}");
        Activity caller = caller();
        // Before a refresh, the third step is not selected.
        PoWalletWithdrawResultActivity.start(caller, "60");
        PoWalletWithdrawResultActivity result = follow(caller, PoWalletWithdrawResultActivity.class);
        ImageView paid = result.findViewById(R.id.img_third);
        assertFalse(paid.isSelected());

        SwipeRefreshLayout pull = result.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        request("calvolio_uaas_api/v1/user/wallet/withdraw_detail");
        until(paid::isSelected);
        // The paid amount text joins actualFee and currency: "58.2" and "CNY" give "58.2 CNY".
        assertTrue(((TextView) result.findViewById(R.id.tv_third_content)).getText().toString().contains("58.2 CNY"));
    }

    @Test
    public void customerServiceOpensTheHelpCentreWithTheTransferRule() {
        // Cleared first so the non-null check proves that gotoKefu set the interceptor.
        SobotOption.transferOperatorInterceptor = null;
        WDKefuIProvider kefu = (WDKefuIProvider) ARouter.getInstance().build("/po/kefu").navigation();
        kefu.gotoKefu();
        assertNotNull(SobotOption.transferOperatorInterceptor);
    }

    @Test
    public void noLocationFixHidesTheLocation() {
        // Records each listener call in order, so the result can be compared as one string.
        final List<String> calls = new ArrayList<>();
        PoLocationServiceIProvider location = new PoLocationServiceIProvider();
        location.setLocationStatusListener(new ILocationStatusListener() {
            @Override
            public void showTvLocation(String text) {
                calls.add("show " + text);
            }

            @Override
            public void hideTvLocation() {
                calls.add("hide");
            }

            @Override
            public void setLocationInfo(String province, double lat, double lng) {
                calls.add("info");
            }
        });
        location.isOpenBDLoaction();
        // Idles the main looper so callbacks the provider posts there run before the check.
        ShadowLooper.idleMainLooper();
        // "[hide]" means hide was called exactly once, with no show and no location info.
        assertEquals("[hide]", calls.toString());
        location.releaseLocationService();
    }

    @Test
    public void backgroundAudioServiceStartsAndStops() {
        // Creates the service and delivers one start command with flags 0 and startId 1; a toast
        // is expected on start and another on destroy.
        ServiceController<PoAudioService> service = Robolectric.buildService(PoAudioService.class).create().startCommand(0, 1);
        assertEquals("服务已经启动", ShadowToast.getTextOfLatestToast());
        service.destroy();
        assertEquals("服务已经停止", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingToAPlatformTellsItsOutcome() {
        // A plain FragmentActivity hosts the share dialog, which is then found by the "dialog"
        // tag.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WDShareBean bean = new WDShareBean();
        bean.setTitle("Camp");
        bean.setShareUrl("https://example.invalid/camp/1");
        PoShareIProvider provider = new PoShareIProvider();
        provider.showShare(bean, "C_CPX", activity.getSupportFragmentManager(), activity, bean.getShareUrl(), null);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // the platform's service can't be reached here: ShareSDK reports an error
        click(dialog.getDialog().findViewById(R.id.tv_share_facebook));
        // The share failure must reach the user as the failed toast.
        assertEquals(activity.getString(R.string.po_share_failed), ShadowToast.getTextOfLatestToast());

        // The dialog is shown again and fetched anew before the second platform is tried.
        provider.showShare(bean, "C_CPX", activity.getSupportFragmentManager(), activity, bean.getShareUrl(), null);
        ShadowLooper.idleMainLooper();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // no WeChat app on this device
        click(dialog.getDialog().findViewById(R.id.tv_share_wechat));
        assertEquals(activity.getString(R.string.wd_wechat_inavailable), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The picture lies in the app's external files dir. Sharing it to another app starts a chooser
     * whose EXTRA_INTENT carries the send intent.
     */
    @Test
    public void aPictureSharedToAnotherAppIsHandedAsAContentLinkItCanRead() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = new File(activity.getExternalFilesDir(null), "share.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        WDShareBean bean = new WDShareBean();
        bean.setImagePath(picture.getAbsolutePath());
        new PoShareIProvider().showShare(bean, "C_CPX", activity.getSupportFragmentManager(), activity, "", null);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        click(dialog.getDialog().findViewById(R.id.tv_share_other));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme URI, and reading it through the resolver gives the 3 bytes written
        // above.
        assertEquals("content", stream.getScheme());
        assertEquals(3, activity.getContentResolver().openInputStream(stream).available());
    }

    @Test
    public void aShareAnsweredOnTheSdksThreadTellsItsOutcome() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WDShareBean bean = new WDShareBean();
        bean.setShareUrl("https://example.invalid/camp/1");
        new OverseasShareHelper().share(activity, Facebook.NAME, bean);
        ShadowLooper.idleMainLooper();
        Platform platform = ShareSDK.getPlatform(Facebook.NAME);
        // The listener the helper gave the platform is read by reflection so its callback can be
        // invoked directly.
        PlatformActionListener listener = ReflectionHelpers.getField(platform, "listener");

        // The completion is delivered through onSdkThread, and the success toast must still be
        // shown.
        onSdkThread(() -> listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>()));
        assertEquals(activity.getString(R.string.po_share_success), ShadowToast.getTextOfLatestToast());
    }
}
