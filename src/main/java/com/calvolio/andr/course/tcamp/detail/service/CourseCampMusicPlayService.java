/*
 * Plays one audio source, given as a string path or URL, through a single MediaPlayer for bound
 * clients, and reports state changes through PlaybackCallback and progress through a Handler. A
 * client binds to get a PlayerBinder, sets the callback, progress handler and data source, and
 * then calls restartPlay. That resets the player and calls prepareAsync. The prepared listener
 * then starts a once-per-second progress timer and begins playback at the stored speed. Pause,
 * resume, seek and speed calls act directly on the shared player, playState records which of three
 * states it is in, and getInstance returns the most recently created service.
 */
package com.calvolio.andr.course.tcamp.detail.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.utils.WDL;

import java.util.Timer;
import java.util.TimerTask;

public class CourseCampMusicPlayService extends Service {
    private final static String TAG = CourseCampMusicPlayService.class.getSimpleName();

    /**
     * Values of playState: INIT after creation or an error, PLAY once start() returns, PAUSED
     * after pausePlay; setSpeed reads it to decide whether to pause again.
     */
    private static final int PLAY_STATE_INIT = 0;
    private static final int PLAY_STATE_PLAY = 1;
    private static final int PLAY_STATE_PAUSED = 2;

    public int playState = PLAY_STATE_INIT;
    public MediaPlayer mediaPlayer;
    private Timer timer;
    private String dataSource;
    private boolean playerInitialized;
    /**
     * Speed survives between sources, because realStartPlay reapplies it each time a source is
     * prepared; 1 means normal speed.
     */
    private float playbackSpeed = 1;
    private Handler progressHandler;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this service, so
     * destroying an older instance does not wipe a newer one.
     */
    private static CourseCampMusicPlayService instance;
    public PlayerBinder binder;
    PlaybackCallback callback;
    PlayerEventListener listener;
    /**
     * Fetched from the player the first time a speed is applied on API 23 or later, then reused
     * for every later setPlaybackParams call.
     */
    private PlaybackParams playbackParams;

