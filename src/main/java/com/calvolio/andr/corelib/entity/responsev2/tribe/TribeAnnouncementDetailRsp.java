/*
 * One group notice; AnnouncementInfo is also the element type of TribeAnnouncementListRsp, so its
 * fields serve both responses.
 */
package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 小组公告详情: AnnouncementInfo is one notice of a group.
 */
public class TribeAnnouncementDetailRsp extends WDBaseBeanJava {

    public AnnouncementInfo result;

    public static class AnnouncementInfo implements Serializable {
        public String id;
        public String content;
        /**
         * Zero when unset.
         */
        public long createdAtStamp;
    }
}
