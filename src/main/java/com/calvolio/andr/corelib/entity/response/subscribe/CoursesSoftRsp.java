/*
 * Holds a paged response of software courses. The result carries the page flags and the item list,
 * and each CourseSoftInfo nests a creator summary, statistics, extension entries and tags. Every
 * nested type is a non-static inner class, so each instance belongs to an enclosing CoursesSoftRsp
 * instance.
 */
package com.calvolio.andr.corelib.entity.response.subscribe;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 软件课程实体
 */

public class CoursesSoftRsp extends WDBaseBeanJava{

    /**
     * Payload of the response. lastPage and totalItemsCount describe the page that holds the
     * listed items.
     */
    public Providers result;

    public class Providers{
        public boolean lastPage;
        public int totalItemsCount;
        public List<CourseSoftInfo> items;
    }

    public class CourseSoftInfo implements Serializable{

        public String id;
        public String creator;
        public SimpleInfo creatorInfo;
        public String name;
        public String auditStatus;
        public String valid;
        public String price;
        public String language;
        /**
         * duration is the only numeric field of a course. Price and the time values stay as
         * Strings and need parsing before any arithmetic.
         */
        public int duration;
        public String introduction;
        public String cover;
        public String mainCover;
        public String updatedAt;
        public String createdAt;
        public StasticsInfo stastics;
        public List<ExTensionContent> extension_content;
        public List<WDIdentify> tagsEle;
        /**
         * Selection flag, false on each new instance. It is not filled from the other course
         * fields.
         */
        public boolean isSelect = false;
    }

    public class ExTensionContent implements Serializable{
        public String n;
        public String t;
        public String ft;
        public String url;
        public String mrat;
    }

    public class SimpleInfo implements Serializable{

        public String avatar;
        public String userId;
        public String name;
        public boolean followed;
    }

    public class StasticsInfo implements Serializable{

        public String id;
        public String creatorEarning;
        public String createdAt;
        public String updatedAt;
        public int purchaseNum;
        public int practiceNum;
        public int eveNum;
        public String avgStar;
        /**
         * There is one count per star rating, from five down to one. The average is kept
         * separately as the String avgStar, and nothing here derives it from these counts.
         */
        public int evalStar5;
        public int evalStar4;
        public int evalStar3;
        public int evalStar2;
        public int evalStar1;
    }
}
