/*
 * Plays one audio URL at a time through a single MediaPlayer that bound clients control through
 * MyBinder. A client sets a listener, a handler and a URL, then calls startPlay. That resets the
 * player and prepares it asynchronously. onPrepared then starts a one-second timer that posts
 * duration and position to the handler, and begins playback. Progress callbacks go through the
 * IOneSongComplete listener, and curPlayState tracks the normal, playing and paused states.
 */
package com.calvolio.andr.corelib.media;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: CourseMusicPlayService
 * @Description: 听音识句播放音频的后台
 */

public class CourseMusicPlayService extends Service {
    // 播放状态
    public int curPlayState;
    // 普通状态
    public static final int PLAT_STATE_NORAML = 0;
    // 播放中
    public static final int PLAY_STATE_PLAYING = 1;
    // 暂停中
    public static final int PLAY_STATE_PAUSED = 2;
    // MediaPlayer对象
    public MediaPlayer mMediaPlyer;
    //播放音频路径
    private String mPlayUrl;

    /**
     * Comes from MyBinder.setHandler. Progress ticks post to this handler and also send messages
     * through it, so nothing is reported while it is null.
     */
    private Handler handler;

    // 当前服务实例
    private static CourseMusicPlayService musicPlayService;

    public MyBinder mMyBinder;
    /**
     * Replaced by updateSeekBar on each preparation. It is cancelled in onDestroy, or by a tick
     * that finds the player or handler null.
     */
    private Timer timer;
    /**
     * startPlay re-runs initMediaPlayer when this flag is false or the player is null.
     */
    private boolean initOk;
    /**
     * Gets loading, playing, paused and completion events; every call site checks it for null
     * first.
     */
    IOneSongComplete mIOneSongComplete;
    IstartActivity mIstartActivity;

    public interface IstartActivity {
        void switchActivity(int curSong);
    }

    /**
     * Returns the instance recorded in onCreate, or null if no instance has been created yet.
     */
    public static CourseMusicPlayService getSingleTon() {
        return musicPlayService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        musicPlayService = this;
        // 初始化MeidiaPlayer
        initMediaPlayer();
        timer = new Timer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder; onUnbind clears it along with the activity callback.
        mMyBinder = new MyBinder();
        return mMyBinder;
    }

    // 当Activity与Service解绑时调用此方法
    @Override
    public boolean onUnbind(Intent intent) {
        mMyBinder = null;
        mIstartActivity = null;
        return super.onUnbind(intent);

    }

