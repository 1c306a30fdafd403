package com.calvolio.andr.corelib.external.otto.eventbusdata;

import java.io.Serializable;

/**
 * 拍摄短视频时选中的背景音乐
 */
public class AudioInfoData implements Serializable {
    /**
     * The music file's address and the point, in milliseconds, where playback starts.
     */
    private String url;
    private long mSelectedBeginMs;

    public String getUrl() {
        return url;
    }

    public long getmSelectedBeginMs() {
        return mSelectedBeginMs;
    }
}
