/*
 * Runs a scripted walkthrough of the incoming-connection screen. onCreate reads the learner info
 * and an optional background bitmap from the intent, fills the card, then lays a guide overlay
 * over the accept button. Tapping that highlight removes the overlay, swaps the accept and refuse
 * buttons for a waiting status and starts a five-tick countdown. When the countdown finishes, the
 * same learner info is passed to ServerGuideServiceActivity and this screen closes. Back presses
 * are ignored, and onDestroy recycles the bitmap and cancels any running countdown so it cannot
 * fire after the activity is gone.
 */
package com.calvolio.andr.server.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.guide.NewbieGuide;
import com.calvolio.andr.corelib.widget.guide.core.Controller;
import com.calvolio.andr.corelib.widget.guide.model.GuidePage;
import com.calvolio.andr.corelib.widget.guide.model.HighLight;
import com.calvolio.andr.corelib.widget.guide.model.HighlightOptions;
import com.calvolio.andr.corelib.widget.guide.model.RelativeGuide;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.server.ServerBaseActivity;

public class ServerGuideConnectActivity extends ServerBaseActivity {
    @BindView(R.layout.po_item_update)
    LinearLayout mLLAll;
    @BindView(R.layout.user_activity_address_list_item)
    Toolbar mToolbar;
    @BindView(R.layout.co_activity_seven_33)
    WDCircleImageView mCivAvatar;
    @BindView(com.calvolio.andr.server.R.layout.wd_fragment_list_simple)
    TextView mTvNickname;
    @BindView(com.calvolio.andr.server.R.layout.wd_activity_list_simple)
    TextView mTvLearnLevel;
    @BindView(R.layout.po_activity_my_test)
    ImageView mImgSex;
    @BindView(R.layout.user_fragment_email)
    TextView mTvCountry;
    @BindView(R.layout.po_activity_account_bind)
    ImageView mImgNative;
    @BindView(R.layout.po_activity_msg_system)
    ImageView mImgsecond;
    @BindView(R.layout.po_serve_guide_6)
    LinearLayout mLLHistory;
    @BindView(com.calvolio.andr.server.R.layout.view_scan)
    TextView mTvHisTimes;
    @BindView(R.layout.user_lng_pop)
    TextView mTvHisPopcoin;
    @BindView(R.layout.user_fragment_leaving_msg)
    TextView mTvCourse;
    @BindView(com.calvolio.andr.server.R.layout.wd_fragment_webview)
    TextView mTvPopcoin;
    @BindView(com.calvolio.andr.server.R.layout.select_dialog_singlechoice_material)
    LinearLayout mLlPopcoin;
    @BindView(com.calvolio.andr.server.R.layout.wd_item_l_course_grid_list)
    TextView mTvRefuse;
    @BindView(R.layout.user_activity_follow_follow)
    TextView mTvAccept;
    @BindView(com.calvolio.andr.server.R.layout.wd_toast_view_tips)
    TextView mTvStatus;
    @BindView(R.layout.course_activity_course_appointment)
    ConstraintLayout mCtlStatus;
    @BindView(2131493492)
    TextView mTvTitle;
    @BindView(2131493505)
    TextView mTvTypeTips;
    @BindView(2131493495)
    TextView mTvTopic;
    @BindView(2131493518)
    View mVLineCountry;

