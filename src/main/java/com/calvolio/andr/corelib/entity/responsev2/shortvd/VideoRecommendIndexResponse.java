/*
 * Types for recommended short videos, with no result field of their own: a video, its uploader,
 * two counters and a list of act records.
 */
package com.calvolio.andr.corelib.entity.responsev2.shortvd;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐短视频: VideoRecommendPage is one video, actVtos the acts of viewers on it ("1" liked).
 */
public class VideoRecommendIndexResponse extends WDBaseBeanJava {

    public static class VideoRecommendPage implements Serializable {
        public String id;
        public String url;
        public String coverStaticUrl;
        public String content;
        public String uploader;
        public String status;
        public String auditStatus;
        public String auditIndicateText;
        public UserSimpleInfo uploaderInfo;
        public StatisticsVto statisticsVto;
        /**
         * Each entry ties a userId and a videoId to an act string; the list is null when unset, so
         * guard it before scanning.
         */
        public List<ActVtosInfo> actVtos;
    }

    public static class StatisticsVto implements Serializable {
        public int commentNum;
        public int praiseNum;
    }

    public static class ActVtosInfo implements Serializable {
        public String act;
        public long updatedAt;
        public String userId;
        public String videoId;
    }
}
