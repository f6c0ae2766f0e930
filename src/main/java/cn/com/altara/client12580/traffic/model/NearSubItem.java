package cn.com.altara.client12580.traffic.model;

/*
    附近地铁站点信息里面的-- 地铁线路的下一班车信息
 */
public class NearSubItem {

    public String runtimeNo;    //列车编号
    public String inTime;       //到站时间
    public String outTime;      //离站时间
    /**
     * This is a boxed Integer, so a missing value is null and unboxing it to int throws.
     */
    public Integer timeLeft;     //剩余时间 , 单位（分钟）
    public String trainId;      //列车唯一id
    public String lineId;       //线路唯一id

}
