/*
 * Returns a single feedback entry, reusing FeedbackBean from CoCampFeedbackListRsp as its result.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 推荐人回复
 */
public class CoCampFeedBackDetailRsp extends WDBaseBeanJava {

    public CoCampFeedbackListRsp.FeedbackBean result;

}
