package com.calvolio.andr.corelib.entity.responsev2;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 热词
 */
public class WDHotWordRsp extends WDBaseBeanJava {
}
