/*
 * Shows the result of a rejected provider application. The message comes from the passed bean, and
 * the screen offers a contact-support action and, only when retry is allowed, a retry action.
 * start packs the "chance" and "bean" extras, and onCreate reads them back. Retry opens
 * UserReApplyActivity with the same bean.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.entity.responsev2.server.ProviderStatusResponse;
import com.calvolio.andr.corelib.iprovider.WDKefuIProvider;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

/**
 * UserServerApplyFailActivity
 */
public class UserServerApplyFailActivity extends UserBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.tv_contact)
    TextView mTvContact;
    @BindView(R2.id.tv_retry)
    TextView mTvRetry;
    @BindView(R2.id.tv_content)
    TextView mTvcontent;


    private boolean chance;

    /**
     * May be null; then the content text keeps its layout default and retry passes null on.
     */
    private ProviderStatusResponse.ResultBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_server_audit_fail);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(UserServerApplyFailActivity.this, true);
        mToolbar.setTitle(R.string.user_review_detail);
        setSupportActionBar(mToolbar);
        chance = getIntent().getBooleanExtra("chance", false);//是否有重试的机会
        bean = (ProviderStatusResponse.ResultBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            mTvcontent.setText(bean.message);
        }
        // Only retry depends on the flag; the contact view is always shown.
        if (!chance) {
            mTvRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves the same as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // The tap is tracked on both branches before the method returns.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * The bean is read back with getSerializableExtra, so the same object type must be passed
     * here.
     */
    public static void start(Activity context, boolean chance, ProviderStatusResponse.ResultBean bean) {
        Intent intent = new Intent(context, UserServerApplyFailActivity.class);
        intent.putExtra("chance", chance);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @OnClick({R2.id.tv_contact, R2.id.tv_retry})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped, in addition to the binding's
        // own debounce.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_contact) {
            //联系客服
            WDKefuIProvider wdKefuIProvider = (WDKefuIProvider) ARouter.getInstance().build("/po/kefu").navigation();
            // The route is resolved at run time and cast to WDKefuIProvider, so the provider
            // registered for this path must implement that interface.
            wdKefuIProvider.gotoKefu();
        } else if (id == R.id.tv_retry) {
            //重试
            UserReApplyActivity.start(UserServerApplyFailActivity.this, bean);
        }
    }


}
