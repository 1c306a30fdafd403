/*
 * Runs a paged quiz screen: it reads ids and a mode flag from the launching intent, fetches one
 * test from one of two endpoints, flattens its plain and packaged questions into a single list,
 * and shows them one at a time. The mode flag decides which fetch runs, and both callbacks end in
 * bindContent, which fills the shared question list and calls showCurrentQuestion. Each question's
 * group type and question type decide whether a title, a fill-in text with blanked brackets, an
 * option list or grid, and audio appear. Audio goes through one lazily created WDMediaUtil whose
 * listeners work with the app-wide playing flag in WDAppConfigsInfo. The confirm button steps
 * forward and finishes the activity after the last question.
 */
package com.calvolio.andr.course.tcamp.five;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.Co22TestDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveStepOTRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.course.CourseBaseActivity;
import com.calvolio.andr.course.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class CoFive22TestActivity extends CourseBaseActivity {

    /**
     * Map key for one bracket placeholder. Equality and hash use only the token, so two keys with
     * the same token collide whatever their index. hashCode dereferences token, so a key needs its
     * token set before it goes into a hash map.
     */
    public class PlaceholderKey {
        public int index;
        public String token;

        @Override
        public int hashCode() {
            return token.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;

            PlaceholderKey that = (PlaceholderKey) other;
            // A null token never equals anything here, not even another key with a null token,
            // unless the identity check above matched.
            return token != null && token.equals(that.token);
        }
    }

    /**
     * Value paired with a PlaceholderKey; replaceBracketsWithTokens gives it the same token string
     * as its key.
     */
    public class PlaceholderValue {
        public String token;
    }

    // UI references
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_voice_top_tips)
    TextView mTvVoiceTopTips;
    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_audio_play)
    ImageView mImgAudioPlay;
    @BindView(R.id.img_audio_load)
    WDCirclePercentView mImgAudioLoad;
    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_trans)
    TextView mTvTrans;
    @BindView(R.id.tv_original)
    TextView mTvOriginal;
    @BindView(R.id.rv_answer)
    RecyclerView mRvAnswer;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.rv_select)
    WDNoScrollRecyclerView mRvSelect;
    @BindView(R.id.rela_progress)
    RelativeLayout mRelaProgress;
    @BindView(R.id.rela_voice_top)
    RelativeLayout mRelaVoiceTop;
    @BindView(R.id.rela_original)
    RelativeLayout mRelaOriginal;
    @BindView(R.id.rela_trans)
    RelativeLayout mRelaTrans;
    @BindView(R.id.rela_right)
    RelativeLayout mRelaRight;
    @BindView(R.id.fra_bottom)
    FrameLayout mFraBottom;
    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R.id.pro_bar)
    ProgressBar mProBar;
    @BindView(R.id.pro_hor)
    ProgressBar mProHor;
    @BindView(R.id.edt)
    EditText mEdt;
    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;

    /**
     * Rounded shape backgrounds built once in onCreate. The choice adapter assigns backgroundBeige
     * to every row on bind, so each row reuses this instance instead of getting a new shape.
     */
    private GradientDrawable backgroundBeige;
    private GradientDrawable backgroundTeal;
    private GradientDrawable backgroundPeach;
    private GradientDrawable backgroundMint;

    /**
     * Created lazily by initMediaUtil on the first playAudio and set back to null by releaseMedia,
     * so null means no player exists yet or it has been released.
     */
    private WDMediaUtil mediaUtil;
    /**
     * Sent as fiveStepDetailId or as contentId, depending on which fetch myType selects.
     */
    private String detailId;
    private String campId;
    private String fiveId;
    private int myType; // 0是旧的Task，1是D2测试
    private String taskType;
    private String taskId;
    // Data
    private C2courseSevenStepDetailRsp.ContentTest contentTest;

    // currentIndex starts at zero
    private int currentIndex = 0;
    /**
     * Set from questions.size() in bindContent. showCurrentQuestion divides by it only when it is
     * non-zero, and onViewClicked treats currentIndex == questionCount - 1 as the last question.
     */
    private int questionCount;
    /**
     * currentQuestion and currentMedia describe the question on screen. showCurrentQuestion
     * replaces both, and the audio button and the prepared listener read them later.
     */
    private C2courseSevenStepDetailRsp.Questions currentQuestion;
    private C2courseSevenStepDetailRsp.MediaContent currentMedia;

    private boolean isLast;
    // 加载中
    private boolean isLoading;
    /**
     * Filled by bindContent by appending, following the order of the content test's
     * questionDetails, with package fields copied onto packaged questions.
     */
    private List<C2courseSevenStepDetailRsp.Questions> questions = new ArrayList<>();
    /**
     * A single list instance shared with both adapters, which were built with this reference.
     * showOptions refills it in place so that notifyDataSetChanged shows the new question's
     * options.
     */
    private List<C2courseSevenStepDetailRsp.OptionDetails> options = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so iterating it visits placeholders in the order their
     * brackets appear in the text.
     */
    private Map<PlaceholderKey, PlaceholderValue> placeholders = new LinkedHashMap<>();

    // Options
    private ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String> answerAdapter;
    private ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String> choiceAdapter;

    // Audio
    private AnimationDrawable animation;
    /**
     * All three listeners are created once in initMediaUtil and kept for the life of the activity.
     */
    private AudioErrorListener errorListener;
    private AudioCompletionListener completionListener;
    private AudioPreparedListener preparedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_activity_five_22_test);
        // Every @BindView field is null until this call, so binding has to come before any view
        // use below.
        ButterKnife.bind(this);
        // 修改沉浸式布局方式
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The empty title is set before setSupportActionBar; showCurrentQuestion later sets the
        // question's own title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        detailId = getIntent().getStringExtra("id");
        campId = getIntent().getStringExtra("extra_camp_id");
        fiveId = getIntent().getStringExtra("extra_five_id");
        taskType = getIntent().getStringExtra("extra_task_type");
        taskId = getIntent().getStringExtra("extra_task_id");
        // Defaults to 0 when the extra is absent, which selects the five-step fetch in
        // loadContent; launch always passes 0.
        myType = getIntent().getIntExtra("extra_my_type", 0);

        backgroundBeige = WDCommonUtil.getShapeBackgroud("#F8F4EF", "#F8F4EF", 14f);
        backgroundTeal = WDCommonUtil.getShapeBackgroud("#D2ECEA", "#D2ECEA", 14f);
        backgroundPeach = WDCommonUtil.getShapeBackgroud("#FFE3D9", "#FFE3D9", 14f);
        backgroundMint = WDCommonUtil.getShapeBackgroud("#CFF0CE", "#CFF0CE", 14f);

        // Confirm button is enabled from the start
        setConfirmEnabled(true);
        mTvConfirm.setText(getString(R.string.course_nextone));

        // Shows the loading spinner inside the tips frame and hides the no-network panel until a
        // fetch answers.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);

        // Prepare test detail
        loadContent();
    }

    /**
     * Stops the playing animation and releases the player; stopAudioAnimation null-checks its
     * views, so it can run during teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAudioAnimation();
        releaseMedia();
    }

    // 加载内容
    private void loadContent() {
        // A myType other than 0 or 1 starts no fetch, so the spinner from onCreate stays up and
        // isLoading stays true.
        isLoading = true;
        if (myType == 0) {
            // 一阶段任务进入
            fetchFiveStepDetail();
        } else if (myType == 1) {
            // D2测试进入
            fetchC22TestDetail();
        }
    }

    private void clearError(String erMsg) {
    }

    /**
     * Swaps the spinner for the no-network panel inside the tips frame; retrying goes through the
     * tv_connect tap handled in onViewClicked.
     */
    private void showLoadError(String erMsg) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    // 显示当前题目
    private void showCurrentQuestion() {
        // The display is one-based. The expression evaluates left to right as int addition and
        // then string concatenation, so index 0 shows "1".
        mTvCurrent.setText(currentIndex + 1 + "");
        if (questionCount != 0) {
            // Integer percentage of questions reached, counting the current one: question 3 of 5
            // gives 3 * 100 / 5 = 60, and question 1 of 3 gives 33 because the division truncates.
            mProHor.setProgress((currentIndex + 1) * 100 / questionCount);
        }

        currentQuestion = questions.get(currentIndex);
        // 音频
        currentMedia = currentQuestion.getMediaContentIndex0();

        // Every optional section is hidden first so nothing from the previous question stays
        // visible; the helpers below show again only what this question uses.
        mRelaVoiceTop.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        mRvSelect.setVisibility(View.GONE);
        mRelaRight.setVisibility(View.GONE);
        mRelaOriginal.setVisibility(View.GONE);
        mRelaTrans.setVisibility(View.GONE);
        mFraBottom.setVisibility(View.GONE);

        //如果titleEle有值，就设置titleEle值，如果titleEle值为空，再看mainTitle是否有值，如果有值，就设置mainTitle
        if (!TextUtils.isEmpty(currentQuestion.titleEle)) {
            mToolbar.setTitle(currentQuestion.titleEle);
        } else if (!TextUtils.isEmpty(currentQuestion.mainTitle)) {
            mToolbar.setTitle(currentQuestion.mainTitle);
        } else {
            mToolbar.setTitle("");
        }

        // 题目要显示出来
        showQuestionTitle();

        // groupType 1 shows options without audio, 3 plays audio without options, and 2 or any
        // other value does both. Audio still starts only when playGroupAudio's own checks pass.
        if (currentQuestion.groupType == 1) {
            // 选项要显示出来
            showOptions();
        } else if (currentQuestion.groupType == 2) {
            // 选项要显示出来
            showOptions();
            // 音频要播放
            playGroupAudio();
        } else if (currentQuestion.groupType == 3) {
            // 音频要播放
            playGroupAudio();
        } else {
            // 选项要显示出来
            showOptions();
            // 音频要播放
            playGroupAudio();
        }
    }

    /**
     * Replaces each parenthesised span with two spaces and a token made of "#$" plus a counter
     * that starts at 10, recording each token in placeholders after first clearing it. For "go
     * (to) the (park)" it returns "go   #$10 the   #$11", with key indexes 0 and 1. Null or empty
     * text returns an empty string, with placeholders already cleared.
     */
    private String replaceBracketsWithTokens(String text) {
        if (null != placeholders && placeholders.size() > 0) {
            placeholders.clear();
        }
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // The match is non-greedy, so "(a) and (b)" yields two matches instead of one running from
        // the first "(" to the last ")". A nested pair ends the match at its first closing
        // bracket.
        Pattern pattern = Pattern.compile("\\(.*?\\)");
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();

        // Starting at 10 keeps tokens two digits long up to 99, so no token is a prefix of another
        // and indexOf in applyPlaceholderSpans cannot land inside a longer token. With more than
        // 90 brackets that no longer holds.
        int index = 10;
        while (matcher.find()) {
            PlaceholderKey highlight = new PlaceholderKey();
            PlaceholderValue value = new PlaceholderValue();

            // The token contains "$", which appendReplacement would read as a group reference, so
            // the replacement below goes through Matcher.quoteReplacement.
            String token = "#$" + index;
            // Each bracket is swapped where the matcher found it, so identical brackets get their
            // own tokens.
            matcher.appendReplacement(sb, Matcher.quoteReplacement("  " + token));
            // Zero-based bracket position: 0 for the first bracket, 1 for the second.
            highlight.index = index - 10;
            highlight.token = token;
            value.token = token;
            index++;

            placeholders.put(highlight, value);
        }
        // Copies the text after the last bracket, or the whole text when no bracket matched.
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Must run right after mTvContent receives the text from replaceBracketsWithTokens, because it
     * reads the tokens back out of the view. Each token gets a gray background and a clickable
     * span with a transparent text color, so it renders as an underlined gray blank.
     */
    private void applyPlaceholderSpans() {
        String newContent = mTvContent.getText().toString();
        for (PlaceholderKey highlight : placeholders.keySet()) {
            PlaceholderValue value = placeholders.get(highlight);
            newContent = newContent.replace(highlight.token, value.token);
        }
        mTvContent.setText(newContent);

        // Spans are applied to a copy of the text, and the builder then replaces the plain string
        // set just above.
        SpannableStringBuilder ssb = new SpannableStringBuilder(newContent);
        for (PlaceholderKey highlight : placeholders.keySet()) {
            PlaceholderValue value = placeholders.get(highlight);
            if (null != value) {
                String token = value.token;
                // A token that isn't in the text gets no span.
                int start = newContent.indexOf(token);
                if (start >= 0) {
                    // The span covers the whole token; for example, "#$10" found at 5 spans 5 to
                    // 9. Only the first occurrence is marked, which is enough because each token
                    // appears once.
                    ssb.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this, R.color.clr_btn_gray)), start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ClickableSpan() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View widget) {
                                        // Only logs the tapped token and reports the click to the
                                        // analytics helper; the tap does not change any question
                                        // state.
                                        WDL.e("hdl", "setSpan onClick=" + highlight.token + ";" + token);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        // Transparent text hides the token characters while the
                                        // gray background and the underline stay visible.
                                        ds.setColor(getResources().getColor(R.color.transparent));
                                        ds.setUnderlineText(true);
                                    }
                                },
                            start,
                            start + token.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        mTvContent.setText(ssb);
        // A ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 显示标题或题目
    private void showQuestionTitle() {
        // Show title or question
        if (currentQuestion.questionTypeId == 1 || currentQuestion.questionTypeId == 2) {
            // Types 1 and 2 show the plain title and leave the text area hidden. An empty title
            // leaves the title view hidden, as showCurrentQuestion left it.
            if (!TextUtils.isEmpty(currentQuestion.title)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(currentQuestion.title);
            }
        } else if (currentQuestion.questionTypeId == 4) {
            // Type 4 is the fill-in form: the brackets in the first title extension's content
            // become blanks. Other question types show neither view.
            mTvContent.setVisibility(View.VISIBLE);
            if (null != currentQuestion.getTitleExtIndex0()) {
                mTvContent.setText(replaceBracketsWithTokens(currentQuestion.getTitleExtIndex0().content));
                applyPlaceholderSpans();
            } else {
                // Without a title extension, this only clears the old placeholders and sets an
                // empty text.
                mTvContent.setText(replaceBracketsWithTokens(null));
            }
        }
    }

    // 显示选项
    private void showOptions() {
        // options is the list instance given to the adapters, so it is cleared and refilled
        // instead of replaced. The else branch runs only if it was null.
        if (null != options) {
            options.clear();
        } else {
            options = new ArrayList<>();
        }

        // Show options
        if (null != currentQuestion.optionDetails) {
            // Null optionDetails leaves options empty and shows no list. Question types other than
            // 1, 2 and 4 fill options but display neither list.
            options.addAll(currentQuestion.optionDetails);
            if (currentQuestion.questionTypeId == 1 || currentQuestion.questionTypeId == 2) {
                // 选择题
                showChoiceList();
            } else if (currentQuestion.questionTypeId == 4) {
                // 填空题
                Collections.shuffle(options);
                // The shuffle happens before the grid is bound or refreshed, so fill-in choices
                // appear in a new random order each time the question is shown.
                showAnswerGrid();
            }
        }
    }

    /**
     * Plays the current media only when there is one. groupType 1 to 3 qualifies, while other
     * group types play only for question types 1 and 2. showCurrentQuestion never calls this for
     * groupType 1, although the audio button calls playAudio directly.
     */
    private void playGroupAudio() {
        if (null == currentMedia) return;
        if (currentQuestion.groupType == 1 || currentQuestion.groupType == 2 || currentQuestion.groupType == 3) {
            // 箭头要显示出来
            mRelaVoiceTop.setVisibility(View.VISIBLE);
            // 音频要播放
            playAudio(currentMedia.url, false);
        } else if (currentQuestion.questionTypeId == 1 || currentQuestion.questionTypeId == 2) {
            // 箭头要显示出来
            mRelaVoiceTop.setVisibility(View.VISIBLE);
            // 音频要播放
            playAudio(currentMedia.url, false);
        }
    }

    // 设置点击按钮状态
    private void setConfirmEnabled(boolean enabled) {
        // Sets selected and enabled together, so the button's selected state always follows its
        // enabled state.
        mTvConfirm.setSelected(enabled);
        mTvConfirm.setEnabled(enabled);
    }


    /**
     * Butter Knife routes the retry, confirm and audio-bubble taps here.
     */
    @OnClick({R.id.tv_connect, R.id.tv_confirm, R.id.rl_audio})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_connect) {
            // Reload question
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadContent();
        } else if (view.getId() == R.id.tv_confirm) {
            // Audio and its animation stop before moving on, so the old question's clip does not
            // keep playing.
            stopAudio();
            stopAudioAnimation();

            // With 4 questions, index 3 is last and finishes the activity; any earlier index
            // advances and the next question is rendered.
            isLast = currentIndex == questionCount - 1;
            if (isLast) {
                finish();
            } else {
                currentIndex++;
                showCurrentQuestion();
            }
        } else if (view.getId() == R.id.rl_audio) {
            // 气泡播放按钮
            if (currentQuestion.groupType == 2) return;
            // Taps are ignored above for groupType 2. The toggle reads the app-wide playing flag:
            // while it is set, a tap stops playback; otherwise the current clip starts again from
            // its URL.
            if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                stopAudio();
                stopAudioAnimation();
            } else if (null != currentMedia) {
                playAudio(currentMedia.url, false);
            }
        }
    }

    /**
     * Five-step path: checks the network first, then posts the detail id, the login user id and a
     * fixed APP source. Success hands the content test to bindContent, and every other outcome
     * goes to onRequestFailed.
     */
    private void fetchFiveStepDetail() {
        // Offline short-circuits with a toast and the no-network panel and never sends the
        // request.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showLoadError(getString(R.string.wd_empty_not_network));
            clearError("");
            isLoading = false;
            return;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("fiveStepDetailId", detailId);
        maps.put("userId", WDApplication.getInstance().getLoginUserId());
        maps.put("fromType", "APP");
        WDMainHttp.getInstance().postFiveStepOt(maps, new WDBaseCallback<CoFiveStepOTRsp>() {
            @Override
            public void onResponseResult(Call<CoFiveStepOTRsp> call, Response<CoFiveStepOTRsp> response) {
                // Three failure layers are checked in order: the HTTP status, a missing body, then
                // the body's own code, where only 200 counts as success.
                if (!response.isSuccessful()) {
                    onRequestFailed(response.code(), response.message());
                    return;
                }
                CoFiveStepOTRsp rsp = response.body();
                if (null == rsp) {
                    onRequestFailed(response.code(), response.message());
                    return;
                }
                if (rsp.code == 200) {
                    // A reply that arrives after the activity started finishing is dropped without
                    // touching views.
                    if (isFinishingActivity()) return;

                    // A successful reply without result or contentTest is treated as a load error,
                    // not as an empty test.
                    if (rsp.result == null || null == rsp.result.contentTest) {
                        isLoading = false;
                        showLoadError("result == null");
                        return;
                    }
                    //数据展示
                    bindContent(rsp.result.contentTest);
                } else {
                    onRequestFailed(rsp.code, rsp.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<CoFiveStepOTRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postFiveStepOt onFailure:", t);
                // -1 with a null message makes onRequestFailed show the generic request-failure
                // text.
                onRequestFailed(-1, null);
            }
        });
    }

    /**
     * Test path: the same flow as fetchFiveStepDetail, but it sends the detail id as contentId and
     * uses the whole result as the content test.
     */
    private void fetchC22TestDetail() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showLoadError(getString(R.string.wd_empty_not_network));
            clearError("");
            isLoading = false;
            return;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("contentId", detailId);
        maps.put("userId", WDApplication.getInstance().getLoginUserId());
        maps.put("fromType", "APP");
        WDMainHttp.getInstance().postC22TestDetail(maps, new WDBaseCallback<Co22TestDetailRsp>() {
            @Override
            public void onResponseResult(Call<Co22TestDetailRsp> call, Response<Co22TestDetailRsp> response) {
                if (!response.isSuccessful()) {
                    onRequestFailed(response.code(), response.message());
                    return;
                }
                Co22TestDetailRsp rsp = response.body();
                if (null == rsp) {
                    onRequestFailed(response.code(), response.message());
                    return;
                }
                if (rsp.code == 200) {
                    if (isFinishingActivity()) return;

                    // Here the result is itself the content test, so only its presence is checked;
                    // an empty question list is caught later in bindContent.
                    if (rsp.result == null) {
                        isLoading = false;
                        showLoadError("result == null");
                        return;
                    }
                    //数据展示
                    bindContent(rsp.result);
                } else {
                    onRequestFailed(rsp.code, rsp.codemsg);
                }
            }

            @Override
            public void onFailureResult(Call<Co22TestDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postC22TestDetail onFailure:", t);
                onRequestFailed(-1, null);
            }
        });
    }

    /**
     * Hides the loading frame, resets to the first question and appends every question found to
     * the shared list. It then shows the first question, or the error panel when none were found.
     */
    private void bindContent(C2courseSevenStepDetailRsp.ContentTest contentTmp) {
        if (isFinishingActivity()) return;
        isLoading = false;
        contentTest = contentTmp;
        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);
        clearError("");
        // Reset index
        currentIndex = 0;

        // Plain groups (type 0) contribute their questions as they are. Packaged groups (type 1)
        // contribute every question of every child package, in order. Groups of other types, or
        // with empty lists, add nothing.
        if (null != contentTest && null != contentTest.questionDetails && contentTest.questionDetails.size() > 0) {
            // Flatten plain questions and packaged questions into one list
            for (C2courseSevenStepDetailRsp.QuestionDetails questionDetails : contentTest.questionDetails) {
                if (questionDetails.type == 0 && questionDetails.questions != null && questionDetails.questions.size() > 0) {
                    questions.addAll(questionDetails.questions);
                } else if (questionDetails.type == 1 && questionDetails.questionPkg != null && questionDetails.questionPkg.size() > 0) {
                    for (C2courseSevenStepDetailRsp.QuestionPkgs questionPkg : questionDetails.questionPkg) {
                        for (C2courseSevenStepDetailRsp.QuestionPpKkGg questionPpKkGg : questionPkg.questionPkgChild) {
                            for (C2courseSevenStepDetailRsp.Questions questionsH : questionPpKkGg.questions) {
                                // Packaged questions carry no group data of their own, so the
                                // package's groupType and titles are copied onto them.
                                // showCurrentQuestion reads these to choose the toolbar title and
                                // which sections to show.
                                questionsH.groupType = questionPkg.groupType;
                                questionsH.mainTitle = questionPkg.mainTitle;
                                questionsH.titleEle = questionPkg.titleEle;
                                questions.add(questionsH);
                            }
                        }
                    }
                }
            }
        }
        // The total shows as "/N" next to the one-based current number, so question 2 of 7 reads
        // "2" and "/7".
        questionCount = questions.size();
        mTvTotal.setText("/" + questionCount);
        // Zero questions after flattening is shown as a load error, which also keeps
        // showCurrentQuestion from calling questions.get(0) on an empty list.
        if (questionCount == 0) {
            showLoadError("questions empty");
            return;
        }
        showCurrentQuestion();
    }

    /**
     * Shared error path for both fetches. It does nothing while finishing; otherwise it toasts the
     * given message, or the generic request-failure string when the message is null or empty, and
     * switches to the error panel.
     */
    private void onRequestFailed(int code, String erMsg) {
        if (isFinishingActivity()) return;
        isLoading = false;
        clearError("");
        if (!TextUtils.isEmpty(erMsg)) {
            showToastByStr(erMsg);
            showLoadError(erMsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showLoadError(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Builds the fill-in grid once, as two rows that scroll horizontally over the shared options
     * list; later calls only refresh it.
     */
    private void showAnswerGrid() {
        mFraBottom.setVisibility(View.VISIBLE);

        if (null == answerAdapter) {
            StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mRvAnswer.setHasFixedSize(true);
            mRvAnswer.setItemAnimator(new DefaultItemAnimator());
            mRvAnswer.setLayoutManager(layout);
            answerAdapter = new ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String>(CoFive22TestActivity.this, options, false, R.layout.co_item_seven_empty_answer) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String data, int position, int subPosition) {

                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.OptionDetails data,
                                        int position, int subPosition) {

                    // Each chip shows the option's content with a fixed background and text color.
                    TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
                    tvContent.setText(data.content);
                    tvContent.setBackgroundResource(R.drawable.wd_shape_gray_10r);
                    tvContent.setTextColor(ContextCompat.getColor(CoFive22TestActivity.this, R.color.clr_text_h1));
                }
            };
            mRvAnswer.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the vertical choice list once over the shared options list; later calls only refresh
     * it. Each row shows data.option in the badge and data.content beside it.
     */
    private void showChoiceList() {
        mRvSelect.setVisibility(View.VISIBLE);

        if (null == choiceAdapter) {
            choiceAdapter = new ListSimpleAdapter<C2courseSevenStepDetailRsp.OptionDetails, String>(CoFive22TestActivity.this, options, false, R.layout.co_item_seven_choice_qus) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String data, int position, int subPosition) {

                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, C2courseSevenStepDetailRsp.OptionDetails data,
                                        int position, int subPosition) {
                    LinearLayout llItem = (LinearLayout) holder.getViewById(R.id.ll_item);
                    TextView mTvChoice = (TextView) holder.getViewById(R.id.tv_choice);
                    TextView mTvAnswer = (TextView) holder.getViewById(R.id.tv_content);

                    llItem.setBackground(backgroundBeige);
                    mTvAnswer.setText(data.content);
                    mTvAnswer.setTextColor(ContextCompat.getColor(CoFive22TestActivity.this, R.color.clr_text_h1));

                    mTvChoice.setText(data.option);
                    mTvChoice.setBackgroundResource(R.drawable.wd_shape_white_30r);
                    mTvChoice.setTextColor(ContextCompat.getColor(CoFive22TestActivity.this, R.color.clr_text_h1));
                }
            };

            // 每行一个选项
            LinearLayoutManager layoutManager = new LinearLayoutManager(CoFive22TestActivity.this);
            mRvSelect.setLayoutManager(layoutManager);
            mRvSelect.setHasFixedSize(true);
            //设置item动画
            mRvSelect.setItemAnimator(new DefaultItemAnimator());
            mRvSelect.setAdapter(choiceAdapter);
        } else {
            choiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once per player lifetime: an existing mediaUtil returns at once. The listeners are kept
     * across releases, so a recreated player gets the same instances.
     */
    private void initMediaUtil() {
        if (mediaUtil != null) return;
        // Playback uses the music audio stream.
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);

        if (null == errorListener) {
            errorListener = new AudioErrorListener(this);
        }
        if (null == completionListener) {
            completionListener = new AudioCompletionListener(this);
        }
        if (null == preparedListener) {
            preparedListener = new AudioPreparedListener();
        }
        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    /**
     * 开始播放
     */
    public void playAudio(String content, boolean isLocal) {
        // A null or empty path shows a toast and plays nothing.
        if (TextUtils.isEmpty(content)) {
            showToastByStr("path == nulll");
            return;
        }

        // An existing player only has setSpeaker applied; a missing one is created, with its
        // listeners attached, before the start call.
        if (null != mediaUtil) {
            mediaUtil.setSpeaker();
        } else {
            initMediaUtil();
        }
        try {
            if (null != mediaUtil) {
                // The flag is raised before the async start. The prepared listener starts playback
                // only if the flag is still set, so a stopAudio between now and preparation
                // cancels the clip.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isLocal) {
                    mediaUtil.startsWithFPathAsync(content);
                } else {
                    mediaUtil.startsWithURLAsync(content);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * 停止播放
     */
    public void stopAudio() {
        try {
            // Acts only when the app-wide flag says audio is playing, and clears the flag before
            // stopping. Exceptions from the player are logged, not thrown.
            if (null != mediaUtil && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * 停止动画
     */
    public void stopAudioAnimation() {
        // Can be called repeatedly and during teardown because each step is null-checked. It
        // resets the play icon and hides the progress ring at zero.
        if (null != animation) {
            animation.stop();
            animation = null;
        }
        if (null != mImgAudioPlay) {
            mImgAudioPlay.setImageResource(R.drawable.wd_audio_anim_main_oval_start_2);
        }
        if (null != mImgAudioLoad) {
            mImgAudioLoad.setPercentZore();
            mImgAudioLoad.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 停止释放
     */
    public void releaseMedia() {
        // Stops through stopAudio, then releases the player and nulls the field, so a later
        // playAudio builds a fresh one.
        try {
            stopAudio();
            if (null != mediaUtil) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * 播放准备完成监听
     */
    class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Starts playback only while the app-wide flag is still set, then swaps in the animated
         * icon and shows the progress ring fed with the current media's du value. If the flag was
         * cleared during preparation and the player is already playing, it stops and resets the
         * player instead.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (null != mp) {
                try {
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mp.start();
                        mImgAudioPlay.setImageResource(R.drawable.wd_anim_audio_play_main_oval);
                        // A drawable of another type throws ClassCastException here, and the catch
                        // below logs it.
                        animation = (AnimationDrawable) mImgAudioPlay.getDrawable();
                        animation.start();
                        mImgAudioLoad.setVisibility(View.VISIBLE);
                        mImgAudioLoad.setmIsOpen(true);
                        if (null != currentMedia) {
                            mImgAudioLoad.setPercent(currentMedia.du);
                        }
                    } else if (mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                    }
                } catch (Exception e) {
                    WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
                }
            }
        }
    }

    /**
     * 播放结束监听
     */
    static class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

        /**
         * Static, with a weak reference, so the listener held by the player does not keep a
         * destroyed activity reachable.
         */
        WeakReference<CoFive22TestActivity> activityRef;

        public AudioCompletionListener(CoFive22TestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The flag is cleared first, even when the activity is gone, so the app-wide flag
            // never stays set after a clip ends.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (null == activityRef) return;
            final CoFive22TestActivity activity = activityRef.get();
            if (null == activity) return;
            // The animation reset is posted through WDApplication.post2UIRunnable instead of
            // running inline.
            WDApplication.post2UIRunnable(() -> stopAnimation(activity));
        }

        private static void stopAnimation(CoFive22TestActivity activity) {
            // Animation
            activity.stopAudioAnimation();
        }
    }

    /**
     * 播放失败
     */
    static class AudioErrorListener implements MediaPlayer.OnErrorListener {

        /**
         * Uses the same weak-reference pattern as AudioCompletionListener.
         */
        WeakReference<CoFive22TestActivity> activityRef;

        public AudioErrorListener(CoFive22TestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (null == activityRef) return false;
            final CoFive22TestActivity activity = activityRef.get();
            if (null == activity) return false;

            // Resets the player after an error; if the reset itself fails, that failure is only
            // logged.
            if (null != activity.mediaUtil) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> stopAnimation(activity));
            // Returning false reports the error as not handled in MediaPlayer terms.
            return false;
        }

        private static void stopAnimation(CoFive22TestActivity activity) {
            // Animation
            activity.stopAudioAnimation();
        }
    }

    /**
     * Starts this screen in five-step mode: myType is fixed at 0, so loadContent calls
     * fetchFiveStepDetail with id sent as fiveStepDetailId.
     */
    public static void launch(Activity activity, String id, String fiveId, String campId, String taskType, String taskId) {
        Intent intent = new Intent(activity, CoFive22TestActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("extra_five_id", fiveId);
        intent.putExtra("extra_camp_id", campId);
        intent.putExtra("extra_task_type", taskType);
        intent.putExtra("extra_task_id", taskId);
        intent.putExtra("extra_my_type", 0);
        activity.startActivity(intent);
    }
}
