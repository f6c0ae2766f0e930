/*
 * Wraps a list of traffic stations that starts empty; the getter returns the stored list itself,
 * and the setter replaces it, null included.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class GetBusStationTipsDto extends BaseDto {
    private List<TrafficStationDto> stationList = new ArrayList<TrafficStationDto>();

    public List<TrafficStationDto> getStationList() {
        return stationList;
    }

    public void setStationList(List<TrafficStationDto> stationList) {
        this.stationList = stationList;
    }
}
