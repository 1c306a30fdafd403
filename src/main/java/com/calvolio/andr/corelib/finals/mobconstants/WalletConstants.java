/*
 * Lists short upper-case string codes that the comments group into wallet styles, withdrawal codes
 * and a transaction status, followed by lowercase payment channel names and upper-case currency
 * codes.
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * Wallet
 */

public class WalletConstants {
    //wallet style ePackage
    public static final String WALLET_SVE = "SVE";
    public static final String WALLET_CPE = "CPE";
    public static final String WALLET_CPCE = "CPCE";
    public static final String WALLET_CPME = "CPME";
    public static final String WALLET_CSE = "CSE";
    public static final String WALLET_ODCP = "ODCP";
    public static final String WALLET_ODSE = "ODSE";

    //wallet style rMin2Packge
    public static final String WALLET_RMP = "RMP";
    /**
     * Several codes share letters across groups, such as SVE and SVP or CSE and CSP, so each must
     * be compared as a whole string.
     */
    public static final String WALLET_SVP = "SVP";
    public static final String WALLET_CSP = "CSP";
    public static final String WALLET_ODFC = "ODFC";
    public static final String WALLET_ODSS = "ODSS";
    public static final String WALLET_COP = "COP";
    //w2r
    public static final String WALLET_W2R = "W2R";

    // io
    public static final String WIRTHDRAW_WDF = "WDF";
    public static final String WIRTHDRAW_WVF = "WVF";
    public static final String WIRTHDRAW_WDS = "WDS";
    public static final String WIRTHDRAW_WVP = "WVP";

    public static final String WIRTHDRAW_APY = "APY";

    //tx status
    public static final String UN = "UN";

    /**
     * Channel names are lowercase words, while the currency codes USD and CNY are three upper-case
     * letters.
     */
    public static final String ALI = "alipay";
    public static final String USD = "USD";
    public static final String WX = "wechat";
    public static final String PAYPAL = "paypal";
    public static final String HUAWEI = "huawei";
    public static final String CNY = "CNY";
}
