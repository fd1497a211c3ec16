/*
 * Double helpers that multiply and divide through a BigDecimal built from each value's decimal
 * string.
 */
package com.dorlalio.xsdr.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact decimal arithmetic for prices. */
object BigDecimaUtils {
    fun getMultiply(a: Double, b: Double): Double =
        BigDecimal(a.toString()).multiply(BigDecimal(b.toString())).toDouble()

    /**
     * Scale 2, half up: 2/3 gives 0.67; a b of 0 throws ArithmeticException.
     */
    fun getDivide(a: Double, b: Double): Double =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), 2, RoundingMode.HALF_UP).toDouble()
}
