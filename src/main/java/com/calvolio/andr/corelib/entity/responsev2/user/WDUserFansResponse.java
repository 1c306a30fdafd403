/*
 * One page of followers as UserSimpleInfo items, together with the total across all pages and a
 * last-page flag.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝列表
 */
public class WDUserFansResponse extends WDBaseBeanJava {

    public UserFansPage result;

    public static class UserFansPage implements Serializable {
        public int totalItemsCount;
        public boolean lastPage;
        /**
         * Null when unset.
         */
        public List<UserSimpleInfo> items;
    }
}
