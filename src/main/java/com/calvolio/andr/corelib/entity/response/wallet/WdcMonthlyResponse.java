package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 月度账单
 */
public class WdcMonthlyResponse extends WDBaseBeanJava {
}
