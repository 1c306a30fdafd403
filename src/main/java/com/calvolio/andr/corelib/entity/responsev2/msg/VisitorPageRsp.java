/*
 * Carries one page of visit records under result, with the items, a total count and a last-page
 * flag; each record pairs the visitor's UserSimpleInfo with an albumView and an update timestamp
 * in milliseconds-style long form.
 */
package com.calvolio.andr.corelib.entity.responsev2.msg;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;

import java.util.List;

/**
 * user visitor list + album list bean
 */

public class VisitorPageRsp extends WDBaseBeanJava {

    public VisitorPage result;

    public class VisitorPage {
        public List<VisitorPageInfo> items;
        public int totalItemsCount;
        public boolean lastPage;

    }

    public class VisitorPageInfo {
        public long updatedAtStamp;
        public String userId;
        public String visitId;
        public String visitor;
        public String visitType;
        public UserSimpleInfo visitorView;
        /**
         * The album item type is borrowed from CourseAlbumListRsp, so any change to that bean
         * changes the shape of this field too.
         */
        public CourseAlbumListRsp.ItemsBean albumView;

    }
}
