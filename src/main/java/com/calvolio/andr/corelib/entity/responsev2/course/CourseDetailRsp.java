/*
 * result is one course, with its name, cover media, section count and learner statistics; each
 * field keeps its Java default when unset.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.WDMediaBean;

import java.io.Serializable;

/**
 * 课程详情: CourseDetailBean is one course, also used by lists and the group flow.
 */
public class CourseDetailRsp extends WDBaseBeanJava {

    public CourseDetailBean result;

    public static class CourseDetailBean implements Serializable {
        public String id;
        public String name;
        public WDMediaBean coverImage;
        public int sectionNum;
        /**
         * Nested object that is null when unset, so reading leanedNum needs a null check first.
         */
        public CourseStatistics statistics;
    }

    public static class CourseStatistics implements Serializable {
        public int leanedNum;
    }
}
