package com.calvolio.andr.corelib.entity.response.subscribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 取消预约
 */
public class CancelBookRsp extends WDBaseBeanJava {
}
