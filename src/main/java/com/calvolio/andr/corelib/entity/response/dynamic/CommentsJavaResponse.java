/*
 * A page of comments is result.items, each wrapping its comment in current; lastPage is the paging
 * flag.
 */
package com.calvolio.andr.corelib.entity.response.dynamic;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 动态评论列表: each item carries its comment as current.
 */
public class CommentsJavaResponse extends WDBaseBeanJava {

    public CommentData result;

    public static class CommentData implements Serializable {
        public boolean lastPage;
        public List<Items> items;
    }

    public static class Items implements Serializable {
        public Current current;
    }

    /**
     * Current mirrors the post detail bean's author, text, images, voice and like fields, and adds
     * its own id.
     */
    public static class Current implements Serializable {
        public String id;
        public String publisher;
        public UserSimpleInfo publisherInfo;
        public String content;
        public List<String> images;
        public String voice;
        public int voiceTime;
        public boolean liked;
        /**
         * Counts reuse DynamicsJavaResponse.Statistics, so comments and posts share one counts
         * shape.
         */
        public DynamicsJavaResponse.Statistics statistics;
    }
}
