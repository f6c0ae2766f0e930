/*
 * Holds a list of stations, a list of lines and a type string, each with a plain getter and setter
 * and no other logic.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ColTrafficDto extends BaseDto {
    /**
     * Both lists start empty, so the getters return a non-null list unless a setter has stored
     * null; each setter keeps the list it is given rather than a copy.
     */
    private List<ColStationDto> stations = new ArrayList<ColStationDto>();
    private List<ColLineDto> lines = new ArrayList<ColLineDto>();
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ColStationDto> getStations() {
        return stations;
    }

    public void setStations(List<ColStationDto> stations) {
        this.stations = stations;
    }

    public List<ColLineDto> getLines() {
        return lines;
    }

    public void setLines(List<ColLineDto> lines) {
        this.lines = lines;
    }
}
