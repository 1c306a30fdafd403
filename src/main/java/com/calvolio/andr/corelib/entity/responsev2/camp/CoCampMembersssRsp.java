package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * 任务详情
 */
public class CoCampMembersssRsp extends WDBaseBeanJava {

    public ResultBean result;

    public class ResultBean {
        public CoCampListRsp.CampViewBean campView;// 营地信息
        public List<FullMemberViewsBean> learnerViews;// 学员信息
        public FullMemberViewsBean providerView; // 服务者信息
        public FullMemberViewsBean assistantView; //助理信息
    }

    /**
     * This is not the same class as CoCampTaskProgressRsp.FullMemberViewsBean. Here serveNum,
     * orderNum and points are ints, but there they are strings.
     */
    public class FullMemberViewsBean {
        public int campId;// 营地id
        public String userId;// 用户id
        public String role;// 角色
        public UserSimpleInfo userView;// 用户信息
        public int orderNum;//订单数量
        public long createdAtStamp;// 创建时间
        public boolean status;// 成员状态
        public int checkin;// 学员是否已签到 0：未签到  1：已签到
        public int learnDuration;// 学习时长 单位分钟
        public int serveNum;// 服务成员接单数
        public int points; // 成员当前积分
        public int waitingScheduleTaskNum;// 计划任务超过7天还未完成数
        public int delayScheduleTaskNum;// 计划任务超过营地规定天数还未完成数（延期任务数）
        public int completeScheduleTaskNum;// 完成计划任务数
        public String completedScheduleTaskPercent;// 完成计划任务百分比
        public int completeGroupTaskNum;// 完成小组任务数
        public int ziRole; // 0：服务者   1:助理
        /**
         * This starts as false, which is also the value left when the JSON has no such key.
         */
        public boolean isSelect = false; // 是否选中标志
    }
}
