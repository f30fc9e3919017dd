package com.dradanor.oplayerlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Arith {

    /**
     * dividend / divisor rounded up (away from zero) to scale decimals: (1025, 512, 0) gives 3.0.
     */
    public static double divRoundUp(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.UP).doubleValue();
    }
}
