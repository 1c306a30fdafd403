package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策标签 model
 */

public class SensorsTag  extends BaseSensorsModel{
    /**
     * 【必填】1：动态标签（初赞后） 2：附近
     */
    public String type;
    /**
     * 【必填】筛选平级名
     */
    public String tagId;

    /**
     * 【必填】Nouns（String）
     */
    public String display;
    /**
     * 【必填】LOCATION：地理位置检测到的标签人 BROWSING：发现里面查看资料 LIKE：点赞 PRIVATE_CHAT：私聊 GIVING_GIFTS：送了礼物（多选的要可多选，用英文逗号）
     * ReCENT_MESSAGE:最近消息
     * BROWSING_HISTORY:查看过我
     * TOP_SHARE：初赞
     * bottom_Share 点赞后
     */
    public String from;
    /**
     * 【必填】resourceId 动态时填成果id,id
     */
    public String resourceId;
    /**
     *  微信朋友圈等
     */
    public String targetId;
}
