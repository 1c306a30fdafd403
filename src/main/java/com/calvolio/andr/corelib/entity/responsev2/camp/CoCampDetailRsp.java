/*
 * Wraps camp detail counters together with a CampViewBean reused from CoCampListRsp, so any change
 * to that class also changes this payload.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 营地获得信息
 */
public class CoCampDetailRsp extends WDBaseBeanJava implements Serializable {


    public DetailBean result;

    public class DetailBean {

        public int feedbackNum; //待处理反馈信息条数
        public String settlementHours; //结算课时
        public String scheduleTaskCompletedNum; //完成课程
        public CoCampListRsp.CampViewBean campView;

    }
}
