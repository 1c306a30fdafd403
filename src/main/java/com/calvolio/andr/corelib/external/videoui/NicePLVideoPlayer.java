/*
 * A FrameLayout video view that drives one MediaPlayer through the state codes, draws to a
 * TextureView and forwards state changes to an attached controller. setController puts the
 * controller in a black container, and start lazily creates the MediaPlayer and the TextureView
 * beneath it. Listeners registered in start move the state on to prepared, playing, buffering,
 * completed or error, while pause, restart and continueFromLastPosition change it on request. The
 * first SurfaceTexture becomes the player's Surface and is kept until release.
 */
package com.calvolio.andr.corelib.external.videoui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 视频播放器：MediaPlayer 播放，画面画在 TextureView 上，控制器盖在画面之上
 * <p>
 * setUp gives the address; start prepares and plays it. The controller hears of every state
 * change (see INiceVideoPlayer for the states). release frees the player and resets the
 * controller; the player can be started again afterwards.
 */
public class NicePLVideoPlayer extends FrameLayout implements INiceVideoPlayer, TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;

    /**
     * Holds the TextureView at the bottom and the controller over it; the player adds only this
     * container to itself.
     */
    private final FrameLayout mContainer;
    private TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private NiceVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * Changed through setState so the controller hears about it; release, restart and
     * setmCurrentState write it directly without notifying.
     */
    private int mCurrentState = STATE_IDLE;
    private int mBufferPercentage;
    /**
     * Position where playback last stopped, used by continueFromLastPosition.
     */
    private long mLastPosition;
    /**
     * Set by continueFromLastPosition before start; the prepared listener consumes it to seek to
     * mLastPosition once playback begins.
     */
    private boolean mSeekPending;
    /**
     * Kept across pauses and release, so applySpeed can apply it again when the next prepare
     * finishes.
     */
    private float mSpeed = 1.0f;

    public NicePLVideoPlayer(Context context) {
        this(context, null);
    }

    public NicePLVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(0xFF000000);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (null != mController) {
            mContainer.removeView(mController);
        }
        mController = controller;
        // The new controller is reset and bound to this player before it is shown, then told the
        // normal mode so its layout matches.
        mController.reset();
        mController.setNiceVideoPlayer(this);
        mContainer.addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mController.onPlayModeChanged(MODE_NORMAL);
    }

    /**
     * Sets the state directly, e.g. back to idle before release so that the player is not
     * reported as playing while it is torn down.
     */
    public void setmCurrentState(int state) {
        mCurrentState = state;
    }

    private void setState(int state) {
        mCurrentState = state;
        if (null != mController) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    public void start() {
        // Proceeds only from idle with an address set; restart and release return the state to
        // idle so that start can be called again.
        if (mCurrentState != STATE_IDLE || null == mUrl) {
            return;
        }
        // Listeners are registered only when a new MediaPlayer is made; after release sets it to
        // null, the next start registers them afresh.
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mp -> {
                setState(STATE_PREPARED);
                applySpeed();
                mp.start();
                // The seek runs after mp.start(), so playback begins at zero and then jumps to the
                // saved position.
                if (mSeekPending) {
                    mSeekPending = false;
                    mp.seekTo((int) mLastPosition);
                }
                setState(STATE_PLAYING);
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
                // Clearing the saved position means that a start after completion has no old
                // position to resume.
                mLastPosition = 0;
                setState(STATE_COMPLETED);
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
            mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering keeps the play/pause distinction: state 4 becomes 6 and any other
                    // state becomes 5. When buffering ends, 6 goes back to 4 and any other state
                    // goes to 3.
                    setState(mCurrentState == STATE_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(mCurrentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
                }
                return true;
            });
            mMediaPlayer.setOnSeekCompleteListener(mp -> {
                if (null != mController) {
                    mController.seekComplete();
                }
            });
        }
        if (null == mTextureView) {
            mTextureView = new TextureView(getContext());
            mTextureView.setSurfaceTextureListener(this);
            // Index 0 places the picture beneath a controller already in the container.
            mContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        try {
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            // If the surface does not exist yet, onSurfaceTextureAvailable attaches it once the
            // TextureView is laid out.
            if (null != mSurface) {
                mMediaPlayer.setSurface(mSurface);
            }
            setState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    @Override
    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            // reset returns the MediaPlayer to its idle state, which setDataSource in start
            // requires.
            mMediaPlayer.reset();
            mCurrentState = STATE_IDLE;
            start();
        }
    }

    @Override
    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mLastPosition = mMediaPlayer.getCurrentPosition();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            mLastPosition = mMediaPlayer.getCurrentPosition();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void seekTo(long position) {
        // States below prepared (error, idle, preparing) ignore the request; a resume position
        // before start goes through mSeekPending instead.
        if (null != mMediaPlayer && mCurrentState >= STATE_PREPARED) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
            if (!continueFromLastPosition) {
                // With false, seeking to 0 before restart replays from the beginning while keeping
                // the prepared player.
                mMediaPlayer.seekTo(0);
            }
            restart();
        } else if (mCurrentState == STATE_IDLE) {
            // From idle the player must be prepared first, so the seek is deferred to the prepared
            // listener; a saved position of 0 needs no seek.
            mSeekPending = continueFromLastPosition && mLastPosition > 0;
            start();
        }
    }

    @Override
    public void release() {
        if (null != mMediaPlayer) {
            try {
                // Only a playing player updates the saved position, because pause already saved it
                // for paused states.
                if (mMediaPlayer.isPlaying()) {
                    mLastPosition = mMediaPlayer.getCurrentPosition();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (null != mTextureView) {
            mContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
        if (null != mSurfaceTexture) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Set directly rather than through setState, because the controller is reset just below
        // instead of being notified.
        mCurrentState = STATE_IDLE;
        if (null != mController) {
            mController.reset();
        }
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public long getDuration() {
        // The duration is read only once prepared; before that, or after release, 0 is reported.
        return null != mMediaPlayer && mCurrentState >= STATE_PREPARED ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return null != mMediaPlayer && mCurrentState >= STATE_PREPARED ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        applySpeed();
    }

    /**
     * Applies the speed while playing; a paused player keeps it for its next start.
     */
    private void applySpeed() {
        // PREPARED is accepted because the prepared listener calls this just before mp.start(), so
        // a speed chosen earlier takes effect at once.
        if (null == mMediaPlayer || (mCurrentState != STATE_PLAYING && mCurrentState != STATE_PREPARED
                && mCurrentState != STATE_BUFFERING_PLAYING)) {
            return;
        }
        try {
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            // PlaybackParams needs API 23 and can throw on unsupported speeds; a failure is only
            // logged, and mSpeed keeps the requested value.
            mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture becomes the player's Surface. Later callbacks for a rebuilt
        // TextureView get the saved texture back, so the same Surface keeps receiving frames.
        if (null == mSurfaceTexture) {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
            if (null != mMediaPlayer) {
                mMediaPlayer.setSurface(mSurface);
            }
        } else {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Kept so the picture survives the view being detached and attached again.
        return null == mSurfaceTexture;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
