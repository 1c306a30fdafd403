/*
 * Holds a wallet balance result. Amounts are Strings, while the remaining withdraw count and the
 * flags are int and boolean.
 */
package com.calvolio.andr.corelib.entity.response.wallet;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;

/**
 * WDC 余额
 */
public class WdcBalanceResponse extends WDBaseBeanJava {

    public WdcBalance result;

    public static class WdcBalance {

        public String userId;
        public String vcurrencyTotal;
        public String vcurrencyEarning;
        public String vcurrencyCharging;
        public String unsettlementEarning;

        public int withdrawTimesLeave;
        public boolean withdraw;
        public boolean haspwd;
        public boolean popcoinsChangeProportionNotify;

        /**
         * WalletInfo is an inner class of WdcBalance, so creating one needs an enclosing
         * WdcBalance. WdcBalance itself is static and needs no outer response object.
         */
        public class WalletInfo implements Serializable {

            public String diamondEarning;
            public String diamondCharging;
            public String diamondTotal;

            public String popCoinCharging;
            public String popCoinEarning;
            public String popCoinTotal;
        }

    }
}
