/*
 * Holds one stored system message as plain fields: who it is for and between, three timestamps,
 * its text and extra data, two type strings, a read flag and a group id. The full constructor
 * copies all fourteen values in declaration order, and each field has one getter and one setter
 * with no checks, so any validation belongs to the code that builds or saves rows.
 */
package com.calvolio.andr.corelib.entity.db;

/**
 * A system message kept on the device for one login user: the list on the system message
 * screen and its unread count come from these rows (see GDSysMsgInfoSvr).
 */
public class GDSysMsgInfo {

    /**
     * Boxed so a message not yet saved can carry no id; every other numeric or flag field is
     * primitive and reads as 0 or false until set.
     */
    private Long id;

    private String loginUserId;

    private String targetId;

    private String sender;

    private String receiver;

    /**
     * The three times are plain longs with no unit or order enforced here; a message built with
     * the empty constructor has all three at 0.
     */
    private long sendTime;

    private long receiveTime;

    private long systemTime;

    private String msgContent;

    private String msgExtra;

    /**
     * megType and messageType are separate strings, each with its own getter and setter; setting
     * one leaves the other unchanged.
     */
    private String megType;

    private boolean isRead;

    private String messageType;

    private String clanId;

    public GDSysMsgInfo() {
    }

    /**
     * Fourteen positional arguments, many of the same type: swapping two adjacent Strings or the
     * three longs still compiles, so match the declaration order when calling.
     */
    public GDSysMsgInfo(Long id, String loginUserId, String targetId, String sender,
            String receiver, long sendTime, long receiveTime, long systemTime, String msgContent,
            String msgExtra, String megType, boolean isRead, String messageType, String clanId) {
        this.id = id;
        this.loginUserId = loginUserId;
        this.targetId = targetId;
        this.sender = sender;
        this.receiver = receiver;
        this.sendTime = sendTime;
        this.receiveTime = receiveTime;
        this.systemTime = systemTime;
        this.msgContent = msgContent;
        this.msgExtra = msgExtra;
        this.megType = megType;
        this.isRead = isRead;
        this.messageType = messageType;
        this.clanId = clanId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgExtra() {
        return msgExtra;
    }

    public void setMsgExtra(String msgExtra) {
        this.msgExtra = msgExtra;
    }

    public String getMegType() {
        return megType;
    }

    public void setMegType(String megType) {
        this.megType = megType;
    }

    /**
     * The boolean getter is named getIsRead, pairing with setIsRead, rather than the usual
     * is-prefix form.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getClanId() {
        return clanId;
    }

    public void setClanId(String clanId) {
        this.clanId = clanId;
    }
}
