/*
 * Abstract overlay view for a video player: the player is attached with setNiceVideoPlayer, and
 * subclasses implement the hooks that show state, mode, progress and gesture feedback. A
 * self-rescheduling Runnable on a main-looper Handler calls updateProgress once per
 * PROGRESS_INTERVAL while the timer runs. startUpdateProgressTimer and cancelUpdateProgressTimer
 * are the only places that add or remove that task.
 */
package com.calvolio.andr.corelib.external.videoui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * 播放器控制器父类：覆盖在播放画面上的控件层，随播放状态刷新
 * <p>
 * The player calls onPlayStateChanged and onPlayModeChanged on every change and reset when it is
 * released. While the progress timer runs, updateProgress is called on the main thread once a
 * second.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {

    private static final long PROGRESS_INTERVAL = 1000;

    protected INiceVideoPlayer mNiceVideoPlayer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The task reposts itself after each run, so a single post keeps it going until
     * removeCallbacks; the first updateProgress runs right away, then one follows every 1000 ms.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(INiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public abstract ImageView imageView();

    public abstract void setImage(@DrawableRes int resId);

    public abstract void setTitle(String title);

    public abstract void setLenght(long length);

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void onPlayModeChanged(int playMode);

    protected abstract void reset();

    protected abstract void updateProgress();

    protected abstract void showChangePosition(long duration, int newPositionProgress);

    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    protected abstract void seekComplete();

    protected void startUpdateProgressTimer() {
        // Cancelling first keeps only one copy of the task queued; starting twice without this
        // would double the update rate.
        cancelUpdateProgressTimer();
        mHandler.post(mProgressTask);
    }

    protected void cancelUpdateProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }
}
