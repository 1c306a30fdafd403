/*
 * Declares no result field of its own; its nested types serve CourseSectionDetailRsp, whose result
 * is a SectionBean.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 课程章节: a section and the media (document) it shows.
 */
public class CourseSectionRsp extends WDBaseBeanJava {

    public static class SectionBean implements Serializable {
        /**
         * Null when unset, so check it before reading the document.
         */
        public MediaDetailBean mediaDetail;
    }

    public static class MediaDetailBean implements Serializable {
        public String id;
        public String name;
        public String document;
    }
}
