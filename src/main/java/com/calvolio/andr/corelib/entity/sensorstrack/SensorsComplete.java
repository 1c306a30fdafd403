package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策补全资料 model
 */

public class SensorsComplete extends BaseSensorsModel{
    /**
     * 【必填】Chinese
     */
    public String nativeLanguage;
    /**
     * 【必填】English（可有多种语言，请分开填写）
     */
    public String learningLanguage;
    /**
     * 【必填】English = B2（学习语言水平）
     */
    public String languageLevel;
    /**
     * 【必填】编程；学习中文；语音对话（选择的兴趣，可多个，中间用分开）
     */
    public String interests;
}
