/*
 * Result of grabbing an order; order reuses ServePlaceAnorderResponse.OrderInfo, so it has the
 * shape of a placed order.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 抢单: grabRet tells whether this side got the order.
 */
public class ServeGrabOrderResponse extends WDBaseBeanJava {

    public ServeGrabOrder result;

    public static class ServeGrabOrder implements Serializable {
        public String id;
        /**
         * A missing value reads false, which looks the same as not getting the order.
         */
        public boolean grabRet;
        public ServePlaceAnorderResponse.OrderInfo order;
    }
}
