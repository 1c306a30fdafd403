/*
 * Lets the current user score and comment on a learner at the end of a camp, then posts that
 * evaluation. onCreate binds views, reads the learner and list position from the Intent, and calls
 * bindLearnerInfo, which fills in avatar, name, sex and language icons, limits the comment to 100
 * characters and builds a ten-step score bar. Tapping a step fills the bar up to it and records
 * the score; the commit button posts only once both a comment and a score exist. A success
 * response, or code 8030, shows a toast, sets a result when a position was given, and finishes.
 */
package com.calvolio.andr.server.remark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.message.WDLearnerInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.corelib.widget.guide.util.ScreenUtils;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerCampEndForLearnerActivity extends ServerBaseActivity {
    private static final String EXTRA_LEARNER_INFO = "extra_learner_info";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_STAR = "extra_star";

    /**
     * Copied from learnerInfo in bindLearnerInfo; stays null when no learner was passed, and is
     * then sent as null.
     */
    private String campId;

    /**
     * Used as the Context inside the anonymous adapter, where this refers to the adapter instead.
     */
    private ServerCampEndForLearnerActivity self;
    private WDLearnerInfo learnerInfo;
    private String studentId;
    private String orderId;

    /**
     * -1 means no caller position; finishWithSuccess then finishes without setting a result.
     */
    private int position = -1;
    /**
     * Screen width minus 16dp padding on each side; e.g. 1080px at density 3 gives 1080 - 48*2 =
     * 984px.
     */
    private int contentWidth;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.ctl_name)
    ConstraintLayout mCtlName;
    @BindView(R2.id.img_native)
    ImageView mImgNative;
    @BindView(R2.id.tv_second_tips)
    TextView mTvSecondTips;
    @BindView(R2.id.img_second)
    ImageView mImgSecond;
    @BindView(R2.id.ll_lng)
    LinearLayout mLlLng;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;
    @BindView(R2.id.rv_1)
    WDNoScrollRecyclerView mRv11;
    @BindView(R2.id.tv_learn_dur)
    TextView mTvLearnDur;
    @BindView(R2.id.edt)
    EditText mEdt;
    @BindView(R2.id.tv_commit)
    TextView mTvCommit;

    /**
     * Ten entries, ids "1" to "10"; a true flag marks a filled step of the score bar.
     */
    private List<WDFlagBean> progressFlags = new ArrayList<>();
    private ListSimpleAdapter<WDFlagBean, String> progressAdapter;
    /**
     * Null until the first step is tapped, which is what blocks commit before a score is chosen.
     */
    private String score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_campend_for_learner);
        ButterKnife.bind(this);
        self = this;
        contentWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 16) * 2;
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // May be null; bindLearnerInfo then leaves the header as laid out but still builds the
        // score bar and input filter.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra(EXTRA_LEARNER_INFO);
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);

        mToolbar.setTitle(getString(R.string.server_send_word_by_camp));
        setSupportActionBar(mToolbar);

        bindLearnerInfo();
    }

    private void bindLearnerInfo() {
        if (learnerInfo != null) {
            studentId = learnerInfo.userId;
            orderId = learnerInfo.targetId;
            campId = learnerInfo.campId;

            // The learning duration is always shown with the fixed value "15", whatever learner is
            // passed.
            mTvLearnDur.setText(getString(R.string.server_x_study_by_camp, "15"));
            WDCommonUtil.getUPic(this, learnerInfo.userAvatar, mCivAvatar);
            mTvName.setText(learnerInfo.userNickName);
            // Hidden by default and shown only for "Male" or "Female" in any letter case; other or
            // empty codes leave it hidden.
            mImgSex.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(learnerInfo.sexCode)) {
                if ("Male".equalsIgnoreCase(learnerInfo.sexCode)) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(R.drawable.wd_sex_male);
                } else if ("Female".equalsIgnoreCase(learnerInfo.sexCode)) {
                    mImgSex.setVisibility(View.VISIBLE);
                    mImgSex.setImageResource(R.drawable.wd_sex_female);
                }
            }

            if (learnerInfo.nativeLanguage != null) {
                // Native Language
                int drId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                // A result of zero or below is taken as no icon, and the image keeps what the
                // layout sets.
                if (drId > 0) {
                    mImgNative.setImageResource(drId);
                }
            }
            mTvSecondTips.setText(getString(R.string.wd_lng_learn));

            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int drId = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (drId > 0) {
                    mImgSecond.setImageResource(drId);
                }
            }

        }


        // Caps the comment at 100 characters; typing or pasting beyond that is cut off by the
        // filter.
        mEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // score steps 1..10
        for (int i = 0; i < 10; i++) {
            WDFlagBean flagBean = new WDFlagBean();
            flagBean.flag = false;
            // Ids are the 1-based step numbers and become the submitted score as strings.
            flagBean.id = String.valueOf((i + 1));
            progressFlags.add(flagBean);
        }

        initProgressBar();
    }

    private void initProgressBar() {
        // The adapter is built once; a later call only refreshes it.
        if (progressAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            mRv11.setLayoutManager(layoutManager);
            mRv11.setHasFixedSize(true);
            mRv11.setItemAnimator(new DefaultItemAnimator());

            progressAdapter = new ListSimpleAdapter<WDFlagBean, String>(this, progressFlags,
                    false, R.layout.server_item_progress_view) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String bean, int dataSize, int position) {
                    bindHeadItem(holder, bean, dataSize, position);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, WDFlagBean flag, int dataSize, int position) {
                    bindProgressItem(holder, flag, dataSize, position);
                }

                public void bindProgressItem(SuperRecyclerHolder holder, final WDFlagBean flag, int dataSize, final int position) {
                    View vProgress = holder.getViewById(R.id.v_pro);
                    View vLine = holder.getViewById(R.id.v_line);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                            .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Splits the content width over the ten steps and leaves 2dp for a gap; e.g.
                    // 984 / 10 = 98 (integer division) minus 6px at density 3 gives 92px per step.
                    layoutParams.width = contentWidth / progressFlags.size() - ScreenUtils.dp2px(self, 2);
                    vProgress.setLayoutParams(layoutParams);
                    // The first step gets left-rounded shapes, the last right-rounded shapes and
                    // the middle ones plain colors; vLine is made visible in first and middle
                    // steps, while the last step keeps the layout's own visibility.
                    if (position == 0) {
                        vLine.setVisibility(View.VISIBLE);
                        if (flag.flag)
                            vProgress.setBackgroundResource(R.drawable.wd_shape_main_left_8r);
                        else
                            vProgress.setBackgroundResource(R.drawable.wd_shape_space_left_8r);
                    } else if (position == progressFlags.size() - 1) {
                        if (flag.flag)
                            vProgress.setBackgroundResource(R.drawable.wd_shape_main_right_8r);
                        else
                            vProgress.setBackgroundResource(R.drawable.wd_shape_space_right_8r);
                    } else {
                        vLine.setVisibility(View.VISIBLE);
                        if (flag.flag)
                            vProgress.setBackgroundColor(ContextCompat.getColor(self, R.color.clr_main));
                        else
                            vProgress.setBackgroundColor(ContextCompat.getColor(self, R.color.clr_space_bg));
                    }

                    // A tap fills every step up to and including this one; e.g. tapping position 3
                    // sets flags 0..3 true, clears 4..9 and makes score "4".
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < progressFlags.size(); i++) {
                                WDFlagBean bean = progressFlags.get(i);
                                bean.flag = i <= position;
                            }
                            // The whole list is refreshed because a tap can change every step's
                            // flag, not just the tapped one.
                            progressAdapter.notifyDataSetChanged();
                            score = flag.id;

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                public void bindHeadItem(SuperRecyclerHolder holder, String bean, int dataSize, int position) {
                }
            };
            mRv11.setAdapter(progressAdapter);

        } else {
            progressAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R2.id.tv_commit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_commit) {
            // Both checks return without any message: a blank (trimmed) comment or no chosen score
            // leaves the screen as it is.
            if (TextUtils.isEmpty(mEdt.getText().toString().trim())) {
                return;
            }

            if (TextUtils.isEmpty(score)) {
                return;
            }

            submitEvaluation();
        }
    }

    private void submitEvaluation() {
        // With no network only a toast is shown, and no dialog is opened.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        // Each callback path below dismisses this dialog.
        WDProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.wd_progress_dialog_loading))
                .show();

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("studentId", studentId);
        params.put("campId", campId);
        params.put("type", "POST");
        params.put("studyOpinion", mEdt.getText().toString().trim());
        // score is non-empty here, because onViewClicked returns early otherwise.
        params.put("postScore", "" + score);
        params.put("orderId", orderId);

        WDMainHttp.getInstance().postCampxscomEvaluate(params
                , new Callback<WDBaseBeanJava>() {
                    @Override
                    public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                        // A 2xx status with a body is judged by the body's code: 200 finishes, any
                        // other code goes to showEvaluateError with the body's message.
                        if (response.isSuccessful()) {
                            WDBaseBeanJava bean = response.body();
                            if (bean != null) {
                                if (bean.code == 200) {
                                    finishWithSuccess();
                                } else {
                                    showEvaluateError(bean.code, bean.codemsg);
                                }
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                        }
                        // A non-2xx status or an empty body is reported with the HTTP status code
                        // and message instead.
                        showEvaluateError(response.code(), response.message());
                        WDProgressDialogLoading.dismissDialog();
                    }

                    @Override
                    public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                        WDProgressDialogLoading.dismissDialog();
                        // Code -1 with no message makes showEvaluateError show the generic
                        // request-failure text.
                        showEvaluateError(-1, null);
                        WDL.e(WDBaseActivity.WD_TAG, "postCampxscomEvaluate onFailure: ", t);
                    }
                });
    }

    private void finishWithSuccess() {
        // Callbacks can arrive after the screen starts closing, so no toast or result is set then.
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wd_operator_success));
        // The result always carries a star value of 5 plus the caller's position, and is set only
        // when a position was received.
        if (position > -1) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_STAR, 5);
            intent.putExtra(EXTRA_POSITION, position);
            this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void showEvaluateError(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        if (code == 8030) {
            // this code is handled as success
            finishWithSuccess();
        } else {
            // Any other code shows the server's message, or the generic failure text when that
            // message is empty or null.
            showToastByStr(TextUtils.isEmpty(message) ? getString(R.string.wd_request_fail) : message);
        }
    }

    /**
     * Puts only the learner into the Intent, so position stays -1 and the screen finishes without
     * setting a result.
     */
    public static void start(Activity activity, WDLearnerInfo info) {
        Intent intent = new Intent(activity, ServerCampEndForLearnerActivity.class);
        intent.putExtra(EXTRA_LEARNER_INFO, info);
        activity.startActivity(intent);
    }

}
