package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

/**
 * 提现结果
 */
public class WithdrawResultResponse extends WDBaseBeanJava {
}
