package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 服务评价
 */
public class RemarkServiceResponse extends WDBaseBeanJava {
}
