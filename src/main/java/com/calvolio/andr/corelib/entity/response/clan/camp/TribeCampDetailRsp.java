/*
 * Deprecated response model for a tribe camp's detail. result pairs a CampBean with a
 * NativeMembersBean paging summary. The CampBean holds the camp's settings, member counts and
 * text-plus-stamp time bounds. It nests a user-presence record with its RoleBean, an observer
 * state with a pending phase, and recruit and opening phases. All three phases share one shape:
 * percent, countdown text, time, validity and hint.
 */
package com.calvolio.andr.corelib.entity.response.clan.camp;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class TribeCampDetailRsp extends WDBaseBeanJava {
    public ResultBean result;

    /**
     * Only CampBean is a static nested class. ResultBean and every other bean here is an inner
     * class, and needs an enclosing TribeCampDetailRsp instance to be built with new.
     */
    public class ResultBean {
        public CampBean camp;
        public NativeMembersBean nativeMembers;
    }

    public static class CampBean implements Serializable {
        public String tribeId;
        public String campId;
        public String userId;
        public int auditor;
        public String name;
        public String seqNo;
        public List<String> functionModules;
        public WDIdentify language;
        public String cover;
        public String description;
        public int maxMemberNum;
        /**
         * Unlike maxMemberNum and curUnNavMemberNum, curMemberNum and curNavMemberNum are strings,
         * so comparing them with the int counts needs parsing first.
         */
        public String curMemberNum;
        public int curUnNavMemberNum;
        public String curNavMemberNum;
        public int status;
        public int auditStatus;
        public String appraiseNum;
        public String scheduleNum;
        public String paymentAmount;
        public List<WDIdentify> interests;
        public UserPresentActualityBean userPresentActuality;
        public boolean curMemberAvailable;
        public boolean isStaticData;
        public ObserverStateBean observerState;
        public List<RecentMemberViewsBean> recentMemberViews;
        public List<WDIdentify> purposes;
        public int allocationId;
        public long createdAtStamp;
        /**
         * Each recruit and opening bound comes twice, as text and as a long stamp. They are
         * separate fields, and nothing here keeps each pair in step.
         */
        public String recruitStartAt;
        public long recruitStartStampAt;
        public String recruitDeadlineAt;
        public long recruitDeadlineStampAt;
        public String openingStartAt;
        public long openingStartStampAt;
        public String openingDeadlineAt;
        public long openingDeadlineStampAt;
        public long lastDynamicAtStamp;
        public String allocationSeqName;
        public int paymentMode;
        public RecruitBean recruit;
        public OpeningBean opening;
    }

    public class NativeMembersBean implements Serializable{
        public boolean empty;
        public boolean lastPage;
        public int totalItemsCount;
    }

    public class ObserverStateBean implements Serializable {
        public int optCode;
        public String hintText;
        public boolean needPay;
        public PendingBean pending;
    }

    public class PresentBean implements Serializable {
        public boolean on;
        public String user;
        public long last;
        public boolean busy;
    }

    public class RecentMemberViewsBean implements Serializable{
        public String userAvatar;
        public String userNickName;
        /**
         * An int here, while CampBean.userId is a String.
         */
        public int userId;
    }

    /**
     * RecruitBean, OpeningBean and PendingBean declare identical fields but are distinct types, so
     * a value of one cannot be assigned to a field typed as another.
     */
    public class RecruitBean implements Serializable{
        public int percent;
        public String countDown;
        /**
         * An int, so it holds at most 2,147,483,647 milliseconds, about 24.8 days.
         */
        public int timeMills;
        public boolean valid;
        public int hint;
    }

    public class OpeningBean implements Serializable{
        public int percent;
        public String countDown;
        public int timeMills;
        public boolean valid;
        public int hint;
    }

    public class PendingBean implements Serializable{
        public int percent;
        public String countDown;
        public int timeMills;
        public boolean valid;
        public int hint;
    }

    public class RoleBean implements Serializable{
        public int roleId;
        public String name;
        public List<WDTagBean> privileges;
    }

    public class UserPresentActualityBean implements Serializable {
        public String nickName;
        public int userId;
        public boolean member;
        public boolean creator;
        public RoleBean role;
        public boolean pending;
        public String campId;
        public List<WDIdentify> identities;
        public boolean nativeSpeaker;
    }

}
