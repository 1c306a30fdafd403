/*
 * Event naming a short video by id with its new comment count.
 */
package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 短视频操作通知（如评论数变化）
 */
public class ShortvdOptData {
    /**
     * type 可根据类型区分
     */
    public String type;
    public String shortvdId;
    public int commentNum;
}
