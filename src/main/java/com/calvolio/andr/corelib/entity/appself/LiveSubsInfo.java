/*
 * Holds a live session's values with one getter and setter per field, and the setters do no
 * checking. Every getter returns its field as stored, except the channel user id, which is kept as
 * an int and read back as a String. Unset fields keep Java defaults: null strings, false flags and
 * zero numbers. Because the class uses standard Java serialization, renaming a field or changing
 * its type changes the serialized form.
 */
package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * A booked live session as handed to the live screens (intent extra and saved JSON).
 */
public class LiveSubsInfo implements Serializable {

    private String orderId;

    /**
     * Defaults to false when it is not set, so a session read before any setter runs counts as not
     * tutor.
     */
    private boolean tutor;

    /**
     * Also defaults to false.
     */
    private boolean now;

    private int duration;

    /**
     * startTime and endTime are longs and are read back exactly as set, without being compared to
     * each other.
     */
    private long startTime;

    private long endTime;

    private String targetUserId;

    private String targetUserName;

    private String targetUserAvatar;

    /**
     * Stored as an int but read back as text. For example, 1024 reads back as "1024", and an unset
     * value reads back as "0", never null.
     */
    private int chanelUserId;

    private String courseId;

    private String courseName;

    private String courseDec;

    private String pdfUrl;

    /**
     * duration_real is an int, while reward_real is kept as a String and is never parsed here.
     */
    private int duration_real;

    private String reward_real;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isTutor() {
        return tutor;
    }

    public void setTutor(boolean tutor) {
        this.tutor = tutor;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserAvatar() {
        return targetUserAvatar;
    }

    public void setTargetUserAvatar(String targetUserAvatar) {
        this.targetUserAvatar = targetUserAvatar;
    }

    /**
     * String.valueOf on an int always gives digits, with a leading minus sign for negative values.
     */
    public String getChanelUserId() {
        return String.valueOf(chanelUserId);
    }

    public void setChanelUserId(int chanelUserId) {
        this.chanelUserId = chanelUserId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDec() {
        return courseDec;
    }

    public void setCourseDec(String courseDec) {
        this.courseDec = courseDec;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getDuration_real() {
        return duration_real;
    }

    public void setDuration_real(int duration_real) {
        this.duration_real = duration_real;
    }

    public String getReward_real() {
        return reward_real;
    }

    public void setReward_real(String reward_real) {
        this.reward_real = reward_real;
    }
}
