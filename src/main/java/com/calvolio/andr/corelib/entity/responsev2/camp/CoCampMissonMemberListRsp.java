/*
 * Returns a paged list of members linked to a task. Each ColletItemBean pairs campId, userId,
 * taskType and taskId with a UserDetailInfo summary from UserDetailResponse.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;

import java.util.List;

/**
 * 任务成员列表
 */

public class CoCampMissonMemberListRsp extends WDBaseBeanJava {

    public MemBerBean result;

    public class MemBerBean {
        public boolean lastPage; // 是否是最后一页
        public int totalItemsCount;
        public boolean empty;
        public List<ColletItemBean> items;
    }

    public class ColletItemBean {
        public String id;//ID
        public String campId;//营地ID ,
        public String userId;//用户ID,
        public long createdAtStamp;//创建时间
        /**
         * taskType and taskId are both Strings here, unlike the int resource codes in
         * CoCampTaskPubSuccRsp.
         */
        public String taskType;//任务类型
        public String taskId;//任务ID
        public UserDetailResponse.UserDetailInfo userBriefViewVTO;

    }

}
