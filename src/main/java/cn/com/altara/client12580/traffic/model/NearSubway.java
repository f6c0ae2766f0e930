package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class NearSubway {
    public String name;     //站点名   车站名
    public String pid;      //站点唯一id
    public Double x;        //经纬度中的x坐标
    public Double y;        //经纬度中的y坐标

    /**
     * Stays null unless filled, so check it before iterating the lines.
     */
    public List<NearSubwayLine> lines;  //每条地铁线路的信息
}
