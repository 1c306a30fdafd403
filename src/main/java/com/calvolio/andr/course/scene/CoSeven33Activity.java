/*
 * Shows a course exercise as a series of questions, one per screen. It fetches the step detail for
 * the theme id passed in the intent and flattens the questions of every question group into one
 * list. For each question, the first title extension becomes text in which every parenthesized
 * group is replaced by a marker, and each marker is covered by a gray, underlined clickable span.
 * The options are listed in a two-row horizontal grid. Confirm advances currentIndex and finishes
 * after the last question. While loading, or after a failure, a tips panel covers the content, and
 * its retry button repeats the request.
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

public class CoSeven33Activity extends CourseBaseActivity {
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

    private String toolTitle;
    /**
     * themeId is read from the "id" extra and sent as sceneThemeDetailId.
     */
    private String themeId;
    private String sceneId;
    private String sevenId;

    private boolean loading;

    private C2courseSevenStepDetailRsp.ContentTest contentTest;
    /**
     * Holds the questions from all groups of the response, in group order; only showDetail fills
     * it.
     */
    private List<C2courseSevenStepDetailRsp.Questions> questions = new ArrayList<>();
    private int totalCount;
    /**
     * Zero-based position of the question on screen; the counter shows this value plus one.
     */
    private int currentIndex = 0;
    private C2courseSevenStepDetailRsp.Questions currentQuestion;
    private C2courseSevenStepDetailRsp.TitleExt currentTitleExt;
    /**
     * True while the question on screen is the last one, which switches the confirm label to the
     * complete text.
     */
    private boolean isLast;

    private ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String> optionAdapter;
    /**
     * Options of the current question. The adapter was built on this field, and showQuestion
     * refills it in place rather than assigning a new list.
     */
    private List<C2courseSevenStepDetailRsp.OptionDetails> optionDetails = new ArrayList<>();

    /**
     * Markers for the current content, rebuilt by parseMarkers for each question; keys compare by
     * marker text only.
     */
    private Map<TagKey, TagValue> markerMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_seven_33);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // These are the keys start() writes, so any other way of launching this activity must use
        // the same extras.
        toolTitle = getIntent().getStringExtra("extra_tool_title");
        mToolbar.setTitle(toolTitle);
        setSupportActionBar(mToolbar);
        themeId = getIntent().getStringExtra("id");
        sevenId = getIntent().getStringExtra("extra_seven_id");
        sceneId = getIntent().getStringExtra("extra_scene_id");
        // Initial state: the tips panel shows its spinner and the retry panel stays hidden until
        // the first response. Confirm is enabled and shows the next label.
        mTvTitle.setVisibility(View.GONE);
        setConfirmEnabled(true);
        mTvConfirm.setText(getString(R.string.course_nextone));

        mFraAnswer.setVisibility(View.GONE);
        mRvAnswer.setVisibility(View.VISIBLE);
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        loadDetail();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadDetail() {
        loading = true;
        fetchDetail();
    }

    private void showNotNetwork(String res) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    private void showQuestion() {
        // Progress uses integer math: with 3 questions it reads 33, 66 and 100 as currentIndex
        // goes 0, 1, 2. totalCount is above zero here because showDetail calls this only in that
        // case.
        mTvCurrent.setText("" + (currentIndex + 1));
        mProHor.setProgress(100 * (currentIndex + 1) / totalCount);
        currentQuestion = questions.get(currentIndex);
        // Only the first title extension is used. Without one the content is empty and the marker
        // map is just cleared.
        currentTitleExt = currentQuestion.getTitleExtIndex0();
        if (currentTitleExt != null) {
            mTvContent.setText(parseMarkers(currentTitleExt.content));
        } else {
            mTvContent.setText(parseMarkers(null));
        }
        // This must follow setText, because applySpans reads the text back from mTvContent and
        // uses the map that parseMarkers just filled.
        applySpans();

        mRvAnswer.setVisibility(View.VISIBLE);
        if (optionDetails != null) optionDetails.clear();
        optionDetails.addAll(currentQuestion.optionDetails);
        refreshAnswers();

        isLast = currentIndex == totalCount - 1;
        if (isLast) {
            mTvConfirm.setText(getString(R.string.wd_complete));
        } else {
            mTvConfirm.setText(getString(R.string.course_nextone));
        }
    }

    /**
     * Replaces every "(...)" group in the content with a "#$" marker and records it in the marker map.
     */
    private String parseMarkers(String content) {
        // Clearing first keeps the previous question's markers out of applySpans, even when this
        // content is empty.
        if (markerMap != null && markerMap.size() > 0) markerMap.clear();
        if (TextUtils.isEmpty(content)) return "";
        StringBuffer result = new StringBuffer();
        // The lazy .*? stops at the first closing parenthesis, so "(a) and (b)" gives two groups,
        // while "(a(b))" matches "(a(b)" and leaves the final ")" as text.
        Pattern p = Pattern.compile("\\(.*?\\)");
        Matcher m = p.matcher(content);
        // Numbering starts at 10 and key.index is the offset from it: "I (am) a (boy)" becomes "I
        // #$10 a #$11", with indexes 0 and 1.
        int index = 10;
        while (m.find()) {
            TagKey key = new TagKey();
            TagValue value = new TagValue();

            // appendReplacement would read the "$" in the marker as a group reference, hence the
            // quoteReplacement below.
            String replacement = "#$" + index;
            String target = key.tag = value.tag = replacement;
            // Each group is swapped where the matcher found it, so identical groups get their own
            // markers.
            m.appendReplacement(result, Matcher.quoteReplacement(target));

            key.index = index - 10;

            ++index;

            // Each marker text is distinct, so every group gets its own map entry.
            markerMap.put(key, value);
        }
        // appendTail adds the text after the last group, or the whole content when nothing
        // matched.
        m.appendTail(result);

        return result.toString();
    }

    private void applySpans() {
        String text = mTvContent.getText().toString();
        for (TagKey key : markerMap.keySet()) {
            TagValue value = markerMap.get(key);
            text = text.replace(key.tag, value.tag);
        }
        mTvContent.setText(text);

        SpannableStringBuilder span = new SpannableStringBuilder(text);

        // HashMap order is not marker order, which does not matter because each span is placed by
        // searching the text for its own marker.
        for (final TagKey key : markerMap.keySet()) {
            final TagValue value = markerMap.get(key);
            if (value != null) {
                final String tag = value.tag;
                // Markers absent from the text get no span.
                if (text.indexOf(tag) < 0) continue;
                // Both spans cover the first occurrence of the marker: "#$10" in "I #$10 a #$11"
                // spans offsets 2 to 6. The gray background stays visible while updateDrawState
                // paints the marker characters transparent, which leaves an underlined gray blank.
                span.setSpan(new BackgroundColorSpan(ContextCompat.getColor(CoSeven33Activity.this, R.color.clr_btn_gray)),
                        text.indexOf(tag),
                        text.indexOf(tag) + tag.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ClickableSpan() {
                                 @Override
                                 @SensorsDataInstrumented
                                 public void onClick(View widget) {
                                     // A tap on a marker only logs its tag and reports the click
                                     // to the analytics helper.
                                     WDL.e("hdl", "setSpan onClick=" + key.tag + ";" + tag);
                                     SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                 }

                                 @Override
                                 public void updateDrawState(TextPaint ds) {
                                     super.updateDrawState(ds);
                                     ds.setColor(getResources().getColor(R.color.transparent));

                                     ds.setUnderlineText(true);
                                 }
                             },
                        text.indexOf(tag),
                        text.indexOf(tag) + tag.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mTvContent.setText(span);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R2.id.tv_confirm, R2.id.tv_connect})
    public void onViewClicked(View view) {
        // Confirm on the last question finishes the activity. With no questions loaded, totalCount
        // is 0 and 0 >= -1 holds, so confirm finishes then too.
        if (view.getId() == R.id.tv_confirm) {
            isLast = currentIndex >= totalCount - 1;
            if (isLast) {
                finish();
            } else {
                currentIndex += 1;
                showQuestion();
            }
        } else if (view.getId() == R.id.tv_connect) {
            // Retry returns to the spinner state and then sends the same request as the first
            // load.
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loading = true;
            fetchDetail();
        }
    }

    private void setConfirmEnabled(boolean enabled) {
        mTvConfirm.setSelected(enabled);
        mTvConfirm.setEnabled(enabled);
    }

    private void refreshAnswers() {
        // The first call creates the layout manager and adapter; later calls only notify the
        // adapter, which still refers to optionDetails.
        if (optionAdapter == null) {
            // A span count of 2 in HORIZONTAL orientation lays the options out in two rows that
            // scroll sideways.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mRvAnswer.setHasFixedSize(true);
            mRvAnswer.setItemAnimator(new DefaultItemAnimator());
            mRvAnswer.setLayoutManager(layoutManager);
            optionAdapter = new ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String>(this, optionDetails, false, R.layout.co_item_seven_empty_answer) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String object, int position, int index) {
                    bindHead(holder, object, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.OptionDetails object, int position, int index) {
                    bindAnswer(holder, object, position, index);
                }

                public void bindHead(SuperRecyclerHolder holder, String object, int position, int index) {
                }

                // Every option gets the same gray background and text color; nothing here marks a
                // chosen option.
                public void bindAnswer(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.OptionDetails object, int position, int index) {
                    TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
                    tvContent.setText(object.content);

                    tvContent.setBackgroundResource(R.drawable.wd_shape_gray_10r);
                    tvContent.setTextColor(ContextCompat.getColor(CoSeven33Activity.this, R.color.clr_text_h1));
                }
            };
            mRvAnswer.setAdapter(optionAdapter);
        } else {
            optionAdapter.notifyDataSetChanged();
        }
    }

    private void fetchDetail() {
        // When offline, no request is sent: a toast and the retry panel appear at once.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNotNetwork(getString(R.string.wd_empty_not_network));
            clearError("");
            loading = false;
            return;
        }
        // userId is the logged-in user's id and fromType is always "APP".
        Map<String, String> params = new HashMap<>();
        params.put("sceneThemeDetailId", themeId);
        params.put("userId", WDApplication.getInstance().getLoginUserId());
        params.put("fromType", "APP");

        WDMainHttp.getInstance().postC2courseSevenStepDetail(params, new WDBaseCallback<C2courseSevenStepDetailRsp>() {
            @Override
            public void onResponseResult(Call<C2courseSevenStepDetailRsp> call, Response<C2courseSevenStepDetailRsp> response) {
                // A body code of 200 is success. Any other body code reports the server's codemsg,
                // while an HTTP error or an empty body reports the HTTP code and message.
                if (response.isSuccessful()) {
                    C2courseSevenStepDetailRsp res = response.body();
                    if (res != null) {
                        if (res.code == 200) {
                            showDetail(res.result);
                        } else {
                            onRequestFailed(res.code, res.codemsg);
                        }
                        return;
                    }
                }
                onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<C2courseSevenStepDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postC2courseSevenStepDetail onFailure:", t);
                // A transport failure passes no message, so onRequestFailed falls back to the
                // generic request-failed text.
                onRequestFailed(-1, null);
            }
        });
    }

    private void showDetail(C2courseSevenStepDetailRsp.C2courseSevenStep result) {
        // A response that arrives after isFinishingActivity() reports true changes no views.
        if (isFinishingActivity()) return;
        // A result without contentTest is handled like a failed load and shows the retry panel.
        if (result == null || result.contentTest == null) {
            loading = false;
            showNotNetwork("result == null");
        } else {
            contentTest = result.contentTest;
            loading = false;
            mFraTips.setVisibility(View.GONE);
            mProBar.setVisibility(View.GONE);
            mLLNotNetwork.setVisibility(View.GONE);
            clearError("");

            currentIndex = 0;
            if (result.contentTest.questionDetails != null && result.contentTest.questionDetails.size() > 0) {
                // Groups are flattened in order, skipping null or empty ones: groups of 2 and 3
                // questions give totalCount 5 and the total label "/5".
                for (C2courseSevenStepDetailRsp.QuestionDetails details : result.contentTest.questionDetails) {
                    if (details.questions != null && details.questions.size() > 0) {
                        questions.addAll(details.questions);
                    }
                }
                totalCount = questions.size();
                mTvTotal.setText("/" + totalCount);
                // With zero questions the tips panel is hidden anyway and no question is drawn.
                if (totalCount > 0) showQuestion();
            }
        }
    }

    private void onRequestFailed(int code, String msg) {
        if (isFinishingActivity())
            return;
        loading = false;
        clearError("");
        // A non-empty server or HTTP message is used as is; otherwise the generic request-failed
        // string serves both the toast and the panel.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
            showNotNetwork(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showNotNetwork(getString(R.string.wd_request_fail));
        }
    }

    private void clearError(String mErrCode) {

    }

    /**
     * themeDetailId goes under "id", the key that onCreate reads into themeId.
     */
    public static void start(Activity fromActivity, String themeDetailId, String sevenId, String sceneId, String toolTitle) {
        Intent intent = new Intent(fromActivity, CoSeven33Activity.class);
        intent.putExtra("extra_tool_title", toolTitle);
        intent.putExtra("id", themeDetailId);
        intent.putExtra("extra_seven_id", sevenId);
        intent.putExtra("extra_scene_id", sceneId);
        fromActivity.startActivity(intent);
    }

    /**
     * Map key for one marker. Equality and hash use only tag, so index never affects lookups, and
     * tag must be set before a key is put in a map because hashCode reads it directly.
     */
    public class TagKey {
        public String tag;
        public int index;

        @Override
        public int hashCode() {
            return tag.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            TagKey other = (TagKey) obj;
            if (tag != null) return tag.equals(other.tag);
            return false;
        }

    }

    /**
     * Map value holding the marker text that applySpans searches for and covers with spans.
     */
    public class TagValue {
        public String tag;
    }
}
