/*
 * Nearby subway query by point and region code; the coordinates are boxed Doubles.
 */
package cn.com.altara.client12580.traffic.model;

public class RequestNearSubway {

    public Double lng;    //经度
    public Double lat;    //纬度
    public String regionCode;


}
