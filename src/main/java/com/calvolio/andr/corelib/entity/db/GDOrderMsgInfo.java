/*
 * Holds one stored order chat message in twelve fields and offers two constructors: an empty one
 * and one that sets every field in declared order. Each field has a getter and a setter, and the
 * boolean getters use a get prefix. id is a boxed Long and can be null. creattime is a primitive
 * long and sentstatus an int, both defaulting to 0. The class stores whatever it is given, with no
 * checks.
 */
package com.calvolio.andr.corelib.entity.db;

/**
 * A chat message of a service order, kept so that the messages of the order can be reported
 * when the service ends; direction is true for a message sent by the login user.
 */
public class GDOrderMsgInfo {

    /**
     * Boxed, so null is a possible value, unlike creattime and sentstatus.
     */
    private Long id;

    private String loginid;

    private String orderid;

    private String targetid;

    /**
     * A primitive boolean, so a message built with the empty constructor reads as false until it
     * is set.
     */
    private boolean direction;

    private String message;

    private String messageextra;

    private String messagetype;

    private long creattime;

    /**
     * Kept as a raw int; this class gives its values no meaning and does not check their range.
     */
    private int sentstatus;

    private boolean isread;

    /**
     * isread and isupload are independent flags that both default to false, and nothing here ties
     * one to the other.
     */
    private boolean isupload;

    public GDOrderMsgInfo() {
    }

    /**
     * Six of the twelve arguments are Strings (loginid, orderid, targetid, message, messageextra,
     * messagetype), so passing any two of them in the wrong order compiles and silently mixes up
     * the fields.
     */
    public GDOrderMsgInfo(Long id, String loginid, String orderid, String targetid,
            boolean direction, String message, String messageextra, String messagetype,
            long creattime, int sentstatus, boolean isread, boolean isupload) {
        this.id = id;
        this.loginid = loginid;
        this.orderid = orderid;
        this.targetid = targetid;
        this.direction = direction;
        this.message = message;
        this.messageextra = messageextra;
        this.messagetype = messagetype;
        this.creattime = creattime;
        this.sentstatus = sentstatus;
        this.isread = isread;
        this.isupload = isupload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public boolean getDirection() {
        return direction;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageextra() {
        return messageextra;
    }

    public void setMessageextra(String messageextra) {
        this.messageextra = messageextra;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public long getCreattime() {
        return creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    public int getSentstatus() {
        return sentstatus;
    }

    public void setSentstatus(int sentstatus) {
        this.sentstatus = sentstatus;
    }

    public boolean getIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public boolean getIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }
}
