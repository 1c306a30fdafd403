/*
 * Collects the context a service order was placed in, under result. It bundles the order itself,
 * the serving and served users, renewal terms and camp context, plus several content slots. Each
 * slot reuses the bean of another response type: expression detail, course section media, scene
 * course, scene theme, soft course and book question. Their shapes therefore follow those classes.
 * The order slot reuses ServePlaceAnorderResponse.OrderInfo, so pre-order data and context data
 * share one type.
 */
package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CoExpressionDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseSectionRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseBean;
import com.calvolio.andr.corelib.entity.responsev2.wd.QuestionDetailRsp;

import java.io.Serializable;

/**
 * 服务下单的上下文信息
 */
public class ServeOrderContextDetailResponse extends WDBaseBeanJava {
    public OrderContextDetail result;

    public class OrderContextDetail implements Serializable{
        /**
         * 营地的上下文信息
         */
        public CampContextInfo campContext;
        /**
         * 剧情内容
         */
        public CoExpressionDetailRsp.CoExpressionDetails  expressionContent;
        /**
         * courseResource
         */
        public CourseSectionRsp.MediaDetailBean  newCourseResourceContent;
        /**
         * 场景课程
         */
        public SceneCourseBean  sceneCourseContent;
        /**
         * 场景主题
         */
        public C2courseSevenDetailRsp.C2courseSeven  sceneThemeContent;
        /**
         * 订单信息
         */
        public ServePlaceAnorderResponse.OrderInfo order;
        /**
         * coursesoft
         */
        public CoursesSoftRsp.CourseSoftInfo  softCourseContent;
        /**
         * 服务方信息
         */
        public UserSimpleInfo serveUserView;
        /**
         * 用户信息
         */
        public UserSimpleInfo userView;

        /**
         * 续费信息
         */
        public RenewalInfo renewal;

        /**
         * 扫书提问
         */
        public QuestionDetailRsp.ResultBean bookParagraphQuestionContent;
    }

    /**
     * Camp part of the context: campServiceMode is a plain flag stored beside campView, and
     * campView carries only the camp id.
     */
    public class CampContextInfo implements Serializable{
        public CampViewInfo campView;
        public boolean campServiceMode;

    }

    public class CampViewInfo implements Serializable{
        public String id; // campid
    }

    /**
     * renewalPerMinuteAmount is a string, so a price derived from it and renewalDuration needs
     * parsing first; canRenewal tells whether renewal is offered at all.
     */
    public class RenewalInfo implements Serializable{
        public boolean canRenewal; // 是否可以续费,true:可以续费, false:不能续费
        public String renewalPerMinuteAmount; // 续费单价（云币）
        public int renewalDuration; // 续费时长
    }
}
