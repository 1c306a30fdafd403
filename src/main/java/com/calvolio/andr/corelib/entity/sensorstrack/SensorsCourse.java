package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策公开课事件 model
 * <p>
 * 用于open_course
 */

public class SensorsCourse extends BaseSensorsModel {
    /**
     * 【必填】IDbig：大公开课详情 row：课程系列详情 search：搜索页
     */
    public int channel;
    /**
     * 【必填】id：big(大公开课id)，row（课程系)id
     */
    public String targetId;
    /**
     * 【必填】关键字搜索
     */
    public String searchKey;
}
