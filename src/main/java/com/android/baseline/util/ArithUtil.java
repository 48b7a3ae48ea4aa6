/*
 * Adds or subtracts doubles in decimal, converting each operand through its shortest decimal text.
 * The result is rounded back to double only once.
 */
package com.android.baseline.util;

import java.math.BigDecimal;

/**
 * 描述: 精确的加减运算 (money sums without double rounding errors, e.g. 0.1 + 0.2 = 0.3)
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        // NaN or an infinite operand has no decimal form, so BigDecimal throws
        // NumberFormatException.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        // Example: 1.1 minus 0.9 gives 0.2 here, where plain double subtraction gives
        // 0.20000000000000007.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
