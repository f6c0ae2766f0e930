/*
 * Static holder for the chosen district, shared across the process; the id starts at 0.
 */
package cn.com.talreza.model;

/**
 * 用户选择的小区信息
 */
public class SelectDistrictInfo {
    public static Long districtId = 0l;
    public static String districtName;
}