    public static CourseCampMusicPlayService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initPlayer();
        // This timer has no task; startProgressTimer cancels and replaces it on the first prepare.
        this.timer = new Timer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Kept in a field so onUnbind can drop it; onUnbind also clears listener but leaves
        // callback set.
        binder = new PlayerBinder();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        binder = null;
        listener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Cancelling the timer stops new ticks; a tick already posted to the handler then finds
        // mediaPlayer null and reads nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 初始化player
     */
    private void initPlayer() {
        // Builds a fresh player on the music stream and wires its three listeners;
        // playerInitialized tells startPlay that this has run.
        playState = PLAY_STATE_INIT;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (callback != null) {
                    callback.onPlayCompleted();
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (callback != null) {
                    callback.onPrepared2();
                }
                startProgressTimer();
                realStartPlay(mediaPlayer);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // The service field is used here, not the parameter that shares its name; reset
                // puts it back in the Idle state so a later setDataSource can work.
                if (CourseCampMusicPlayService.this.mediaPlayer != null) {
                    try {
                        CourseCampMusicPlayService.this.mediaPlayer.reset();
                    } catch (Exception e) {
                        WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", e);
                    }
                }
                playState = PLAY_STATE_INIT;
                if (callback != null) {
                    callback.onPlayError();
                }
                return false;
            }
        });
        playerInitialized = true;
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        if (!playerInitialized || mediaPlayer == null) {
            initPlayer();
            playerInitialized = true;
        }
        try {
            // onPlayStarted fires before the source is set, even when dataSource is empty and
            // nothing is prepared.
            if (callback != null) {
                callback.onPlayStarted();
            }
            // setDataSource works only on an Idle player, which is why resetStartPlay calls reset
            // first; preparation finishes later in the prepared listener.
            if (mediaPlayer != null && !TextUtils.isEmpty(dataSource)) {
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            WDL.e(TAG, "startPlay:", e);
        }
    }

    private void realStartPlay(MediaPlayer mediaPlayer) {
        try {
            // PlaybackParams exist only from API 23 (M), so older devices always play at normal
            // speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (playbackParams == null) {
                    playbackParams = mediaPlayer.getPlaybackParams();
                }
                playbackParams.setSpeed(playbackSpeed);
                mediaPlayer.setPlaybackParams(playbackParams);
            }
            mediaPlayer.start();
            playState = PLAY_STATE_PLAY;
        } catch (Exception e) {
            WDL.e(TAG, "realStartPlay:", e);
        }
    }

    /**
     * Stops a playing stream and returns the player to Idle with reset(), or builds a new player
     * if it was released, then prepares the current dataSource from the start.
     */
    private void resetStartPlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            } else {
                initPlayer();
            }
            startPlay();
        } catch (Exception e) {
            WDL.e(TAG, "resetStartPlay:", e);
        }
    }

    public class PlayerBinder extends Binder {

        public void setCallback(PlaybackCallback callback) {
            CourseCampMusicPlayService.this.callback = callback;
        }

        public void restartPlay() {
            resetStartPlay();
        }

        /**
         * Restarts a paused stream without preparing again, so a source must already be prepared;
         * onPrepared2 doubles as the playing signal, and volume is set back to full.
         */
        public void resumePlay() {
            try {
                mediaPlayer.start();
                if (callback != null) {
                    callback.onPrepared2();
                }
                mediaPlayer.setVolume(1f, 1f);
                playState = PLAY_STATE_PLAY;
            } catch (Exception e) {
                WDL.e(TAG, "realStartPlay:", e);
            }
        }

        public void pausePlay() {
            try {
                // playState and the callback change only after pause() returns without throwing.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    playState = PLAY_STATE_PAUSED;
                    if (callback != null) {
                        callback.onPlayPaused();
                    }
                }
            } catch (Exception e) {
                WDL.e(TAG, "handlePausePlay:", e);
            }
        }

        /**
         * Moves relative to the current position in milliseconds: at 30000 ms, seekBySeconds(-10)
         * seeks to 20000 and seekBySeconds(15) seeks to 45000.
         */
        public void seekBySeconds(int seconds) {
            if (null == mediaPlayer) {
                return;
            }
            int currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(currentPosition + seconds * 1000);
        }

        public void setDataSource(String dataSource) {
            CourseCampMusicPlayService.this.dataSource = dataSource;
        }

        /**
         * position is an absolute offset in milliseconds.
         */
        public void seekTo(int position) {
            mediaPlayer.seekTo(position);
        }

        public void setSpeed(float speed) {
            if (null == mediaPlayer) {
                return;
            }
            // Stored before it is applied, so even if applying throws, realStartPlay uses this
            // speed at the next prepare.
            playbackSpeed = speed;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (playbackParams == null) {
                       if(mediaPlayer != null) playbackParams = mediaPlayer.getPlaybackParams();
                    }
                    playbackParams.setSpeed(speed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                    // Setting a non-zero speed on a paused player starts it playing, so a stream
                    // that was paused is paused again here.
                    if (playState == PLAY_STATE_PAUSED) {
                        mediaPlayer.pause();
                    }
                }
            } catch (Exception e) {
                WDL.e(TAG, "setSpeed:", e);
            }
        }

        public void setProgressHandler(Handler progressHandler) {
            CourseCampMusicPlayService.this.progressHandler = progressHandler;
        }
    }

    private void startProgressTimer() {
        // Read once per prepare, so every progress message carries the duration known when the
        // source was prepared.
        final int duration = mediaPlayer.getDuration();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The earlier timer is cancelled first so only one task ticks; the new daemon timer fires
        // at once and then every 1000 ms.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != progressHandler) {
                    // The timer thread only posts; the player is read on the handler's thread, and
                    // the result is sent back to that same handler as a Message whose Bundle holds
                    // duration and currentPosition in milliseconds.
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (CourseCampMusicPlayService.this) {
                                if (null != mediaPlayer && null != progressHandler) {
                                    int currentPosition = mediaPlayer.getCurrentPosition();
                                    Message message = Message.obtain();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("duration", duration);
                                    bundle.putInt("currentPosition", currentPosition);
                                    message.setData(bundle);
                                    progressHandler.sendMessage(message);
                                } else {
                                    // With no player or no handler left, the timer stops itself.
                                    if (null != timer) {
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
    /**
     * onPrepared2 fires both when a source finishes preparing and when resumePlay restarts a
     * paused stream.
     */
    public interface PlaybackCallback {

        void onPlayStarted();

        void onPlayPaused();

        void onPlayError();

        void onPlayCompleted();

        void onPrepared2();
    }

    public interface PlayerEventListener {
    }
}
