package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组列表
 */
public class TribeListRsp extends WDBaseBeanJava {
}
