package com.dradanor.oplayerlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Arith {

    /**
     * v1 / v2 rounded up (away from zero) to scale decimals: (1025, 512, 0) gives 3.0.
     */
    public static double divRoundUp(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.UP).doubleValue();
    }
}
