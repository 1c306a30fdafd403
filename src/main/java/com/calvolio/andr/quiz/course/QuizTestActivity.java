/*
 * Loads one quiz by id from the server, flattens its question groups into a single list and shows
 * the questions one at a time. onCreate reads the id and calls loadQuiz; the network callback
 * hands the result to onDetailLoaded, which fills questions and total and calls
 * showCurrentQuestion, and each confirm tap moves currentIndex on until the list runs out and the
 * screen finishes. For each question, showCurrentQuestion hides every answer panel, then
 * showQuestionText, setupOptions and playQuestionAudio reveal only what that question type needs.
 * The list adapters are built once and read the shared options and letters lists. Audio goes
 * through one lazily built media helper whose listeners, together with an app-wide playing flag,
 * keep the play icon and progress circle in step with playback.
 */
package com.calvolio.andr.quiz.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizTestDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizTestDetailRsp.AudioSourceBean;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizTestDetailRsp.OptionDetailsBean;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizTestDetailRsp.QuestionDetailsBean;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizTestDetailRsp.QuestionsBean;
import com.calvolio.andr.corelib.entity.responsev2.book.test.QuizTestDetailRsp.ResultBean;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.WDCirclePercentView;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDNoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.quiz.QuizBaseActivity;
import com.calvolio.andr.quiz.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity driving a single quiz run; views are bound by ButterKnife, and the fields below hold
 * per-question state that showCurrentQuestion overwrites each time it runs.
 */
