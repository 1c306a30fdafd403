/*
 * Response carrying one page of answers, where ResultBean holds the page number and size, the
 * neighbouring page numbers, the item index range, totals and first, last and empty flags, with
 * the answers themselves in items.
 */
package com.calvolio.andr.corelib.entity.responsev2.wd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 问题答案分页
 */
public class QuestionAnswerPageRsp extends WDBaseBeanJava {


    public ResultBean result;

    /**
     * Non-static inner class, so each instance belongs to an enclosing response instance.
     */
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
         * Typed as Object, so its shape is not fixed by this class.
         */
        public Object context;
        public List<AnswersBean> items;
    }


}
