/*
 * Records microphone audio to a fixed path. start creates missing parent folders, replaces any
 * earlier MediaRecorder, sets the format and encoder, then prepares and starts recording. stop
 * ends the recording and frees the recorder, and the same instance can be started again after
 * stop.
 */
package com.calvolio.andr.corelib.media;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：从麦克风录到 path，format 为 "amr" 时录 AMR，否则录 AAC
 */
public class AudioRecorder {

    private final String path;
    private final String format;
    private MediaRecorder recorder;

    public AudioRecorder(String path, String format) {
        this.path = path;
        this.format = format;
    }

    /**
     * 开始录音；无法开始时抛出 IllegalStateException
     */
    public void start() {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A recorder left over from an earlier start is released first, so only one recorder holds
        // the microphone.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        if ("amr".equalsIgnoreCase(format)) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // When prepare fails, the recorder is freed and cleared, so a later stop does nothing.
            recorder.release();
            recorder = null;
            throw new IllegalStateException("prepare failed: " + path, e);
        }
        recorder.start();
    }

    /**
     * 停止并释放；未开始时什么也不做
     */
    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }
}
