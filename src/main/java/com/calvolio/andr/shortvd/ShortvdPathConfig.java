package com.calvolio.andr.shortvd;

import com.calvolio.andr.corelib.utils.WDFileContants;

/**
 * Where the short video screens write the files they make.
 */
public class ShortvdPathConfig {

    public static final String SHORTVD_DIR = WDFileContants.FilePathTmp + "shortvd/";

    /**
     * Result of joining several local videos.
     */
    public static final String COMPOSE_FILE_PATH = SHORTVD_DIR + "composed.mp4";

    /**
     * Result of trimming a video.
     */
    public static final String TRIM_FILE_PATH = SHORTVD_DIR + "trimmed.mp4";
}
