package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组类型
 */
public class TribeTypeRsp extends WDBaseBeanJava {
}
