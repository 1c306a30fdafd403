/*
 * Holds one page of book list results: a total item count, a lastPage flag and the books
 * themselves.
 */
package com.calvolio.andr.corelib.entity.responsev2.book;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

public class BookServiceListRsp extends WDBaseBeanJava implements Serializable {

    public ResultBean result;

    public class ResultBean implements Serializable {
        /**
         * totalItemsCount : 2
         * lastPage : false
         */

        public int totalItemsCount;
        public boolean lastPage;
        /**
         * Items reuse the book detail view type, so each entry carries the full set of book
         * fields.
         */
        public List<BookDetailRsp.BookViewBean> items;
    }
}
