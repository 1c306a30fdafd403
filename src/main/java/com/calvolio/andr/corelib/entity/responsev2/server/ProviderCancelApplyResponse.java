package com.calvolio.andr.corelib.entity.responsev2.server;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 取消服务者申请
 */
public class ProviderCancelApplyResponse extends WDBaseBeanJava {
}
