/*
 * Holds a private list of TrafficNearStationModel entries.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class TrafficNearByModel {

    private List<TrafficNearStationModel> stationModels;
}
