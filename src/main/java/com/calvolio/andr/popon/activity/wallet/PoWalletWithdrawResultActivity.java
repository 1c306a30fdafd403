/*
 * Fills a fixed three-step layout whose views are bound by ButterKnife. onCreate writes all texts
 * from the amount extra, selects the first two step icons and leaves the third unselected. The
 * only server call is loadDetail, which runs on the pull-down gesture and not when the screen
 * opens. It posts the user id to postWithdrawDetail and, when the status is success, selects the
 * third icon and writes the paid amount with its currency. Other answers leave the steps
 * unchanged, and failures show a toast. start sets the extra this screen reads.
 */
package com.calvolio.andr.popon.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.wallet.WithdrawResultResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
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
 * 提现结果: the three steps of a withdrawal just applied for: applied (with the amount), being
 * processed, and paid out. Pulling down asks the server for the withdrawal's state
 * (postWithdrawDetail); once it answers "success" the third step is reached and shows the amount
 * paid, otherwise the second step stays current. Confirm closes the screen.
 */
public class PoWalletWithdrawResultActivity extends MyBaseActivity {

    /**
     * The fields are package-visible and non-final because ButterKnife assigns them in bind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_first)
    ImageView mImgFirst;
    @BindView(R.id.tv_first_title)
    TextView mTvFirstTitle;
    @BindView(R.id.tv_first_content)
    TextView mTvFirstContent;
    @BindView(R.id.img_second)
    ImageView mImgSecond;
    @BindView(R.id.tv_second_title)
    TextView mTvSecondTitle;
    @BindView(R.id.tv_second_content)
    TextView mTvSecondContent;
    @BindView(R.id.img_third)
    ImageView mImgThird;
    @BindView(R.id.tv_third_title)
    TextView mTvThirdTitle;
    @BindView(R.id.tv_third_content)
    TextView mTvThirdContent;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_wallet_withdraw_result);
        // bind must follow setContentView and come before any use of the fields; they are null
        // until then.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(getString(R.string.po_wallet_withdraw));
        setSupportActionBar(mToolbar);

        // Set by start; a missing extra shows an empty amount rather than "null".
        String amount = getIntent().getStringExtra("extra_amount");
        mTvFirstTitle.setText(getString(R.string.po_withdraw_step_applied));
        mTvFirstContent.setText(getString(R.string.po_withdraw_amount_x, amount == null ? "" : amount));
        mTvSecondTitle.setText(getString(R.string.po_withdraw_step_processing));
        mTvSecondContent.setText(getString(R.string.po_withdraw_step_processing_tips));
        mTvThirdTitle.setText(getString(R.string.po_withdraw_step_arrived));
        mTvThirdContent.setText("");
        // Steps one and two start selected and step three unselected; only a success reply changes
        // this.
        mImgFirst.setSelected(true);
        mImgSecond.setSelected(true);
        mImgThird.setSelected(false);

        // No load runs when the screen opens; the status is fetched only when the user pulls down,
        // so step three stays unselected until then.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        WDMainHttp.getInstance().postWithdrawDetail(params, new Callback<WithdrawResultResponse>() {
            @Override
            public void onResponse(Call<WithdrawResultResponse> call, Response<WithdrawResultResponse> response) {
                if (isFinishingActivity()) return;
                mSwipeRefreshLayout.setRefreshing(false);
                WithdrawResultResponse body = response.body();
                // A failed HTTP call, a missing body or a code other than 200 shows codemsg, or
                // the HTTP message when there is no body.
                if (!response.isSuccessful() || body == null || body.code != 200) {
                    showToastByStr(body != null ? body.codemsg : response.message());
                } else if (body.result != null && "success".equalsIgnoreCase(body.result.withdrawStatus)) {
                    mImgThird.setSelected(true);
                    // The fee is followed by the currency after a space, so actualFee 9.8 with
                    // currency "USD" gives "9.8 USD"; with no currency only the fee is shown.
                    mTvThirdContent.setText(getString(R.string.po_withdraw_amount_x,
                            body.result.actualFee + (body.result.currency == null ? "" : " " + body.result.currency)));
                }
            }

            @Override
            public void onFailure(Call<WithdrawResultResponse> call, Throwable t) {
                // Logged before the finishing check, so the failure is recorded even when the
                // screen is closing.
                WDL.e(WD_TAG, "postWithdrawDetail onFailure:", t);
                if (isFinishingActivity()) return;
                mSwipeRefreshLayout.setRefreshing(false);
                showToastByStr(getString(R.string.wd_request_fail));
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    void onClick() {
        finish();
    }

    /**
     * The amount text is stored under "extra_amount", the key onCreate reads.
     */
    public static void start(Context context, String amount) {
        Intent intent = new Intent(context, PoWalletWithdrawResultActivity.class);
        intent.putExtra("extra_amount", amount);
        context.startActivity(intent);
    }
}
