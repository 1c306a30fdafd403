/*
 * Exercises the feedback, wallet, withdrawal, sharing, QR-code and report screens under
 * Robolectric. Screens are either launched through their static start method from a caller
 * activity and taken with follow(...), or built directly, with an Intent where extras are needed.
 * Backend replies are queued with answer(...) before launch. Each test then types and clicks, and
 * checks the recorded request fields, the shown text, the clipboard, or that the screen finishes
 * or opens its successor. Before each test, a static click-time field on WDCommonUtil is reset so
 * earlier tests' clicks cannot make a later click look like a double click.
 */
package com.calvolio.andr.popon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvolio.andr.corelib.entity.share.WDShareBean;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.popon.activity.mainmessage.MsgSystemFeedbackActivity;
import com.calvolio.andr.popon.activity.report.PoReportActivity;
import com.calvolio.andr.popon.activity.wallet.PoWalletActivity;
import com.calvolio.andr.popon.activity.wallet.PoWalletWithdrawActivity;
import com.calvolio.andr.popon.activity.wallet.PoWalletWithdrawResultActivity;
import com.calvolio.andr.popon.iprovider.PoShareIProvider;
import com.calvolio.andr.popon.share.PoShareQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Feedback, wallet and withdrawal, sharing and reporting, each started the way its caller starts
 * it and answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PoponScreensTest extends BackendScreenTest {

    /** Each test's clicks count as first clicks (the double-click guard keeps its time across tests). */
    @Before
    public void forgetLastClick() {
        // Zero places the last click long before any uptime a test clicks at. The field is written
        // by name, so renaming it breaks every test here.
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
    }

    @Test
    public void feedbackShowsTheAnswerAndSendsText() throws Exception {
        Activity caller = caller();
        // The feedback screen takes the reply as a JSON string, and its content field is what
        // tv_reply shows.
        MsgSystemFeedbackActivity.start(caller, "{\"content\":\"Thanks for writing\"}");
        MsgSystemFeedbackActivity screen = follow(caller, MsgSystemFeedbackActivity.class);
        assertEquals("Thanks for writing", ((TextView) screen.findViewById(R.id.tv_reply)).getText().toString());

        ((EditText) screen.findViewById(R.id.edt_content)).setText("The map is slow");
        // The click goes straight to performClick, which the @Before reset lets count as a first
        // click.
        screen.findViewById(R.id.tv_submit).performClick();
        // The typed text is sent unchanged as the "content" field.
        assertEquals("The map is slow", request("calvolio_uaas_api/v1/user/addFeedback").fields.get("content"));
        // Sending closes the screen; until polls because the finish follows the backend's reply.
        until(screen::isFinishing);
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        // vcurrencyTotal is a string, and the screen shows "120.5" exactly as sent. With withdraw
        // true and two withdrawals left, the withdraw button is enabled.
        answer("calvolio_uaas_api/v1/user/wallet/detail", "{'code':200,'result':{'vcurrencyTotal':'120.5',"
                + "'vcurrencyEarning':'100','withdrawTimesLeave':2,'withdraw':true}}");
        Activity caller = caller();
        PoWalletActivity.start(caller);
        PoWalletActivity wallet = follow(caller, PoWalletActivity.class);
        TextView total = wallet.findViewById(R.id.tv_total);
        // contentEquals compares against whatever CharSequence the TextView holds, which may be
        // styled text rather than a String.
        until(() -> "120.5".contentEquals(total.getText()));
        assertTrue(wallet.findViewById(R.id.tv_withdraw).isEnabled());
    }

    @Test
    public void withdrawWithinTheEarningsOpensTheResult() throws Exception {
        // Earnings of 100 leave room for the 60 entered below.
        answer("calvolio_uaas_api/v1/user/wallet/detail", "{'code':200,'result':{'vcurrencyEarning':'100'}}");
        PoWalletWithdrawActivity withdraw = Robolectric.buildActivity(PoWalletWithdrawActivity.class).setup().get();
        TextView balance = withdraw.findViewById(R.id.tv_balance);
        // The test waits until the balance is filled, so the submit check runs against loaded
        // earnings.
        until(() -> balance.getText().length() > 0);

        ((EditText) withdraw.findViewById(R.id.edt_amount)).setText("60");
        withdraw.findViewById(R.id.tv_submit).performClick();
        // The amount is sent as the string "60".
        assertEquals("60", request("calvolio_uaas_api/v1/user/wallet/withdraw_oper").fields.get("amount"));
        until(withdraw::isFinishing);
        // The withdraw screen opens the result screen as it finishes.
        PoWalletWithdrawResultActivity result = follow(withdraw, PoWalletWithdrawResultActivity.class);
        // The result's first line mentions the withdrawn amount, for example "60".
        assertTrue(((TextView) result.findViewById(R.id.tv_first_content)).getText().toString().contains("60"));
    }

    @Test
    public void shareDialogCopiesTheLinkAndQrCodeShowsTheUrl() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WDShareBean bean = new WDShareBean();
        bean.setTitle("Camp");
        bean.setShareUrl("https://example.invalid/camp/1");
        PoShareIProvider provider = new PoShareIProvider();
        // The share sheet receives the bean, the scene string "C_CPX", the activity's fragment
        // manager, the activity and the link; the last argument is null.
        provider.showShare(bean, "C_CPX", activity.getSupportFragmentManager(), activity, bean.getShareUrl(), null);
        // Idling the main looper lets the dialog fragment's transaction run, so its dialog exists
        // before the lookup.
        ShadowLooper.idleMainLooper();

        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog")).getDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the share link as the first clip item.
        assertEquals("https://example.invalid/camp/1", cm.getPrimaryClip().getItemAt(0).getText().toString());

        PoShareQRCodeActivity.start(activity, "https://example.invalid/camp/1");
        PoShareQRCodeActivity qr = follow(activity, PoShareQRCodeActivity.class);
        // A non-null drawable shows the QR screen rendered an image for the link.
        assertNotNull(((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable());
    }

    @Test
    public void reportSendsTheItemAndReason() throws Exception {
        // The reported item's id and type travel as the "key_id" and "type" extras, and come back
        // as the keyId and type fields.
        Intent intent = new Intent().putExtra("key_id", "d9").putExtra("type", "2");
        PoReportActivity report = Robolectric.buildActivity(PoReportActivity.class, intent).setup().get();
        // Picking the "other" reason is sent as enumId "7".
        report.findViewById(R.id.rb_other).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        com.calvolio.stubs.backend.StubBackend.Recorded sent = request("calvolio_uaas_api/v1/user/report/create");
        assertEquals("d9", sent.fields.get("keyId"));
        assertEquals("2", sent.fields.get("type"));
        assertEquals("7", sent.fields.get("enumId"));
        until(report::isFinishing);
    }
}
