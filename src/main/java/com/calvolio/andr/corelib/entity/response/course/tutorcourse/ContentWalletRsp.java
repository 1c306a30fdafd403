/*
 * Response holding one user's content wallet summary. Every amount and count is a String; only
 * lastUpdatedAtStamp is numeric, a long.
 */
package com.calvolio.andr.corelib.entity.response.course.tutorcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

public class ContentWalletRsp extends WDBaseBeanJava {

    public ContentWalletInfo result;

    public class ContentWalletInfo {
        public String userId;
        public String totalCoinEarning;
        public long lastUpdatedAtStamp;
        public String seaCoinEarningLeave;
        public String chatpalOrderNum;
        public String orderNum;
        public String popCoinEarningLeave;
        public String totalNum;

    }

}
