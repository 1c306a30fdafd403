/*
 * Runs a one-time balance load in onCreate, keeps the parsed earned amount in the earning field,
 * and checks each submitted amount against it before calling postApplyWithdraw. earning starts at
 * zero, so every amount is rejected before the balance arrives, after a failed load, or when the
 * value cannot be parsed. The apply request shows a loading dialog that both callbacks dismiss. On
 * a 200, the entered text, not the normalized number, goes to the result screen and this activity
 * finishes.
 */
package com.calvolio.andr.popon.activity.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.wallet.WdcBalanceResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现 at /po/wallet_withdraw (from the income page and the wallet): shows the earned balance
 * that can be withdrawn (postWdcBalance), takes an amount above zero and not above that balance,
 * and applies for the withdrawal (postApplyWithdraw). A taken application opens
 * PoWalletWithdrawResultActivity and closes this screen.
 */
@Route(path = "/po/wallet_withdraw")
public class PoWalletWithdrawActivity extends MyBaseActivity {

    private TextView mTvBalance;
    private EditText mEdtAmount;
    private TextView mTvSubmit;

    /**
     * Upper bound for a withdrawal; it stays ZERO until a balance parses, and while it is zero
     * every amount is blocked.
     */
    private BigDecimal earning = BigDecimal.ZERO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_wallet_withdraw);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.po_wallet_withdraw));
        setSupportActionBar(toolbar);

        mTvBalance = findViewById(R.id.tv_balance);
        mEdtAmount = findViewById(R.id.edt_amount);
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                applyWithdraw();
            }
        });
        // Loaded only once here; unlike the wallet screen there is no reload on resume and no
        // network check before this request.
        loadBalance();
    }

    private void loadBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postWdcBalance(params, new Callback<WdcBalanceResponse>() {
            @Override
            public void onResponse(Call<WdcBalanceResponse> call, Response<WdcBalanceResponse> response) {
                if (isFinishingActivity()) return;
                WdcBalanceResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    try {
                        // vcurrencyEarning is parsed as a decimal; null or text such as "1,000"
                        // throws, and the catch falls back to zero.
                        earning = new BigDecimal(body.result.vcurrencyEarning);
                    } catch (Exception e) {
                        earning = BigDecimal.ZERO;
                    }
                    // toPlainString avoids exponent form, so a value parsed from "1E+3" shows as
                    // "1000".
                    mTvBalance.setText(getString(R.string.po_wallet_earning_x, earning.toPlainString()));
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WdcBalanceResponse> call, Throwable t) {
                WDL.e(WD_TAG, "postWdcBalance onFailure:", t);
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    private void applyWithdraw() {
        // The trimmed text is kept in a final local so the success callback can pass it on.
        final String amountStr = mEdtAmount.getText().toString().trim();
        BigDecimal amount;
        try {
            // Any parse failure, including empty input, leaves amount null.
            amount = new BigDecimal(amountStr);
        } catch (Exception e) {
            amount = null;
        }
        // Rejects empty, unparseable, zero, negative and above-balance amounts. With earning
        // 50.00, "50" passes because compareTo ignores scale, while "50.01" and "0" fail.
        if (TextUtils.isEmpty(amountStr) || amount == null || amount.signum() <= 0 || amount.compareTo(earning) > 0) {
            showToastByStr(getString(R.string.po_wallet_withdraw_amount_error));
            return;
        }
        // The network is checked only after the amount is valid, so input errors are reported
        // first.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        // Sends the normalized number, so input "007.50" goes out as "7.50".
        params.put("amount", amount.toPlainString());
        // The dialog opens before the request, and both callbacks dismiss it before the finishing
        // check, so it is closed even when the screen is finishing.
        WDProgressDialogLoading.createDialog(this).showMessage(getString(R.string.wd_progress_dialog_loading)).show();
        WDMainHttp.getInstance().postApplyWithdraw(params, new Callback<WDBaseBeanJava>() {
            @Override
            public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                WDBaseBeanJava body = response.body();
                // Success needs HTTP success and code 200. The result screen gets the trimmed text
                // as typed, e.g. "007.50", while the server received "7.50".
                if (response.isSuccessful() && body != null && body.code == 200) {
                    PoWalletWithdrawResultActivity.start(PoWalletWithdrawActivity.this, amountStr);
                    // Finishing here removes the form from the back stack, so Back from the result
                    // screen does not return to it.
                    finish();
                } else {
                    // On failure the form stays open with the entered amount, so the user can
                    // submit again.
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                WDL.e(WD_TAG, "postApplyWithdraw onFailure:", t);
                WDProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) return;
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }
}
