package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 申请成为服务者
 */
public class ApplyProviderResponse extends WDBaseBeanJava {
}
