/*
 * Shows the About screen with the app version, underlined and bracketed link texts, and social
 * links whose visibility depends on the install source. onCreate inflates the layout, binds the
 * views and then runs initView. Clicks on the six linked texts go to onClick, which maps each view
 * id to a PoWebViewActivity launch with a type and a target. start opens the screen from another
 * activity.
 */
package com.calvolio.andr.popon.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDAppInfo;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;
import com.calvolio.andr.popon.activity.web.PoWebViewActivity;

public class PoAboutActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_what_popin)
    TextView mTvWhatPopin;
    @BindView(R.id.tv_private_policy)
    TextView mTvPrivatePolicy;
    @BindView(R.id.tv_terms_service)
    TextView mTvTermsService;
    @BindView(R.id.tv_facebook)
    TextView mTvFacebook;
    @BindView(R.id.tv_twitter)
    TextView mTvTwitter;
    @BindView(R.id.v_facebook)
    View mVFacebook;
    @BindView(R.id.v_twitter)
    View mVTwitter;
    @BindView(R.id.tv_sinaweibo)
    TextView mTvSinaWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_about);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The second argument is passed as true to the status-bar helper before the toolbar is set
        // up.
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle(getString(R.string.po_about));
        // The title is set on the toolbar before it becomes the support action bar.
        setSupportActionBar(mToolbar);

        // For example, if po_version reads "Version" and the version name is "2.0", the text shows
        // "Version: 2.0".
        mTvVersion.setText(getString(R.string.po_version) + ": " + WDAppInfo.getVersionName(this));
        // Wrapping the text in a u tag and parsing it as HTML underlines it so that it reads as a
        // link.
        mTvWhatPopin.setText(Html.fromHtml("<u>" + getString(R.string.po_popon_what_is) + "</u>"));
        mTvPrivatePolicy.setText("《" + getString(R.string.wd_serve_items) + "》");
        mTvTermsService.setText("《" + getString(R.string.wd_user_privacy_policy) + "》");

        // social links are only shown for the Google Play channel
        if ("google".equalsIgnoreCase(WDApplication.getInstance().getmUtmSource())) {
            mTvFacebook.setVisibility(View.VISIBLE);
            mTvTwitter.setVisibility(View.VISIBLE);
            mVFacebook.setVisibility(View.VISIBLE);
            mVTwitter.setVisibility(View.VISIBLE);
        } else {
            // Any other source hides both links and their separators, including a null one,
            // because equalsIgnoreCase returns false for null. The Sina Weibo link is not toggled
            // here.
            mTvFacebook.setVisibility(View.GONE);
            mTvTwitter.setVisibility(View.GONE);
            mVFacebook.setVisibility(View.GONE);
            mVTwitter.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_what_popin, R.id.tv_private_policy, R.id.tv_terms_service, R.id.tv_facebook,
            R.id.tv_twitter, R.id.tv_sinaweibo})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When the check returns false, the click is still reported to the tracker but opens
        // nothing.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Both policy texts open the "type_privite" page, and the terms text adds "type_items" as
        // the second argument. The social texts open "type_link" with the network name.
        switch (v.getId()) {
            case R.id.tv_what_popin:
                PoWebViewActivity.launchWithType(this, "type_about_poptutor");
                break;
            case R.id.tv_private_policy:
                PoWebViewActivity.launchWithType(this, "type_privite");
                break;
            case R.id.tv_terms_service:
                PoWebViewActivity.launch(this, "type_privite", "type_items");
                break;
            case R.id.tv_facebook:
                PoWebViewActivity.launch(this, "type_link", "facebook");
                break;
            case R.id.tv_twitter:
                PoWebViewActivity.launch(this, "type_link", "twitter");
                break;
            case R.id.tv_sinaweibo:
                PoWebViewActivity.launch(this, "type_link", "weibo");
                break;
        }
        // The tracker call runs on this path and on the early return, so every click is reported
        // exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Launches the screen as a new activity from the caller, with no extras.
     */
    public static void start(Activity activity) {
        Intent intentImForward = new Intent(activity, PoAboutActivity.class);
        activity.startActivity(intentImForward);
    }
}
