/*
 * Publish response whose result type declares no fields, so nothing beyond the inherited fields is
 * read from it.
 */
package com.calvolio.andr.corelib.entity.responsev2.shortvd;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 发表短视频评论
 */
public class VideoCommentPublishResponse extends WDBaseBeanJava {

    public VideoCommentPublish result;

    public static class VideoCommentPublish implements Serializable {
    }
}
