/*
 * One page of user search hits; each user carries an id, a name, an avatar and four WDIdentify
 * fields for sex, country and languages.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索用户
 */
public class SearchNormalRsp extends WDBaseBeanJava {

    public SearchNormalPage result;

    public static class SearchNormalPage implements Serializable {
        public int totalItemsCount;
        public boolean lastPage;
        public List<UserNormalInfo> items;
    }

    public static class UserNormalInfo implements Serializable {
        public String id;
        public String name;
        public String avatar;
        /**
         * These WDIdentify objects are null when unset, so each one needs a check before it is
         * read.
         */
        public WDIdentify sex;
        public WDIdentify homeCountry;
        public WDIdentify nativeLanguage;
        public WDIdentify learningLanguage;
    }
}
