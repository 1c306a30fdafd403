package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 加入的小组
 */
public class TribeJoinPagesRsp extends WDBaseBeanJava {
}
