/*
 * Drives the on-screen controls of a video player. It inflates a fixed layout, wires its own
 * click, long-click and seek-bar callbacks, and turns player state changes into visibility changes
 * of a cover image, loading indicator, centre button, length label and bottom bar. On taps it
 * queries the player held in the inherited mNiceVideoPlayer field and sends it start, pause,
 * restart or seek commands. That player must be attached before any user input, because no handler
 * checks it for null. A single reusable countdown timer hides the bottom bar eight seconds after
 * it is shown during playback, and topBottomVisible mirrors that bar so a tap can toggle it.
 */
package com.calvolio.andr.corelib.external.videoui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.R;

/**
 * video player controller
 *
 */
public class VideoPlayerController extends NiceVideoPlayerController
        implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Kept for inflating the layout in init and for reading the loading text string on state
     * changes.
     */
    private Context mContext;
    /**
     * Optional callback; it stays null until setOnMyLongClickListener is called, and onLongClick
     * skips it then.
     */
    private OnMyLongClickListener mOnMyLongClickListener;
    /**
     * Created on first use and never reassigned, so start and cancel act on the same instance.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer; // 控制底部栏消失的timer
    /**
     * Cover image: hidden once preparing starts and shown again on completion and on reset; also
     * handed out through imageView().
     */
    private ImageView mImage;
    private ImageView mCenterStart; // 中间开始按钮
    private ImageView mRestartPause; // 中间循环暂停按钮
    private LinearLayout mBottom; // 底部栏
    private TextView mPosition; // 当前播放位置
    private TextView mDuration; // 视频总时长
    private TextView mClarity; // 清晰度
    private LinearLayout mLoading; // 加载动画
    private SeekBar mSeek; // 拖动条
    /**
     * Unlike mDuration, which sits in the bottom bar and is refreshed by updateProgress, this
     * label is filled by setLenght and shown only before playback: preparing hides it and reset
     * shows it again.
     */
    private TextView mLength; // 视频总时长
    private TextView mLoadText;

    /**
     * Mirrors mBottom's visibility; reset and setTopBottomVisible are its only writers, and a tap
     * on the controller flips it.
     */
    private boolean topBottomVisible; // 顶部底部栏是否显示


    public VideoPlayerController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this with attachToRoot true adds the inflated views as children of the
        // controller, which the findViewById calls below depend on.
        LayoutInflater.from(mContext).inflate(R.layout.wd_video_palyer_controller, this, true);
        mCenterStart = (ImageView) findViewById(R.id.center_start);
        mImage = (ImageView) findViewById(R.id.image);
        mRestartPause = (ImageView) findViewById(R.id.restart_or_pause);
        mBottom = (LinearLayout) findViewById(R.id.bottom);
        mPosition = (TextView) findViewById(R.id.position);
        mDuration = (TextView) findViewById(R.id.duration);
        mSeek = (SeekBar) findViewById(R.id.seek);
        mClarity = (TextView) findViewById(R.id.clarity);
        mLength = (TextView) findViewById(R.id.length);
        mLoading = (LinearLayout) findViewById(R.id.loading);
        mLoadText = (TextView) findViewById(R.id.load_text);

        mCenterStart.setOnClickListener(this);
        mClarity.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        mRestartPause.setOnClickListener(this);
        // The controller itself also listens, so a tap or long press not taken by a child view
        // reaches onClick and onLongClick with v == this.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public ImageView imageView(){
        return mImage;
    }

    @Override
    public void setImage(@DrawableRes int resId) {
        mImage.setImageResource(resId);
    }

    public void setImage(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setLenght(long length) {
        mLength.setText(NiceUtil.formatTime(length));
    }

    @Override
    public void setNiceVideoPlayer(INiceVideoPlayer niceVideoPlayer) {
        super.setNiceVideoPlayer(niceVideoPlayer);
    }

    /**
     * 播放状态
     * <p>
     * -1-播放错误,
     * 1-播放准备中,
     * 2-播放准备就绪,
     * 3-正在播放,
     * 4-暂停,
     * 5-正在缓冲(播放器正在播放时，缓冲区数据不足，进行缓冲，缓冲区数据足够后恢复播放),
     * 6-缓冲暂停(播放器正在播放时，缓冲区数据不足，进行缓冲。此时暂停播放器，继续缓冲，缓冲区数据足够后恢复暂停),
     * 7-播放完成
     * </p>
     */
    @Override
    protected void onPlayStateChanged(int playState) {
        // Any state value without a case falls through and leaves the views as they are.
        switch (playState) {
            case NicePLVideoPlayer.STATE_PREPARING:
                // Preparing hides everything but the loading indicator; cover, bottom bar, centre
                // button and length label stay gone until reset or completion brings some back.
                mImage.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                mLoadText.setText(mContext.getString(R.string.wd_progress_dialog_loading));
                mBottom.setVisibility(View.GONE);
                mCenterStart.setVisibility(View.GONE);
                mLength.setVisibility(GONE);
                break;
            case NicePLVideoPlayer.STATE_PREPARED:
                // Progress tracking begins here rather than at preparing, and is stopped again on
                // error and completion.
                startUpdateProgressTimer();
                break;
            case NicePLVideoPlayer.STATE_PLAYING:
                mLoading.setVisibility(View.GONE);
                // While playing, the button shows the stop drawable so the next tap pauses, and
                // the dismiss countdown restarts.
                mRestartPause.setImageResource(R.drawable.wd_video_stop_96);
                startDismissTopBottomTimer();
                break;
            case NicePLVideoPlayer.STATE_PAUSED:
                mLoading.setVisibility(View.GONE);
                mRestartPause.setImageResource(R.drawable.wd_video_play_96);
                // Paused states cancel the countdown so the bar stays up for as long as playback
                // is halted.
                cancelDismissTopBottomTimer();
                break;
            case NicePLVideoPlayer.STATE_BUFFERING_PLAYING:
                mLoading.setVisibility(View.VISIBLE);
                mRestartPause.setImageResource(R.drawable.wd_video_stop_96);
                mLoadText.setText(mContext.getString(R.string.wd_progress_dialog_loading));
                startDismissTopBottomTimer();
                break;
            case NicePLVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(View.VISIBLE);
                mRestartPause.setImageResource(R.drawable.wd_video_play_96);
                mLoadText.setText(mContext.getString(R.string.wd_progress_dialog_loading));
                cancelDismissTopBottomTimer();
                break;
            case NicePLVideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                // Hiding through setTopBottomVisible also cancels any pending dismiss countdown.
                setTopBottomVisible(false);
                break;
            case NicePLVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                mImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 播放模式
     * <p>
     * 10-NORMAL 普通模式,
     * 12-TINY_WINDOW 小窗口模式
     * </p>
     */
    @Override
    protected void onPlayModeChanged(int playMode) {
        // Both handled modes hide the clarity label; any other mode value changes nothing.
        switch (playMode) {
            case NicePLVideoPlayer.MODE_NORMAL:
                mClarity.setVisibility(GONE);
                break;
            case 12:
                mClarity.setVisibility(GONE);
                break;
        }
    }

    /**
     * 重置控制器，将控制器恢复到初始状态。
     */
    @Override
    protected void reset() {
        topBottomVisible = false;
        // Both timers are cancelled so no late callback updates progress or hides the bar after
        // the reset.
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mCenterStart.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.GONE);
        mLength.setVisibility(VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == this) {
            // Playback is paused before the callback runs, so the listener always sees a halted
            // player.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            }

            if (mOnMyLongClickListener != null) {
                mOnMyLongClickListener.onLongClick(v);
            }

            // Returning true consumes the long press, which under Android's rules also keeps the
            // release from reaching onClick as a tap.
            return true;
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The centre button is a three-way toggle: idle starts, playing pauses, paused resumes via
        // continueFromLastPosition(true); in buffering states it does nothing.
        if (v == mCenterStart) {
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else if (mNiceVideoPlayer.isPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused()) {
                mNiceVideoPlayer.continueFromLastPosition(true);
            }
        } else if (v == mClarity) {
            setTopBottomVisible(false);
        } else if (v == this) {
            // The bar toggles only in the four playing, paused or buffering states; in any other
            // state a tap is ignored.
            if (mNiceVideoPlayer.isPlaying()
                    || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying()
                    || mNiceVideoPlayer.isBufferingPaused()) {
                setTopBottomVisible(!topBottomVisible);
            }
        } else if (v == mRestartPause) {
            // Unlike the centre button, this one treats each buffering state like its plain twin
            // and resumes with restart rather than continueFromLastPosition.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }

        }
        // Runs after every branch, including taps that changed nothing, so each click on a
        // listened view is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示或隐藏底部栏
     *
     */
    private void setTopBottomVisible(boolean visible) {
        // Only the bottom bar is toggled; no top bar is referenced in this class.
        mBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        topBottomVisible = visible;
        if (visible) {
            // When paused, the bar is shown without a countdown, so it stays until toggled or
            // playback resumes.
            if (!mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isBufferingPaused()) {
                startDismissTopBottomTimer();
            }
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    /**
     * 开启top、bottom自动消失的timer
     */
    private void startDismissTopBottomTimer() {
        // Cancelling first makes a repeated call restart the full eight seconds instead of leaving
        // an earlier countdown running.
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            // The interval equals the total time, so onTick has nothing to do and only onFinish,
            // eight seconds after start, matters.
            mDismissTopBottomCountDownTimer = new CountDownTimer(8000, 8000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        mDismissTopBottomCountDownTimer.start();
    }

    /**
     * 取消top、bottom自动消失的timer
     */
    private void cancelDismissTopBottomTimer() {
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer.cancel();
        }
    }

    /**
     * Position, volume and brightness feedback and the seek-complete hook are left empty in this
     * controller.
     */
    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {
    }

    @Override
    protected void hideChangePosition() {
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
    }

    @Override
    protected void hideChangeBrightness() {
    }

    @Override
    protected void seekComplete() {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resuming before the seek means a drag made while paused starts playback again at the new
        // spot.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // Progress is read as a percentage: with duration 120000 and progress 25, 120000 * 25 /
        // 100f gives 30000, cast back to long.
        long position = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(position);
        // The countdown restarts so the bar stays up eight seconds after the drag ends.
        startDismissTopBottomTimer();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        int bufferPercentage = mNiceVideoPlayer.getBufferPercentage();
        // The buffer percentage goes straight to the secondary progress, on the same 0 to 100
        // scale as the play position.
        mSeek.setSecondaryProgress(bufferPercentage);
        // Example: position 30000 of duration 120000 gives 100f * 30000 / 120000 = 25.
        int progress = (int) (100f * position / duration);
        mSeek.setProgress(progress);
        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));
    }

    /**
     * Passing null removes the callback, since onLongClick checks for null before calling it.
     */
    public void setOnMyLongClickListener(OnMyLongClickListener onMyLongClickListener) {
        mOnMyLongClickListener = onMyLongClickListener;
    }

    /**
     * Receives long presses on the controller after playback has been paused; onLongClick ignores
     * its return value.
     */
    public interface OnMyLongClickListener {
        boolean onLongClick(View v);
    }
}
