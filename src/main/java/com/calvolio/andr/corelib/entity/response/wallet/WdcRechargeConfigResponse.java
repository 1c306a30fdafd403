package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 充值配置
 */
public class WdcRechargeConfigResponse extends WDBaseBeanJava {
}
