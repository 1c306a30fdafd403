/*
 * Extra data for a message, held in private fields that are reached only through plain getters and
 * setters with no checks, conversion or side effects, so every getter returns exactly what its
 * setter last stored. Unset String fields read back as null, and unset int and long fields read
 * back as 0. The class declares no Serializable and no equals or hashCode, so two instances
 * holding the same values are still not equal.
 */
package com.calvolio.rongcloud.entity;

/**
 * 消息扩展
 */
public class WDMsgExtraInfo {
    private String name;
    private String avatar;
    private String trans;
    private String orderId;
    private String imageThumbUri;
    /**
     * An unset ID and an ID set to 0 both read back as 0, so callers cannot tell them apart.
     */
    private int messageId; //消息ID
    private int msgState; //消息状态
    private String serviceLevel; //服务等级

    /**
     * The four stamps are stored independently, so nothing requires an opening stamp to come
     * before its ending stamp or the signup window to come before the main window.
     */
    private long openingAtStamp; //开始时间
    private long endingAtStamp; //结束时间
    private long signupOpeningAtStamp; //报名开始时间
    private long signupEndingAtStamp; //报名结束时间

    /**
     * Getters return the stored String reference itself, and setters accept null and overwrite the
     * old value without any comparison.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getImageThumbUri() {
        return imageThumbUri;
    }

    public void setImageThumbUri(String imageThumbUri) {
        this.imageThumbUri = imageThumbUri;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public long getOpeningAtStamp() {
        return openingAtStamp;
    }

    public void setOpeningAtStamp(long openingAtStamp) {
        this.openingAtStamp = openingAtStamp;
    }

    public long getEndingAtStamp() {
        return endingAtStamp;
    }

    public void setEndingAtStamp(long endingAtStamp) {
        this.endingAtStamp = endingAtStamp;
    }

    public long getSignupOpeningAtStamp() {
        return signupOpeningAtStamp;
    }

    public void setSignupOpeningAtStamp(long signupOpeningAtStamp) {
        this.signupOpeningAtStamp = signupOpeningAtStamp;
    }

    public long getSignupEndingAtStamp() {
        return signupEndingAtStamp;
    }

    /**
     * Like every other setter here, this one overwrites the stored value unconditionally, so the
     * last call wins.
     */
    public void setSignupEndingAtStamp(long signupEndingAtStamp) {
        this.signupEndingAtStamp = signupEndingAtStamp;
    }
}
