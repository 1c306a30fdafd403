package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 课程资源详情
 */
public class CourseMediaDetailRsp extends WDBaseBeanJava {
}
