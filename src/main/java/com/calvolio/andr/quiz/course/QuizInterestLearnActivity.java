/*
 * Shows a series of vocabulary words, one per screen, for the id passed in the launching intent,
 * and plays each word's pronunciation from a URL. onCreate binds the views and calls loadData.
 * That checks the network and posts the id; the response either fills wordList through showDetails
 * or switches the overlay to an error panel whose retry button repeats the load. showCurrentWord
 * renders the word at currentIndex, and the next button advances the index and finishes the
 * activity after the last word. The play icon's selected state doubles as the playing state: the
 * media listeners clear it on completion or error, and onDestroy frees the player through
 * releaseMedia.
 */
package com.calvolio.andr.quiz.course;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.book.BookFunWordDetailRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.quiz.QuizBaseActivity;
import com.calvolio.andr.quiz.R;
import com.calvolio.andr.quiz.R2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QuizInterestLearnActivity extends QuizBaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.tv_word)
    TextView mTvWord;
    @BindView(R2.id.tv_word_phonetic)
    TextView mTvWordPhonetic;
    @BindView(R2.id.tv_word_analysis)
    TextView mTvWordAnalysis;
    @BindView(R2.id.img_pic)
    ImageView mImgPic;
    @BindView(R2.id.img_yuan)
    ImageView mImgYuan;
    @BindView(R2.id.progress_bar)
    ProgressBar mProBar;
    @BindView(R2.id.ll_not_network)
    LinearLayout mLLNotNetwork;
    @BindView(R2.id.fra_tips)
    FrameLayout mFraTips;
    @BindView(R2.id.tv_connect)
    TextView mTvConnect;
    @BindView(R2.id.img_next)
    ImageView imgNext;

    /**
     * Created lazily by initMediaPlayer on first playback, and set back to null by releaseMedia.
     */
    private WDMediaUtil mediaUtil;
    /**
     * Read from the extra_id intent extra and sent unchanged as the id request parameter. It is
     * null if the launching intent carried no such extra.
     */
    private String id;
    private BookFunWordDetailRsp.BookFunWordDetail bookDetail;
    /**
     * Working copy of the loaded details. It is cleared and refilled on each successful load, and
     * indexed by currentIndex.
     */
    private List<BookFunWordDetailRsp.FunWordDetail> wordList = new ArrayList<>();

    private BookFunWordDetailRsp.FunWordDetail currentWord;
    /**
     * Zero-based position in wordList. The next button can push it to wordList.size(), and at that
     * point the activity finishes.
     */
    private int currentIndex;
    /**
     * Created once and reused if initMediaPlayer runs again. ErrorListener and CompletionListener
     * hold the activity only weakly, while PreparedListener is an inner class and holds it
     * strongly.
     */
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    /**
     * Cached wordList.size(), set only when a load yields at least one word. showCurrentWord does
     * nothing while it is zero.
     */
    private int wordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_activity_interest_learn);

        // Binding must come before any view field is used below, because the @BindView fields are
        // null until then.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        mToolbar.setTitle(getString(R.string.quiz_learning_ci_with_interest));
        setSupportActionBar(mToolbar);
        id = getIntent().getStringExtra("extra_id");
        // The overlay goes up before the request, so the screen stays covered until a result or an
        // error arrives.
        showLoading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMedia();
    }

    private void showLoading() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.VISIBLE);
        mLLNotNetwork.setVisibility(View.GONE);
        // Swallow clicks so the views underneath the overlay stay untouchable
        mFraTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Hiding the whole overlay also hides its progress bar and its error panel.
     */
    private void hideLoading() {
        mFraTips.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        mFraTips.setVisibility(View.VISIBLE);
        mProBar.setVisibility(View.GONE);
        mLLNotNetwork.setVisibility(View.VISIBLE);
        // The retry listener is installed each time the error panel appears. setOnClickListener
        // replaces the previous listener, so repeated errors do not stack handlers.
        mTvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadData() {

        fetchWordDetails();
    }


    /**
     * Tapping the play icon or the word toggles playback, and the next button moves to the
     * following word.
     */
    @OnClick({R2.id.img_yuan, R2.id.tv_word, R2.id.img_next})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_yuan || viewId == R.id.tv_word) {
            // The icon's selected state is the playing state: if it is selected, this tap stops
            // playback.
            if (mImgYuan.isSelected()) {
                mImgYuan.setSelected(false);
                stopPlayer();
            } else {
                if (currentWord != null && currentWord.individualWord != null) {
                    String usPronun = currentWord.individualWord.usPronun;
                    // The US pronunciation URL is preferred and the UK one is the fallback. If
                    // both are empty, or no word is shown yet, the tap does nothing.
                    if (TextUtils.isEmpty(usPronun)) {
                        usPronun = currentWord.individualWord.ukPronun;
                    }
                    if (!TextUtils.isEmpty(usPronun)) {
                        // The icon is selected before preparation finishes, so a second tap during
                        // buffering takes the stop branch.
                        mImgYuan.setSelected(true);
                        playAudio(usPronun, false);
                    }
                }
            }
        } else if (viewId == R.id.img_next) {
            stopPlayer();
            mImgYuan.setSelected(false);
            currentIndex += 1;
            // With 3 words, indexes 0, 1 and 2 are shown; the third next tap makes currentIndex 3,
            // which equals the size, so the activity finishes instead of rendering.
            if (currentIndex >= wordList.size()) {
                finish();
                return;
            }
            showCurrentWord();
        }
    }

    /**
     * Returns early once a player exists. Otherwise it builds one on the music stream and attaches
     * the three listeners. The listener objects outlive releaseMedia, so a player created later
     * reuses them.
     */
    private void initMediaPlayer() {
        if (mediaUtil != null) {
            return;
        }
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
     * Static, with a weak reference, so a pending player callback does not keep a destroyed
     * activity alive. It clears the global playing flag first, even when the activity is gone,
     * then resets the player and posts the icon reset.
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<QuizInterestLearnActivity> activityRef;

        public ErrorListener(QuizInterestLearnActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);

            if (activityRef == null) {
                return false;
            }

            QuizInterestLearnActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            if (activity.mediaUtil != null) {
                try {
                    activity.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", e);
                }
            }

            // Posted to the UI thread so the view change happens there, whichever thread delivers
            // the callback.
            WDApplication.post2UIRunnable(() -> resetPlayingIcon(activity));

            return false;
        }

        private static void resetPlayingIcon(QuizInterestLearnActivity activity) {
            activity.mImgYuan.setSelected(false);
        }
    }

    /**
     * Uses the same weak-reference pattern as ErrorListener. When playback ends normally it clears
     * the global flag and the icon, which is how a toggled-on icon turns itself off.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {

        WeakReference<QuizInterestLearnActivity> activityRef;

        public CompletionListener(QuizInterestLearnActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (activityRef == null) {
                return;
            }

            QuizInterestLearnActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            WDApplication.post2UIRunnable(() -> resetPlayingIcon(activity));
        }

        private static void resetPlayingIcon(QuizInterestLearnActivity activity) {
            activity.mImgYuan.setSelected(false);
        }
    }

    /**
     * Playback starts only here, once asynchronous preparation is done. This is an inner class, so
     * it reads the enclosing activity's mImgYuan directly, and the null checks cover that field
     * being null.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    if (mImgYuan != null) {
                        mImgYuan.setSelected(true);
                    }
                }
            } catch (Exception e) {
                WDL.e(WDBaseActivity.WD_TAG, "startsWithFPathAsync Exception: ", e);
                WDAppConfigsInfo.getInstance().setPlayingAudio(false);
                if (mImgYuan != null) {
                    mImgYuan.setSelected(false);
                }
            }
        }
    }

    /**
     * isFilePath chooses between a local file path and a URL; this class passes only URLs. An
     * existing player gets setSpeaker, and a missing one is built by initMediaPlayer.
     */
    private void playAudio(String path, boolean isFilePath) {
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
            return;
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaPlayer();
        }


        try {
            if (mediaUtil != null) {
                // The global playing flag is set before the asynchronous start and reverted,
                // together with the icon, if starting throws.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isFilePath) {
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            mImgYuan.setSelected(false);
        }
    }


    /**
     * Does nothing when there is no player. Exceptions from stopping are logged and swallowed, so
     * the caller carries on.
     */
    private void stopPlayer() {
        try {
            if (mediaUtil != null) {
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * The field is nulled only when release does not throw. After that, a later playAudio builds a
     * fresh player.
     */
    private void releaseMedia() {
        try {
            stopPlayer();
            if (mediaUtil != null) {
                mediaUtil.release();
            }
            mediaUtil = null;
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Offline is detected before any request is sent: the method toasts and shows the retry panel
     * without calling the server.
     */
    private void fetchWordDetails() {
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            showNetworkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        WDMainHttp.getInstance().postBookFunWordsDetail(map, new WDBaseCallback<BookFunWordDetailRsp>() {
            @Override
            public void onResponseResult(Call<BookFunWordDetailRsp> call, Response<BookFunWordDetailRsp> response) {
                // Outcomes split three ways. HTTP success with body code 200 renders the words. A
                // body with another code reports that code and codemsg. A null body or an HTTP
                // error reports the HTTP status and message.
                if (response.isSuccessful()) {
                    BookFunWordDetailRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            showDetails(rsp.result);
                        } else {
                            showLoadFailure(rsp.code, rsp.codemsg);
                        }

                    } else {
                        showLoadFailure(response.code(), response.message());
                    }
                } else {
                    showLoadFailure(response.code(), response.message());
                }

            }

            @Override
            public void onFailureResult(Call<BookFunWordDetailRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postBookFunWordsDetail onFailure:", t);
                // -1 marks a transport failure. With no message, the toast shows the generic text.
                showLoadFailure(-1, null);
            }
        });
    }

    private void showDetails(BookFunWordDetailRsp.BookFunWordDetail result) {
        // Skipped once the activity is finishing, since the callback can arrive after the user has
        // left.
        if (isFinishingActivity()) {
            return;
        }

        if (result == null) {
            showNetworkError();
            return;
        }

        // The overlay is hidden before the list is checked, so a null or empty details list
        // removes the overlay without showing any word.
        hideLoading();
        bookDetail = result;
        wordList.clear();
        if (bookDetail.details != null && bookDetail.details.size() > 0) {
            wordList.addAll(bookDetail.details);
            wordCount = wordList.size();
            currentIndex = 0;
            showCurrentWord();
        }
    }


    /**
     * Renders wordList at currentIndex. It finishes the activity when the index is past the end
     * and clamps a negative index to 0.
     */
    private void showCurrentWord() {
        if (wordCount <= 0) {
            return;
        }
        if (currentIndex >= wordCount) {
            finish();
            return;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        // The counter is 1-based: index 0 of 5 words shows 1/5.
        mTvNum.setText((currentIndex + 1) + "/" + wordCount);
        currentWord = wordList.get(currentIndex);
        // The picture is hidden first and shown again only when this word has an image, so the
        // previous word's picture does not stay on screen.
        mImgPic.setVisibility(View.GONE);
        if (currentWord != null) {
            if (currentWord.individualWord != null) {
                mTvWord.setText(currentWord.individualWord.content);
                // The phonetic text prefers the US form and falls back to the UK form.
                String usPhonetic = currentWord.individualWord.usPhonetic;
                if (TextUtils.isEmpty(usPhonetic)) {
                    usPhonetic = currentWord.individualWord.ukPhonetic;
                }
                mTvWordPhonetic.setText(usPhonetic);
            }
            mTvWordAnalysis.setText(currentWord.explain);


            if (!TextUtils.isEmpty(currentWord.image)) {
                mImgPic.setVisibility(View.VISIBLE);
                WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.
                        getDefaultRoundOptions(mImgPic, currentWord.image, R.color.white, 10));
            }
        }

    }

    /**
     * Switches to the retry panel, then toasts the server message if there is one, otherwise the
     * generic failure text. For example, a failure with a null or empty message shows
     * wd_request_fail.
     */
    private void showLoadFailure(int code, String codeMsg) {
        if (isFinishingActivity()) {
            return;
        }

        showNetworkError();

        if (!TextUtils.isEmpty(codeMsg)) {
            showToastByStr(codeMsg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /**
     * Entry point for other screens. The id travels as the extra_id extra, which onCreate reads.
     */
    public static void start(Activity from, String id) {
        Intent intent = new Intent(from, QuizInterestLearnActivity.class);
        intent.putExtra("extra_id", id);
        from.startActivity(intent);
    }
}
