/*
 * Models the book detail response. result wraps one book view, which holds the book's descriptive
 * fields plus nested publisher, configuration, statistics and per-user extra objects. The book
 * view type is also reused as list items in the service list response and as bookVTO in question
 * items, and the user extra type backs the userExtra field of chapter sections. Every nested type
 * is an inner class implementing Serializable, and each holds data only, with no logic or checks.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class BookDetailRsp extends WDBaseBeanJava implements Serializable {

    public ResultBean result;

    /**
     * This adds one level of wrapping, so the book itself is reached as result.bookView.
     */
    public class ResultBean implements Serializable {
        public BookViewBean bookView;
    }

    /**
     * Carries one book. Any change here also reaches the service list items and question items
     * that reuse this type.
     */
    public class BookViewBean implements Serializable {
        /**
         * id : 40
         * name : Inside Out > Upper Intermediate
         * subName : Student's Book
         * desc : Inside Out is your on-the-job companion for the workplace. It can be used as a focus for formal workplace learning; as a foundation for on-the-job coaching and support; or simply as a resource for self-development activities.
         * url : https://www.macmillanenglish.com/
         * publisherId : 8
         * publisherView : {"id":8,"name":"HSJY","minCover":"xsj","bookNum":1}
         * parseStatus : 2
         * isbnNo : 9780230484528
         * createdAtStamp : 1556610686000
         * updatedAtStamp : 1556778671000
         * freeEnable : false
         * chapterEditable : false
         * status : true
         * configView : {"moduleUnlockType":1,"questionEnable":true,"sceneDialogEnable":false,"intensiveListeningEnable":false,"extensiveListeningEnable":false,"testEnable":false,"selfExpressionEnable":false,"sceneDialogSectionUnitPrice":0,"sceneDialogTotalPrice":0,"sceneDialogSectionNum":0,"resourcePrices":[{"resourceType":"DIALOG","price":0}],"intensiveListeningSectionUnitPrice":0,"extensiveListeningSectionUnitPrice":0,"extensiveListeningTotalPrice":0,"extensiveListeningSectionNum":0,"testSectionUnitPrice":0,"selfExpressionSectionUnitPrice":0}
         * statisticsView : {"chapterNum":"10","sectionNum":"110","parsePercent":"0","providerNum":0,"scanningNum":0,"resourceStatisticsViews":[{"resourceType":"FUN_WORD","resourceNum":"648","chapterResourceNum":"194","paragraphResourceNum":"454"},{"resourceType":"FUN_WORD_INDIVIDUAL_WORD","resourceNum":"1616","chapterResourceNum":"373","paragraphResourceNum":"1243"},{"resourceType":"DIALOG","resourceNum":"220","chapterResourceNum":"20","paragraphResourceNum":"200"},{"resourceType":"INTENSIVE_LISTENING","resourceNum":"554","chapterResourceNum":"114","paragraphResourceNum":"440"},{"resourceType":"EXTENSIVE_LISTENING","resourceNum":"950","chapterResourceNum":"200","paragraphResourceNum":"750"},{"resourceType":"TEST","resourceNum":"2100","chapterResourceNum":"300","paragraphResourceNum":"1800"},{"resourceType":"SELF_EXPRESSION","resourceNum":"1000","chapterResourceNum":"200","paragraphResourceNum":"800"},{"resourceType":"FUN_WORD_GRAMMAR","resourceNum":"0","chapterResourceNum":"0","paragraphResourceNum":"0"},{"resourceType":"QUESTION","resourceNum":"0","chapterResourceNum":"0","paragraphResourceNum":"0"}],"lastProviderViews":[],"chapterFunWordsNum":183,"chapterTestNum":203,"chapterIntensiveListeningNum":117,"chapterExtensiveListeningNum":56,"chapterSelfExpressionNum":43,"chapterSceneDialogNum":0,"paragraphFunWordsNum":639,"paragraphTestNum":510,"paragraphIntensiveListeningNum":191,"paragraphExtensiveListeningNum":347,"paragraphSelfExpressionNum":208,"paragraphSceneDialogNum":0}
         * userExtra : {"learnProgress":0,"userAddPlanFlag":0,"learnResourceCount":0,"totalResourceCount":3572}
         * correctionPageNumber : 2
         * empowerEnable : false
         * providerEnable : true
         * scanStatus : false
         * scanVersion : false
         * scanningNum : 0
         */

        public String id;
        public String name;
        public String subName;
        /**
         * author, cover and minCover do not appear in the sample, and like any unset field they
         * stay null.
         */
        public String author;
        public String cover;
        public String minCover;
        public String desc;
        public String url;
        /**
         * publisherId repeats the id held inside publisherView, and both are 8 in the sample.
         * Nothing here keeps the two values equal.
         */
        public int publisherId;
        public PublisherViewBean publisherView;
        public int parseStatus;
        public String isbnNo;
        /**
         * These stamps are long because values like the sample 1556610686000 are far above the int
         * maximum of 2147483647.
         */
        public long createdAtStamp;
        public long updatedAtStamp;
        public boolean freeEnable;
        public boolean chapterEditable;
        public boolean status;
        /**
         * Each nested object is null until it is assigned, so callers reading through them must
         * handle that.
         */
        public ConfigViewBean configView;
        public StatisticsViewBean statisticsView;
        public UserExtraBean userExtra;
        public int correctionPageNumber;
        public boolean empowerEnable;
        public boolean providerEnable;
        public boolean scanStatus;
        public boolean scanVersion;
        /**
         * scanningNum is also held in statisticsView. The two are separate fields and nothing here
         * keeps them in step.
         */
        public int scanningNum;
    }

    /**
     * A summary of the book's publisher, nested in the book view.
     */
    public class PublisherViewBean implements Serializable {
        /**
         * id : 8
         * name : HSJY
         * minCover : xsj
         * bookNum : 1
         */

        public int id;
        public String name;
        public String minCover;
        public int bookNum;
    }

    /**
     * Per-book module switches and prices. In the sample only questionEnable is true.
     */
    public class ConfigViewBean implements Serializable {
        /**
         * moduleUnlockType : 1
         * questionEnable : true
         * sceneDialogEnable : false
         * intensiveListeningEnable : false
         * extensiveListeningEnable : false
         * testEnable : false
         * selfExpressionEnable : false
         * sceneDialogSectionUnitPrice : 0
         * sceneDialogTotalPrice : 0
         * sceneDialogSectionNum : 0
         * resourcePrices : [{"resourceType":"DIALOG","price":0}]
         * intensiveListeningSectionUnitPrice : 0
         * extensiveListeningSectionUnitPrice : 0
         * extensiveListeningTotalPrice : 0
         * extensiveListeningSectionNum : 0
         * testSectionUnitPrice : 0
         * selfExpressionSectionUnitPrice : 0
         */

        public int moduleUnlockType;
        public boolean questionEnable;
        public boolean sceneDialogEnable;
        public boolean intensiveListeningEnable;
        public boolean extensiveListeningEnable;
        public boolean testEnable;
        public boolean selfExpressionEnable;
        /**
         * Prices and section counts are plain ints and are all 0 in the sample. No currency or
         * unit is defined in this class.
         */
        public int sceneDialogSectionUnitPrice;
        public int sceneDialogTotalPrice;
        public int sceneDialogSectionNum;
        public int intensiveListeningSectionUnitPrice;
        public int extensiveListeningSectionUnitPrice;
        public int extensiveListeningTotalPrice;
        public int extensiveListeningSectionNum;
        public int testSectionUnitPrice;
        public int selfExpressionSectionUnitPrice;
        /**
         * Prices for each resource type are kept as a list, such as the single DIALOG entry with
         * price 0 in the sample.
         */
        public List<ResourcePricesBean> resourcePrices;
    }

    /**
     * Book-wide counts, with a mix of string and int field types.
     */
    public class StatisticsViewBean implements Serializable {
        /**
         * chapterNum : 10
         * sectionNum : 110
         * parsePercent : 0
         * providerNum : 0
         * scanningNum : 0
         * resourceStatisticsViews : [{"resourceType":"FUN_WORD","resourceNum":"648","chapterResourceNum":"194","paragraphResourceNum":"454"},{"resourceType":"FUN_WORD_INDIVIDUAL_WORD","resourceNum":"1616","chapterResourceNum":"373","paragraphResourceNum":"1243"},{"resourceType":"DIALOG","resourceNum":"220","chapterResourceNum":"20","paragraphResourceNum":"200"},{"resourceType":"INTENSIVE_LISTENING","resourceNum":"554","chapterResourceNum":"114","paragraphResourceNum":"440"},{"resourceType":"EXTENSIVE_LISTENING","resourceNum":"950","chapterResourceNum":"200","paragraphResourceNum":"750"},{"resourceType":"TEST","resourceNum":"2100","chapterResourceNum":"300","paragraphResourceNum":"1800"},{"resourceType":"SELF_EXPRESSION","resourceNum":"1000","chapterResourceNum":"200","paragraphResourceNum":"800"},{"resourceType":"FUN_WORD_GRAMMAR","resourceNum":"0","chapterResourceNum":"0","paragraphResourceNum":"0"},{"resourceType":"QUESTION","resourceNum":"0","chapterResourceNum":"0","paragraphResourceNum":"0"}]
         * lastProviderViews : []
         * chapterFunWordsNum : 183
         * chapterTestNum : 203
         * chapterIntensiveListeningNum : 117
         * chapterExtensiveListeningNum : 56
         * chapterSelfExpressionNum : 43
         * chapterSceneDialogNum : 0
         * paragraphFunWordsNum : 639
         * paragraphTestNum : 510
         * paragraphIntensiveListeningNum : 191
         * paragraphExtensiveListeningNum : 347
         * paragraphSelfExpressionNum : 208
         * paragraphSceneDialogNum : 0
         */

        public String chapterNum;
        /**
         * chapterNum, sectionNum and parsePercent are strings ("10", "110" and "0" in the sample),
         * so any numeric use needs parsing first.
         */
        public String sectionNum;
        public String parsePercent;
        public int providerNum;
        public int scanningNum;
        /**
         * There are matching chapter-level and paragraph-level counts for each module, for example
         * 183 chapter fun words against 639 paragraph fun words in the sample.
         */
        public int chapterFunWordsNum;
        public int chapterTestNum;
        public int chapterIntensiveListeningNum;
        public int chapterExtensiveListeningNum;
        public int chapterSelfExpressionNum;
        public int chapterSceneDialogNum;
        public int paragraphFunWordsNum;
        public int paragraphTestNum;
        public int paragraphIntensiveListeningNum;
        public int paragraphExtensiveListeningNum;
        public int paragraphSelfExpressionNum;
        public int paragraphSceneDialogNum;
        /**
         * One entry per resource type. In the sample each resourceNum equals chapterResourceNum
         * plus paragraphResourceNum, as 648 = 194 + 454 and 1616 = 373 + 1243, though no code here
         * checks this.
         */
        public List<ResourceStatisticsViewsBean> resourceStatisticsViews;
        /**
         * This list is empty in the sample. Each entry carries an avatar and a user id.
         */
        public List<LastProviderViewsBean> lastProviderViews;
    }

    /**
     * Per-user figures for this book. The same type is also the userExtra of chapter sections in
     * the chapter resource response.
     */
    public class UserExtraBean implements Serializable {
        /**
         * learnProgress : 0
         * userAddPlanFlag : 0
         * learnResourceCount : 0
         * totalResourceCount : 3572
         */

        public int learnProgress;
        public int userAddPlanFlag;
        /**
         * In the sample learnResourceCount is 0 and totalResourceCount is 3572. No relation
         * between these counts and learnProgress is computed here.
         */
        public int learnResourceCount;
        public int totalResourceCount;
    }

    public class ResourcePricesBean implements Serializable {
        /**
         * resourceType : DIALOG
         * price : 0
         */

        public String resourceType;
        public int price;
    }

    /**
     * Statistics for one resource type. Its counts are ints, unlike the string child counts in the
     * chapter response's ResourceStatisticsView.
     */
    public class ResourceStatisticsViewsBean implements Serializable {
        /**
         * resourceType : FUN_WORD
         * resourceNum : 648
         * chapterResourceNum : 194
         * paragraphResourceNum : 454
         */

        public String resourceType;
        public int resourceNum;
        public int chapterResourceNum;
        public int paragraphResourceNum;
    }

    /**
     * One recent provider, given as an avatar and a numeric user id.
     */
    public class LastProviderViewsBean implements Serializable {
        public String avatar;
        /**
         * userId is an int here, while the person view in QuesItemBean keeps userId as a string.
         */
        public int userId;
    }
}
