/*
 * One line in the line-list response, with its weekday first and last times and its stops.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class SubwayLine {

    public String pid;
    public String name;
    public String direction;
    public String weekDayFirst;
    public String weekDayLast;
    public List<Stands> stands;
}