    /**
     * Read from the "extra_learner_info" extra and may be null, in which case bindData leaves the
     * layout defaults; the same object is handed on to the next screen when the countdown ends.
     */
    private WDLearnerInfo learnerInfo;
    /**
     * Passed in under the "b" key; once set it backs mLLAll's background and is recycled in
     * onDestroy.
     */
    private Bitmap background;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.server.R.layout.server_activity_connect_b);
        // Must come after setContentView, because the bindings are looked up in the content view
        // that call inflates.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        background =  getIntent().getParcelableExtra("b");
        // Without a bitmap the layout's own background for mLLAll is kept.
        if(background!=null) {
            BitmapDrawable bd = new BitmapDrawable(getResources(),   background);
            mLLAll.setBackground(bd);
        }

        // The card is filled before showGuide so the overlay is drawn over the finished content.
        bindData();

        showGuide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from recycle is swallowed so that cancelCountdown below still runs.
        try {
            if(background != null) {
                background.recycle();
            }
        } catch (Exception e) {
        }
        // Stops a pending countdown; otherwise its onFinish could still start the next activity
        // after this one is destroyed.
        cancelCountdown();
    }

    /**
     * Only the nickname and the two language flags come from learnerInfo; avatar, level text and
     * colours, sex icon and country are fixed resources, and the country text and its divider are
     * forced visible.
     */
    private void bindData() {
        if (learnerInfo != null) {
            mCivAvatar.setImageResource(com.calvolio.andr.server.R.drawable.wd_ic_popontutor);
            mTvNickname.setText(learnerInfo.userNickName);
            mTvLearnLevel.setText(com.calvolio.andr.server.R.string.server_begin_learner);
            mTvLearnLevel.setBackgroundResource(com.calvolio.andr.server.R.drawable.wd_server_lv1bg_22);
            mTvLearnLevel.setTextColor(ContextCompat.getColor(this, com.calvolio.andr.server.R.color.clr_196e77));
            mTvTypeTips.setText(getString(com.calvolio.andr.server.R.string.server_order_card_title));
            mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_male);
            mTvCountry.setVisibility(View.VISIBLE);
            mVLineCountry.setVisibility(View.VISIBLE);
            mTvCountry.setText(com.calvolio.andr.server.R.string.server_usa);

            // A language code is mapped to a drawable id; only a positive id is applied, so an
            // empty code or one with no mapping leaves the layout's default image in place.
            if (!TextUtils.isEmpty(learnerInfo.nativeLanguage)) {
                int resId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                if (resId > 0) {
                    mImgNative.setImageResource(resId);
                }
            }

            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int resId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (resId > 0) {
                    mImgsecond.setImageResource(resId);
                }
            }

        }
    }

    @OnClick({2131493372, 2131493465})
    public void onViewClicked(View view) {
        // When isNotFastDoubleClick returns false the click is treated as a rapid repeat and
        // dropped before the view id is examined.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == com.calvolio.andr.server.R.id.tv_accept) {
        } else if (id == com.calvolio.andr.server.R.id.tv_refuse) {
        }
    }
    /**
     * Drives the five-tick wait after the guide is tapped; the timing and threading of onTick and
     * onFinish come from WDTickTick.
     */
    class ConnectCountdownTimer extends WDTickTick {

        ConnectCountdownTimer(int countdownCount) {
            super(countdownCount);
        }

        @Override
        public void onFinish() {

            // Cancelling first clears the countdown field, so onDestroy, which runs after finish,
            // finds nothing left to cancel.
            cancelCountdown();
            ServerGuideServiceActivity.start(ServerGuideConnectActivity.this, learnerInfo);
            finish();
        }

        @Override
        public void onTick(int millisUntilFinished) {

            // The tick value is printed with an "s" suffix followed by the wait text, so a value
            // of 3 shows as "3s" and then the localized please-wait string.
            mTvStatus.setText(String.format("%ds %s", millisUntilFinished, getString(com.calvolio.andr.server.R.string.server_connect_please_wait)));
        }

    }
    /**
     * Null whenever no countdown is running; at most one exists at a time because startCountdown
     * cancels any previous one before creating a new one.
     */
    private ConnectCountdownTimer countdown;

    private void startCountdown() {
        cancelCountdown();
        countdown = new ConnectCountdownTimer(5);
        countdown.start();
    }

    private void cancelCountdown() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }


    /**
     * The one-element array lets both anonymous classes share the guide controller, which is only
     * known once the guide layout has been inflated, while the local stays effectively final.
     */
    private void showGuide() {
        final Controller[] controllers = {null};
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(com.calvolio.andr.server.R.layout.server_guide_connect, Gravity.TOP) {
                    @Override
                    protected void onLayoutInflated(View view, Controller controller) {
                        super.onLayoutInflated(view, controller);
                        controllers[0] = controller;
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The null check covers a click arriving before onLayoutInflated has
                        // stored the controller.
                        if (controllers[0] != null) {
                            controllers[0].remove();
                        }
                        // Hiding both buttons and showing the status text means that, after this
                        // tap, the countdown path is the only way forward in this screen.
                        mTvRefuse.setVisibility(View.GONE);
                        mTvAccept.setVisibility(View.GONE);
                        mTvStatus.setVisibility(View.VISIBLE);
                        mTvStatus.setText(getString(com.calvolio.andr.server.R.string.server_connect_please_wait));
                        //开始计时
                        startCountdown();
                        // Reports the click to the Sensors Data analytics SDK, matching the
                        // @SensorsDataInstrumented marker on this method.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .build();

        // alwaysShow(true) shows the guide on every launch regardless of the label, and
        // setEverywhereCancelable(false) keeps taps outside the highlighted accept button from
        // dismissing it, so only the highlight's listener can move the flow on.
        NewbieGuide.with(this)
                .setLabel("guide_connect1")
                .alwaysShow(true)//总是显示
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(mTvAccept, HighLight.Shape.ROUND_RECTANGLE, 2, 20, options1)
                        .setEverywhereCancelable(false))
                .show();
    }

    /**
     * Leaving the body empty replaces the default behaviour of finishing the activity, so back
     * does nothing here.
     */
    @Override
    public void onBackPressed() {//禁用返回键
    }

}
