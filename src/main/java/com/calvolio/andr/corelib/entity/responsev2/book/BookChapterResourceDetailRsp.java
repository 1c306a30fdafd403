/*
 * Holds a chapter listing for a book. result is a list of sections, and each section holds its
 * resource references, its statistics per resource type with their units, and the per-user extra
 * data whose type comes from the book detail response. The expand flags on sections and statistics
 * start false and do not appear in the sample.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class BookChapterResourceDetailRsp extends WDBaseBeanJava implements Serializable {

    /**
     * code : 0
     * result : [{"id":"421492a60167155aa9a602b2ac8599fd","name":"A simple plan","type":"CHAPTER","resourceViews":[{"id":"benotf","resourceId":"8b839d39e08de686b13dd9c52dbedb44","resourceType":"FUN_WORD","bookId":null,"bookChapterId":null},{"id":"e4c8d683f0635d", "resourceId":"5865ad5097b3ef1dd4fbbac7ccb96415","resourceType":"FUN_WORD","bookId":null,"bookChapterId":null}]}]
     */

    public List<SimpleSectionBean> result;

    public static class SimpleSectionBean implements Serializable {
        /**
         * id : 421492a60167155aa9a602b2ac8599fd
         * name : A simple plan
         * type : CHAPTER
         * resourceViews : [{"id":"benotf","resourceId":"8b839d39e08de686b13dd9c52dbedb44","resourceType":"FUN_WORD","bookId":null,"bookChapterId":null},{"id":"e4c8d683f0635d","resourceId":"5865ad5097b3ef1dd4fbbac7ccb96415","resourceType":"FUN_WORD","bookId":null,"bookChapterId":null}]
         */

        public String id;
        public String name;
        public String type;
        public String shortName;
        /**
         * Each entry names one resource by id and type. In the sample bookId and bookChapterId are
         * null.
         */
        public List<ResourceView> resourceViews;
        public List<ResourceStatisticsView> resourceStatisticsViews;
        public boolean expand;
        public List<Unit> unit;
        /**
         * This shares its type with the book detail response, so a change to that class also
         * changes this field.
         */
        public BookDetailRsp.UserExtraBean userExtra;
    }

    public class ResourceView implements Serializable {
        /**
         * id : benotf
         * resourceId : 8b839d39e08de686b13dd9c52dbedb44
         * resourceType : FUN_WORD
         * bookId : null
         * bookChapterId : null
         */

        public String id;
        public String resourceId;
        public String resourceType;
        public String bookId;
        public String bookChapterId;
    }

    public static class ResourceStatisticsView implements Serializable {
        public String resourceType;
        public List<Unit> unit;
        /**
         * refResourceNum is an int while the two child counts are strings, so callers must parse
         * those before doing arithmetic with them.
         */
        public int refResourceNum;
        public String refChildResourceNum;
        public String childResourceSectionNum;
        public boolean expand;
    }

    /**
     * The same Unit type serves both the section's list and each statistics entry's list.
     */
    public static class Unit implements Serializable {
        public String paraId;
        public String name;
        public String resourceId;
        /**
         * type is numeric, while resourceType holds the type as text.
         */
        public int type;
        public String resourceType;
        public String originalFilterText;//用于搜索的text
    }
}
