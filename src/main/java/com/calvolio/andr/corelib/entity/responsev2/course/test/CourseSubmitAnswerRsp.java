package com.calvolio.andr.corelib.entity.responsev2.course.test;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 提交答案
 */
public class CourseSubmitAnswerRsp extends WDBaseBeanJava {
}
