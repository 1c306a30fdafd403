/*
 * Returns one camp member's record: campId, userId and the long end stamp of the member's
 * forbidden period.
 */
package com.calvolio.andr.corelib.entity.responsev2.camp;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 成员禁言
 */

public class CampxMemberDetailRsp extends WDBaseBeanJava {

    public CampxMemberDetail result;

    public class CampxMemberDetail {
        public String campId;
        public String userId;
        public long forbiddenEndStamp;
    }
}
