/*
 * Answer to the station query: the station's name and x/y point plus the bus lines passing it.
 */
package cn.com.altara.client12580.traffic.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class ResponseStationAndLineVo extends OutBaseVo{

    public List<TrafficNearStationPassLineModel> busLines;
    public String stationName;
    public double x;
    public double y;
}
