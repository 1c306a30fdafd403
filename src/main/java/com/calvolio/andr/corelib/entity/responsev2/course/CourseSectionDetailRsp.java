/*
 * Detail of one course section; result reuses CourseSectionRsp.SectionBean rather than declaring
 * its own type.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 课程章节详情
 */
public class CourseSectionDetailRsp extends WDBaseBeanJava {

    public CourseSectionRsp.SectionBean result;
}
