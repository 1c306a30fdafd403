package com.calvolio.rongcloud.entity;

/**
 * Not Serializable; the amount is kept as text, and unset validTime or duration read as 0.
 */
public class WDMsgContentOrderInfo {
    public String uid; //用户ID
    public String id; // 订单号
    public String buType; //业务类型
    public String campId; //课程id
    public String nick; //昵称
    public String avatar; //用户头像
    public String mode;
    public String type;
    public String serveLanguage;
    public String resourceType;

    public String perMinuteAmount; //一分钟金额
    public long validTime; //有效时间
    public int duration; //时长
}
