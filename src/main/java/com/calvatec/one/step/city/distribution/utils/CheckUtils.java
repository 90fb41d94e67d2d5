package com.calvatec.one.step.city.distribution.utils;

import java.util.regex.Pattern;

/**
 * Input validators and version-name comparison. Every check answers false for null.
 */
public class CheckUtils {

    /** Mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Resident ID card: 15 digits, or 17 digits followed by a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /** Amount: no leading zeros, at most two decimals. */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    /** Signed decimal number, e.g. a latitude or longitude. */
    private static final Pattern NUM = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    /** Whole number from 1 to 999. */
    private static final Pattern NUM_MAX = Pattern.compile("^[1-9]\\d{0,2}$");
    /** Whole number (digits only). */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isMobileNO(String mobile) {
        return matches(MOBILE, mobile);
    }

    public static boolean isIdCardNum(String idCard) {
        return matches(ID_CARD, idCard);
    }

    public static boolean isMoney(String money) {
        return matches(MONEY, money);
    }

    public static boolean isNum(String num) {
        return matches(NUM, num);
    }

    public static boolean isNumMax(String num) {
        return matches(NUM_MAX, num);
    }

    public static boolean isNumber(String num) {
        return matches(NUMBER, num);
    }

    /**
     * Bank card number: 16 to 19 digits whose last digit is the Luhn check digit of the others.
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("^\\d{16,19}$")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int digit = cardId.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * True when the server version name is newer than the local one. Names are compared segment by
     * segment on the dots ("3.10.0" is newer than "3.9.9"); a missing segment counts as 0 and only
     * the leading digits of a segment count.
     */
    public static boolean isUpdateVersion(String localVersion, String serverVersion) {
        if (localVersion == null || serverVersion == null) {
            return false;
        }
        String[] local = localVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        int n = Math.max(local.length, server.length);
        for (int i = 0; i < n; i++) {
            long l = i < local.length ? leadingNumber(local[i]) : 0;
            long s = i < server.length ? leadingNumber(server[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static long leadingNumber(String segment) {
        int end = 0;
        while (end < segment.length() && end < 18 && Character.isDigit(segment.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(segment.substring(0, end));
    }

    private static boolean matches(Pattern pattern, String s) {
        return s != null && pattern.matcher(s).matches();
    }
}
