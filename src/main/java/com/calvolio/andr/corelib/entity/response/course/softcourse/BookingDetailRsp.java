/*
 * Response for one soft-course booking's detail. It reuses the OrderCourseDetail shape that the
 * booking list returns for each item.
 */
package com.calvolio.andr.corelib.entity.response.course.softcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * Note : 软课预约详情
 */

public class BookingDetailRsp extends WDBaseBeanJava {

    public BookingOrderListRsp.OrderCourseDetail result;

}
