/*
 * One list of courses whose items are CourseDetailRsp.CourseDetailBean; unlike the other pages
 * here, it carries no total count or last-page flag.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表
 */
public class CourseListRsp extends WDBaseBeanJava {

    public CourseListPage result;

    public static class CourseListPage implements Serializable {
        public List<CourseDetailRsp.CourseDetailBean> items;
    }
}
