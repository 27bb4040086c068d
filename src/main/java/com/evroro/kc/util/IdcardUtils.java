/*
 * Checks mainland ID numbers in stages, cheapest first. The stages are shape by regex, region
 * prefix against PROVINCES, birth date through isBirthday, and for 18 digits the weighted check
 * digit. validateCard normalises the input and picks the stages by length, and each stage returns
 * false at the first failure.
 */
package com.evroro.kc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Mainland resident ID numbers: the 18-digit form (GB 11643) and the old 15-digit form.
 */
public class IdcardUtils {

    /**
     * The weight for each of the first 17 digits, position by position.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11; index 2 holds the letter X.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    /**
     * True for a valid 18-digit number (province, birth date and check digit) or 15-digit number
     * (province and birth date).
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming lets surrounding spaces pass, and upper-casing lets a final lower-case x match
        // X.
        String card = idCard.trim().toUpperCase(Locale.US);
        if (card.length() == 18) {
            return validateCard18(card);
        } else if (card.length() == 15) {
            return validateCard15(card);
        }
        return false;
    }

    private static boolean validateCard18(String card) {
        // The regex runs first, so the substrings and digit arithmetic below only ever see 18
        // characters of the right kind.
        if (!card.matches("^[0-9]{17}[0-9X]$") || !PROVINCES.contains(card.substring(0, 2))) {
            return false;
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        if (!isBirthday(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X.
        return CHECK_CODES[sum % 11] == card.charAt(17);
    }

    private static boolean validateCard15(String card) {
        return card.matches("^[0-9]{15}$")
                && PROVINCES.contains(card.substring(0, 2))
                && isBirthday("19" + card.substring(6, 12));
    }

    /**
     * yyyyMMdd: a real date from 1900 up to today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(yyyyMMdd);
            // A birth date of today still passes, because its midnight is not after the current
            // moment.
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !birth.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
