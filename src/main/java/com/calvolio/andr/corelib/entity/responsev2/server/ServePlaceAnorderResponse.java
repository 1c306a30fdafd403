/*
 * Returns a pre-placed service order under result, holding the OrderInfo along with
 * matchServeUserNum and validTime. OrderInfo is a static, serializable nested class, which lets
 * ServeOrderContextDetailResponse reuse it as the order field of its own context without an outer
 * instance.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 预下单
 */
public class ServePlaceAnorderResponse extends WDBaseBeanJava {
    public ServePlaceAnorder result;

    public class ServePlaceAnorder {

        public OrderInfo order;


        public int matchServeUserNum;


        public long validTime;


    }

    /**
     * Fields mirror the sample payload in the comment below, except perMinuteAmount, which has no
     * entry there; amounts are strings and timestamps are long values, following the same
     * convention as OrderDetail.
     */
    public static class OrderInfo implements Serializable{
        /**
            "amount":"string",
            "buType":"string",
            "createdAtStamp":0,
            "duration":3,
            "id":"string",
            "mode":"string",
            "resource":"string",
            "resourceName":"string",
            "resourceType":"string",
            "serveLanguage":{"category":"string","cid":0,"code":"string","feature":"string","id":"string","img":"string","name":"string","nativeName":"string"},
            "serveUserId":"string",
            "serveUserRespAtStamp":0,
            "status":"string",
            "type":"string",
            "userId":"string"

         */
        public String amount;
        public String perMinuteAmount;
        public String buType;
        public long createdAtStamp;
        public int duration;
        public String id;
        public String mode;
        public String resource;
        public String resourceName;
        public String resourceType;
        public WDIdentify  serveLanguage;
        public String serveUserId;
        public long serveUserRespAtStamp;
        public String status;
        public String type;
        public String userId;


    }
}
