/*
 * Paragraph resources under a book chapter; the list reuses the paragraph view bean of
 * BookScanDetectionRsp, so both responses share one shape.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.scan.BookScanDetectionRsp;

import java.io.Serializable;
import java.util.List;

/**
 * 书本章节下的段落资源
 */
public class BookChapterResourceChildDetailRsp extends WDBaseBeanJava {

    public ChapterResourceChildDetail result;

    public static class ChapterResourceChildDetail implements Serializable {
        public List<BookScanDetectionRsp.HitBookParagraphViewBean> paragraphDetailViews;
    }
}
