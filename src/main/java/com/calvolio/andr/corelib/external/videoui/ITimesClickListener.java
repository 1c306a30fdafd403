/*
 * Callback a controller invokes when the playback-speed button is clicked.
 */
package com.calvolio.andr.corelib.external.videoui;

/**
 * 倍速按钮点击：参数为当前倍速的序号
 */
public interface ITimesClickListener {
    void TimesClick(int times);
}
