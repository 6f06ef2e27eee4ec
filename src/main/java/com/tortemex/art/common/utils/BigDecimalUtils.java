/*
 * Adds, subtracts and multiplies doubles through BigDecimal.
 */
package com.tortemex.art.common.utils;

import java.math.BigDecimal;

/**
 * 金额计算，避免 double 直接加减出现的精度误差
 */
public class BigDecimalUtils {

    public static double add(double v1, double v2) {
        // valueOf uses the double's shortest decimal text, so add(0.1, 0.2) gives 0.3 and not
        // 0.30000000000000004. The sum is turned back into a double.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
