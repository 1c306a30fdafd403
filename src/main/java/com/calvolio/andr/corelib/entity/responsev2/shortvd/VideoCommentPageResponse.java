/*
 * One page of comments on a short video; each comment carries commentNum and two PublisherInfo
 * records, publisherInfo and lastCommentUserView.
 */
package com.calvolio.andr.corelib.entity.responsev2.shortvd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 短视频评论列表
 */
public class VideoCommentPageResponse extends WDBaseBeanJava {

    public VideoCommentPage result;

    public static class VideoCommentPage implements Serializable {
        public int totalItemsCount;
        public boolean lastPage;
        public List<CurrentInfo> items;
    }

    public static class CurrentInfo implements Serializable {
        public String id;
        public String content;
        public long updatedAt;
        public int commentNum;
        public PublisherInfo publisherInfo;
        /**
         * Left null unless set, so check it before reading name or avatar.
         */
        public PublisherInfo lastCommentUserView;
    }

    public static class PublisherInfo implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }
}
