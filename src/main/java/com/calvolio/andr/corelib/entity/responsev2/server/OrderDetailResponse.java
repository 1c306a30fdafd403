/*
 * Describes one service order returned under result. OrderDetail gathers the order's status,
 * pricing, settlement, timing and evaluation fields together with the served user's brief profile.
 * ServerChatList and ServerRemark are the element types for its record list and its review.
 * OrderDetail is a static nested class and can be created on its own, while ServerChatList and
 * ServerRemark are inner classes and need an OrderDetailResponse instance to be constructed.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 服务订单
 */
public class OrderDetailResponse extends WDBaseBeanJava {
    public OrderDetail result;

    /**
     * Money values such as amount and settlementAmount are held as strings and timestamps as long
     * values, so callers must parse amounts before doing any arithmetic on them.
     */
    public static class OrderDetail {
        /**
         * 订单创建时间
         */
        public long createdAtStamp;
        /**
         * 订单id
         */
        public String id;
        /**
         * 教程id或者其他信息
         */
        public String resource;
        /**
         * 教程类型或者其他信息
         */
        public String resourceType;
        /**
         * 状态，订单创建后状态CREATED；支付成功状态PAID；提供者接单状态POOLING；超过接单时间状态CANCELED；
         * 服务完成状态IN_PROGRESS 结算已定 RESERVED，提供者评价完成 USER_EVALUATED 客户评价完成USER_EVALUATED
         * 结算完成SETTLED，过期订单状态EXPIRED；订单退款状态REFUNDED，订单已关闭 CLOSED
         */
        public String status;
        /**
         * 订单价格
         */
        public String amount;
        /**
         * 订单关联的业务对象类型
         */
        public String buType;
        /**
         * 服务时长（单位，分钟）
         */
        public int duration;
        /**
         * 下单用户id
         */
        public String userId;
        /**
         * 服务方id
         */
        public String serveUserId;
        /**
         * 结算金额
         */
        public String settlementAmount;
        /**
         * 结算用时
         */
        public int settlementDuration;
        /**
         * 结算异常时长
         */
        public int settlementErrDuration;
        /**
         * 结算支付金额
         */
        public String settlementPayAmount;
        /**
         * 结算状态： CREATED 已生成 ，USER_PAID 用户支付完成 SETTLED完成结算 ，CLOSED已关闭
         */
        public String settlementStatus;
        /**
         * 结算单生成时间
         */
        public long settlementTimeStamp;

        /**
         * 订单关联类型（结算单分服务结算单、充值结算单、提现结算单，这里就只填充服务结算单）
         */
        public String type;
        /**
         * 用户简要信息
         */
        public UserSimpleInfo userServeBriefViewVTO;

        public String mode;

        /**
         * SERVE_RECORD_UNVIEW 用户未查看（给数字人改一个name） SERVE_RECORD_HISTORY 用户已查看
         */
        public String sourceType;

        /**
         * 订单对应的服务记录响应对象集合
         */
        public List<ServerChatList> servRecordRes;

        /**
         * 是否是ai陪学订单
         */
        public boolean isApiCPME;

        /**
         * 用户对提供方评分
         */
        public int userEvalStars;
        /**
         * 提供者对用户评分
         */
        public int serveEvalStars;

        /**
         * 服务点评
         */
        public ServerRemark serveOrderEvaluatesVTO;
        /**
         * 开始服务的时间
         */
        public long effectiveAtTimeStamp;
        /**
         * 服务结束的时间
         */
        public long effectiveEndTimeStamp;
        /**
         * 订单的服务天数
         */
        public int dayNum;
        /**
         * 服务方所属语言
         */
        public WDIdentify serveLanguage;


    }

    /**
     * One entry of servRecordRes; type is a free string, so whatever value the server sends is
     * kept as is and the caller decides how to render it.
     */
    public class ServerChatList {
        public String userId;//用户id
        public String avatar;//img
        public String content;//内容
        public String type;//类型
    }

    /**
     * Review attached to the order; serviceStars is a float, unlike the integer userEvalStars and
     * serveEvalStars on OrderDetail, so a fractional overall score is kept without rounding.
     */
    public class ServerRemark implements Serializable {
        public String audioInfo;//音频点评语音连接
        public String audioComment;//音频点评
        public String comment;//服务点评
        public String type;//点评类型
        public String id;
        public String fromUserId;
        public String toUserId;
        public String orderId;

        public float serviceStars;//总分
    }

}
