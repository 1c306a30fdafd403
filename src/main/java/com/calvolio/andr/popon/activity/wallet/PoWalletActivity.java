/*
 * Shows the signed-in user's wallet figures and lets the server's answer decide the withdraw
 * button. loadBalance runs on every onResume and on each pull-down. It checks the network, posts
 * the user id to postWdcBalance, and on a 200 with a result hands the result to showBalance, which
 * stores it in the balance field and fills the text views. The withdraw tap reads that stored
 * balance, so until a first good answer arrives it only shows the cannot-withdraw toast. Every
 * path that ends a request on a live screen also stops the refresh spinner.
 */
package com.calvolio.andr.popon.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.wallet.WdcBalanceResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钱包: the balance of the signed-in user (postWdcBalance): total, earned, charged, not yet
 * settled, and the withdrawals left. Withdraw opens /po/wallet_withdraw when the server allows a
 * withdrawal. The balance is asked for again each time the screen comes back.
 */
public class PoWalletActivity extends MyBaseActivity {

    private SwipeRefreshLayout mSrl;
    private TextView mTvTotal;
    private TextView mTvEarning;
    private TextView mTvCharging;
    private TextView mTvUnsettled;
    private TextView mTvTimesLeave;
    private TextView mTvWithdraw;

    /**
     * Latest good balance from the server; null until the first successful load, and left as it
     * was when a later load fails.
     */
    private WdcBalanceResponse.WdcBalance balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_po_wallet);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.po_wallet));
        setSupportActionBar(toolbar);

        mSrl = findViewById(R.id.srl);
        mTvTotal = findViewById(R.id.tv_total);
        mTvEarning = findViewById(R.id.tv_earning);
        mTvCharging = findViewById(R.id.tv_charging);
        mTvUnsettled = findViewById(R.id.tv_unsettled);
        mTvTimesLeave = findViewById(R.id.tv_times_leave);
        mTvWithdraw = findViewById(R.id.tv_withdraw);

        // Pull-to-refresh reuses loadBalance, and each of its outcomes clears the spinner.
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBalance();
            }
        });
        mTvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                // A missing balance and withdraw == false give the same toast; the route opens
                // only when the stored result allows a withdrawal.
                if (balance != null && balance.withdraw) {
                    ARouter.getInstance().build("/po/wallet_withdraw").navigation();
                } else {
                    showToastByStr(getString(R.string.po_wallet_withdraw_unable));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate refreshes the figures each time the screen comes
        // back; the first show is covered too, because onResume follows onCreate.
        super.onResume();
        loadBalance();
    }

    private void loadBalance() {
        // When offline, any spinner is stopped and the user is told, and no request is made.
        if (!WDCommonUtil.checkNetwork()) {
            mSrl.setRefreshing(false);
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postWdcBalance(params, new Callback<WdcBalanceResponse>() {
            @Override
            public void onResponse(Call<WdcBalanceResponse> call, Response<WdcBalanceResponse> response) {
                // Callbacks can arrive while the screen is finishing; returning early keeps the
                // views from being touched then.
                if (isFinishingActivity()) return;
                mSrl.setRefreshing(false);
                WdcBalanceResponse body = response.body();
                // The balance is shown only when HTTP succeeded, a body parsed, its code is 200
                // and a result is present. Otherwise the toast shows the server's codemsg, or the
                // HTTP message when there is no body.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    showBalance(body.result);
                } else {
                    showToastByStr(body != null ? body.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<WdcBalanceResponse> call, Throwable t) {
                // Logged before the finishing check, so failures are recorded even when the screen
                // is closing.
                WDL.e(WD_TAG, "postWdcBalance onFailure:", t);
                if (isFinishingActivity()) return;
                mSrl.setRefreshing(false);
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    private void showBalance(WdcBalanceResponse.WdcBalance info) {
        balance = info;
        mTvTotal.setText(amount(info.vcurrencyTotal));
        mTvEarning.setText(getString(R.string.po_wallet_earning_x, amount(info.vcurrencyEarning)));
        mTvCharging.setText(getString(R.string.po_wallet_charging_x, amount(info.vcurrencyCharging)));
        mTvUnsettled.setText(getString(R.string.po_wallet_unsettled_x, amount(info.unsettlementEarning)));
        // withdrawTimesLeave goes straight into the format string, without the "0" fallback used
        // for the amounts.
        mTvTimesLeave.setText(getString(R.string.po_wallet_times_leave_x, info.withdrawTimesLeave));
        // The enabled state follows the latest result; a disabled view does not run its click
        // listener.
        mTvWithdraw.setEnabled(info.withdraw);
    }

    private static String amount(String value) {
        // Null or empty becomes "0", so null gives "0" and "12.5" stays "12.5"; any other text
        // passes through unchanged and is not parsed.
        return value == null || value.isEmpty() ? "0" : value;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PoWalletActivity.class);
        context.startActivity(intent);
    }
}
