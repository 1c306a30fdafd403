/*
 * Plain mutable payload of three independent refresh flags, each false until set.
 */
package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 课程数据刷新
 */
public class CourseData {
    public boolean refresh;
    public boolean refreshList;
    public boolean refreshSceneList;
}
