package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 转账支付
 */
public class WdcTransferPaymentResponse extends WDBaseBeanJava {
}
