/*
 * Response for one question's details, where ResultBean ties together the book, the paragraph
 * being asked about, and the question with its answers, plus an answer flag and a duration. The
 * paragraph and question beans are reused by QuestionQuestionPageRsp items, which repeat the same
 * five fields as ResultBean. Most ids, counts and timestamps are kept as strings here, while the
 * question's createdAtStamp is a long.
 */
package com.calvolio.andr.corelib.entity.responsev2.wd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;
import com.calvolio.andr.corelib.entity.responsev2.book.BookDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.scan.BookScanDetectionRsp;

import java.io.Serializable;
import java.util.List;

/**
 * 问题详情
 */
public class QuestionDetailRsp extends WDBaseBeanJava {


    public ResultBean result;

    public class ResultBean implements Serializable {
        public BookDetailRsp.BookViewBean bookVTO;
        public BookParagraphVTOBean bookParagraphVTO;
        public BookParagraphQuestionsVTOBean bookParagraphQuestionsVTO;
        public boolean answer;
        public String duration;
    }

    /**
     * Static, unlike the other nested beans, so it can be created without a QuestionDetailRsp
     * instance; it holds image strings, text and an audio item.
     */
    public static class QuesContentBean {
        public List<String> images;
        public String text;
        public WDMediaBean audio;
    }


    public class BookParagraphVTOBean implements Serializable {
        public String id;
        public String createdAtStamp;
        public String updatedAtStamp;
        public String bookId;
        public String chapterId;
        public String originalText;
        public String correctionNumber;
        public String number;
        public String originalTextWordNum;
        public String originalFilterText;
        public BookScanDetectionRsp.WordSourceVTOBean wordSourceVTO;
    }

    public class BookParagraphQuestionsVTOBean implements Serializable {
        public String id;
        public String userId;
        public String quesContent;
        public String type;
        public String orderId;
        public String bookId;
        public String paragraphId;
        public String answerCount;
        public long createdAtStamp;
        public SimpleViewVTOBean simpleViewVTO;
        /**
         * Answers embedded with the question, while answerCount is a separate string that nothing
         * here keeps in step with this list.
         */
        public List<AnswersBean> answers;

        public String record;
    }


}
