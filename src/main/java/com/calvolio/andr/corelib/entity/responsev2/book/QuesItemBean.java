/*
 * Groups a question about a book paragraph with its context: the book, the paragraph matched by
 * scan detection, and the question with its answers. answer, expand and duration are standalone
 * values with no link in this class to the nested data, and they start as false and 0.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.responsev2.scan.BookScanDetectionRsp;

import java.io.Serializable;
import java.util.List;

public class QuesItemBean implements Serializable {

    public boolean answer;
    public boolean expand;

    public BookDetailRsp.BookViewBean bookVTO;

    public BookScanDetectionRsp.HitBookParagraphViewBean bookParagraphVTO;

    public BookParagraphQuestionVTO bookParagraphQuestionsVTO;

    public class BookParagraphQuestionVTO implements Serializable {
        /**
         * record : true
         * id : 3ba43b9a6ef6f417630f664d1fb47aca
         * paragraphId : 006D587A9CED53DDC0667CE044EC4456
         * quesContent : Do you have Yile wine? How much can I buy for 75 yuan?
         */


        public boolean record;
        public String id;
        public String paragraphId;
        public String quesContent;
        /**
         * Each answer carries its text, an int status and the answering user's id, avatar and
         * nickname.
         */
        public List<AnswerBean> answers;
    }

    public class AnswerBean implements Serializable {
        /**
         * id : 0b5616e1c424530c92c574d1c6cea9ee
         * answerContent : 好的，给您位置
         * status : 1
         */

        public String id;
        public String answerContent;
        public int status;
        public SimPlePersonView userSimpleViewVTO;
    }

    /**
     * userId is a string here, unlike the int userId in the book detail provider entries.
     */
    public class SimPlePersonView implements Serializable {
        public String userId;
        public String userAvatar;
        public String userNickName;
    }

    /**
     * duration comes after the nested types but is a field of the outer item, and it starts at 0.
     */
    public int duration;
}
