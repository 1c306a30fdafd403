/*
 * Response wrapper whose result holds the full details of one scene course.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

public class C2courseDetailRsp extends WDBaseBeanJava {

    public SceneCourseBean result;
}
