/*
 * Shows the final step of the guided flow: a learner card filled from the intent's learner info,
 * followed at once by a dialog that offers only a confirm button. Confirming opens the web view
 * route with the level-initialisation type and closes this screen. Back presses are ignored, so
 * that confirm button is the only way out that this code provides. The static start method writes
 * the extra under the same key that onCreate reads.
 */
package com.calvolio.andr.server.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDCommonYesNoDialog;
import com.calvolio.andr.server.ServerBaseActivity;

public class ServerGuideServiceActivity extends ServerBaseActivity {
    @BindView(com.calvolio.andr.server.R.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(com.calvolio.andr.server.R.id.img_sex)
    ImageView mImgSex;
    @BindView(com.calvolio.andr.server.R.id.img_native)
    ImageView mImgNative;
    @BindView(com.calvolio.andr.server.R.id.img_second)
    ImageView mImgSecond;
    @BindView(com.calvolio.andr.server.R.id.img_level)
    ImageView mImgLevel;
    @BindView(com.calvolio.andr.server.R.id.tv_name)
    TextView mTvName;
    @BindView(com.calvolio.andr.server.R.id.tv_time)
    TextView mTvTime;

    /**
     * May be null when the extra is missing; setupViews then skips the card fill but still sets
     * the time and shows the dialog.
     */
    private WDLearnerInfo learnerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.server.R.layout.server_activity_ser_tutor);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The key must match the one start() writes.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");

        setupViews();
    }

    private void setupViews() {
        if (learnerInfo != null) {
            // As on the connect screen, the avatar and sex icon are fixed resources, and only the
            // name and language flags come from learnerInfo.
            mCivAvatar.setImageResource(com.calvolio.andr.server.R.drawable.wd_ic_popontutor);
            mTvName.setText(learnerInfo.userNickName);
            // The level image is hidden whenever learner info is present.
            mImgLevel.setVisibility(View.GONE);

            mImgSex.setImageResource(com.calvolio.andr.server.R.drawable.wd_sex_male);

            // Only a positive resource id from the language map is applied; an empty code or an
            // unmapped one keeps the default flag.
            if (!TextUtils.isEmpty(learnerInfo.nativeLanguage)) {
                int resId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                if (resId > 0) {
                    mImgNative.setImageResource(resId);
                }
            }

            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int resId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (resId > 0) {
                    mImgSecond.setImageResource(resId);
                }
            }

        }
        // A fixed label; nothing in this class changes it later.
        mTvTime.setText("05:00");

        // The dialog opens during onCreate, right after the card is filled, and hiding the cancel
        // button leaves confirm as its only action.
        new WDCommonYesNoDialog.Builder(this)
                .setTitle(getString(com.calvolio.andr.server.R.string.wd_attention_tips))
                .setMessage(getString(com.calvolio.andr.server.R.string.server_mission_succ_tip))
                .setCancelBtnVisibility(View.GONE)
                .setOkStr(getString(com.calvolio.andr.server.R.string.wd_go_now))
                .setListener(new WDCommonYesNoDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {

                        // Navigates by the ARouter path, passing the page type as a string extra
                        // that the target screen reads.
                        ARouter.getInstance().build("/po/userwebview")
                                .withString("wd_extra_h5_type", "type_sever_level_init").navigation();

                        // Finishing after navigation removes this screen, so returning from the
                        // web view does not land back on the guide.
                        ServerGuideServiceActivity.this.finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build()
                .show();

    }

    /**
     * Passes the learner info under "extra_learner_info", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, WDLearnerInfo learnerInfo) {
        Intent starter = new Intent(context, ServerGuideServiceActivity.class);
        starter.putExtra("extra_learner_info", learnerInfo);
        context.startActivity(starter);
    }

    /**
     * Overriding with an empty body stops the default finish on back.
     */
    @Override
    public void onBackPressed() {//禁用返回键
    }
}
