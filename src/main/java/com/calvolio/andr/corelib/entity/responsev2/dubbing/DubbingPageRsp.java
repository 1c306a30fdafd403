/*
 * Wraps one page of dubbing entries under result, where dubbingPage holds the items as
 * DubbingDetailRsp.DubbingDetail beans together with a total count and the empty and lastPage
 * flags.
 */
package com.calvolio.andr.corelib.entity.responsev2.dubbing;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

/**
 * dubbing list
 */

public class DubbingPageRsp extends WDBaseBeanJava {

    public DubbingPage result;

    public class DubbingPage {
        public DubbingPageInfo dubbingPage;

    }

    public class DubbingPageInfo {
        public List<DubbingDetailRsp.DubbingDetail> items;
        public int totalItemsCount;
        public boolean empty;
        public boolean lastPage;

    }
}
