/*
 * Formats an amount in fen as yuan text with exactly two decimals, for example -150 becomes
 * "-1.50".
 */
package com.evroro.kc.util;

import java.math.BigDecimal;

/**
 * Money is kept in fen (1/100 yuan); this turns it into yuan text.
 */
public class AmountUtils {

    /**
     * 分转元, e.g. 1234 -> "12.34", 5 -> "0.05".
     */
    public static String changeF2Y(long amount) {
        return BigDecimal.valueOf(amount).movePointLeft(2).setScale(2).toPlainString();
    }
}
