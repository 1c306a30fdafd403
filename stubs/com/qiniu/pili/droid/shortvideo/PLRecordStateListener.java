/*
 * Stand-in for Qiniu short video's com.qiniu.pili.droid.shortvideo.PLRecordStateListener (Qiniu
 * PLDroid short video SDK, not served by any registry): told about recording: onReady() ready,
 * onError(code) error, onDurationTooShort() section too short, onRecordStarted()/onRecordStopped()
 * started/stopped, onSectionRecording/onSectionIncreased/onSectionDecreased(duration, total, count)
 * section recording/added/removed, onRecordCompleted() maximum length reached.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();

    void onError(int errorCode);

    void onDurationTooShort();

    void onRecordStarted();

    void onRecordStopped();

    void onSectionRecording(long sectionDurationMs, long totalDurationMs, int sectionCount);

    void onSectionIncreased(long incDurationMs, long totalDurationMs, int sectionCount);

    void onSectionDecreased(long decDurationMs, long totalDurationMs, int sectionCount);

    void onRecordCompleted();
}
