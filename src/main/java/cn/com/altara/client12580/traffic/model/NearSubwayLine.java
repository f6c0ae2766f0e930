/*
 * One subway line at a nearby station, with its weekday first and last times and upcoming trains.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class NearSubwayLine {

    public String pid;          //线路唯一id
    public String name;         //地铁线路名称
    public String direction;    //终点站
    public String weekDayFirst; //工作日首班车时间
    public String weekDayLast;  //工作日末班车时间

    public List<NearSubItem> times; //地铁时间表（下一班信息）
}
