/*
 * Holds a live session snapshot as plain fields, with no checks on what is set. orderId,
 * startTime, targetUserName, targetUserAvatar, duration, pdfUrl, courseDec, courseId, courseName
 * and tutor have the same names and types as in LiveSubsInfo, so those values can be copied across
 * one by one. Of these, startTime, the target user's name and avatar, pdfUrl and the three course
 * fields have only setters here. The timing fields can be read back, while those values are stored
 * but never read through this class.
 */
package com.calvolio.andr.corelib.entity.appself;

/**
 * Snapshot of a running live session, saved on each heartbeat so that an interrupted session can be resumed.
 */
public class OrderLiveLevelInfo {

    private String orderId;

    private long startTime;

    /**
     * joinTime is this side's join moment and partnerJoinTime the other side's. Both are longs,
     * the same type as LiveAgoraSendInfo.joinTime.
     */
    private long joinTime;

    private String userId;

    private String targetUserName;

    private String targetUserAvatar;

    /**
     * duration and serviceDuration are separate ints. Nothing here keeps them in step.
     */
    private int duration;

    private int serviceDuration;

    private long currentTimeMillis;

    private String pdfUrl;

    private String courseDec;

    private String courseId;

    private String courseName;

    private boolean tutor;

    /**
     * connectTime and stayTime are ints and default to 0 when no snapshot value was set.
     */
    private int connectTime;

    private int stayTime;

    /**
     * Stays 0 until a caller sets it, so 0 cannot be told apart from a partner join time that was
     * really zero.
     */
    private long partnerJoinTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Write-only in this class, like the other setter-only fields.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserAvatar(String targetUserAvatar) {
        this.targetUserAvatar = targetUserAvatar;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(int serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setCourseDec(String courseDec) {
        this.courseDec = courseDec;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isTutor() {
        return tutor;
    }

    public void setTutor(boolean tutor) {
        this.tutor = tutor;
    }

    public int getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public long getPartnerJoinTime() {
        return partnerJoinTime;
    }

    public void setPartnerJoinTime(long partnerJoinTime) {
        this.partnerJoinTime = partnerJoinTime;
    }
}
