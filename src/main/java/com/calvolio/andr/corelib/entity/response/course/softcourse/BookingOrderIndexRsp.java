package com.calvolio.andr.corelib.entity.response.course.softcourse;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 预约订单首页
 */
public class BookingOrderIndexRsp extends WDBaseBeanJava {
}
