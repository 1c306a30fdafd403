/*
 * Returns a paged camp member list. Its items reuse FullMemberViewsBean from
 * CoCampTaskProgressRsp, not the class of the same name in CoCampMembersssRsp.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 *  营地成员列表
 */

public class CoCampMemberListRsp extends WDBaseBeanJava {

    public MemBerBean result;

    public class MemBerBean{
        public boolean lastPage; // 是否是最后一页
        public int totalItemsCount;
        public boolean empty;
        public List<CoCampTaskProgressRsp.FullMemberViewsBean> items;
    }

}
