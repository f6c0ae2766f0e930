/*
 * Picks one item by pid within a region code; answered by ResponseSubwayDetail.
 */
package cn.com.altara.client12580.traffic.model;

public class RequestSubwayDetail {

    public String regionCode;
    public String pid;
}