    // 当Service销毁时调用此方法
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops future ticks. A tick that was already posted then sees the
        // null player and takes its cancel branch instead of reading a released player.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mMediaPlyer != null) {
            mMediaPlyer.release();
            mMediaPlyer = null;
        }
    }

    /**
     * 初始化mediaPlayer
     */
    private void initMediaPlayer() {
        curPlayState = PLAT_STATE_NORAML;
        mMediaPlyer = new MediaPlayer();
        if (mMediaPlyer == null)
            return;
        // 设置音频流的类型
        mMediaPlyer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Completion is only forwarded; curPlayState is not changed here.
        mMediaPlyer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mIOneSongComplete != null) {
                    mIOneSongComplete.complete();
                }
            }
        });
        // Runs after the prepareAsync call in startPlay succeeds. The timer starts before
        // playback, and its first tick has zero delay.
        mMediaPlyer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 音频和视频做好准备
                if (mIOneSongComplete != null) {
                    mIOneSongComplete.mPlying();
                }
                updateSeekBar();
                realStartPlay();
            }
        });
        initOk = true;
    }

    public interface IOneSongComplete {
        void complete();

        void mPlying();

        void pause();

        void mLoading();
    }

    public class MyBinder extends Binder {

        public void setIOneSongComplete(IOneSongComplete mIOneSongComplete) {
            CourseMusicPlayService.this.mIOneSongComplete = mIOneSongComplete;
        }
        public void setHandler(Handler handler){
            CourseMusicPlayService.this.handler=handler;
        }

        /**
         * 暂停播放
         */
        public void handlePausePlay() {
            // If the player rejects pause in its current state, the exception is swallowed, so the
            // state and the pause callback stay unchanged.
            try {
                if (mMediaPlyer != null) {
                    mMediaPlyer.pause();
                    curPlayState = PLAY_STATE_PAUSED;
                    if (mIOneSongComplete != null) {
                        mIOneSongComplete.pause();
                    }
                }
            } catch (Exception e) {
            }
        }

        public void setPlayUrl(String url) {
            mPlayUrl = url;
        }

        /**
         * Unlike the private realStartPlay, this also sends mPlying. It does not prepare, so it
         * only starts a player that is already prepared or paused.
         */
        public void realStartPlay() {
            try {
                mMediaPlyer.start();
                if(mIOneSongComplete!=null){
                    mIOneSongComplete.mPlying();
                }
                mMediaPlyer.setVolume(1.0f, 1.0f);
                curPlayState = PLAY_STATE_PLAYING;
            } catch (Exception e) {
            }
        }

        /**
         * Always resets the player and loads mPlayUrl again from scratch, even when the same URL
         * is already playing.
         */
        public void startPlay() {
            CourseMusicPlayService.this.resetStartPlay();
        }

        public void seekToPos(int seek) {
            mMediaPlyer.seekTo(seek);
        }

    }


    private void startPlay() {
        // Recreates the player when it was never initialised or has been released.
        if (!initOk || mMediaPlyer == null) {
            initMediaPlayer();
            initOk = true;
        }

        try {
            if(mIOneSongComplete!=null){
                mIOneSongComplete.mLoading();
            }
            // With an empty URL nothing is prepared, so no playing or completion callback follows
            // mLoading.
            if(mMediaPlyer!=null&&!TextUtils.isEmpty(mPlayUrl)){
                mMediaPlyer.setDataSource(mPlayUrl);
                mMediaPlyer.prepareAsync();
            }
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync is reported through complete, the same
            // callback used for a finished track.
            if (mIOneSongComplete != null) {
                mIOneSongComplete.complete();
            }
        }
    }

    /**
     * 开始播放
     */
    private void realStartPlay() {
        try {
            // Not notifying here avoids a duplicate event, because onPrepared already sent
            // mPlying.
            mMediaPlyer.start();
            mMediaPlyer.setVolume(1.0f, 1.0f);
            curPlayState = PLAY_STATE_PLAYING;
        } catch (Exception e) {

        }
    }

    /**
     * 重新开始播放
     */
    private void resetStartPlay() {
        try {
            if (mMediaPlyer != null) {
                // reset returns the player to the idle state, where MediaPlayer accepts
                // setDataSource; setting a second source without it throws.
                mMediaPlyer.reset();
            } else {
                initMediaPlayer();
            }
            startPlay();
        } catch (Exception e) {

        }
    }


    /**
     * 每秒向handler发送播放时长和当前进度
     */
    private void updateSeekBar() {
        // The duration is read once at preparation and reused by every tick.
        final int duration = mMediaPlyer.getDuration();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // This is a daemon timer, so it does not keep the process alive.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    // The timer thread only posts. The player is read on the handler's thread
                    // while holding the service's lock.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (CourseMusicPlayService.this) {
                                if (mMediaPlyer != null && handler != null) {
                                    int currentPosition = mMediaPlyer.getCurrentPosition();

                                    // For a 180000 ms track two seconds in, the message carries
                                    // duration 180000 and currentPosition about 2000, both in
                                    // milliseconds.
                                    Message m = Message.obtain();
                                    Bundle b = new Bundle();
                                    // 把音频和视频的长度设置进去
                                    b.putInt("duration", duration);
                                    // 把当前进度设置进去
                                    b.putInt("currentPosition", currentPosition);
                                    m.setData(b);
                                    handler.sendMessage(m);
                                } else {
                                    // Stops ticking once the player has been released or there is
                                    // no handler to receive updates.
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            }
                        }
                    });

                }
            }
        }, 0, 1000);
    }
}
