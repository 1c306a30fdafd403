/*
 * Shows one course step as a series of questions fetched from the server, one at a time, with a
 * progress bar and a "next"/"complete" button. onCreate reads ids from the launching Intent and
 * calls requestSevenStepDetail. A good response goes to showStepContent, which gathers every
 * question group into questions and draws the first; failures go to onRequestFailed and the retry
 * panel. showCurrentQuestion draws the question at currentIndex: replaceBracketsWithTokens swaps
 * parenthesised parts of its content for tokens and fills placeholderMap, which
 * applyClickableSpans then reads to style them as gray blanks.
 */
package com.calvolio.andr.course.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class CoSeven55Activity extends CourseBaseActivity {


    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    @BindView(R2.id.pro_hor)
    ProgressBar mProHor;
    @BindView(R2.id.tv_current)
    TextView mTvCurrent;
    @BindView(R2.id.tv_total)
    TextView mTvTotal;
    @BindView(R2.id.rela_progress)
    RelativeLayout mRelaProgress;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.fra_answer)
    FrameLayout mFraAnswer;
    @BindView(R2.id.lay_flow)
    WDFlowLayout mLayFlow;
    @BindView(R2.id.rv_answer)
    RecyclerView mRvAnswer;
    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;

    // 标题名称
    private String toolTitle;
    // 场景id
    private String sceneId;
    // 步骤id
    private String sevenId;
    // 详情id
    private String themeId;
    // 是否处于请求接口中
    private boolean requesting;

    /**
     * 自定义控制
     */
    private C2courseSevenStepDetailRsp.ContentTest contentTest;
    /**
     * All questions of the step, group after group in response order; currentIndex points into it
     * and totalCount is its size.
     */
    private List<C2courseSevenStepDetailRsp.Questions> questions = new ArrayList<>();
    private int currentIndex = 0;
    private int totalCount;
    private C2courseSevenStepDetailRsp.Questions currentQuestion;
    private C2courseSevenStepDetailRsp.TitleExt currentTitleExt;
    /**
     * Options of the current question, emptied and refilled for each question. optionAdapter is
     * built over this list, so the list is changed in place and never reassigned.
     */
    private List<C2courseSevenStepDetailRsp.OptionDetails> optionDetails = new ArrayList<>();
    private boolean isLastQuestion;
    private ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String> optionAdapter;
    /**
     * Tokens found in the current content, rebuilt by every replaceBracketsWithTokens call and
     * read by applyClickableSpans straight after.
     */
    private Map<PlaceholderKey, Placeholder> placeholderMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_seven_33);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        toolTitle = getIntent().getStringExtra("extra_tool_title");
        mToolbar.setTitle(toolTitle);
        setSupportActionBar(mToolbar);

        themeId = getIntent().getStringExtra("id");
        sevenId = getIntent().getStringExtra("extra_seven_id");
        sceneId = getIntent().getStringExtra("extra_scene_id");

        mTvTitle.setVisibility(View.VISIBLE);
        setConfirmEnabled(true);
        mTvConfirm.setText(getString(R.string.course_nextone));
        mFraAnswer.setVisibility(View.GONE);
        mRvAnswer.setVisibility(View.VISIBLE);
        // Until showStepContent or showNetworkError runs, the tips frame shows only the spinner
        // and the no-network panel stays hidden.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 填充数据
     */
    private void loadData() {
        requesting = true;
        requestSevenStepDetail();
    }

    private void showNetworkError(String msg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    private void showCurrentQuestion() {
        // Position shown to the user is one-based.
        mTvCurrent.setText("" + (currentIndex + 1));
        // Integer percentage, so question 1 of 3 gives 2/3 → 100/3 = 33, and the last question
        // always gives 100. totalCount is above zero here because both callers check it first.
        mProHor.setProgress((currentIndex + 1) * 100 / totalCount);
        currentQuestion = questions.get(currentIndex);
        mTvTitle.setText(currentQuestion.title);
        // Only the first title extension is used; with none, the content text is set to "".
        currentTitleExt = currentQuestion.getTitleExtIndex0();
        if (currentTitleExt != null) {
            mTvContent.setText(replaceBracketsWithTokens(currentTitleExt.content));
        } else {
            mTvContent.setText(replaceBracketsWithTokens(null));
        }
        // Must run after setText, because it reads the tokenised text back from mTvContent.
        applyClickableSpans();

        mRvAnswer.setVisibility(View.VISIBLE);
        if (optionDetails != null) {
            optionDetails.clear();
        }
        optionDetails.addAll(currentQuestion.optionDetails);
        setupAnswerList();
        // The button reads "complete" on the last question and "next" on the others.
        isLastQuestion = (currentIndex == totalCount - 1);
        if (isLastQuestion) {
            mTvConfirm.setText(getString(R.string.wd_complete));
        } else {
            mTvConfirm.setText(getString(R.string.course_nextone));
        }
    }

    /**
     * 将括号替换为唯一标记
     */
    private String replaceBracketsWithTokens(String input) {
        // Cleared first so tokens from the previous question do not get styled in the new text.
        if (placeholderMap != null && placeholderMap.size() > 0) {
            placeholderMap.clear();
        }
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Non-greedy, so each pair of parentheses is matched alone: "a (b) c (d)" becomes "a #$10
        // c #$11", not one match from the first "(" to the last ")".
        Pattern pattern = Pattern.compile("\\(.*?\\)");
        Matcher matcher = pattern.matcher(input);
        StringBuffer sb = new StringBuffer();
        // Tokens are numbered from 10 while key.index counts from 0: the first match gives "#$10"
        // with index 0, the second "#$11" with index 1.
        int tokenIndex = 10;
        while (matcher.find()) {
            PlaceholderKey key = new PlaceholderKey();
            Placeholder placeholder = new Placeholder();
            String token = "#$" + tokenIndex;
            // quoteReplacement is needed because appendReplacement would otherwise read the "$" in
            // the token as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(token));
            key.index = tokenIndex - 10;
            key.token = token;
            placeholder.text = token;
            tokenIndex++;
            placeholderMap.put(key, placeholder);
        }
        // Copies the text after the last match; without it any trailing text would be lost.
        matcher.appendTail(sb);

        return sb.toString();
    }

    private void applyClickableSpans() {
        // Each placeholder's text starts out equal to its token, so this pass leaves the string
        // unchanged unless a placeholder's text has been replaced.
        String result = mTvContent.getText().toString();
        for (PlaceholderKey key : placeholderMap.keySet()) {
            Placeholder placeholder = placeholderMap.get(key);
            result = result.replace(key.token, placeholder.text);
        }
        mTvContent.setText(result);
        SpannableStringBuilder ssb = new SpannableStringBuilder(result);
        for (PlaceholderKey key : placeholderMap.keySet()) {
            Placeholder placeholder = placeholderMap.get(key);
            if (placeholder != null) {
                String itemY = placeholder.text;
                // Only the first occurrence of each placeholder text gets styled; a text not found
                // in the string is skipped.
                int start = result.indexOf(itemY);
                if (start < 0) {
                    continue;
                }
                ssb.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this, R.color.clr_btn_gray)), start, start + itemY.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        // A tap only logs the token and its text, then reports the click to the
                        // analytics helper.
                        WDL.e("hdl", "setSpan onClick=" + key.token + ";" + itemY);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Transparent text hides the token's characters, leaving a gray,
                        // underlined gap as wide as the token.
                        ds.setColor(getResources().getColor(R.color.transparent));
                        ds.setUnderlineText(true);
                    }
                }, start, start + itemY.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mTvContent.setText(ssb);
        // LinkMovementMethod is what passes taps on to ClickableSpan; without it onClick never
        // fires.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R2.id.tv_confirm, R2.id.tv_connect})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // Nothing has loaded yet, so the button does nothing.
            if (totalCount <= 0) {
                return;
            }
            isLastQuestion = (currentIndex == (totalCount - 1));
            if (isLastQuestion) {
                finish();
            } else {
                currentIndex++;
                showCurrentQuestion();
            }
        } else if (view.getId() == R.id.tv_connect) {
            // tv_connect is the retry button in the no-network panel: it brings the spinner back
            // and sends the request again.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            requesting = true;
            requestSevenStepDetail();
        }
    }

    private void setConfirmEnabled(boolean enabled) {
        mTvConfirm.setSelected(enabled);
        mTvConfirm.setEnabled(enabled);
    }

    /**
     * 初始化答案列表数据
     */
    private void setupAnswerList() {
        if (optionAdapter == null) {
            // Two rows that scroll horizontally, so options fill the grid column by column, two
            // per column.
            StaggeredGridLayoutManager ms = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mRvAnswer.setHasFixedSize(true);
            mRvAnswer.setItemAnimator(new DefaultItemAnimator());
            mRvAnswer.setLayoutManager(ms);

            // Built only once. Later questions reuse it and only call notifyDataSetChanged after
            // optionDetails has been refilled. bindHead draws nothing for header items.
            optionAdapter = new ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String>(this, optionDetails, false,
                    R.layout.co_item_seven_empty_answer) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String item, int position, int index) {
                    bindHead(holder, item, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.OptionDetails item, int position, int index) {
                    bindItem(holder, item, position, index);
                }

                // Every option is drawn with the same gray background and text colour, with no
                // selected state.
                public void bindItem(final SuperRecyclerHolder holder, final C2courseSevenStepDetailRsp.OptionDetails item, int position, int index) {
                    TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
                    tvContent.setText(item.content);
                    tvContent.setBackgroundResource(R.drawable.wd_shape_gray_10r);
                    tvContent.setTextColor(ContextCompat.getColor(CoSeven55Activity.this, R.color.clr_text_h1));
                }

                public void bindHead(final SuperRecyclerHolder holder, final String item, int position, int index) {
                }
            };
            mRvAnswer.setAdapter(optionAdapter);
        } else {
            optionAdapter.notifyDataSetChanged();
        }
    }

    //   area 接口请求

    /**
     * 场景步骤的详细信息
     */
    private void requestSevenStepDetail() {
        // When offline, a toast and the retry panel are shown and no request is sent.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError(getString(R.string.wd_empty_not_network));
            clearMessage("");
            requesting = false;
            return;
        }
        Map<String, String> map = new HashMap<>();
        // themeId is the value passed as the "id" extra.
        map.put("sceneThemeDetailId", themeId);
        map.put("userId", WDApplication.getInstance().getLoginUserId());
        map.put("fromType", "APP");
        WDMainHttp.getInstance().postC2courseSevenStepDetail(map, new WDBaseCallback<C2courseSevenStepDetailRsp>() {
            @Override
            public void onResponseResult(Call<C2courseSevenStepDetailRsp> call, Response<C2courseSevenStepDetailRsp> response) {
                // There are three failure paths: HTTP error, empty body, and a body code other
                // than 200. The first two report the HTTP status and message; the third reports
                // the server's code and codemsg.
                if (response.isSuccessful()) {
                    C2courseSevenStepDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showStepContent(rsp.result);
                        } else {
                            onRequestFailed(rsp.code, rsp.codemsg);
                        }
                    } else {
                        onRequestFailed(response.code(), response.message());
                    }
                } else {
                    onRequestFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<C2courseSevenStepDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                // Code -1 with a null message makes onRequestFailed fall back to the generic
                // failure string.
                onRequestFailed(-1, null);
            }
        });
    }

    /**
     * 显示详细内容
     */
    private void showStepContent(C2courseSevenStepDetailRsp.C2courseSevenStep resp) {
        // The callback can arrive after the activity has started finishing; the views are then
        // left untouched.
        if (isFinishingActivity()) {
            return;
        }

        // A missing result or test is shown like a network error, with the retry panel.
        if (resp == null || resp.contentTest == null) {
            requesting = false;
            showNetworkError("result == null");
            return;
        }
        contentTest = resp.contentTest;
        requesting = false;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        clearMessage("");
        currentIndex = 0;
        if (resp.contentTest.questionDetails != null && resp.contentTest.questionDetails.size() > 0) {
            for (C2courseSevenStepDetailRsp.QuestionDetails details : resp.contentTest.questionDetails) {
                // Groups whose question list is null or empty add nothing. If no questions remain,
                // the total reads "/0", no question is drawn, and the confirm button returns
                // early.
                if (details.questions != null && details.questions.size() > 0) {
                    questions.addAll(details.questions);
                }
            }
            totalCount = questions.size();
            mTvTotal.setText("/" + totalCount);
            if (totalCount > 0) {
                showCurrentQuestion();
            }
        }
    }

    /**
     * 显示请求失败内容
     */
    private void onRequestFailed(final int code, final String message) {
        if (isFinishingActivity()) {
            return;
        }
        requesting = false;
        clearMessage("");
        // The server's message is used for both the toast and the panel; a null or empty message
        // falls back to wd_request_fail.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
            showNetworkError(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNetworkError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads; themeId is stored under "id".
     */
    public static void start(Activity act, String themeId, String sevenId, String sceneId, String toolTitle) {
        Intent i = new Intent(act, CoSeven55Activity.class);
        i.putExtra("extra_tool_title", toolTitle);
        i.putExtra("id", themeId);
        i.putExtra("extra_seven_id", sevenId);
        i.putExtra("extra_scene_id", sceneId);
        act.startActivity(i);
    }

    /**
     * Text that applyClickableSpans puts in place of the token and then styles.
     */
    public class Placeholder {
        public String text; // 占位符对应的字符串("#$" + 序号)
    }

    /**
     * Key type for placeholderMap. Equality and hash depend only on token, so index plays no part
     * in lookups. Tokens within one pass are all different, so each match gets its own entry.
     */
    public class PlaceholderKey {
        public String token; // 占位符对应的字符串("#$" + 序号)
        public int index;  // 占位符序号,从0开始

        @Override
        public int hashCode() {
            return token.hashCode(); // Use the token as the hash code
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            PlaceholderKey that = (PlaceholderKey) obj;
            return token != null && token.equals(that.token);
        }
    }

    private void clearMessage(String addPath) {

    }
}
