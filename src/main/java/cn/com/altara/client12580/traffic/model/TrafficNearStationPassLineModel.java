package cn.com.altara.client12580.traffic.model;

public class TrafficNearStationPassLineModel {

    public String lineName;//线路名
    public String lineDirection;//线路起点站点到终点站点
    public String strPlatName;//起点站点
    public String endPlatName;//终点站点
    public String firstTime;//首班车(地铁，公交)
    public String lastTime;//末班车(地铁，公交)
    public String realTimeNo;//车辆牌照(地铁，公交)

    /**
     * A plain boolean, so it reads false whenever the field is never set.
     */
    public boolean normal ;//是否是正常的业务
    public String pid;//地铁线路id
}
