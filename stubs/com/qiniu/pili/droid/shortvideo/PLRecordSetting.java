/*
 * Stand-in for Qiniu short video's record setting com.qiniu.pili.droid.shortvideo.PLRecordSetting
 * (Qiniu PLDroid short video SDK, not served by any registry): the longest recording, the folder
 * for sections and the output file.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    private long maxRecordDurationMs = 10 * 1000;
    private String cacheDir;
    private String outputPath;

    /** The longest recording, in milliseconds. */
    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        maxRecordDurationMs = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return maxRecordDurationMs;
    }

    /** The folder where recorded sections are kept. */
    public PLRecordSetting setVideoCacheDir(String dir) {
        cacheDir = dir;
        return this;
    }

    /** The file the joined recording is written to. */
    public PLRecordSetting setVideoFilepath(String path) {
        outputPath = path;
        return this;
    }
}
