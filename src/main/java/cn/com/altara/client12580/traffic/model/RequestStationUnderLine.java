/*
 * Query naming a city and a station, answered by ResponseStationAndLineVo.
 */
package cn.com.altara.client12580.traffic.model;

public class RequestStationUnderLine {

    public String city;
    public String station;
}
