package com.sellerix.android.smartwatchlite.utils;

import java.math.BigDecimal;

public class MathUtils {

    /**
     * v1 / v2 rounded half up to scale decimals, e.g. div(3450, 1000, 2) gives 3.45.
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
