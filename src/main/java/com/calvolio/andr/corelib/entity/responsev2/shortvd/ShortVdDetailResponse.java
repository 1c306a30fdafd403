/*
 * Short video detail; result reuses TribeFlowRsp.VOBean, so it shares that type's shape and any
 * changes made to it.
 */
package com.calvolio.andr.corelib.entity.responsev2.shortvd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.tribe.TribeFlowRsp;

/**
 * 短视频详情
 */
public class ShortVdDetailResponse extends WDBaseBeanJava {

    public TribeFlowRsp.VOBean result;
}
