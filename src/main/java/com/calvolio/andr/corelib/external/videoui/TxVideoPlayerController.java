package com.calvolio.andr.corelib.external.videoui;

import android.content.Context;

/**
 * VideoPlayerController that reports playback to a listener: the position with each progress
 * update, the end of a seek and the completion of the video.
 */
public class TxVideoPlayerController extends VideoPlayerController {

    private ITxControllerListener mITxControllerListener;

    public interface ITxControllerListener {
        void onCompleted(boolean isFullScreen);

        void onSeekComplete();

        /**
         * @param pos    position in milliseconds
         * @param isPlay whether the video is playing (or buffering while playing)
         */
        void onVideoPos(long pos, boolean isPlay);
    }

    public TxVideoPlayerController(Context context) {
        super(context);
    }

    public void setmITxControllerListener(ITxControllerListener listener) {
        this.mITxControllerListener = listener;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (playState == NicePLVideoPlayer.STATE_COMPLETED && null != mITxControllerListener) {
            mITxControllerListener.onCompleted(false);
        }
    }

    @Override
    protected void updateProgress() {
        super.updateProgress();
        if (null != mITxControllerListener && null != mNiceVideoPlayer) {
            mITxControllerListener.onVideoPos(mNiceVideoPlayer.getCurrentPosition(),
                    mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying());
        }
    }

    @Override
    protected void seekComplete() {
        super.seekComplete();
        if (null != mITxControllerListener) {
            mITxControllerListener.onSeekComplete();
        }
    }
}
