package com.calvolio.andr.corelib.external.videoui;

/**
 * 视频播放器的操作与状态，供控制器调用
 * <p>
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering while
 * playing, 6 buffering while paused, 7 completed. Times are in milliseconds.
 */
public interface INiceVideoPlayer {

    void start();

    /**
     * Resumes after a pause or a buffering pause.
     */
    void restart();

    void pause();

    void seekTo(long position);

    /**
     * Resumes from the position where playback last stopped; with false from the beginning.
     */
    void continueFromLastPosition(boolean continueFromLastPosition);

    void release();

    boolean isIdle();

    boolean isPlaying();

    boolean isPaused();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    /**
     * Playback speed, 1.0f being normal.
     */
    void setSpeed(float speed);
}
