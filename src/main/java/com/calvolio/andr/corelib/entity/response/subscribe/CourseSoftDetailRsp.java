/*
 * Detail of one soft course that reuses CoursesSoftRsp.CourseSoftInfo, so any change there reaches
 * this response too.
 */
package com.calvolio.andr.corelib.entity.response.subscribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 软课详情
 */
public class CourseSoftDetailRsp extends WDBaseBeanJava {

    public CoursesSoftRsp.CourseSoftInfo result;
}
