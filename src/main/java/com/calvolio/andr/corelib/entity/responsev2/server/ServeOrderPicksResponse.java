package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 订单选择
 */
public class ServeOrderPicksResponse extends WDBaseBeanJava {
}
