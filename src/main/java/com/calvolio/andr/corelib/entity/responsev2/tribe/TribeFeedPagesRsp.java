package com.calvolio.andr.corelib.entity.responsev2.tribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 小组动态
 */
public class TribeFeedPagesRsp extends WDBaseBeanJava {
}
