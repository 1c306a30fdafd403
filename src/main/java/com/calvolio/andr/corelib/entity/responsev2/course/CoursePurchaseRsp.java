package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 课程购买
 */
public class CoursePurchaseRsp extends WDBaseBeanJava {
}
