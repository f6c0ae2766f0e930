/*
 * Detail of one subway line: id, name, direction, weekday first and last times and its stops.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class SubwayDetailContent {

    public String pid;
    public String name;
    public String weekDayFirst;
    public String weekDayLast;
    public String direction;
    public List<SubwayDetailStands> stands;
}
