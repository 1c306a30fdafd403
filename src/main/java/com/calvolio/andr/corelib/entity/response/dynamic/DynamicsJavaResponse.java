package com.calvolio.andr.corelib.entity.response.dynamic;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 动态列表: Statistics holds the counts of a post or comment.
 */
public class DynamicsJavaResponse extends WDBaseBeanJava {

    public static class Statistics implements Serializable {
        public int commentCount;
        public int likeCount;
    }
}
