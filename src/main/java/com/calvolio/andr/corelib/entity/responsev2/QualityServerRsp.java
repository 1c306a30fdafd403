package com.calvolio.andr.corelib.entity.responsev2;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 优质服务
 */
public class QualityServerRsp extends WDBaseBeanJava {
}
