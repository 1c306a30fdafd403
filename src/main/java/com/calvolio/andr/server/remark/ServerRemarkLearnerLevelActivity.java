/*
 * Shows one learner's profile and lets the signed-in user rate that learner on three scales, write
 * an opinion and answer a yes/no question, then posts the evaluation. onCreate reads the learner
 * from the intent and calls bindLearnerInfo, which fills the header, sets form defaults and starts
 * loadBizevaluate to fetch the tag definitions. fillTags copies the three tag lists and builds or
 * refreshes one horizontal segmented bar per scale. Tapping a segment fills the bar up to that
 * segment and stores the tag's id as that scale's score. A shared overlay switches between
 * loading, network-error and hidden states around the load request.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.calvolio.andr.corelib.entity.responsev2.server.WDBizevaluateRsp;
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

/**
 * 备注学员熟练度
 */

public class ServerRemarkLearnerLevelActivity extends ServerBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.civ_avatar)
    WDCircleImageView mCivAvatar;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.img_sex)
    ImageView mImgSex;
    @BindView(R2.id.tv_second_tips)
    TextView mTvSecondTips;
    @BindView(R2.id.img_native)
    ImageView mImgNative;
    @BindView(R2.id.img_second)
    ImageView mImgSecond;
    @BindView(R2.id.ctl_name)
    ConstraintLayout mCtlName;
    @BindView(R2.id.rv_1_1)
    WDNoScrollRecyclerView mRv11;
    @BindView(R2.id.tv_1_1)
    TextView mTv11;
    @BindView(R2.id.rv_2_2)
    WDNoScrollRecyclerView mRv22;
    @BindView(R2.id.tv_2_2)
    TextView mTv22;
    @BindView(R2.id.rv_3_3)
    WDNoScrollRecyclerView mRv33;
    @BindView(R2.id.tv_3_3)
    TextView mTv33;
    @BindView(R2.id.edt)
    EditText mEdt;
    @BindView(R2.id.radio_gr)
    RadioGroup mRadioGr;
    @BindView(R2.id.rb_yes)
    RadioButton mRbYes;
    @BindView(R2.id.rb_no)
    RadioButton mRbNo;
    @BindView(R2.id.tv_commit)
    TextView mTvCommit;
    /**
     * Overlay over the form: shown with mProBar while tags load, shown with mLLNotNetwork when
     * loading fails, and hidden once fillTags succeeds.
     */
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.pro_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_lng)
    LinearLayout mLlLng;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.tv_follow)
    TextView mTvFollow;

    /**
     * Stays -1 when the intent has no "extra_position"; finishWithSuccess only sets a result when
     * this is greater than -1.
     */
    private int position = -1;
    /**
     * Self reference, used as the Context inside the anonymous adapter, listener and callback
     * classes.
     */
    private ServerRemarkLearnerLevelActivity activity;
    private WDLearnerInfo learnerInfo;
    private String studentId;
    private String orderId;
    private String campId;
    /**
     * Width in pixels shared by each bar's segments: screen width minus a 16dp margin on each
     * side, split evenly in convertItem.
     */
    private int contentWidth;
    /**
     * Each score holds the id of the tapped tag for its scale and stays null until a segment is
     * tapped; the commit button requires all three.
     */
    private String vocabularyScore;
    private String logicScore;
    private String fluencyScore;

    /**
     * Adapters are created on the first successful load; later loads reuse them and only call
     * notifyDataSetChanged.
     */
    private ListSimpleAdapter<WDFlagBean, String> vocabularyAdapter;
    private ListSimpleAdapter<WDFlagBean, String> logicAdapter;
    private ListSimpleAdapter<WDFlagBean, String> fluencyAdapter;
    /**
     * Tag lists are cleared and refilled by fillTags; the item code reads these fields for segment
     * count and fill state.
     */
    private List<WDFlagBean> vocabularyTags = new ArrayList<>();
    private List<WDFlagBean> logicTags = new ArrayList<>();
    private List<WDFlagBean> fluencyTags = new ArrayList<>();

    /**
     * Answer to the yes/no radio question, defaulted to true in bindLearnerInfo and sent as "true"
     * or "false".
     */
    private boolean languageSatisfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_remark_learner_level);
        ButterKnife.bind(this);
        activity = this;
        // With a 1080px screen where dp2px(activity, 16) is 48, contentWidth is 1080 - 96 = 984.
        contentWidth = ScreenUtils.getScreenWidth(activity) - 2 * ScreenUtils.dp2px(activity, 16);
        StatusBarUtil.setImmersiveStatusBar(activity, true);
        mToolbar.setTitle(getString(R.string.server_evaluate_proficiency));
        setSupportActionBar(mToolbar);
        // Key matches the extra written by start(); a missing extra leaves learnerInfo null and
        // the header unfilled.
        learnerInfo = (WDLearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        // start() puts no position extra, so when launched through it this stays -1 and no result
        // is returned.
        position = getIntent().getIntExtra("extra_position", -1);
        bindLearnerInfo();
    }

    /**
     * Fills the header from learnerInfo, then puts the overlay in its loading state, starts the
     * tag request and sets the opinion limit and radio defaults; the request and form setup run
     * even when learnerInfo is null.
     */
    private void bindLearnerInfo() {
        if (learnerInfo != null) {
            studentId = learnerInfo.userId;
            orderId = learnerInfo.targetId;
            campId = learnerInfo.campId;
            WDCommonUtil.getUPic(activity, learnerInfo.userAvatar, mCivAvatar);
            mTvName.setText(learnerInfo.userNickName);
            // Hidden first so an empty or unrecognised sexCode shows no icon; only "Male" or
            // "Female", ignoring case, make it visible.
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
                // A language flag is set only when the config lookup returns a positive resource
                // id; otherwise the image keeps whatever the layout gives it.
                int id = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.nativeLanguage);
                if (id > 0) {
                    mImgNative.setImageResource(id);
                }
            }
            mTvSecondTips.setText(getString(R.string.wd_lng_learn));
            // Unlike the native language, which is only checked for null, the learned language is
            // skipped when empty as well.
            if (!TextUtils.isEmpty(learnerInfo.learnLanguage)) {
                int id = WDAppConfigsInfo.getInstance().getLngMapByKey(learnerInfo.learnLanguage);
                if (id > 0) {
                    mImgSecond.setImageResource(id);
                }
            }
        }
        // Loading state: overlay and spinner visible, network-error panel hidden, before the
        // request starts.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        loadBizevaluate();
        // Caps the opinion text at 100 characters.
        mEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // Checks "yes" and sets languageSatisfy to match, so submitting without touching the group
        // sends true.
        mRbYes.setChecked(true);
        mRbNo.setChecked(false);
        languageSatisfy = true;
        mRadioGr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id; an id other than the two buttons leaves
                // languageSatisfy unchanged.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.rb_yes) {
                    languageSatisfy = true;
                } else if (checkedRadioButtonId == R.id.rb_no) {
                    languageSatisfy = false;
                }
                // Forwards the change to the analytics helper.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Builds the vocabulary bar on the first call and only refreshes it afterwards; initLogicList
     * and initFluencyList follow the same steps with their own views, lists and score fields.
     */
    private void initVocabularyList() {
        if (vocabularyAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    activity, LinearLayoutManager.HORIZONTAL, false);
            mRv11.setLayoutManager(linearLayoutManager);
            // Horizontal, non-animating layout: every segment is sized to fit contentWidth, so the
            // row does not grow with content.
            mRv11.setHasFixedSize(true);
            mRv11.setItemAnimator(new DefaultItemAnimator());
            vocabularyAdapter = new ListSimpleAdapter<WDFlagBean, String>(activity, vocabularyTags, false,
                    R.layout.server_item_progress_view) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int type) {

                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final WDFlagBean item, int position, final int pos) {
                    View v = holder.getViewById(R.id.v_pro);
                    View line = holder.getViewById(R.id.v_line);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // Segment width is an even share of contentWidth minus 2dp: with contentWidth
                    // 984, five tags and dp2px(activity, 2) of 6, it is 984 / 5 - 6 = 190 (integer
                    // division drops the remainder).
                    params.width = contentWidth / vocabularyTags.size() - ScreenUtils.dp2px(activity, 2);
                    v.setLayoutParams(params);
                    // The first segment takes the left-rounded shape and the last the
                    // right-rounded one, filled or empty by item.flag; middle segments get a plain
                    // main or background colour. A one-tag list takes this first branch.
                    if (pos == 0) {
                        line.setVisibility(View.VISIBLE);
                        if (item.flag) {
                            v.setBackgroundResource(R.drawable.wd_shape_main_left_8r);
                        } else {
                            v.setBackgroundResource(R.drawable.wd_shape_space_left_8r);
                        }
                    } else {
                        // The last segment does not change the divider's visibility; first and
                        // middle segments make it visible.
                        if (pos == vocabularyTags.size() - 1) {
                            if (item.flag) {
                                v.setBackgroundResource(R.drawable.wd_shape_main_right_8r);
                            } else {
                                v.setBackgroundResource(R.drawable.wd_shape_space_right_8r);
                            }
                        } else {
                            line.setVisibility(View.VISIBLE);
                            if (item.flag) {
                                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.clr_main));
                            } else {
                                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.clr_space_bg));
                            }
                        }
                    }

                    // The click handler captures pos and item for this binding, so a tap acts on
                    // the segment as bound at that time.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fills every segment up to and including the tapped one: tapping pos
                            // 2 of 5 sets flags true, true, true, false, false.
                            for (int i = 0; i < vocabularyTags.size(); i++) {
                                vocabularyTags.get(i).flag = i <= pos;
                            }
                            // Rebinds all segments so each one redraws its filled or empty
                            // background.
                            vocabularyAdapter.notifyDataSetChanged();
                            // The score sent on commit is the tag's id, while the label beside the
                            // bar shows its display text.
                            vocabularyScore = item.id;
                            mTv11.setText(item.display);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            };
            mRv11.setAdapter(vocabularyAdapter);
        } else {
            // Lists were already refilled by fillTags, so the existing adapter only needs a
            // refresh.
            vocabularyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same bar logic as initVocabularyList, bound to mRv22, logicTags, logicScore and mTv22.
     */
    private void initLogicList() {
        if (logicAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    activity, LinearLayoutManager.HORIZONTAL, false);
            mRv22.setLayoutManager(linearLayoutManager);
            mRv22.setHasFixedSize(true);
            mRv22.setItemAnimator(new DefaultItemAnimator());
            logicAdapter = new ListSimpleAdapter<WDFlagBean, String>(activity, logicTags, false,
                    R.layout.server_item_progress_view) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int type) {

                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final WDFlagBean item, int position, final int pos) {
                    View v = holder.getViewById(R.id.v_pro);
                    View line = holder.getViewById(R.id.v_line);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // Segment count comes from logicTags, so each bar divides contentWidth by its
                    // own number of tags.
                    params.width = contentWidth / logicTags.size() - ScreenUtils.dp2px(activity, 2);
                    v.setLayoutParams(params);
                    if (pos == 0) {
                        line.setVisibility(View.VISIBLE);
                        if (item.flag) {
                            v.setBackgroundResource(R.drawable.wd_shape_main_left_8r);
                        } else {
                            v.setBackgroundResource(R.drawable.wd_shape_space_left_8r);
                        }
                    } else {
                        if (pos == logicTags.size() - 1) {
                            if (item.flag) {
                                v.setBackgroundResource(R.drawable.wd_shape_main_right_8r);
                            } else {
                                v.setBackgroundResource(R.drawable.wd_shape_space_right_8r);
                            }
                        } else {
                            line.setVisibility(View.VISIBLE);
                            if (item.flag) {
                                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.clr_main));
                            } else {
                                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.clr_space_bg));
                            }
                        }
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cumulative fill: segments 0 through pos become filled and the rest
                            // empty.
                            for (int i = 0; i < logicTags.size(); i++) {
                                logicTags.get(i).flag = i <= pos;
                            }
                            logicAdapter.notifyDataSetChanged();
                            // Stores the tapped tag's id as the logic score and shows its display
                            // text in mTv22.
                            logicScore = item.id;
                            mTv22.setText(item.display);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            };
            mRv22.setAdapter(logicAdapter);
        } else {
            logicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same bar logic as initVocabularyList, bound to mRv33, fluencyTags, fluencyScore and mTv33.
     */
    private void initFluencyList() {
        if (fluencyAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    activity, LinearLayoutManager.HORIZONTAL, false);
            mRv33.setLayoutManager(linearLayoutManager);
            mRv33.setHasFixedSize(true);
            mRv33.setItemAnimator(new DefaultItemAnimator());
            fluencyAdapter = new ListSimpleAdapter<WDFlagBean, String>(activity, fluencyTags, false,
                    R.layout.server_item_progress_view) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int type) {

                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, final WDFlagBean item, int position, final int pos) {
                    View v = holder.getViewById(R.id.v_pro);
                    View line = holder.getViewById(R.id.v_line);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // Width share uses fluencyTags' size, e.g. 984 px over four tags gives 246 - 6
                    // = 240 px with 6 px for 2dp.
                    params.width = contentWidth / fluencyTags.size() - ScreenUtils.dp2px(activity, 2);
                    v.setLayoutParams(params);
                    if (pos == 0) {
                        line.setVisibility(View.VISIBLE);
                        if (item.flag) {
                            v.setBackgroundResource(R.drawable.wd_shape_main_left_8r);
                        } else {
                            v.setBackgroundResource(R.drawable.wd_shape_space_left_8r);
                        }
                    } else {
                        if (pos == fluencyTags.size() - 1) {
                            if (item.flag) {
                                v.setBackgroundResource(R.drawable.wd_shape_main_right_8r);
                            } else {
                                v.setBackgroundResource(R.drawable.wd_shape_space_right_8r);
                            }
                        } else {
                            line.setVisibility(View.VISIBLE);
                            if (item.flag) {
                                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.clr_main));
                            } else {
                                v.setBackgroundColor(ContextCompat.getColor(activity, R.color.clr_space_bg));
                            }
                        }
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cumulative fill: segments 0 through pos become filled and the rest
                            // empty.
                            for (int i = 0; i < fluencyTags.size(); i++) {
                                fluencyTags.get(i).flag = i <= pos;
                            }
                            fluencyAdapter.notifyDataSetChanged();
                            // Stores the tapped tag's id as the fluency score and shows its
                            // display text in mTv33.
                            fluencyScore = item.id;
                            mTv33.setText(item.display);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            };
            mRv33.setAdapter(fluencyAdapter);
        } else {
            fluencyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the commit button and the retry button that reloads the tag definitions.
     */
    @OnClick({R2.id.tv_commit, R2.id.tv_connect})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_commit) {
            // An opinion that is empty after trimming stops the commit with no message shown.
            if (TextUtils.isEmpty(mEdt.getText().toString().trim())) {
                return;
            }
            // All three scales need a tapped segment; any null or empty score also returns
            // silently.
            if (TextUtils.isEmpty(vocabularyScore)
                    || TextUtils.isEmpty(logicScore)
                    || TextUtils.isEmpty(fluencyScore)) {
                return;
            }
            submitEvaluate();
        } else if (view.getId() == R.id.tv_connect) {
            // Retry puts the overlay back into its loading state and repeats the tag request;
            // scores already chosen are kept.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadBizevaluate();
        }
    }

    /**
     * Posts the evaluation when the network check passes; otherwise only a toast is shown and
     * nothing is sent.
     */
    private void submitEvaluate() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
        } else {
            // The loading dialog opens before the request and is dismissed in both onResponse and
            // onFailure.
            WDProgressDialogLoading.createDialog(activity).showMessage(
                    getString(R.string.wd_progress_dialog_loading)).show();
            // Every value is sent as a string in one form map, together with the logged-in user's
            // id and the ids taken from learnerInfo.
            Map<String, String> options = new HashMap<>();
            options.put("userId", WDApplication.getInstance().getLoginUserId());
            options.put("studentId", studentId);
            options.put("campId", campId);
            // The evaluation type is always the fixed value "PRE".
            options.put("type", "PRE");
            options.put("studyOpinion", mEdt.getText().toString().trim());
            // Scores are already strings checked non-empty by onViewClicked; the concatenation
            // keeps the map's String type.
            options.put("vocabularyScore", vocabularyScore + "");
            options.put("logicScore", logicScore + "");
            options.put("fluencyScore", fluencyScore + "");
            // Boolean concatenation yields "true" or "false".
            options.put("languageSatisfy", languageSatisfy + "");
            options.put("orderId", orderId);
            WDMainHttp.getInstance().postCampxscomEvaluate(options, new Callback<WDBaseBeanJava>() {
                @Override
                public void onResponse(Call<WDBaseBeanJava> call, Response<WDBaseBeanJava> response) {
                    // Success requires both an HTTP success and a body code of 200; every other
                    // path goes to handleSubmitError.
                    if (response.isSuccessful()) {
                        WDBaseBeanJava responseBody = response.body();
                        if (responseBody != null) {
                            if (responseBody.code == 200) {
                                finishWithSuccess();
                            } else {
                                handleSubmitError(responseBody.code, responseBody.codemsg);
                            }
                        } else {
                            // With an HTTP success but no body, the HTTP status code and message
                            // are reported instead.
                            handleSubmitError(response.code(), response.message());
                        }
                    } else {
                        handleSubmitError(response.code(), response.message());
                    }
                    // Dismissed after the outcome is handled, whichever branch ran.
                    WDProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<WDBaseBeanJava> call, Throwable t) {
                    WDProgressDialogLoading.dismissDialog();
                    // -1 with a null message makes handleSubmitError show the generic
                    // request-failed text.
                    handleSubmitError(-1, null);
                    WDL.e(WDBaseActivity.WD_TAG, "postCampxscomEvaluate onFailure: ", t);
                }
            });
        }
    }

    /**
     * Returns early when the activity is already finishing; otherwise shows a success toast and
     * closes.
     */
    private void finishWithSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wd_operator_success));
        // A result is only set when the caller supplied a position; it always carries extra_star 5
        // and echoes that position.
        if (position > -1) {
            Intent intent = new Intent();
            intent.putExtra("extra_star", 5);
            intent.putExtra("extra_position", position);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Code 8030 takes the same path as a successful submit; any other code shows the server
     * message, or the generic failure text when the message is empty.
     */
    private void handleSubmitError(int code, String codeMsg) {
        if (isFinishingActivity()) {
            return;
        }
        if (code == 8030) {
            finishWithSuccess();
        } else {
            showToastByStr(TextUtils.isEmpty(codeMsg) ? getString(R.string.wd_request_fail) : codeMsg);
        }
    }

    /**
     * Requests the tag definitions with an empty option map; with no network the overlay switches
     * straight to the error panel and no request is made.
     */
    private void loadBizevaluate() {
        if (!WDCommonUtil.checkNetwork()) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.VISIBLE);
        } else {
            HashMap<String, String> options = new HashMap<>();
            WDMainHttp.getInstance().postBizevaluate(options, new Callback<WDBizevaluateRsp>() {
                @Override
                public void onResponse(Call<WDBizevaluateRsp> call, Response<WDBizevaluateRsp> response) {
                    if (response.isSuccessful()) {
                        WDBizevaluateRsp body = response.body();
                        if (body != null) {
                            // Only body code 200 fills the tags; other body codes and HTTP
                            // failures show the error panel with a toast.
                            if (body.code == 200) {
                                fillTags(body.result);
                            } else {
                                showLoadError(body.code, body.codemsg);
                            }
                        }
                    } else {
                        showLoadError(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<WDBizevaluateRsp> call, Throwable t) {
                    // Logs the throwable, then reports -1 with a null message so the generic
                    // failure text is shown.
                    WDL.e(WDBaseActivity.WD_TAG, "postBizevaluate onFailure: ", t);
                    showLoadError(-1, null);
                }
            });
        }
    }

    /**
     * Copies the three server tag lists into the local lists and builds or refreshes each bar; a
     * finishing activity or null result changes nothing.
     */
    private void fillTags(WDBizevaluateRsp.Bizevaluate result) {
        if (isFinishingActivity()) {
            return;
        }
        if (result == null) {
            return;
        }
        // Hides the overlay before the bars are filled, ending the loading state.
        mFraTips.setVisibility(View.GONE);
        // The list is reused and cleared; a new list is only created if the field is null.
        if (vocabularyTags != null) {
            vocabularyTags.clear();
        } else {
            vocabularyTags = new ArrayList<>();
        }
        // A missing or empty server list leaves that scale's bar with no segments.
        if (result.vocabularyTag != null && result.vocabularyTag.size() > 0) {
            vocabularyTags.addAll(result.vocabularyTag);
        }
        if (logicTags != null) {
            logicTags.clear();
        } else {
            logicTags = new ArrayList<>();
        }
        if (result.logicTag != null && result.logicTag.size() > 0) {
            logicTags.addAll(result.logicTag);
        }

        if (fluencyTags != null) {
            fluencyTags.clear();
        } else {
            fluencyTags = new ArrayList<>();
        }
        if (result.fluencyTag != null && result.fluencyTag.size() > 0) {
            fluencyTags.addAll(result.fluencyTag);
        }
        // Called after all three lists are refilled, so each bar binds against its final data.
        initVocabularyList();
        initLogicList();
        initFluencyList();
    }

    /**
     * Switches the overlay to the error panel with the spinner hidden, and shows the server
     * message or the generic failure text.
     */
    private void showLoadError(int code, String codeMsg) {
        if (isFinishingActivity()) {
            return;
        }
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        showToastByStr(TextUtils.isEmpty(codeMsg) ? getString(R.string.wd_request_fail) : codeMsg);
    }


    /**
     * Launches the screen with only the learner extra and no request code, so no position is
     * passed and no result is expected.
     */
    public static void start(Activity activity, WDLearnerInfo bean) {
        Intent intent = new Intent(activity, ServerRemarkLearnerLevelActivity.class);
        intent.putExtra("extra_learner_info", bean);
        activity.startActivity(intent);
    }
}
