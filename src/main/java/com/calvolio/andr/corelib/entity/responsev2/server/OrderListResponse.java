/*
 * One page of orders: the total across all pages, a last-page flag, and the items, each one an
 * OrderDetailResponse.OrderDetail.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListResponse extends WDBaseBeanJava {

    public OrderListPage result;

    public static class OrderListPage implements Serializable {
        public int totalItemsCount;
        public boolean lastPage;
        public List<OrderDetailResponse.OrderDetail> items;
    }
}
