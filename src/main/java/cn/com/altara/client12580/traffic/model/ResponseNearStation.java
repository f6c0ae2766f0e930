/*
 * Nearby bus station response with its own flag and msg, not OutBaseVo.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class ResponseNearStation {

    public String msg;
    public String flag;

    public List<TrafficNearStationModel> datas;
}
