package com.calvolio.andr.corelib.entity.response.subscribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 取消预约前检查: result is the hint shown before cancelling.
 */
public class CancelBookCheckRsp extends WDBaseBeanJava {

    public String result;
}
