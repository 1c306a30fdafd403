package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * 提现结果
 */
public class WithdrawResultResponse extends WDBaseBeanJava {

    public WithdrawResult result;

    /**
     * The state of the last withdrawal: withdrawStatus is "success" once it is paid out, and
     * actualFee is the amount paid, in the currency named by currency.
     */
    public static class WithdrawResult implements Serializable {
        public String withdrawStatus;
        public String actualFee;
        public String currency;
    }
}
