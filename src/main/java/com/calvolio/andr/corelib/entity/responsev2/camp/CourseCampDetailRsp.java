/*
 * Models a training camp detail. The response holds one ResultBean that ties together the camp
 * description (CampViewBean), its ordered schedule and period entries (ScheduleViewsBean), opening
 * and closing ceremony settings, and pre and post communication tests (TestViewBean). CampViewBean
 * nests the camp's pricing configuration and the viewer's membership status. Each schedule entry
 * can point into CourseCombinationDetailRsp and CourseAlbumAudioListRsp for the course it unlocks.
 * All nested classes are inner classes except ScheduleViewsBean, so the others can only be created
 * through an enclosing CourseCampDetailRsp instance.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;

import java.io.Serializable;
import java.util.List;

public class CourseCampDetailRsp extends WDBaseBeanJava implements Serializable {
    public ResultBean result;

    public class ResultBean implements Serializable {
        public CampViewBean campView;
        public UserSimpleInfo campAssistantProfessor;
        public List<ScheduleViewsBean> scheduleViews;
        /**
         * periodViews reuses ScheduleViewsBean, so a period entry has the same fields and lock and
         * progress state as a daily schedule entry.
         */
        public List<ScheduleViewsBean> periodViews;
        public CeremonyConfigView opCeremonyConfigView;
        public CeremonyConfigView edCeremonyConfigView;
        /**
         * The pre-class and post-class tests share TestViewBean, and a schedule entry's testBean
         * uses the same type.
         */
        public TestViewBean preCommunicateTestView;
        public TestViewBean postCommunicateTestView;
    }

    public class TestViewBean implements Serializable {
        public boolean testFlag;
        public long bookTime;
        public int bookStatus;
        public String id;
        public String type;
        public String userId;
        public String campId;
        public String orderId;
        public String scheduleDate;
        public long scheduleStamp;
        public long scheduleEndStamp;
        public boolean languageSatisfy;
        public String createdAt;
        public String updatedAt;
        public String vocabularyScore;
        public String logicScore;
        public String fluencyScore;
        public String postScore;
        public String studyOpinion;
        /**
         * Unlike its neighbours, day is marked as computed rather than received with the other
         * test fields.
         */
        public int day; // 计算出来的
    }

    public class CampViewBean implements Serializable {
        public String id;
        public String bookName;
        public String name;
        public String cover;
        public String introduction;
        public long openingAtStamp;
        public long endingAtStamp;
        public int type;
        public String dayStudyTime; //单次学习时长，单位分钟
        /**
         * Both daynum (String) and dayNum (int) are declared, and the two names differ only in
         * case. They are separate fields, so setting one never updates the other.
         */
        public String daynum;
        public int dayNum;
        public int status;
        public int mode;//训练方式（0：网课 1：线下）
        public boolean del;
        public int relationBookId;

        public boolean settlementStatus;//后台记录是否已经结算 true 表示结算过了
        public int settlementContinuedStatus;//后台记录是否已经结算续费佣金 1 表示结算过了
        /**
         * The field is typed as Object, so callers must check or cast the runtime type before
         * reading any keys.
         */
        public Object continueCommissionCamp;//续费佣金返回值展示 class map<string,object>

        public long createdAtStamp;
        public long updatedAtStamp;
        public String creator;
        public List<WDIdentify> tags;
        public String expressCount;//累计表达数量
        public int buType;//UT标识，1：面向中文学员等级筛选
        public int processStatus;//当前进度状态
        public String transTeacherIntro; // 老师介绍
        public String transTargetIntroduction; // 目标
        public int periodMode; //0 周期 1 课程
        /**
         * Its comment says this number is sent along when requesting the current day's course.
         */
        public int curScheduleNo; // 当前训练天数 [触发调用获取当前天课程时带上] ,除零

        /**
         * This holds a single schedule entry, separate from the scheduleViews list on ResultBean.
         */
        public ScheduleViewsBean currentDayScheduleTask;

        public List<UserSimpleInfo> providerViews;
        public String tribeId;
        public TribeSimpleView providerTribeVTO;

        /**
         * The quota counts are Strings, so any arithmetic on them needs parsing first.
         */
        public String maxLearnerQuota;
        public String learnerQuota;
        public String providerQuota;
        public String remaindQuota;

        public long signupOpeningAtStamp;
        public long signupEndingAtStamp;

        public long effectiveStartStamp;
        public long effectiveEndStamp;

        public WDTagBean language;
        public WDIdentify suitableLevel;

        public UserStatusViewBean userStatusView;
        public CampConfigViewBean campConfigView;
        /**
         * isSelect is a local selection flag stored on the same object as the camp data.
         */
        public boolean isSelect;

        //officer store后台审核赋值
        public Object auditor;
        public Object auditReply;
        public Object claimRef;//续费H5推荐码
        public Object claimServiceLevel;//服务推荐码

        public UserSimpleInfo providerView;//推荐老师
        public List<UserSimpleInfo> learnerViews; // app自己封装的参加本训练营的用户；这类推数据合作方用
    }

    public class TribeSimpleView implements Serializable {
        public String id;
        public String name;
        public String cover;
        public String contentCount;
    }

    public class CampConfigViewBean implements Serializable {
        public String id;
        public int marketingType;
        /**
         * price is a float while discountPrice and groupPrice are doubles, so mixing them in
         * arithmetic widens price to double.
         */
        public float price;
        public double discountPrice;
        public double groupPrice;
        public boolean preTest;
        public boolean postTest;

        public long discountOpeningAtStamp;
        public long discountEndingAtStamp;

        public long groupOpeningAtStamp;
        public long groupEndingAtStamp;

        /**
         * commissionRatio is a double but continueCommissionRatio is an int, so the latter holds
         * only whole numbers.
         */
        public double commissionRatio;
        public int continueCommissionNum;
        public int continueCommissionRatio;

        public long createdAtStamp;
        public long updatedAtStamp;
        public String shareUrl;
        public String shareImageUrl;

        public String attendanceUrl;
        public String attendanceImageUrl;
        public boolean attendanceActivity;

        /**
         * Both continuation fields are Object, so their contents need a runtime type check before
         * use.
         */
        public Object continueCommissionCamp;//续费佣金返回值展示 class OfficerCampView
        public Object continueCommissionCampView;//续费佣金返回值展示 class OfficerCampView
    }

    public class UserStatusViewBean implements Serializable {
        public int userId;
        public int campId;
        public boolean member;//是否参加了改训练营
        public long forbiddenEndStamp;//禁言截至时间
    }

    /**
     * This class is static, so a schedule entry can be built or deserialized without an enclosing
     * CourseCampDetailRsp, unlike the other nested beans here.
     */
    public static class ScheduleViewsBean implements Serializable {
        public String id;
        public String campId;
        public int index; // 第几个，前端处理
        public int scheduleNo; // 第几天
        public String scheduleDate; // 课程发布时间
        public long scheduleStamp; // 课程发布时间
        public boolean isPreTest; // 是否是课前训练
        public boolean isPostTest; // 是否是课后训练
        /**
         * resourceType is a String, so the codes must be compared as text (for example "2"), not
         * as ints.
         */
        public String resourceType; // 0—请用资源ID拉取课程详情，1—教学单元（训练营类型特有），2—对话配音课，3—互动课，4—课前训练，5—课后训练
        public String resourceId; // 课程id
        /**
         * Going by their labels, the dubbing, combination, unit and test fields below pair with
         * resource types 2, 3, 1 and 4 or 5.
         */
        public CourseAlbumAudioListRsp.ItemsBean resourceDubbingView; // 对话配音课
        public CourseCombinationDetailRsp.ResultBean combinationCourseView;// 互动课
        public List<CourseCombinationDetailRsp.ItemsBean> unit; // 教学内容
        public TestViewBean testBean;// 课前，课后训练
        public String cover; // UI层缓存用（得到时候入库，查询时候是否存在）

        public int points; // 积分
        public String unlockPayload; // 解锁码

        public int unlockType; // 1-购买，2-解锁码，3-训练解锁（其他用不上了）
        public long updatedAtStamp;
        public long createdAtStamp;
        public UserScheduleStatusViewBean userScheduleStatusView;
        /**
         * These two flags mark positions in the list: the first real course day, and the last item
         * shown before the list is expanded when a camp runs longer than seven days.
         */
        public boolean isRealScheFirstDay; // 真实课程数据的第一天
        public boolean isLastBeforeExpand; // 训练营超过7天，展开前的前一条数据

        /**
         * expand is UI state kept on the data object, used only to animate showing or hiding.
         */
        public boolean expand; // 展开状态，用于动画显示
    }

    public class UserScheduleStatusViewBean implements Serializable {
        public boolean locked;// 解锁/上锁
        public boolean hasCompleted;// 已完成/未完成（完成词条数条数-已学习进度）
        public int percent;// 学习进度
        public long unlockedAt;// 解锁时间
        /**
         * prefixlocked tracks the lock state of the previous lesson, separate from this entry's
         * own locked flag.
         */
        public boolean prefixlocked;// 上一课解锁/上锁
    }

    public class CeremonyConfigView implements Serializable {
        public String campId;
        public String ceremonyContent;
        /**
         * ceremonyType is a String, so the opening ceremony code 0 has to be compared as "0".
         */
        public String ceremonyType; // 仪式类型（开训仪式，结训仪式），0为开训仪式
        public long ceremonyAtStamp; // 仪式发生时间
        public String ceremonyTemplate;
        public long createdAtStamp;
        public boolean status;
    }
}
