/*
 * Nearby bus station query: city, region code, search distance and the x/y point to search around.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class RequestNearStation {

    public String city;
    public List<Integer> lists;
    public String region;//行政区划代码
    public int distance;//距离
    public double x;//经度
    public double y;//纬度
}
