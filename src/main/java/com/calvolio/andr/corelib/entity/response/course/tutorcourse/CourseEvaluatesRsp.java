package com.calvolio.andr.corelib.entity.response.course.tutorcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 课程评价
 */
public class CourseEvaluatesRsp extends WDBaseBeanJava {
}
