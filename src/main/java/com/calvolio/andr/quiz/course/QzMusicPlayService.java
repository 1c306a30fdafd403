/*
 * Keeps one MediaPlayer whose state is tracked by the prepared flag. Clients bind, set a listener
 * and a progress Handler through MusicBinder, set a url, and then call play. The first play
 * prepares asynchronously and the prepared callback starts playback; later plays rewind and start
 * again. Each start runs a daemon Timer that once a second posts a progress task to the handler.
 * Pause, completion, errors, url changes and destroy cancel that timer. The static instance is set
 * from onCreate until onDestroy.
 */
package com.calvolio.andr.quiz.course;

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

import java.util.Timer;
import java.util.TimerTask;

/**
 * 泛听习译的后台播放服务：持有一个 MediaPlayer，播放状态通过 PlayStateListener 回报，
 * 进度每秒以 "duration" / "currentPosition"（毫秒）发给绑定方设置的 Handler。
 */
public class QzMusicPlayService extends Service {
    private static QzMusicPlayService instance;

    private MediaPlayer player;
    private MusicBinder binder;
    private String audioUrl;
    /**
     * True only from onPrepared until the next reset, error or url change; seek, pause and resume
     * do nothing while it is false.
     */
    private boolean prepared;
    /**
     * Kept across tracks and applied at every start; it only takes effect on API 23 and later.
     */
    private float speed = 1.0f;

    private PlayStateListener listener;
    private Handler progressHandler;
    private Timer progressTimer;

    public static QzMusicPlayService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind makes a new binder, but every binder writes the same service fields, so the
        // listener and handler set last win.
        binder = new MusicBinder();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressTimer();
        if (player != null) {
            player.release();
            player = null;
        }
        // Tells the client that playback has ended before the references are dropped.
        if (listener != null) {
            listener.onPlaybackStopped();
        }
        listener = null;
        progressHandler = null;
        instance = null;
    }

    private void initPlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start so that applySpeed, which checks the flag, applies the speed.
                prepared = true;
                start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopProgressTimer();
                if (listener != null) {
                    listener.onPlaybackCompleted();
                    // Completion reports both events, so a listener that only acts on stopped
                    // still sees the end.
                    listener.onPlaybackStopped();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                stopProgressTimer();
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    /**
     * 重新装载 audioUrl 并异步准备，准备好后自动开始播放
     */
    private void prepare() {
        if (player == null) {
            initPlayer();
        }
        stopProgressTimer();
        // Cleared first so that an empty url or a failed load leaves the player marked not ready,
        // and the next play tries again.
        prepared = false;
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            // reset returns the player to the idle state, which setDataSource requires.
            player.reset();
            player.setDataSource(audioUrl);
            if (listener != null) {
                listener.onPlaybackPreparing();
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        }
    }

    private void start() {
        try {
            // Speed is applied before every start, so a speed chosen while paused or between
            // tracks takes effect.
            applySpeed();
            player.start();
            startProgressTimer();
            if (listener != null) {
                listener.onPlaybackStarted();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        }
    }

    private void applySpeed() {
        // PlaybackParams exists from API 23; on older devices playback stays at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player != null && prepared) {
            try {
                PlaybackParams params = player.getPlaybackParams();
                params.setSpeed(speed);
                player.setPlaybackParams(params);
            } catch (Exception e) {
            }
        }
    }

    private void startProgressTimer() {
        stopProgressTimer();
        // A daemon thread does not keep the process alive; a delay of 0 sends the first update at
        // once.
        progressTimer = new Timer(true);
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Read into a local so the handler cannot turn null between this check and the
                // post.
                final Handler handler = progressHandler;
                if (handler == null) {
                    return;
                }
                // sendProgress runs on the handler's thread and sends its own Message with the
                // data to the same handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendProgress();
                    }
                });
            }
        }, 0, 1000);
    }

    private synchronized void sendProgress() {
        if (player == null || progressHandler == null || !prepared) {
            return;
        }
        Message message = Message.obtain();
        Bundle data = new Bundle();
        // Both values are in milliseconds; a three-minute track gives a duration of 180000.
        data.putInt("duration", player.getDuration());
        data.putInt("currentPosition", player.getCurrentPosition());
        message.setData(data);
        progressHandler.sendMessage(message);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public class MusicBinder extends Binder {

        public void setPlayStateListener(PlayStateListener listener) {
            QzMusicPlayService.this.listener = listener;
        }

        public void setProgressHandler(Handler handler) {
            QzMusicPlayService.this.progressHandler = handler;
        }

        /**
         * 换一个音频：停止当前播放，下次 play() 时装载
         */
        public void setAudioUrl(String url) {
            // The same url keeps the prepared player, so the next play just rewinds it.
            if (TextUtils.equals(audioUrl, url)) {
                return;
            }
            audioUrl = url;
            prepared = false;
            stopProgressTimer();
            if (player != null) {
                player.reset();
            }
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        }

        public void play() {
            if (prepared && player != null) {
                // Replays from the beginning; resume continues from the paused position instead.
                player.seekTo(0);
                start();
            } else {
                prepare();
            }
        }

        public void pause() {
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
                stopProgressTimer();
                if (listener != null) {
                    listener.onPlaybackPaused();
                }
            }
        }

        public void resume() {
            if (player != null && prepared) {
                // start also restarts the progress timer and calls onPlaybackStarted.
                start();
            }
        }

        /**
         * 跳到指定位置，单位毫秒
         */
        public void seekTo(int msec) {
            if (player != null && prepared) {
                player.seekTo(msec);
                // Sends the new position at once instead of waiting up to a second for the timer.
                sendProgress();
            }
        }

        /**
         * 前进或后退若干秒，限制在 0 到总时长之间
         */
        public void seekBy(int seconds) {
            if (player != null && prepared) {
                int position = player.getCurrentPosition() + seconds * 1000;
                // Current position 5000 with seekBy(-10) gives -5000, which is clamped to 0; a
                // target past the end is clamped to getDuration.
                position = Math.max(0, Math.min(position, player.getDuration()));
                seekTo(position);
            }
        }

        public void setSpeed(float speed) {
            QzMusicPlayService.this.speed = speed;
            // While paused, the new speed waits for the next start, which calls applySpeed.
            if (player != null && player.isPlaying()) {
                applySpeed();
            }
        }
    }

    public interface PlayStateListener {
        void onPlaybackStopped();

        void onPlaybackPreparing();

        void onPlaybackStarted();

        void onPlaybackPaused();

        void onPlaybackCompleted();
    }
}
