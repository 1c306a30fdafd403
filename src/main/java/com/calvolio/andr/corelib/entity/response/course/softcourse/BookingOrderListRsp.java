/*
 * Response model for a page of soft-course bookings. result wraps paging flags and a list of
 * OrderCourseDetail. Each booking joins learner and teacher names, timing stamps and action flags
 * with a nested SoftCourseVTO. That course nests extension content, price tiers, a creator profile
 * and rating statistics. ExtensionContentBean and CreatorInfoBean are static and can be built
 * alone; the other nested classes need an enclosing BookingOrderListRsp.
 */
package com.calvolio.andr.corelib.entity.response.course.softcourse;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * Note : 软课预约列表
 */

public class BookingOrderListRsp extends WDBaseBeanJava {

    public BookingOrderListData result;

    public class BookingOrderListData {
        public int totalItemsCount;
        public boolean lastPage;
        public boolean empty;
        public List<OrderCourseDetail> items;
    }

    public class OrderCourseDetail {
        public String id;//预定主键
        public String userId;//上课人主键
        public String providerId;//老师主键
        public String createdAt;//创建时间
        /**
         * createdAt is text, while this stamp is a long. The stamp field is spelled createAtStamp,
         * without the d.
         */
        public long createAtStamp;
        public int status;//预定状态

        public String contentId;//软课主键
        public String userName;//上课人名字
        public String userAvatar;//上课人头像
        public String providerName;//老师名字
        public String providerAvatar;//老师头像
        public SoftCourseVTO softCourseVTO;///软课信息

        public String orderId;
        /**
         * bookingEndTime is text. The bookingStartStamp and bookingEndStamp below are separate
         * long values, and no code links them to it.
         */
        public String bookingEndTime;//软课结束时间
        public boolean classNow;//是否立即上课

        public long bookingStartStamp;
        public long bookingEndStamp;
        public boolean haveTick;
        public String updatedAt;

        public boolean canCancel;
        public boolean canReject;
        public String attendScore;
    }

    public class SoftCourseVTO {
        public String id;
        public String creator;//老师id

        public String status;//软课状态
        public String auditStatus;//审核状态
        public String cover;//封图

        public String createdAt;
        public String name;//软课名字
        public String language;//语言
        public String introduction;//介绍pdf

        public List<WDIdentify> tagsEle;//软课标签
        public List<ExtensionContentBean> extension_content;//听力

        public String updatedAt;
        public int duration;

        /**
         * price is a single String, while each PriceBean in priceDetail holds int du and pr
         * values.
         */
        public String price;
        public String valid;

        public List<PriceBean> priceDetail;
        public CreatorInfoBean creatorInfo;//老师信息
        public StasticsInfo stastics;//统计信息
    }

    public static class ExtensionContentBean {
        public String n;
        public String mrat;
        public String t;
        public String url;
        public String ft;
    }

    public static class CreatorInfoBean {
        public int userId;
        public int gcp;
        public String avatar;
        public String name;
        public WDIdentify sexName;
        public WDIdentify homeCountryName;

        public String selfIntroduction;
        public String selfIntroductionDuration;

        public String interests;
        public String learningGoals;

        public WDIdentify learningLanguageName;
        public WDIdentify nativeLanguageName;
        public WDIdentify secNativeLanguageName;
        public String learningLanguageLevel;
        public boolean followed;//是否follw
    }


    public class PriceBean {
        public int du;
        public int pr;
    }

    public class StasticsInfo {
        public String id;
        public String createdAt;
        public String updatedAt;
        public String practiceNum;
        /**
         * One int counter per star value from 1 to 5. avgStar and eveNum are strings, so checking
         * them against these counts needs parsing first.
         */
        public int evalStar1;
        public int evalStar2;
        public int evalStar3;
        public int evalStar4;
        public int evalStar5;
        public String eveNum;
        public String avgStar;
        public String purchaseNum;
        public String creatorEarning;
    }

}
