/*
 * Models one page of income records. `result` holds the page flag, a total count and the item
 * list. Each item can point to a service order (`serveOrderVTO`) or to a camp entry (`campxVTO`),
 * and the camp entry carries its own settlement data. The file holds public fields only, with no
 * logic.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.server.OrderDetailResponse;

import java.util.List;

/**
 * 订单类
 */
public class IncomeRecordRsp extends WDBaseBeanJava {
    public IncomeRecordPage result;

    /**
     * This and every other nested class here is non-static, so creating one needs an enclosing
     * `IncomeRecordRsp` instance.
     */
    public class IncomeRecordPage {
        public boolean lastPage;
        public int totalItemsCount;

        public List<IncomeRecordInfo> items;
    }

    public class IncomeRecordInfo {
        public String id;
        public String status;
        public String sourceType;
        public String sourceId;
        public long createdAtStamp;
        /**
         * Reuses the order detail type from `OrderDetailResponse`, so any change to that class
         * also changes the shape of this record.
         */
        public OrderDetailResponse.OrderDetail serveOrderVTO;
        public OrderCampxVTO campxVTO;
    }

    public class OrderCampxVTO {
        public CampxSettlementVTO campxSettlementVTO;
        public String name;
        public String cover;
        public String id;
        public long endingAtStamp;

        /**
         * 训练营结算状态, 默认 false，不展示金额
         * type 为 campx 此字段有用处
         * true 显示 estimateIncome
         */
        public boolean settlementStatus;
        /**
         * Kept as a string, as is `settlementAmount` below, so a caller must parse it before doing
         * any arithmetic.
         */
        public String estimateIncome;
    }

    public class CampxSettlementVTO {
        /**
         * 结算来的popcoin 显示1
         * null 显示 0
         * type 为 settlement 此字段有用处
         */
        public String settlementAmount;
    }
}
