package com.calvolio.andr.shortvd;

import com.calvolio.andr.corelib.utils.WDFileContants;

/**
 * Where the recorder keeps its sections and the joined recording.
 */
public class RecordPaths {

    public static final String RECORD_DIR = WDFileContants.FilePathTmp + "shortvd_record/";

    public static final String RECORD_FILE_PATH = RECORD_DIR + "record.mp4";
}
