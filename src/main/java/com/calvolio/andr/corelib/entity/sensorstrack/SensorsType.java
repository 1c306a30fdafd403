package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策成果内发送 model
 * <p>
 * 用于3个地方，重发，长按创建成果 和 取消按钮
 */

public class SensorsType extends BaseSensorsModel {
    /**
     * 【必填】0:取消按钮返回2:下次点击后，内容恢复发布 3:初赞 4:点赞
     */
    public String channelStr;
    /**
     * 【必填】1：发送图片；2：发送语音；3：发送视频；4：发送文字 0:长按
     */
    public String code;

    /**
     * 【必填】1:移动应用 2:微信小程序
     */
    public String targetId;

    /**
     * 【必填】从哪里发起 后台 DR_RESEND_PROGRESS ：重发 DRAFTS_BUTTON：取消按钮 DRAFTS_BACK：下次点击后
     */
    public String from;

    /**
     * 0是本平台 ，1是OTHER
     */
    public String type;
}
