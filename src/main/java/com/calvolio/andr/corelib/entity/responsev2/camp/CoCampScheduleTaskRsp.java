/*
 * Returns a camp's plan schedule for playback: result holds the CampViewBean and a list of
 * schedule entries. Each ScheduleViewsBean points at one resource through resourceId and
 * resourceType, and carries typed view slots borrowed from course response classes. It also
 * attaches a status view with a completion flag and two lock flags.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.five.CoFiveDetailStepRsp;

import java.io.Serializable;
import java.util.List;

/**
 * 计划任务回放
 */

public class CoCampScheduleTaskRsp extends WDBaseBeanJava {

    public CoCampScheduleTask result;

    public class CoCampScheduleTask {
        public CoCampListRsp.CampViewBean campView;
        public List<ScheduleViewsBean> scheduleViews;

    }

    public class ScheduleViewsBean implements Serializable{

        /**
         * campId is an int here, while the id of the schedule entry itself is a String.
         */
        public int campId;
        public String id;
        public String scheduleDate;
        public int scheduleNo;
        public String resourceId;
        public CoFiveDetailStepRsp.CoCourseFiveDetail resourceFiveStepView;
        public CourseAlbumAudioListRsp.ItemsBean resourceDubbingView;
        public C2courseSevenDetailRsp.C2courseSeven resourceSceneThemeView;
        /**
         * resourceType is a String in this class, whereas CoCampGroupTaskListRsp and
         * CoCampTaskPubSuccRsp use int codes, so comparisons here need string values.
         */
        public String resourceType;
        public long createdAtStamp;
        public long updatedAtStamp;
        public String cover;
        public int points;
        public UserScheduleStatusViewBean userScheduleStatusView;

    }

    public class UserScheduleStatusViewBean implements Serializable{
        /**
         * This is one of three independent booleans. Nothing in this class ties completion to the
         * two lock flags.
         */
        public boolean hasCompleted;
        /**
         * 前置是否解锁
         */
        public boolean prefixlocked;
        /**
         * 当前是否解锁
         */
        public boolean locked;
    }

    public class SceneResourceInfo {
        public String id;
        public String aboutEle;
        public String mainAbout;
        public String mainTitle;
        public String titleEle;
    }

}
