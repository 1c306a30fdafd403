package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 取消订单
 */
public class ServeCancelOrderResponse extends WDBaseBeanJava {
}
