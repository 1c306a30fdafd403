/*
 * One page of posts sits under result.items, with lastPage and totalItemsCount describing the
 * paging.
 */
package com.calvolio.andr.corelib.entity.response.dynamic;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表: one page of posts; Statistics holds the counts of a post or comment.
 */
public class DynamicsJavaResponse extends WDBaseBeanJava {

    public DynamicsPage result;

    public static class DynamicsPage implements Serializable {
        public boolean lastPage;
        public int totalItemsCount;
        public List<Dynamic> items;
    }

    /**
     * The list item holds only id, author bean, text and counts; the fuller fields are in
     * DynamicDetailJavaResponse.
     */
    public static class Dynamic implements Serializable {
        public String id;
        public UserSimpleInfo publisherInfo;
        public String content;
        public Statistics statistics;
    }

    /**
     * Shared counts bean, also used by CommentsJavaResponse and DynamicDetailJavaResponse.
     */
    public static class Statistics implements Serializable {
        public int commentCount;
        public int likeCount;
    }
}
