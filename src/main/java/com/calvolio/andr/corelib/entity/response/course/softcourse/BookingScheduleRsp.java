package com.calvolio.andr.corelib.entity.response.course.softcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 预约日程
 */
public class BookingScheduleRsp extends WDBaseBeanJava {
}
