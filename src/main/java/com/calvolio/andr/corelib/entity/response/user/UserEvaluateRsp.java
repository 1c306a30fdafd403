/*
 * One page of reviews left on service orders; items reuses OrderDetailResponse.ServerRemark, so
 * the review shape is shared with order detail.
 */
package com.calvolio.andr.corelib.entity.response.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.server.OrderDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 用户评价
 */
public class UserEvaluateRsp extends WDBaseBeanJava {

    public UserEvaluateInfo result;

    public static class UserEvaluateInfo implements Serializable {
        /**
         * totalItemsCount = 全部数量
         * lastPage =  是否最后一页
         * items = 服务订单的评价
         */
        public int totalItemsCount;
        /**
         * Reads false when never set.
         */
        public boolean lastPage;
        public List<OrderDetailResponse.ServerRemark> items;
    }
}
