package com.calvolio.andr.corelib.entity.responsev2.course.test;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 错题列表
 */
public class CourseTestErrorListRsp extends WDBaseBeanJava {
}
