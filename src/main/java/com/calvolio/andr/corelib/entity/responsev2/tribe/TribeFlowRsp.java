/*
 * Models the mixed feed of a group's home page. result holds a page of FLowBean items with a
 * context string, a total count and a last-page flag. Each item names its content by contentId and
 * contentType and carries six slots, one per content kind. Each slot pairs the group's
 * TribeDetailInfo with a bean reused from another response: a course, event, camp, post, video
 * page or outward camp.
 */
package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.response.clan.camp.TribeCampDetailRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventListRsp;
import com.calvolio.andr.corelib.entity.response.clan.post.ClanPostListRes;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.CourseDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.shortvd.VideoRecommendIndexResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 小组首页流bean
 */

public class TribeFlowRsp extends WDBaseBeanJava {
    public TribeList result;

    public class TribeList {
        public List<FLowBean> items;
        public String context;
        public int totalItemsCount;
        public boolean lastPage;

    }

    /**
     * FLowBean is the only static class here, so feed items can be built directly; the slot types
     * are inner classes and need a TribeFlowRsp instance. contentType is a plain string, so the
     * caller decides which slot to read.
     */
    public static class FLowBean implements Serializable {
        public String contentId;
        public String contentType;

        public CEBean ce;
        public AYBean ay;
        public CPBean cp;
        public PTBean pt;
        public VOBean vo;
        public CPXBean cpx;
    }

    /**
     * 小组教程流bean
     */
    public class CEBean implements Serializable {
        public TribeDetailRsp.TribeDetailInfo tribe;
        public CourseDetailRsp.CourseDetailBean course;
    }

    /**
     * 小组活动流bean
     */
    public class AYBean implements Serializable {
        public TribeDetailRsp.TribeDetailInfo tribe;
        public ClanEventListRsp.ClanEventDetail activity;
    }

    /**
     * 小组营地流bean
     */
    public class CPBean implements Serializable {
        public TribeDetailRsp.TribeDetailInfo tribe;
        public TribeCampDetailRsp.CampBean camp;
    }

    /**
     * 小组帖子流
     */
    public class PTBean implements Serializable{
        public ClanPostListRes.ClanPostListItemBean post;
        public TribeDetailRsp.TribeDetailInfo tribe;

    }

    /**
     * 小组视频流
     */
    public class VOBean implements Serializable{
        public VideoRecommendIndexResponse.VideoRecommendPage video;
        public TribeDetailRsp.TribeDetailInfo tribe;
        /**
         * VOBean is the only slot with extra data, adding campNum and lightNum counts beside the
         * video page and the group.
         */
        public int campNum;
        public int lightNum;
    }

    /**
     * 小组对外营地流
     */
    public class CPXBean implements Serializable{
        public TribeDetailRsp.TribeDetailInfo tribe;
        public CoCampListRsp.CampViewBean camp;
    }

}
