/*
 * Holds start and end station lists, a list of station lists, a search object string, the bus
 * lines used by each plan and a page of HTML.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 公交地图匹配
 */
public class TrafficDto extends BaseDto {
    /**
     * No list in this class is initialised, so every list getter can return null until a setter or
     * a direct field write fills it.
     */
    private List<TrafficStationDto> startStations;
    private List<TrafficStationDto> endStations;
    private List<List<TrafficStationDto>> mapInfo;
    private String searchobject;
    /** 各方案乘坐的线路 */
    private List<BusLineDescribeDto> busLines;
    /** 换乘方案的页面 */
    private String html;

    /**
     * This class has no setters for busLines and html, so they cannot be filled through accessors,
     * and both getters return null until the fields are written directly.
     */
    public List<BusLineDescribeDto> getBusLines() {
        return busLines;
    }

    public String getHtml() {
        return html;
    }

    public List<TrafficStationDto> getStartStations() {
        return startStations;
    }

    public void setStartStations(List<TrafficStationDto> startStations) {
        this.startStations = startStations;
    }

    public List<TrafficStationDto> getEndStations() {
        return endStations;
    }

    public void setEndStations(List<TrafficStationDto> endStations) {
        this.endStations = endStations;
    }

    public List<List<TrafficStationDto>> getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(List<List<TrafficStationDto>> mapInfo) {
        this.mapInfo = mapInfo;
    }

    public String getSearchobject() {
        return searchobject;
    }

    public void setSearchobject(String searchobject) {
        this.searchobject = searchobject;
    }


}
