package com.huawei.rcs.utils;

/**
 * 号码补国家码: 本地手机号前加 +86, 00 开头的改成 +, 已带 + 的不变.
 */
public class CountryCodeUtil
{
    private static final String COUNTRY_CODE = "+86";

    public static String addCountryCodeToNumber(String number)
    {
        if (number == null || number.length() == 0 || number.startsWith("+") || number.contains(":")
                || number.contains("@")) {
            return number;
        }
        if (number.startsWith("00")) {
            return "+" + number.substring(2);
        }
        if (number.length() == 11 && number.startsWith("1") && number.matches("\\d+")) {
            return COUNTRY_CODE + number;
        }
        return number;
    }
}
