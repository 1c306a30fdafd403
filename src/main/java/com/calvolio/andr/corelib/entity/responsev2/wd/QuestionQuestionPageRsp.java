/*
 * Response carrying one page of questions, with the same paging fields as QuestionAnswerPageRsp,
 * where each item pairs a book, a paragraph and a question typed by QuestionDetailRsp's nested
 * beans.
 */
package com.calvolio.andr.corelib.entity.responsev2.wd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.book.BookDetailRsp;

import java.io.Serializable;
import java.util.List;

/**
 * 问题分页
 */
public class QuestionQuestionPageRsp extends WDBaseBeanJava implements Serializable {


    public ResultBean result;

    public class ResultBean implements Serializable {
        public int pageNumber;
        public int pageSize;

        public int firstPageNumber;
        public int prevPageNumber;
        public int nextPageNumber;
        public int lastPageNumber;
        public int prevPageEndIndex;
        public int nextPageStartIndex;

        public int totalItemsCount;
        public int totalPageCount;
        public int pageStartIndex;
        public int pageEndIndex;

        public boolean firstPage;
        public boolean lastPage;
        public boolean empty;

        /**
         * Typed as Object, so its content is not fixed by this class.
         */
        public Object context;
        public List<ItemsBean> items;
    }

    /**
     * Matches QuestionDetailRsp.ResultBean field for field but is a separate type, so a change to
     * one does not carry over to the other.
     */
    public class ItemsBean implements Serializable {
        public BookDetailRsp.BookViewBean bookVTO;
        public QuestionDetailRsp.BookParagraphVTOBean bookParagraphVTO;
        public QuestionDetailRsp.BookParagraphQuestionsVTOBean bookParagraphQuestionsVTO;
        public boolean answer;
        public String duration;
    }
}
