package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 课程收藏列表
 */
public class CourseCollectListRsp extends WDBaseBeanJava {
}
