package com.calvolio.andr.corelib.entity.responsev2.course.test;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 课程结束测试
 */
public class CourseEndTestRsp extends WDBaseBeanJava {
}
