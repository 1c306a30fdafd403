/*
 * Response wrapper for one page of scene courses: the items plus empty, last-page and total-count
 * fields for paging.
 */
package com.calvolio.andr.corelib.entity.responsev2.course;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.util.List;

public class SceneCourseListRsp extends WDBaseBeanJava {

    public CourseListBean result;

    public class CourseListBean {
        public boolean empty;
        public boolean lastPage;
        public int totalItemsCount;
        public List<SceneCourseBean> items;
    }
}
