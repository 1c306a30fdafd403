/*
 * Returns one post's detail: its author as both an id and a user bean, text, images, voice and
 * like state.
 */
package com.calvolio.andr.corelib.entity.response.dynamic;

import com.calvolio.andr.corelib.entity.appself.UserSimpleInfo;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailJavaResponse extends WDBaseBeanJava {

    public DynamicDetailBean result;

    public static class DynamicDetailBean implements Serializable {
        public String publisher;
        public UserSimpleInfo publisherInfo;
        public String content;
        public List<String> images;
        /**
         * voice and voiceTime go together; voiceTime is a primitive int, so it reads 0 when no
         * length is given.
         */
        public String voice;
        public int voiceTime;
        public boolean liked;
        public DynamicsJavaResponse.Statistics statistics;
    }
}
