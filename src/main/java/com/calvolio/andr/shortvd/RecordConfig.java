package com.calvolio.andr.shortvd;

import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

/**
 * Recorder settings: the choices offered to the recorder and the length limits of a recording.
 * The record screen picks entries of the arrays by index.
 */
public class RecordConfig {

    /**
     * Shortest recording that may go on to the preview, in ms.
     */
    public static final long MIN_RECORD_DURATION = 3 * 1000;

    /**
     * Longest recording, in ms.
     */
    public static final long MAX_RECORD_DURATION = 60 * 1000;

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] PREVIEW_SIZE_RATIOS = PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.values();

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVELS = PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.values();

    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVELS = PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.values();

    /**
     * Video bitrates in bits per second.
     */
    public static final int[] ENCODING_BITRATES = {
            500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000
    };

    /**
     * Audio channel counts: mono, stereo.
     */
    public static final int[] AUDIO_CHANNEL_COUNTS = {1, 2};
}
