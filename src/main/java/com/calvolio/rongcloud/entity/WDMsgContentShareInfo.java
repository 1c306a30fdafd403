/*
 * Holds the fields of a share card as public strings, a list of avatar strings and one extra
 * object, with no logic of its own.
 */
package com.calvolio.rongcloud.entity;

import com.calvolio.andr.corelib.entity.share.WDShareMsgExtraInfo;

import java.util.List;

/**
 * 分享卡片消息内容，作为 JSON 存在 WDShareContentMsg 的 content 中
 */
public class WDMsgContentShareInfo {
    public String tribeId;
    public String cover;
    public String resourceId;
    public String title;
    public String desc;
    public String timeStr;
    public String period;
    public List<String> avatars;
    public String content;
    public String count;
    public WDShareMsgExtraInfo extra;
}
