package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 交易流水
 */
public class WdcTransFlowResponse extends WDBaseBeanJava {
}
