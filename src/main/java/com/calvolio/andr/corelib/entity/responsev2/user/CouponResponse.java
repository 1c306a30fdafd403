package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 优惠券
 */
public class CouponResponse extends WDBaseBeanJava {
}
