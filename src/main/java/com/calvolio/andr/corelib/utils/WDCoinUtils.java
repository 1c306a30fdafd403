/*
 * Does arithmetic on numeric strings through BigDecimal, so decimal inputs such as "0.1" are exact
 * until the final double conversion. It also formats doubles without a needless ".0". Invalid
 * numeric strings are logged and give 0 instead of an exception.
 */
package com.calvolio.andr.corelib.utils;

import java.math.BigDecimal;

/**
 * 金额与时长的精确计算
 */
public class WDCoinUtils {

    /**
     * v1 / v2，保留 scale 位小数（四舍五入）；v2 为 0 或数字无效时为 0
     */
    public static double getDoubleAfterDivide(String v1, String v2, int scale) {
        try {
            BigDecimal divisor = new BigDecimal(v2);
            // signum also treats "0.00" as zero, which avoids the ArithmeticException that divide
            // would throw.
            if (divisor.signum() == 0) {
                return 0;
            }
            // Rounds half up at scale. For example, "10"/"3" at scale 2 gives 3.33, and "2"/"3"
            // gives 0.67.
            return new BigDecimal(v1).divide(divisor, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            WDL.e("WDCoinUtils", "getDoubleAfterDivide: ", e);
            return 0;
        }
    }

    /**
     * v1 * v2；数字无效时为 0
     */
    public static double getDoubleAfterMultiply(String v1, String v2) {
        try {
            return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
        } catch (Exception e) {
            WDL.e("WDCoinUtils", "getDoubleAfterMultiply: ", e);
            return 0;
        }
    }

    /**
     * 整数值去掉小数部分显示，如 2.0 为 "2"，2.5 为 "2.5"
     */
    public static String doubleTrans(double value) {
        // Whole finite values are printed through long, so 2.0 gives "2". NaN is not equal to
        // itself and goes to the second branch, where BigDecimal.valueOf throws
        // NumberFormatException.
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        // toPlainString avoids exponent notation. For example, 2.5 gives "2.5", and 0.0001 gives
        // "0.0001" rather than "1E-4".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
