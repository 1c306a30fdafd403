/*
 * Returns member progress for a camp task as three lists: all members plus two further subsets,
 * all sharing FullMemberViewsBean. Nothing in this class computes the subsets from
 * fullMemberViews.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;

import java.util.List;

/**
 * 任务成员列表
 */

public class CoCampTaskProgressRsp extends WDBaseBeanJava {

    public ResultBean result;

    public class ResultBean {

        /**
         * 全部用户
         */
        public List<FullMemberViewsBean> fullMemberViews;
        /**
         * 低于
         */
        public List<FullMemberViewsBean> percent20DownMemberViews;

        /**
         * 高于
         */
        public List<FullMemberViewsBean> percent80UpMemberViews;

    }

    public class FullMemberViewsBean {
        public UserDetailResponse.UserDetailInfo userView;
        public int campId;
        public String userId;
        public String role;
        public int learnDuration;
        /**
         * serveNum, orderNum, feedHandleNum and points arrive as Strings here, unlike the int
         * fields of the same names in CoCampMembersssRsp.FullMemberViewsBean.
         */
        public String serveNum;
        public String orderNum;
        public String feedHandleNum;
        public String points;
        public int checkin;
        public int waitingScheduleTaskNum;
        public int delayScheduleTaskNum;
        public int completeScheduleTaskNum;
        /**
         * completedScheduleTaskPercent is text, while the task counters around it are ints.
         */
        public String completedScheduleTaskPercent;
        public int completeGroupTaskNum;
        public long createdAtStamp;
        public boolean status;
        /**
         * Selection flag, false on each new instance.
         */
        public boolean isSelect = false;
    }

}
