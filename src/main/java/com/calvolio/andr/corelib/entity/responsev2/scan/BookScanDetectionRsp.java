/*
 * Models a book scan detection result. ResultBean reports hasHit and a list of HitRetsBean hits.
 * Each hit carries either a book view or a paragraph view (HitBookParagraphViewBean), along with
 * hit counts and a scanHitType string naming which kind it is. A paragraph view holds its source
 * text, word source and resource list, and getResourceViewsByRspType picks one resource from that
 * list by its resourceType. ChapterViewBean and ResourceStatisticsViewsBean describe chapter-level
 * reference counts with the same resource and statistics shapes.
 */
package com.calvolio.andr.corelib.entity.responsev2.scan;

import android.text.TextUtils;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.book.BookChapterResourceDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.book.BookDetailRsp;

import java.io.Serializable;
import java.util.List;

public class BookScanDetectionRsp extends WDBaseBeanJava implements Serializable {
    public ResultBean result;

    public class ResultBean implements Serializable {
        public boolean hasHit;
        public List<HitRetsBean> hitRets;
    }

    public class HitRetsBean implements Serializable {
        public HitBookParagraphViewBean hitBookParagraphView;
        public BookDetailRsp.BookViewBean hitBookView;
        public int scanHitBookNumber;
        public int scanHitBookCorrectionNumber;
        /**
         * The type is the text "BOOK" or "PARAGRAPH", and it tells which of the two view fields
         * above to read.
         */
        public String scanHitType; // 书籍-BOOK 段落-PARAGRAPH
    }

    /**
     * This class is static, so it can be created on its own, and its lookup method works without
     * an enclosing response.
     */
    public static class HitBookParagraphViewBean implements Serializable {
        public String id;
        public int bookId;
        public int chapterId;
        public int sectionId;
        public int number;
        public int snWordSourceId;
        public int originalTextWordNum;
        public int correctionNumber;
        public String originalText;
        public String originalFilterText;
        public BookDetailRsp.UserExtraBean userExtra;
        public WordSourceVTOBean wordSourceVTO;
        public List<BookChapterResourceDetailRsp.ResourceStatisticsView> resourceStatisticsViews;
        public List<ResourceViewsBean> resourceViews;
        public long createdAtStamp;
        public long updatedAtStamp;

        /**
         * Returns the first entry in resourceViews whose resourceType equals rspType, scanning in
         * list order, so with duplicate types the earlier entry wins. If resources of types "1",
         * "2" and another "2" are present, asking for "2" returns the second entry in the list.
         */
        public ResourceViewsBean getResourceViewsByRspType(String rspType) {
            // A null or empty list skips the loop and falls through to return null.
            if (resourceViews != null && resourceViews.size() > 0) {
                for (ResourceViewsBean resrouceViews : resourceViews) {
                    // TextUtils.equals treats two nulls as equal, so a null rspType matches the
                    // first view whose resourceType is also null.
                    if (TextUtils.equals(rspType, resrouceViews.resourceType)) {
                        return resrouceViews;
                    }
                }
            }
            // A null result means no match, so callers must check for it before use.
            return null;
        }
    }

    public class WordSourceVTOBean implements Serializable {
        public int id;
        public String name;
        /**
         * wordAmount is an untyped Object, unlike the other numeric fields here, and needs a
         * runtime type check.
         */
        public Object wordAmount;
        public String content;
        public int type;
        public int creator;
        public String createdAt;
        public String updatedAt;
        public long createdAtStamp;
        public long updatedAtStamp;
        public boolean status;
    }

    public class ResourceViewsBean implements Serializable {
        public int id;
        public int bookId;
        public int bookChapterId;
        public String resource; // 资源
        public String resourceId;
        public String resourceType;
    }

    public class ChapterViewBean implements Serializable {
        public String id;
        public String name;
        public String shortName;
        public String type;
        public int paragraphCount;
        public int refDocumentCount;

        /**
         * Each ref count has a refChild counterpart. Both are held as separate ints, and nothing
         * in this class derives one from the other.
         */
        public int refSceneDialog;
        public int refFunWords;
        public int refIntensiveListening;
        public int refExtensiveListening;
        public int refSelfExpression;
        public int refTest;

        public int refChildSceneDialog;
        public int refChildFunWords;
        public int refChildIntensiveListening;
        public int refChildExtensiveListening;
        public int refChildSelfExpression;
        public int refChildTest;

        public BookDetailRsp.UserExtraBean userExtra;
        public List<ResourceViewsBean> resourceViews;
        public List<ResourceStatisticsViewsBean> resourceStatisticsViews;
    }

    /**
     * The same resourceType strings used by ResourceViewsBean key these statistics, and each one
     * carries a direct count and a child count.
     */
    public class ResourceStatisticsViewsBean implements Serializable {
        public String resourceType;
        public int refResourceNum;
        public int refChildResourceNum;
    }

}
