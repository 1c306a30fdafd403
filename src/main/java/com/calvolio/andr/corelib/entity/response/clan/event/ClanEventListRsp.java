/*
 * Nests ClanEventDetail, the event bean that ClanEventDetailRsp also returns, so a field added
 * here reaches both answers.
 */
package com.calvolio.andr.corelib.entity.response.clan.event;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 小组活动列表: ClanEventDetail is one event, also used by the group flow.
 */
public class ClanEventListRsp extends WDBaseBeanJava {

    public static class ClanEventDetail implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String description;
        public String sponsor;
        public String address;
        /**
         * Coordinates are primitive doubles, so an event without them reads as 0, 0 rather than
         * null.
         */
        public double lon;
        public double lat;
        public int joinNum;
        /**
         * Two windows as long stamps: joining runs from joinStartTimeStamp to joinEndTimeStamp,
         * the event from startTimeStamp to endTimeStamp.
         */
        public long joinStartTimeStamp;
        public long joinEndTimeStamp;
        public long startTimeStamp;
        public long endTimeStamp;
        public String managerMobile;
        public UserSimpleInfo managerInfo;
    }
}
