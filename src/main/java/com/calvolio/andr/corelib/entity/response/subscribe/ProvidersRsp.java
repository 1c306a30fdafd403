package com.calvolio.andr.corelib.entity.response.subscribe;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 服务者列表
 */
public class ProvidersRsp extends WDBaseBeanJava {
}
