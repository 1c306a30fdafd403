package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 营地列表
 */
public class CoCampListRsp extends WDBaseBeanJava implements Serializable {

    public ResultBean result;

    public class ResultBean implements Serializable {
        public boolean lastPage; // 是否是最后一页
        public int totalItemsCount; // 总条数
        public boolean empty;

        // 引用的对象  领取 CampxClaimApplyVTO  拒绝  CampxClaimApplyVTO  申请中  CampViewVTO   未申请 null
        public List<CampViewBean> items;
    }

    /**
     * Declared static so that CoCampHotListRsp, CoCampDetailRsp and other responses can hold it
     * without an outer CoCampListRsp.
     */
    public static class CampViewBean implements Serializable {

        public String id; // 营地id
        /**
         * type, mode, status and processStatus are four separate codes. status tracks publishing
         * and processStatus tracks progress, so do not swap them.
         */
        public int type;// 营地类型(0：老师党 1：学习党)
        public String name; // 营地名称
        public String cover; // 封面
        public String introduction; //概述
        public WDTagBean language;
        public String transTargetName; // 翻译目标名称
        public String transTargetIntroduction; // 翻译目标概述
        public int mode;// 营地模式(1：普通营 2：推荐营)
        public String tribeId; // 关联群聊
        public String providerQuota; // 服务名额
        public String learnerQuota; // 学员名额
        public String maxLearnerQuota; // 最大学员名额

        // 定制时才有的字段
        public UserDetailResponse.UserDetailInfo providerView; // 老师信息
        public UserStatusViewBean userStatusView; // 当前用户的营地信息
        /**
         * This field is untyped. Gson turns a JSON array into a List with numbers as Double, so
         * compare role codes as 0.0, 1.0 and 2.0, or convert them first.
         */
        public Object curRoles; // 数组类型，我拥有的所有角色 0：服务者，1：助理，2：客户
        public CampConfigViewBean campConfigView;
        public List<UserDetailResponse.UserDetailInfo> claimUserViews; // 认领用户列表

        // 新属性
        public String creator; // 營地发布者
        public int status; // 营地状态(0：待发布 1：已发布 2：全部)
        public long openingAtStamp; // 营地开营时间Stamp
        public long endingAtStamp; // 营地结营时间Stamp
        public long signupOpeningAtStamp; // 报名开始时间
        public long signupEndingAtStamp; // 报名结束时间
        public int dayNum; // 营地天数（天）
        public WDIdentify suitableLevel; // 营地适合级别服务等级定义
        public String estimateIncome; // 预估收益
        public boolean supportContinued;// 营地是否支持连续邀请
        public boolean settlementStatus; // 是否已结算 true:已结算  false:未结算
        /**
         * This is an int here but a String in CoCampDetailRsp.DetailBean.
         */
        public int settlementHours; // 已结算的课时数
        public List<WDIdentify> tags; // 营地标签
        public int remaindQuota; // 剩余名额
        public int curScheduleNo; // 当前进行中计划天次No
        public int pendingFeedbackNum; // 待处理反馈数
        public int settlementContinuedStatus; // 是否已结算连续领取 0：未结算 1：结算中  2：已结算
        public boolean del; // 营地是否已被删除 true:已删除  false:未删除
        public long updatedAtStamp; // 营地最后一次修改时间
        public int processStatus; // 营地状态（0未开始1进行中2已结营）
        public int scheduleTaskCompletedNum; // 营地学员计划任务完成数
        public long claimLastAtStamp; // 营地最后一次被领取时间
        public Object claimServiceLevel; // 认领者服务等级
        public long createdAtStamp;
        public Object auditor; // 审核人
        public Object auditReply; // 审核回复内容
        /**
         * What claimRef refers to depends on the role: a camp id, an assistant id or an order id.
         * Read it together with curRoles.
         */
        public Object claimRef; // 营地认领关联对象ID 服务者：claimRef=营地id   助理：claimRef=营地助理id   学员：claimRef=订单id
        public int claimNum;
        public int claimAuditingNum;
        public String previousDayCompleteLearnerNum; // 昨日完成计划任务数量
        public ApplyView campxClaimApplyView;
        public int buType;

    }

    public class UserStatusViewBean implements Serializable {
        /**
         * userId and campId are ints here, while CampViewBean holds its ids as strings.
         */
        public int userId;//userId -用户id
        public int campId; //campId -营地id
        public boolean member; // member -判断是否已属于此营地成员
        public Object groupView; //groupView -营地组信息

    }

    public class CampConfigViewBean implements Serializable {
        /**
         * 老带新 和连续邀请 看运营需求
         */

        public String id; // 营地id
        public long createdAtStamp;// 创建时间
        public long updatedAtStamp;// 更新时间
        public String price; // 营地价格
        public String discountPrice; // 营地折扣价格
        /**
         * Each time window goes with its price. The discount window belongs to discountPrice, the
         * group window to groupPrice, and marketingType selects which one applies.
         */
        public long discountOpeningAtStamp; // 营地折扣价开始时间
        public long discountEndingAtStamp; // 营地折扣价结束时间
        public String groupPrice; // 营地团队价
        public long groupOpeningAtStamp; // 营地团队价开始时间
        public long groupEndingAtStamp; // 营地团队价结束时间
        public Object groupMemberNum; // 拼团人数
        public int marketingType; // 营地营销类型(0：无营销  1：折扣 2：推荐包赠送天数 3：团队价 4：仅限推荐人 5：邀约)
        public double commissionRatio; // 默认佣金比率
        public List<String> continueCommissionRatioDefineds;// 连续邀请佣金比率
        public int continueCommissionNum;// 连续邀请成功人数
        public Object continueCommissionCamp;// 连续邀请指定的营地id
        /**
         * CampViewBean holds this config, which can hold another CampViewBean, and ApplyView holds
         * one as well. Do not assume a fixed nesting depth.
         */
        public CampViewBean continueCommissionCampView;// 外部引用 CoCampListRsp
        public double continueCommissionRatio; // 连续邀请佣金比率
        /**
         * Both fields carry the same ratio. Use the double for arithmetic and this text for
         * display.
         */
        public String continueCommissionRatioPercent; // 连续邀请佣金比率
        public long nextInviteAtStamp; // 营地下次可以邀请开始时间
    }


    public class ApplyView implements Serializable {

        public String id; //申请id
        public String auditStatus; //申请状态(approved-通过 , rejected-拒绝 , pending-审核中, created-创建中)
        public String auditor; //申请审核人
        public String auditReply;//申请审核回复
        public long createdAtStamp; //申请开始时间
        public long updatedAtStamp; //申请更新时间
        public String cover; //封面
        public String name;//名称
        public String userId;//审核人
        public long openingAtStamp; //营地开营时间Stamp
        public long endingAtStamp; //营地结营时间Stamp
        public long signupOpeningAtStamp; //报名开始时间
        public long signupEndingAtStamp; //报名结束时间
        public long groupOpeningAtStamp; //拼团开始时间
        public long groupEndingAtStamp; //拼团结束时间
        public long discountOpeningAtStamp; //折扣开始时间
        public long discountEndingAtStamp; //折扣结束时间
        public CampViewBean campView;
        public String campId;

    }


}