public class QuizTestActivity extends QuizBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_current)
    TextView mTvCurrent;

    @BindView(R.id.tv_total)
    TextView mTvTotal;

    @BindView(R.id.pro_hor)
    ProgressBar mProHor;

    @BindView(R.id.fra_tips)
    FrameLayout mFraTips;

    @BindView(R.id.pro_bar)
    ProgressBar mProBar;

    @BindView(R.id.ll_not_network)
    LinearLayout mLLNotNetwork;

    @BindView(R.id.rela_progress)
    RelativeLayout mRelaProgress;

    @BindView(R.id.rv_select)
    WDNoScrollRecyclerView mRvSelect;

    @BindView(R.id.fra_bottom)
    FrameLayout mFraBottom;

    @BindView(R.id.recycler_letters)
    RecyclerView mRecyclerLetters;

    @BindView(R.id.fra_letter_input)
    FrameLayout mFraLetterInput;

    @BindView(R.id.rv_answer)
    RecyclerView mRvAnswer;

    @BindView(R.id.edt)
    EditText mEdt;

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    //语音
    @BindView(R.id.img_audio_play)
    ImageView mImgAudioPlay;

    @BindView(R.id.img_audio_load)
    WDCirclePercentView mImgAudioLoad;

    @BindView(R.id.tv_voice_top_tips)
    TextView mTvVoiceTopTips;

    @BindView(R.id.rela_voice_top)
    RelativeLayout mRelaVoiceTop;

    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;

    /**
     * Quiz id taken from the "resId" intent extra and sent as the "id" request parameter; start()
     * is the launcher that sets it.
     */
    private String resId;

    /**
     * Zero-based position in questions; the screen shows it plus one, so the first question reads
     * 1.
     */
    private int currentIndex = 0;
    /**
     * Stays 0 until a load succeeds; the click handlers and showCurrentQuestion return early while
     * it is 0 or less.
     */
    private int total;
    /**
     * Flattened questions from every returned group in server order; onDetailLoaded appends to
     * this list rather than replacing it.
     */
    private List<QuestionsBean> questions = new ArrayList<>();
    private QuestionsBean currentQuestion;


    /**
     * Blanks of the current question in the order they appear in the text, since a LinkedHashMap
     * iterates in insertion order; keys are matched by tag alone.
     */
    private Map<BlankKey, BlankInfo> blankMap = new LinkedHashMap<>();
    /**
     * One item per entry of a spell question's answer list; letterAdapter reads this list, so it
     * is cleared and refilled in place.
     */
    private List<LetterItem> letters = new ArrayList<>();
    private ListSimpleAdapter<LetterItem, String> letterAdapter;
    /**
     * Options of the current question; answerAdapter and choiceAdapter both receive this list, and
     * setupOptions refills it in place so the list object stays the same.
     */
    private List<OptionDetailsBean> options = new ArrayList<>();
    private ListSimpleAdapter<OptionDetailsBean, String> answerAdapter;
    private ListSimpleAdapter<OptionDetailsBean, String> choiceAdapter;
    /**
     * Clip of the current question, or null when it has none; read by the audio toggle and by
     * onPrepared for the duration.
     */
    private AudioSourceBean currentAudio;

    // 音频播放
    private WDMediaUtil mediaUtil;
    /**
     * The three listeners are created once in initMediaUtil and reused across every clip.
     */
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;
    /**
     * Running play animation, set in onPrepared and stopped and cleared in resetAudioView.
     */
    private AnimationDrawable audioAnim;

    /**
     * ButterKnife.bind has to follow setContentView so the bound views exist, and resId has to be
     * read before loadQuiz because the request sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_test);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        resId = getIntent().getStringExtra("resId");

        // Starting state: tips frame with spinner shown and the no-network panel hidden, the same
        // state the retry button sets.
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        loadQuiz();
    }


    /**
     * Resets the audio views before releasing the player; releaseMedia stops playback first, which
     * also clears the shared playing flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetAudioView();
        releaseMedia();
    }

    // 加载 Quiz 内容
    private void loadQuiz() {
        requestDetail();
    }

    /**
     * Error state shows the tips frame with the retry panel and hides the spinner; the retry
     * button inside calls loadQuiz again.
     */
    private void showLoadError(String message) {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
    }

    /**
     * Precondition: currentIndex is below questions.size(); the confirm handler checks this before
     * calling.
     */
    private void showCurrentQuestion() {
        if (total <= 0) return;
        mTvCurrent.setText(currentIndex + 1 + "");
        if (0 != total) {
            // Multiplying before dividing keeps integer precision: question 3 of 8 gives 100 * 3 /
            // 8 = 37.
            mProHor.setProgress(100 * (currentIndex + 1) / total);
        }


        // isSubmit is reset so applyBlankSpans paints blanks in their unanswered colours.
        currentQuestion = questions.get(currentIndex);
        currentQuestion.isSubmit = false;
        currentAudio = currentQuestion.audioSource;

        //1 单选 2 多选 4空格填空
        mRelaVoiceTop.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.GONE);
        mRvSelect.setVisibility(View.GONE);
        mFraBottom.setVisibility(View.GONE);
        mFraLetterInput.setVisibility(View.GONE);

        // The panels hidden above are shown again by the next three calls only as the question
        // type needs, so nothing from the previous question stays visible.
        mToolbar.setTitle(questionTitle(currentQuestion));
        showQuestionText();
        setupOptions();
        playQuestionAudio();
    }

    /**
     * Maps questionTypeId 1 and 2 to the single and multiple choice titles; type 4 picks its title
     * by optionType 1 or 2, and any other combination gives an empty title.
     */
    private String questionTitle(QuestionsBean question) {
        if (1 == question.questionTypeId) {
            return getString(R.string.qz_single_choose_qz);
        } else if (2 == question.questionTypeId) {
            return getString(R.string.qz_mul_choose_qz);
        } else if (4 == question.questionTypeId) {
            if (1 == question.optionType) {
                return getString(R.string.qz_spell_blank_qz);
            } else if (2 == question.optionType) {
                return getString(R.string.qz_choose_word_blank);
            }
        }
        return "";
    }

    /**
     * Types 1, 2 and 4 show the question and translation the same way; other types show no text.
     * replaceBlanks must run before applyBlankSpans, because the latter reads the tagged text back
     * from mTvContent and uses the map it builds.
     */
    private void showQuestionText() {
        if (currentQuestion.questionTypeId == 1 || currentQuestion.questionTypeId == 2) {
            if (!TextUtils.isEmpty(currentQuestion.question)) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(replaceBlanks(currentQuestion.question));
                applyBlankSpans();
            }
            if (!TextUtils.isEmpty(currentQuestion.questionTrans)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(currentQuestion.questionTrans);
            }
        } else if (currentQuestion.questionTypeId == 4) {
            if (!TextUtils.isEmpty(currentQuestion.question)) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(replaceBlanks(currentQuestion.question));
                applyBlankSpans();
            }
            if (!TextUtils.isEmpty(currentQuestion.questionTrans)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(currentQuestion.questionTrans);
            }
        }
    }

    /**
     * Without optionDetails the method returns before any answer panel is made visible, so the
     * question shows only its text.
     */
    private void setupOptions() {
        if (options != null) {
            options.clear();
        } else {
            options = new ArrayList<>();
        }
        if (currentQuestion.optionDetails != null) {
            options.addAll(currentQuestion.optionDetails);
        } else {
            return;
        }

        // Choice types use the vertical option list; type 4 with optionType 1 shows both the
        // letter row and the answer grid, while optionType 2 shows only the answer grid.
        if (currentQuestion.questionTypeId == 1 || currentQuestion.questionTypeId == 2) {
            setupChoiceList();
        } else if (currentQuestion.questionTypeId == 4) {
            if (1 == currentQuestion.optionType) {
                mFraLetterInput.setVisibility(View.VISIBLE);
                letters.clear();
                // The answer field is parsed as a JSON array of strings, each becoming one letter
                // item; for example ["c","a","t"] gives three items.
                List<String> answerList = new Gson().fromJson(currentQuestion.answer, new TypeToken<List<String>>() {
                }.getType());
                for (int i = 0; i < answerList.size(); i++) {
                    LetterItem item = new LetterItem();
                    item.letter = answerList.get(i);
                    letters.add(item);
                }
                setupLetterInput();
                setupAnswerList();
            } else if (2 == currentQuestion.optionType) {
                setupAnswerList();
            }
        }
    }

    /**
     * Plays automatically only when the clip has a non-empty url, and only then shows the voice
     * header.
     */
    private void playQuestionAudio() {
        if (currentAudio != null && !TextUtils.isEmpty(currentAudio.url)) {
            mRelaVoiceTop.setVisibility(View.VISIBLE);
            playAudio(currentAudio.url, false);
        }
    }

    /**
     * Replaces each parenthesised span with a numbered tag and records it in blankMap. The lazy
     * pattern stops at the first closing parenthesis, so "(a)(b)" gives two blanks. Tags count
     * from #$10, and subtracting 10 gives each key a zero-based index that lines up with the
     * answer list. Empty content returns an empty string with blankMap already cleared.
     */
    private String replaceBlanks(String content) {
        if (blankMap != null && blankMap.size() > 0) {
            blankMap.clear();
        }
        if (TextUtils.isEmpty(content)) return "";
        Pattern pattern = Pattern.compile("\\(.*?\\)");
        Matcher matcher = pattern.matcher(content);
        int index = 10;
        while (matcher.find()) {
            BlankKey key = new BlankKey();
            BlankInfo info = new BlankInfo();
            String italicContent = "#$" + index;
            String group = matcher.group(0);
            // The matcher keeps scanning the original string while the replacement goes into the
            // content copy. replaceFirst swaps only the earliest remaining occurrence of this group,
            // so identical blanks each get their own tag.
            // Example: "I (am) a (boy)" becomes "I #$10 a #$11", with keys of index 0 and 1.
            content = content.replaceFirst(Pattern.quote(group), Matcher.quoteReplacement(italicContent + ""));
            key.index = index - 10;
            key.tag = italicContent;
            info.tag = italicContent;
            index++;
            blankMap.put(key, info);
        }
        // Answers are assigned by position only when their count equals the number of blanks;
        // otherwise every answer stays null. With "I (am) a (boy)" and ["am","boy"], key 0 gets
        // "am" and key 1 gets "boy".
        List<String> answerList = new Gson().fromJson(currentQuestion.answer, new TypeToken<List<String>>() {
        }.getType());
        if (answerList != null && blankMap != null && blankMap.size() > 0) {
            if (answerList.size() == blankMap.size()) {
                for (BlankKey key : blankMap.keySet()) {
                    BlankInfo info = blankMap.get(key);
                    if (answerList.size() > key.index) {
                        info.answer = answerList.get(key.index);
                    }
                }
            }
        }
        return content;
    }


    /**
     * Reads back the tagged text, records where each tag starts, then wraps each tag in a
     * BlankColorSpan. With "I #$10 a #$11" the starts are 2 and 9, and since each tag is four
     * characters the spans cover offsets 2 to 6 and 9 to 13.
     */
    private void applyBlankSpans() {
        String strContent = mTvContent.getText().toString();

        for (BlankKey key : blankMap.keySet()) {
            BlankInfo info = blankMap.get(key);
            // indexOf returns the first occurrence, which is the right offset because
            // replaceBlanks gave every blank a distinct tag.
            if (strContent.contains(key.tag)) {
                info.start = strContent.indexOf(key.tag);
                strContent = strContent.replace(key.tag, info.tag);
            }
        }
        mTvContent.setText(strContent);

        SpannableStringBuilder style = new SpannableStringBuilder(strContent);
        for (BlankKey key : blankMap.keySet()) {
            BlankInfo info = blankMap.get(key);
            if (info != null) {
                String tag = info.tag;
                String answer = info.answer;
                int start = info.start;
                // Negative offsets are skipped so setSpan is never given an invalid range.
                if (start < 0) continue;

                int colors = 0;
                int textClrs = 0;
                // After submission the blank is green when its tag equals the stored answer and
                // the other tip colour when it does not; before submission the tags built by
                // replaceBlanks all carry the "#$" marker and get the white background with header
                // text colour.
                if (currentQuestion.isSubmit) {
                    if (android.text.TextUtils.equals(tag, answer)) {
                        colors = getResources().getColor(R.color.clr_tips_green);
                        textClrs = getResources().getColor(R.color.clr_tips_green);
                    } else {
                        colors = getResources().getColor(R.color.clr_FF866B);
                        textClrs = getResources().getColor(R.color.clr_FF866B);
                    }
                } else {
                    if (tag.contains("#$")) {
                        colors =getResources().getColor(R.color.clr_white_bg);
                        textClrs = getResources().getColor(R.color.clr_text_h1);
                    } else {
                        textClrs = getResources().getColor(R.color.clr_text_h1);
                        colors = getResources().getColor(R.color.clr_text_h1);
                    }
                }

                BlankColorSpan span = new BlankColorSpan();
                span.setColors(textClrs, colors);
                style.setSpan(span, start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // A transparent highlight stops a tapped span from flashing, and LinkMovementMethod lets
        // the TextView route touches to any clickable spans in the text.
        mTvContent.setHighlightColor(Color.TRANSPARENT);
        mTvContent.setText(style);
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Identity of a blank: equals and hashCode use only tag, so two keys with the same tag are
     * equal whatever their index.
     */
    public class BlankKey {
        public String tag;
        public int index;

        @Override
        public int hashCode() {
            return tag.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            BlankKey that = (BlankKey) obj;
            if (tag != null && tag.equals(that.tag)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Per-blank data: the expected answer (null when counts do not match), the tag's offset in the
     * displayed text, and the tag itself.
     */
    public class BlankInfo {
        public String answer;
        public int start;
        public String tag;
    }

    /**
     * One letter from a spell question's answer list; position starts at -1.
     */
    private class LetterItem {
        private String letter;
        private int position = -1;
    }

    /**
     * Handles retry, confirm and the audio toggle. Confirm and audio do nothing until questions
     * have loaded.
     */
    @OnClick({R.id.tv_connect, R.id.tv_confirm, R.id.rl_audio})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_connect) {
            mFraTips.setVisibility(View.VISIBLE);
            mProBar.setVisibility(View.VISIBLE);
            mLLNotNetwork.setVisibility(View.GONE);
            loadQuiz();
        } else if (id == R.id.tv_confirm) {
            // Audio is stopped before moving on so the previous clip does not play over the next
            // question; confirming the last question finishes the activity.
            if (total <= 0) return;
            stopAudio();
            resetAudioView();
            currentIndex++;
            if (currentIndex < questions.size()) {
                showCurrentQuestion();
            } else {
                finish();
            }
        } else if (id == R.id.rl_audio) {
            if (total <= 0) return;
            // The toggle reads the app-wide playing flag, so it stops any clip marked as playing
            // and otherwise replays the current question's clip.
            if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                stopAudio();
                resetAudioView();
            } else {
                if (currentAudio != null) {
                    playAudio(currentAudio.url, false);
                }
            }
        }
    }

    /**
     * 请求详情
     */
    private void requestDetail() {
        // With no network the request is not sent; a toast and the retry panel are shown instead.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            showLoadError(getString(R.string.wd_network_not_tip));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", resId);
        // Success needs an HTTP success, a non-null body and a body code of 200. Any other outcome
        // goes to onRequestFailed with either the body's code and message or the HTTP code and
        // message.
        WDBaseCallback<QuizTestDetailRsp> callBack = new WDBaseCallback<QuizTestDetailRsp>() {

            @Override
            public void onResponseResult(Call<QuizTestDetailRsp> call, Response<QuizTestDetailRsp> response) {
                // 请求完成
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful()) {
                    QuizTestDetailRsp myArticlesRsp = response.body();
                    if (myArticlesRsp != null) {
                        if (200 == myArticlesRsp.code) {
                            onDetailLoaded(myArticlesRsp.result);
                        } else {
                            onRequestFailed(myArticlesRsp.code, myArticlesRsp.codemsg);
                        }
                    } else {
                        onRequestFailed(response.code(), response.message());
                    }
                } else {
                    onRequestFailed(response.code(), response.message());
                }
            }

            // Transport failures pass -1 and a null message, so onRequestFailed shows the generic
            // failure text.
            @Override
            public void onFailureResult(Call<QuizTestDetailRsp> call, Throwable t) {
                // 请求失败
                WDProgressDialogLoading.dismissDialog();
                WDL.e(WDBaseActivity.WD_TAG, "postBusinsNews onFailure:", t);
                onRequestFailed(-1, null);
            }
        };
        WDMainHttp.getInstance().postSnContentTestDetail(params, callBack);
    }

    /**
     * Returns early when the activity is finishing, since the response can arrive after the user
     * has left. An empty question list from the server takes the same error path as a failed
     * request.
     */
    private void onDetailLoaded(ResultBean result) {
        if (isFinishingActivity()) {
            return;
        }
        // A null or empty result shows the error view with retry.
        if (result == null
                || result.questionDetails == null || result.questionDetails.size() == 0) {
            showLoadError(getString(R.string.wd_request_fail));
            return;
        }

        mFraTips.setVisibility(View.GONE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.GONE);

        // Groups with null or empty question lists are skipped: groups of 3, 0 and 2 questions
        // give a total of 5.
        for (QuestionDetailsBean questionDet : result.questionDetails) {
            if (questionDet.questions != null && questionDet.questions.size() > 0) {
                for (QuestionsBean question : questionDet.questions) {
                    questions.add(question);
                }
            }
        }

        total = questions.size();
        mTvTotal.setText("/" + total);
        showCurrentQuestion();
    }

    /**
     * An empty or null message falls back to the generic failure text for both the toast and the
     * error panel.
     */
    private void onRequestFailed(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        hideLoading("");

        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
            showLoadError(message);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
            showLoadError(getString(R.string.wd_request_fail));
        }
    }

    private void hideLoading(String msg) {

    }
    //////////////////////////////////////////////下方 补全字母 listView
    private void setupLetterInput() {
        // The adapter and layout manager are built on the first spell question only; later calls
        // just refresh, because letters is refilled in place. The row scrolls horizontally, and
        // each letter cell hides its letter and underline.
        mFraBottom.setVisibility(View.VISIBLE);
        if (letterAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerLetters.setHasFixedSize(true);
            mRecyclerLetters.setItemAnimator(new DefaultItemAnimator());
            mRecyclerLetters.setLayoutManager(linearLayoutManager);

            letterAdapter = new ListSimpleAdapter<LetterItem, String>(this, letters, false, R.layout.item_test_letter_input) {

                @Override
                public void convertHead(SuperRecyclerHolder holder, String s, int position, int index) {
                    bindHeader(holder, s, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, LetterItem item, int position, int index) {
                    bindLetter(holder, item, position, index);
                }

                public void bindLetter(SuperRecyclerHolder holder, LetterItem item, final int position, int index) {
                    if (item == null) {
                        return;
                    }
                    TextView tvLetter = (TextView) holder.getViewById(R.id.tv_letter);
                    View line = holder.getViewById(R.id.line);
                    tvLetter.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tvLetter.setTextColor(ContextCompat.getColor(QuizTestActivity.this, R.color.clr_text_h1));
                }

                /**
                 * 绑定Header
                 */
                public void bindHeader(SuperRecyclerHolder holder, String s, int position, int index) {
                }

            };

            mRecyclerLetters.setAdapter(letterAdapter);
        } else {
            letterAdapter.notifyDataSetChanged();
        }
    }

    //////////////////////////////////////////////下方 输入答案 listView
    private void setupAnswerList() {
        // Horizontal staggered grid with a span count of 2, so options fill two rows and scroll
        // sideways: five options take three columns. Built once, then refreshed because options is
        // refilled in place.
        mFraBottom.setVisibility(View.VISIBLE);
        if (answerAdapter == null) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            mRvAnswer.setHasFixedSize(true);
            mRvAnswer.setItemAnimator(new DefaultItemAnimator());
            mRvAnswer.setLayoutManager(layoutManager);

            answerAdapter = new ListSimpleAdapter<OptionDetailsBean, String>(this, options, false, R.layout.quiz_item_empty_answer) {

                @Override
                public void convertHead(SuperRecyclerHolder holder, String s, int position, int index) {
                    bindHeader(holder, s, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, OptionDetailsBean item, int position, int index) {
                    bindAnswer(holder, item, position, index);
                }

                public void bindAnswer(SuperRecyclerHolder holder, OptionDetailsBean item, final int position, int index) {
                    TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);
                    tvContent.setText(item.content);

                    tvContent.setBackgroundResource(R.drawable.wd_shape_gray_10r);
                    tvContent.setTextColor(ContextCompat.getColor(QuizTestActivity.this, R.color.clr_text_h1));
                }

                /**
                 * 绑定Header
                 */
                public void bindHeader(SuperRecyclerHolder holder, String s, int position, int index) {
                }

            };

            mRvAnswer.setAdapter(answerAdapter);
        } else {
            answerAdapter.notifyDataSetChanged();
        }
    }

    //////////////////////////////////////////////下 选择 listView
    private void setupChoiceList() {
        // Vertical list of choice rows, each showing the option label in a round badge and its
        // content on a fixed background colour. The adapter is built once and refreshed on later
        // questions.
        mRvSelect.setVisibility(View.VISIBLE);
        if (choiceAdapter == null) {
            choiceAdapter = new ListSimpleAdapter<OptionDetailsBean, String>(this, options, false, R.layout.quiz_item_choice_qus) {

                @Override
                public void convertHead(SuperRecyclerHolder holder, String s, int position, int index) {
                    bindHeader(holder, s, position, index);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, OptionDetailsBean item, int position, int index) {
                    bindChoice(holder, item, position, index);
                }

                public void bindChoice(SuperRecyclerHolder holder, OptionDetailsBean item, final int position, int index) {
                    LinearLayout llItem = (LinearLayout) holder.getViewById(R.id.ll_item);
                    TextView tvChoice = (TextView) holder.getViewById(R.id.tv_choice);
                    TextView tvContent = (TextView) holder.getViewById(R.id.tv_content);

                    llItem.setBackground(WDCommonUtil.getShapeBackgroud("#F8F4EF", "#F8F4EF", 14.0F));
                    tvContent.setText(item.content);
                    tvContent.setTextColor(ContextCompat.getColor(QuizTestActivity.this, R.color.clr_text_h1));

                    tvChoice.setText(item.option);
                    tvChoice.setBackgroundResource(R.drawable.wd_shape_white_30r);
                    tvChoice.setTextColor(ContextCompat.getColor(QuizTestActivity.this, R.color.clr_text_h1));
                }

                /**
                 * 绑定Header
                 */
                public void bindHeader(SuperRecyclerHolder holder, String s, int position, int index) {
                }

            };
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRvSelect.setLayoutManager(layoutManager);
            mRvSelect.setHasFixedSize(true);
            mRvSelect.setItemAnimator(new DefaultItemAnimator());
            mRvSelect.setAdapter(choiceAdapter);
        } else {
            choiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化音频辅助类
     */
    private void initMediaUtil() {
        // Builds the media helper only once on the music stream. The error and completion
        // listeners hold the activity through weak references, and all three are attached to every
        // clip.
        if (mediaUtil != null) return;
        mediaUtil = new WDMediaUtil(AudioManager.STREAM_MUSIC);
        if (errorListener == null) {
            errorListener = new ErrorListener(this);
        }
        if (completionListener == null) {
            completionListener = new CompletionListener(this);
        }
        if (preparedListener == null) {
            preparedListener = new PreparedListener();
        }
        mediaUtil.setOnErrorListener(errorListener);
        mediaUtil.setOnCompletionListener(completionListener);
        mediaUtil.setOnPreparedListener(preparedListener);
    }

    /**
     * isFPath picks a local file path over a URL. The playing flag is set before the asynchronous
     * start because onPrepared begins playback only while the flag is still true, so a stop before
     * preparation ends cancels the start. A thrown exception clears the flag again.
     */
    public void playAudio(String fpath, boolean isFPath) {
        if (TextUtils.isEmpty(fpath)) {
            showToastByStr("path == nulll");
            return;
        }

        // An existing helper is switched to the speaker; on the first call the helper is only
        // created.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaUtil();
        }
        try {
            if (mediaUtil != null) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isFPath) {
                    mediaUtil.startsWithFPathAsync(fpath);
                } else {
                    mediaUtil.startsWithURLAsync(fpath);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
        }
    }

    /**
     * Acts only while the flag is set and clears it before stopping, so a pending onPrepared sees
     * it cleared.
     */
    public void stopAudio() {
        try {
            if (mediaUtil != null && WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Stops and drops the play animation, restores the static icon, and zeroes and hides the
     * progress circle; the null checks cover calls from onDestroy and from runnables posted by the
     * listeners.
     */
    public void resetAudioView() {
        if (audioAnim != null) {
            audioAnim.stop();
            audioAnim = null;
        }
        // audio view
        if (mImgAudioPlay != null) {
            mImgAudioPlay.setImageResource(R.drawable.wd_audio_anim_black_oval_start_2);
        }
        if (mImgAudioLoad != null) {
            mImgAudioLoad.setPercentZore();
            mImgAudioLoad.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops, releases and nulls the helper, so a later playAudio call would build a new one
     * through initMediaUtil.
     */
    public void releaseMedia() {
        try {
            stopAudio();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    // 准备完成后开始播放
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Starts playback only if the flag is still set; otherwise a player that is already
         * playing is stopped and reset. On start it swaps in the animated icon, casts it to
         * AnimationDrawable to run it, and feeds the clip duration to the progress circle.
         */
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                try {
                    if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                        mediaPlayer.start();
                        mImgAudioPlay.setImageResource(R.drawable.wd_anim_audio_play_main_oval);
                        audioAnim = (AnimationDrawable) mImgAudioPlay.getDrawable();
                        audioAnim.start();
                        mImgAudioLoad.setVisibility(View.VISIBLE);
                        mImgAudioLoad.setmIsOpen(true);
                        if (currentAudio != null) {
                            mImgAudioLoad.setPercent(currentAudio.du);
                        }
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                    }
                } catch (Exception e) {
                    WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
                }
            }
        }
    }

    /**
     * Static nested class with a weak reference, so the media player's listener does not keep a
     * finished activity reachable.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<QuizTestActivity> activityRef;

        public CompletionListener(QuizTestActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The flag is cleared even when the activity is gone; the view reset is posted to the
            // UI thread.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return;
            QuizTestActivity act = activityRef.get();
            if (act == null) return;
            WDApplication.post2UIRunnable(() -> resetActivityAudio(act));
        }

        private static void resetActivityAudio(QuizTestActivity act) {
            act.resetAudioView();
        }
    }

    /**
     * Clears the flag, resets the helper so it can be reused, and posts the view reset to the UI
     * thread.
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<QuizTestActivity> activityRef;

        public ErrorListener(QuizTestActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) return false;
            QuizTestActivity act = activityRef.get();
            if (act == null) return false;

            if (act.mediaUtil != null) {
                try {
                    act.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", e);
                }
            }
            WDApplication.post2UIRunnable(() -> resetActivityAudio(act));
            // Returning false tells MediaPlayer the error was not handled, which leads it to also
            // call the completion listener.
            return false;
        }

        private static void resetActivityAudio(QuizTestActivity act) {
            act.resetAudioView();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 启动
     */
    public static void start(Activity activity, String resId) {
        // Launcher that passes the quiz id under the "resId" key that onCreate reads.
        Intent intent = new Intent(activity, QuizTestActivity.class);
        intent.putExtra("resId", resId);
        activity.startActivity(intent);
    }
}
