/*
 * Runs one audio stream inside a bound Android service and feeds playback progress back to the
 * client. A client binds, takes the returned PlayBinder and calls setPlayListener, setHandler and
 * setDataSource, then reset. reset returns the MediaPlayer to idle, or builds one, and calls
 * prepare, which sets the path and prepares asynchronously. When preparation finishes, the service
 * starts a once-a-second progress timer and plays at the stored speed. Each timer tick sends the
 * client's Handler a Message whose Bundle holds "duration" and "currentPosition" in milliseconds.
 * The state field tracks IDLE, STARTED and PAUSED, and onUnbind drops the listener and handler,
 * which stops further callbacks.
 */
package com.calvolio.andr.course.common;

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

public class CoMusicPlayService extends Service {
    /**
     * Set in onCreate and returned by getInstance, so it is null until the service has been
     * created.
     */
    private static CoMusicPlayService instance;
    private String dataSource;
    /**
     * Set by initPlayer once the listeners are attached; prepare rebuilds the player when this is
     * false or the player is null.
     */
    private boolean prepared;
    public MediaPlayer player;
    public PlayBinder binder;
    PlayListener listener;
    PlaybackCallback callback;

    public static CoMusicPlayService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initPlayer();

        progressTimer = new Timer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a fresh binder, and onUnbind clears it again.
        binder = new PlayBinder();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        binder = null;
        callback = null;
        listener = null;
        // With the handler null, later timer ticks post nothing, and the client receives no more
        // progress messages.
        progressHandler = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same lock as the progress runnable, so the timer is not cancelled halfway
        // through a tick.
        synchronized (this) {
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initPlayer() {
        // Sets state back to IDLE whenever a new player is built.
        state = IDLE;
        player = new MediaPlayer();
        if (player == null) {
            return;
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion2();
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPrepared2();
                }
                // The timer starts before play and its first tick has no delay, so the client gets
                // the duration as soon as playback begins.
                startProgressTimer();
                play();
            }
        });
        prepared = true;
    }

    private void prepare() {
        if(!prepared || player == null) {
            initPlayer();
            prepared = true;
        }
        try {
            // onStart2 fires before the empty-path check, so the listener hears a start even when
            // nothing will be prepared.
            if (listener != null) {
                listener.onStart2();
            }
            if (player == null || TextUtils.isEmpty(dataSource)) {
                return;
            }
            // An exception from setDataSource or prepareAsync is caught and dropped, so that
            // failure reaches no listener callback.
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (Exception e) { }
    }

    /**
     * Fetched from the player once, then reused by both play and setSpeed.
     */
    private PlaybackParams playbackParams;

    private void play() {
        try {
            // PlaybackParams exists only from Android M onward; on older versions playback always
            // runs at normal speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (playbackParams == null) {
                    playbackParams = player.getPlaybackParams();
                }
                playbackParams.setSpeed(speed);
                player.setPlaybackParams(playbackParams);
            }
            player.start();
            player.setVolume(1, 1);
            state = STARTED;
        } catch (Exception e) {

        }
    }

    /**
     * reset puts an existing player back into its idle state, which it needs before it can take a
     * new data source; prepare then loads the current path.
     */
    private void resetPlayer() {
        try {
            if (player != null) {
                player.reset();
            } else {
                initPlayer();
            }
            prepare();
        } catch (Exception e) {
        }
    }

    private Handler progressHandler;
    private Timer progressTimer;
    private void startProgressTimer() {
        // Read once when preparation ends, so every tick reports this same duration.
        final int duration = player.getDuration();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new Timer(true);
        // The task runs on the timer's daemon thread and posts to the handler's thread, where the
        // player is read; the first run has no delay and it repeats every 1000 ms.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressHandler != null) {
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (CoMusicPlayService.this) {
                                if (player != null && progressHandler != null) {
                                    final int currentPosition = player.getCurrentPosition();
                                    Message message = Message.obtain();
                                    Bundle data = new Bundle();
                                    data.putInt("duration", duration);
                                    data.putInt("currentPosition", currentPosition);
                                    message.setData(data);
                                    progressHandler.sendMessage(message);
                                } else {
                                    // If the player or handler is gone when the tick runs, the
                                    // timer cancels itself.
                                    if (progressTimer != null) {
                                        progressTimer.cancel();
                                        progressTimer = null;
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    public static final int
            IDLE = 0,
            STARTED = 1,
            PAUSED = 2;

    public int state = IDLE;
    /**
     * Kept so that play can apply the last requested speed, 1.0 until setSpeed changes it.
     */
    private float speed = 1.0f;

    public class PlayBinder extends Binder {
        public void setPlayListener(PlayListener listener) {
            CoMusicPlayService.this.listener = listener;
        }

        public void setHandler(Handler handler) {
            CoMusicPlayService.this.progressHandler = handler;
        }

        /**
         * Sets state to PAUSED and notifies onPause2 only when a player exists.
         */
        public void pause() {
            try {
                if (player != null) {
                    player.pause();
                    state = PAUSED;
                    if(listener != null) {
                        listener.onPause2();
                    }
                }
            } catch (Exception e) { }
        }

        public void setDataSource(String path) {
            dataSource = path;
        }

        /**
         * Position in milliseconds, the unit MediaPlayer.seekTo takes.
         */
        public void seekTo(int msc) {
            player.seekTo(msc);
        }

        /**
         * Resumes playback and reports it through onPrepared2, the same callback fired after
         * preparation. Unlike play, it does not reapply the speed.
         */
        public void start() {
            try {
                player.start();
                if (listener != null) {
                    listener.onPrepared2();
                }
                player.setVolume(1, 1);
                state = STARTED;
            }catch (Exception e){ }
        }

        public void reset() {
            resetPlayer();
        }

        /**
         * Returns without storing anything if there is no player. Otherwise it stores the speed
         * first, so a later play reuses it even if applying it here throws.
         */
        public void setSpeed(float speed) {
            if (player == null) return;
            CoMusicPlayService.this.speed = speed;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (playbackParams == null && player != null) {
                        playbackParams = player.getPlaybackParams();
                    }
                    playbackParams.setSpeed(speed);
                    player.setPlaybackParams(playbackParams);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    public interface PlayListener {
        void onStart2();
        void onPrepared2();
        void onCompletion2();
        void onPause2();
    }

    public interface PlaybackCallback {

    }

}
