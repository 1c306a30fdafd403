package com.calvolio.andr.corelib.entity.bean;

import java.io.Serializable;

/**
 * A trimmed part of a local video: the original file, the trimmed file and the kept range in
 * milliseconds. Handed back from the trim screen under "section_item".
 */
public class SectionItem implements Serializable {

    private String mVideoOriPath;

    private String mVideoTrimPath;

    private long mStartTime;

    private long mEndTime;

    public String getmVideoOriPath() {
        return mVideoOriPath;
    }

    public void setmVideoOriPath(String mVideoOriPath) {
        this.mVideoOriPath = mVideoOriPath;
    }

    public String getmVideoTrimPath() {
        return mVideoTrimPath;
    }

    public void setmVideoTrimPath(String mVideoTrimPath) {
        this.mVideoTrimPath = mVideoTrimPath;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }
}
