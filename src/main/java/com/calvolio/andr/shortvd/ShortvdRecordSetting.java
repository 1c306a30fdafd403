package com.calvolio.andr.shortvd;

import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

/**
 * Settings for videos joined from the phone's own videos.
 */
public class ShortvdRecordSetting {

    /**
     * Shortest joined video, in ms.
     */
    public static final long MIN_DURATION_MS = RecordConfig.MIN_RECORD_DURATION;

    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVELS = RecordConfig.ENCODING_SIZE_LEVELS;

    public static final int[] ENCODING_BITRATES = RecordConfig.ENCODING_BITRATES;
}
