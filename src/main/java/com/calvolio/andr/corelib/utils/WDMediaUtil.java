/*
 * MediaPlayer subclass for voice playback that switches output between loudspeaker and earpiece
 * through the AudioManager and resets before each new source. The async loaders only prepare,
 * leaving start to an OnPreparedListener the caller sets; startsWithFPath prepares and starts on
 * the calling thread. The speaker choice is held in mIsSpeaker and takes effect only when
 * setSpeaker runs.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.calvolio.andr.corelib.app.WDApplication;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * 语音播放器：MediaPlayer 加上按路径或地址播放、外放/听筒切换
 */
public class WDMediaUtil extends MediaPlayer {

    /**
     * true 为外放，false 为听筒
     */
    private boolean mIsSpeaker = true;

    public WDMediaUtil(int streamType) {
        super();
        // The stream type is set here, before any data source or prepare, so it applies to
        // everything this player plays.
        setAudioStreamType(streamType);
    }

    /**
     * 按 mIsSpeaker 选择外放或听筒
     */
    public void setSpeaker() {
        // The AudioManager mode and speakerphone state are device-wide, so they stay in force for
        // other audio until changed again.
        AudioManager audioManager = (AudioManager) WDApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (mIsSpeaker) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            // MODE_IN_COMMUNICATION with speakerphone off sends output to the earpiece.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public boolean ismIsSpeaker() {
        return mIsSpeaker;
    }

    public void setmIsSpeaker(boolean isSpeaker) {
        this.mIsSpeaker = isSpeaker;
        // The new choice is applied at once, not only the next time playback starts.
        setSpeaker();
    }

    /**
     * 异步准备本地文件，准备好后由 OnPreparedListener 决定是否开始
     */
    public void startsWithFPathAsync(String path) throws IOException {
        // reset returns the player to the idle state that setDataSource requires, whether it was
        // playing, finished or in error.
        reset();
        setDataSource(path);
        prepareAsync();
    }

    /**
     * 异步准备网络地址，准备好后由 OnPreparedListener 决定是否开始
     */
    public void startsWithURLAsync(String url) throws IOException {
        reset();
        setDataSource(url);
        prepareAsync();
    }

    /**
     * 同步准备本地文件并开始播放；path 可以是文件路径或 file: 地址
     */
    public void startsWithFPath(String path) throws IOException, URISyntaxException {
        reset();
        if (path.startsWith("file:")) {
            // A file: URI is turned into a plain path, for example file:/x/a.amr gives /x/a.amr.
            // new File(URI) throws IllegalArgumentException if the URI has an authority or a
            // query.
            path = new File(new URI(path)).getPath();
        }
        setDataSource(path);
        // prepare blocks until the file is ready, so start can follow directly.
        prepare();
        start();
    }

    public void starts() {
        start();
    }

    public void pauses() {
        // pause and stop run only while playing; a paused player is not stopped by stops and stays
        // paused.
        if (isPlaying()) {
            pause();
        }
    }

    public void stops() {
        if (isPlaying()) {
            stop();
        }
    }
}
