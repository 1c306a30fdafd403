package com.calvolio.andr.corelib.entity.responsev2.course.test;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 测试详情
 */
public class CourseTestDetailRsp extends WDBaseBeanJava {
}
