/*
 * Paged list of comment and like notices; each item holds the publisher's own part and, in the
 * root-prefixed fields, the post it refers to.
 */
package com.calvolio.andr.corelib.entity.responsev2;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 评论/点赞消息列表: rootContentItems and contentItems are JSON text of the post content.
 */
public class CommnetQueryRsp extends WDBaseBeanJava {

    public CommnetQueryPage result;

    public static class CommnetQueryPage implements Serializable {
        public int totalItemsCount;
        public boolean lastPage;
        public List<CommnetQueryInfo> items;
    }

    public static class CommnetQueryInfo implements Serializable {
        /**
         * The kind of notice as a bare int; this class defines no constants for its values.
         */
        public int type;
        public String publisher;
        public String publisherName;
        public String publisherAvatar;
        public long createdAtStamp;
        public String content;
        public String contentItems;
        public String image;
        public String voice;
        /**
         * The fields from here on describe the root post, not the notice itself.
         */
        public String rootId;
        public String rootContentItems;
        public String rootImage;
        public String rootVoCoverUrl;
        public String rootVoCoverStaticUrl;
    }
}
