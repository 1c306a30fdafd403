/*
 * Stand-in for Qiniu short video's obfuscated record setting com.qiniu.pili.droid.shortvideo.p
 * (Qiniu PLDroid short video SDK, not served by any registry): the longest recording, the folder
 * for sections and the output file.
 */
package com.qiniu.pili.droid.shortvideo;

public class p {
    private long maxRecordDurationMs = 10 * 1000;
    private String cacheDir;
    private String outputPath;

    /** The longest recording, in milliseconds. */
    public p a(long durationMs) {
        maxRecordDurationMs = durationMs;
        return this;
    }

    public long b() {
        return maxRecordDurationMs;
    }

    /** The folder where recorded sections are kept. */
    public p a(String dir) {
        cacheDir = dir;
        return this;
    }

    /** The file the joined recording is written to. */
    public p b(String path) {
        outputPath = path;
        return this;
    }
}
