/*
 * Shows a scene's dialog lines one at a time, with the source text, an optional translation and
 * the line's audio, and finishes the host activity once the user steps past the last line. The
 * factory packs the type and the list into the arguments. onCreate reads them back, onCreateView
 * binds the views and caches the list size, and onViewCreated styles the layout and shows the
 * entry at currentIndex. Showing a line starts its audio through a WDMediaUtil that is created on
 * first use, along with its prepared, error and completion listeners. Those listeners start
 * playback, clear the app-wide playing-audio flag and post play-button resets to the UI.
 */
package com.calvolio.andr.quiz.course;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.responsev2.book.BookSceneDetailRsp;
import com.calvolio.andr.corelib.utils.WDDensityUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;
import com.calvolio.andr.quiz.R;
import com.calvolio.andr.quiz.R2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class QuizTalkRecordFragment extends WDBaseFragment {
    @BindView(R2.id.tv_yi)
    TextView mTvYi;
    @BindView(R2.id.tv_yuan)
    TextView mTvYuan;
    @BindView(R2.id.tv_yuan_yi)
    TextView mTvYuanYi;
    @BindView(R2.id.ll_text)
    LinearLayout mLLText;
    @BindView(R2.id.nsv)
    NestedScrollView mNsv;
    @BindView(R2.id.img_play)
    ImageView mImgPlay;

    /**
     * Compared with "jingting" in initViews to pick the larger reading layout; any other value,
     * including null, keeps the layout defaults.
     */
    private String sceneType;
    private List<BookSceneDetailRsp.SceneDialogDetail> dialogList;
    /**
     * Index into dialogList of the line on screen; starts at 0, and the next button increments it.
     */
    private int currentIndex;
    /**
     * Cached size of dialogList, set in onCreateView; 0 when the list is missing, which makes
     * showCurrentDialog return without showing anything.
     */
    private int dialogCount;
    private BookSceneDetailRsp.SceneDialogDetail currentDialog;

    /**
     * Created by initMediaUtil on the first playAudio call and set back to null by releaseMedia,
     * so a later playAudio builds a new one.
     */
    private WDMediaUtil mediaUtil;
    private AnimationDrawable playAnimation;
    /**
     * Each listener is created at most once and reused if initMediaUtil runs again after a
     * release.
     */
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * such as ArrayList; any other type fails with ClassCastException here.
     */
    public static QuizTalkRecordFragment newInstance(String type, BookSceneDetailRsp.DialogRoleInfo dialogRoleInfo, List<BookSceneDetailRsp.SceneDialogDetail> contents) {
        QuizTalkRecordFragment listenTalkRecordFragment = new QuizTalkRecordFragment();
        Bundle args = new Bundle();
        args.putString("arg_type", type);
        args.putSerializable("arg_role_info", dialogRoleInfo);
        args.putSerializable("arg_content", (Serializable) contents);
        listenTalkRecordFragment.setArguments(args);
        return listenTalkRecordFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, sceneType and dialogList stay null, which later yields the default
        // layout and a dialogCount of 0.
        if (getArguments() != null) {
            sceneType = getArguments().getString("arg_type");
            dialogList = (List<BookSceneDetailRsp.SceneDialogDetail>) getArguments().getSerializable("arg_content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.quiz_fragment_talk_record, viewGroup, false);
        ButterKnife.bind(this, view);

        // The count is taken after onCreate has read the arguments and before onViewCreated calls
        // initViews, which depends on it.
        if (dialogList != null) {
            dialogCount = dialogList.size();
        } else {
            dialogCount = 0;
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here, after ButterKnife.bind in onCreateView, so the bound view fields
        // are set.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the play button first, then stops and releases the player; releaseMedia also
        // stops playback before releasing it.
        stopAnimation();
        releaseMedia();
    }

    private void initViews() {
        // The selected state of mTvYi records whether translations are on; it starts off, so the
        // translation starts hidden.
        mTvYi.setSelected(false);
        mTvYuanYi.setVisibility(View.GONE);

        // In "jingting" mode the source text is 19sp, the translation gets a 16dp top margin and
        // the text block aligns to the top-start corner.
        if (TextUtils.equals(sceneType, "jingting")) {
            mTvYuan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvYuanYi.getLayoutParams();
            layoutParams.setMargins(0, WDDensityUtil.getInstance(getContext()).dip2px(16), 0, 0);
            mTvYuanYi.setLayoutParams(layoutParams);
            mLLText.setGravity(Gravity.START | Gravity.TOP);
        }

        showCurrentDialog();
    }

    private void showCurrentDialog() {
        // An empty or missing list shows nothing and plays nothing.
        if (dialogCount <= 0) {
            return;
        }

        // Past the end the activity is finished. For example, with 3 lines an index of 3 finishes
        // it.
        if (currentIndex >= dialogCount) {
            getActivity().finish();
            return;
        }

        // A negative index is clamped to the first line.
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        currentDialog = dialogList.get(currentIndex);

        // A null entry skips the text and audio, but the scroll position is still reset below.
        if (currentDialog != null) {
            // Carries the translation toggle across lines: if the user turned translations on for
            // one line, the next line shows its translation as well.
            if (mTvYi.isSelected()) {
                mTvYuanYi.setVisibility(View.VISIBLE);
            } else {
                mTvYuanYi.setVisibility(View.GONE);
            }

            mTvYuan.setText(currentDialog.content);
            mTvYuanYi.setText(currentDialog.contentTrans);

            // Each line plays its audio as soon as it is shown, treating the value as a URL rather
            // than a file path.
            playAudio(currentDialog.sceneDialogAudio.url, false);
        }

        // Scrolls back to the top so a long previous line does not leave the new one scrolled
        // down.
        mNsv.scrollTo(0, 0);
    }

    @OnClick({R2.id.img_play, R2.id.tv_yi, R2.id.img_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_play) {
            // A selected play button means audio is playing. Tapping it then stops playback.
            // Otherwise it replays the current line, and onPrepared sets the button selected again
            // once playback starts.
            if (mImgPlay.isSelected()) {
                mImgPlay.setSelected(false);
                stopAnimation();
                stopMedia();
            } else if (currentDialog != null) {
                mImgPlay.setSelected(true);

                playAudio(currentDialog.sceneDialogAudio.url, false);
            }
        } else if (id == R.id.tv_yi) {
            // Flips the translation toggle and restyles the button: white text on the filled shape
            // when on, the secondary text colour on the transparent shape when off.
            mTvYi.setSelected(!mTvYi.isSelected());
            if (mTvYi.isSelected()) {
                mTvYuanYi.setVisibility(View.VISIBLE);
                mTvYi.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTvYi.setBackgroundResource(R.drawable.wd_shape_btn_20r);
            } else {
                mTvYuanYi.setVisibility(View.GONE);
                mTvYi.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h2));
                mTvYi.setBackgroundResource(R.drawable.wd_shape_btn_solid_trans_22r);
            }
        } else if (id == R.id.img_next) {
            // Stops the current audio before moving on, so the old line does not keep playing
            // under the new one. With 2 lines at index 1, the index becomes 2, which is not below
            // 2, so the activity finishes.
            stopAnimation();
            stopMedia();
            currentIndex++;
            if (currentIndex >= dialogCount) {
                getActivity().finish();
                return;
            }
            showCurrentDialog();
        }
    }

    /**
     * Returns early if a player already exists, so repeated calls never replace a live player or
     * its listeners.
     */
    private void initMediaUtil() {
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

    private void playAudio(String path, boolean isFilePath) {
        // A null or empty path shows a toast and returns without changing the playing flag or the
        // button.
        if (TextUtils.isEmpty(path)) {
            showToastByStr("path == nulll");
            return;
        }
        // An existing player only has setSpeaker applied before reuse; a missing one is built and
        // wired by initMediaUtil instead.
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        } else {
            initMediaUtil();
        }

        try {
            if (mediaUtil != null) {
                // The flag is raised before the asynchronous start. The completion or error
                // listener, or the catch below, lowers it again.
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (isFilePath) {
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            // If the start throws, the flag is cleared and the play button is deselected, so the
            // UI does not show audio that never started.
            WDL.e(WD_TAG, "startsWithXXAsync Exception: ", e);
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            mImgPlay.setSelected(false);
        }
    }

    /**
     * Exceptions from stops are logged and swallowed, so the click handler and releaseMedia carry
     * on after a failed stop.
     */
    private void stopMedia() {
        try {
            if (mediaUtil != null) {
                mediaUtil.stops();
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "stopMedia Exception: ", e);
        }
    }

    //停止音频动画
    private void stopAnimation() {
        // Nulling the animation makes a repeat call a no-op. mImgPlay is null-checked because this
        // also runs from onDestroy and from callbacks posted by the listeners.
        if (playAnimation != null) {
            playAnimation.stop();
            playAnimation = null;
        }
        if (mImgPlay != null) {
            mImgPlay.setSelected(false);
        }
    }

    //释放音频播放工具类
    private void releaseMedia() {
        // Stops before releasing, and nulls the field afterwards so the next playAudio creates a
        // fresh player.
        try {
            stopMedia();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            WDL.e(WD_TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * An inner class, so it holds a reference to the fragment and reads mImgPlay directly. Once
     * the asynchronous preparation finishes it starts the player and marks the play button
     * selected.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                WDAppConfigsInfo.getInstance().setPlayingAudio(true);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    if (mImgPlay != null) {
                        mImgPlay.setSelected(true);
                    }
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference. If the fragment has been collected, get returns
     * null and the callback only clears the playing flag.
     */
    static class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<QuizTalkRecordFragment> fragmentRef;

        public ErrorListener(QuizTalkRecordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The flag is cleared before the fragment checks, so it drops even when the fragment
            // is gone.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (fragmentRef == null) {
                return false;
            }
            final QuizTalkRecordFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return false;
            }
            if (fragment.mediaUtil != null) {
                try {
                    fragment.mediaUtil.reset();
                } catch (Exception e) {
                    WDL.e(WD_TAG, "onError reset Exception: ", e);
                }
            }
            // The play-button reset is posted through post2UIRunnable rather than done inside the
            // player callback.
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    resetPlayState(fragment);
                }
            });
            // Returning false tells MediaPlayer the error was not handled, so the completion
            // listener is also invoked and clears the flag and the button a second time.
            return false;
        }

        private static void resetPlayState(QuizTalkRecordFragment fragment) {
            fragment.stopAnimation();
        }
    }

    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<QuizTalkRecordFragment> fragmentRef;

        public CompletionListener(QuizTalkRecordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The flag is cleared first, then the play-button reset is posted to the UI, as long
            // as the fragment is still reachable.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (fragmentRef == null) {
                return;
            }
            final QuizTalkRecordFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            WDApplication.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    resetPlayState(fragment);
                }
            });
        }

        private static void resetPlayState(QuizTalkRecordFragment fragment) {
            fragment.stopAnimation();
        }
    }
}
