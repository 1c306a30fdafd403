/*
 * Background service that owns a single WDMediaUtil player, created in onCreate and released in
 * onDestroy. Three listeners are attached to the player. The prepared listener starts playback
 * only while the shared WDAppConfigsInfo isPlayingAudio flag is set. The completion and error
 * listeners clear that flag and post onPlayFinished to the UI thread. The service cannot be bound
 * and is started with START_STICKY, so the global flag is the state it shares with the rest of the
 * app.
 */
package com.calvolio.andr.popon.hdlaudio;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.widget.Toast;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDMediaUtil;

import java.lang.ref.WeakReference;

/**
 * 后台播放音频
 */
public class PoAudioService extends Service {
    /**
     * Set once in initPlayer and set back to null after release in onDestroy.
     */
    private WDMediaUtil mediaUtil;
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;

    @Override
    public void onCreate() {
        super.onCreate();
        initPlayer();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Toast.makeText(this, "服务已经启动", Toast.LENGTH_LONG).show();
        // With START_STICKY, the system recreates the service after killing it, and it may then
        // pass a null intent. The intent is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mediaUtil != null) {
            mediaUtil.release();
            // Clearing the reference makes ErrorListener's null check skip reset on a player that
            // has already been released.
            mediaUtil = null;
        }
        super.onDestroy();
        Toast.makeText(this, "服务已经停止", Toast.LENGTH_LONG).show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private void initPlayer() {
        // The guard makes initPlayer idempotent, so a second call keeps the existing player and
        // its listeners.
        if (mediaUtil != null) {
            return;
        }
        mediaUtil = new WDMediaUtil(3);
        // Listeners are reused if they already exist, so the player always holds the same three
        // instances.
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

    /**
     * Runs on the UI thread after playback completes or fails. The body is empty, so nothing
     * happens yet.
     */
    public void onPlayFinished() {

    }

    /**
     * Inner, non-static class. It checks the global flag when preparation finishes, not when
     * playback was requested.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaPlayer == null) {
                return;
            }
            try {
                // If the flag was cleared while the player was preparing, playback does not start.
                // A player that is already playing is stopped and reset.
                if (WDAppConfigsInfo.getInstance().isPlayingAudio()) {
                    mediaPlayer.start();
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                }
            } catch (Exception ex) {
                WDL.e(WDBaseActivity.WD_TAG, "startsWithFPathAsync Exception: ", ex);
            }
        }

    }

    /**
     * Static class that holds the service through a weak reference, so the player's listener does
     * not keep a destroyed service alive.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<PoAudioService> serviceRef;

        public CompletionListener(PoAudioService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The flag is cleared before the reference checks, so it is reset even if the service
            // has already been garbage-collected.
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (serviceRef == null) {
                return;
            }
            PoAudioService service = serviceRef.get();
            if (service == null) {
                return;
            }
            WDApplication.post2UIRunnable(() -> notifyPlayFinished(service));
        }

        private static void notifyPlayFinished(PoAudioService service) {
            service.onPlayFinished();
        }
    }

    /**
     * Non-static, so it reads the outer service's mediaUtil directly in addition to holding its
     * weak reference.
     */
    class ErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<PoAudioService> serviceRef;

        public ErrorListener(PoAudioService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public boolean onError(MediaPlayer mmp, int what, int extra) {
            WDAppConfigsInfo.getInstance().setPlayingAudio(false);
            if (serviceRef == null) {
                return false;
            }
            PoAudioService service = serviceRef.get();
            if (service == null) {
                return false;
            }
            if (mediaUtil != null) {
                try {
                    // Resetting returns the player to the idle state after an error so it can be
                    // prepared again. A failure during reset is only logged.
                    mediaUtil.reset();
                } catch (Exception ex) {
                    WDL.e(WDBaseActivity.WD_TAG, "onError reset Exception: ", ex);
                }
            }
            WDApplication.post2UIRunnable(() -> notifyPlayFinished(service));
            // Returning false tells MediaPlayer that this listener did not handle the error.
            return false;
        }

        private void notifyPlayFinished(PoAudioService service) {
            service.onPlayFinished();
        }
    }

}
