/*
 * Serializable history entry for a traffic search, holding a line number, a city, start and end
 * labels, an input place with coordinates, end coordinates, station and line search text, and an
 * int kind. The eleven-argument constructor fills everything except lineNo and city, so an entry
 * built that way keeps both null until their setters run. toString prints the constructor's fields
 * but not lineNo or city.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class TrafficHistoryModel implements Serializable {
    private String lineNo;
    private String city;
    private String start_add;
    private String end_add;
    private String input_name;
    /**
     * Coordinates are doubles, so an unset point reads 0.0, 0.0 rather than null; by value alone,
     * callers cannot tell a missing point from a real zero point.
     */
    private double input_lat;
    private double input_lng;

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(double end_lat) {
        this.end_lat = end_lat;
    }

    public double getEnd_lng() {
        return end_lng;
    }

    public void setEnd_lng(double end_lng) {
        this.end_lng = end_lng;
    }

    public String getInput_name() {
        return input_name;
    }

    public void setInput_name(String input_name) {
        this.input_name = input_name;
    }

    public double getInput_lat() {
        return input_lat;
    }

    public void setInput_lat(double input_lat) {
        this.input_lat = input_lat;
    }

    public double getInput_lng() {
        return input_lng;
    }

    public void setInput_lng(double input_lng) {
        this.input_lng = input_lng;
    }

    private double end_lat;
    private double end_lng;
    private String search_station;
    private String station_address;
    private String search_line;

    public String getStart_add() {
        return start_add;
    }

    public void setStart_add(String start_add) {
        this.start_add = start_add;
    }

    public String getEnd_add() {
        return end_add;
    }

    public void setEnd_add(String end_add) {
        this.end_add = end_add;
    }

    public String getSearch_station() {
        return search_station;
    }

    public void setSearch_station(String search_station) {
        this.search_station = search_station;
    }

    public String getStation_address() {
        return station_address;
    }

    public void setStation_address(String station_address) {
        this.station_address = station_address;
    }

    public String getSearch_line() {
        return search_line;
    }

    public void setSearch_line(String search_line) {
        this.search_line = search_line;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * kind defaults to 0 when the no-argument constructor is used.
     */
    private int kind;

    public TrafficHistoryModel() {
    }

    /**
     * Arguments are positional, with four adjacent doubles in the order input lat, input lng, end
     * lat, end lng; swapping any two still compiles but stores the wrong coordinate.
     */
    public TrafficHistoryModel(String start_add, String end_add,String input_name,double input_lat,double input_lng, double end_lat, double end_lng,
                               String search_station, String station_address, String search_line, int kind) {
        this.start_add = start_add;
        this.end_add = end_add;
        this.input_name = input_name;
        this.input_lat = input_lat;
        this.input_lng = input_lng;
        this.end_lat = end_lat;
        this.end_lng = end_lng;
        this.start_add = start_add;
        this.search_station = search_station;
        this.station_address = station_address;
        this.search_line = search_line;
        this.kind = kind;
    }

    /**
     * Builds a single-line summary with strings wrapped in single quotes and numbers bare, e.g.
     * start_add='A', input_lat=31.2; a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "TrafficHistoryModel{" +
                "start_add='" + start_add + '\'' +
                ", end_add='" + end_add + '\'' +
                ", input_name='" + input_name + '\'' +
                ", input_lat=" + input_lat +
                ", input_lng=" + input_lng +
                ", end_lat=" + end_lat +
                ", end_lng=" + end_lng +
                ", search_station='" + search_station + '\'' +
                ", station_address='" + station_address + '\'' +
                ", search_line='" + search_line + '\'' +
                ", kind=" + kind +
                '}';
    }
}
