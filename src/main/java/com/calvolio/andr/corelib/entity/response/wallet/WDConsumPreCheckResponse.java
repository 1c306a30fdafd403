package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 消费预检查
 */
public class WDConsumPreCheckResponse extends WDBaseBeanJava {
}
