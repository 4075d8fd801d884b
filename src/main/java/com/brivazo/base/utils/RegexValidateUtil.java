/*
 * Stateless string checks. The matches-based ones return false for null, isSame treats two nulls
 * as equal, and getStrLength needs a non-null string.
 */
package com.brivazo.base.utils;

import android.text.TextUtils;

/**
 * Input checks of the login, register and profile forms.
 */
public class RegexValidateUtil {

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean checkMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Letters, digits, '_' and Chinese characters only. */
    public static boolean checkUserName(String name) {
        // Here \w means ASCII letters, digits and _ only. An empty name fails because of the +.
        return name != null && name.matches("[\\w\\u4e00-\\u9fa5]+");
    }

    /** True when the text starts with a digit (names must not). */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && Character.isDigit(text.charAt(0));
    }

    /** Display length: a full-width (e.g. Chinese) character counts 2, any other 1. */
    public static int getStrLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any char above 0xFF counts 2, so "ab中" gives 1 + 1 + 2 = 4. A character outside the
            // BMP is two chars and counts 4.
            length += text.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
