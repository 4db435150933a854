package com.belnevio.chat.utils;

public class StringUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String number) {
        return number.matches("1\\d{10}");
    }
}
