package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class RequestSubwayExitVo {

    public double lng;//当前位置的经度
    public double lat;//当前位置的纬度
    /**
     * Distance is text in metres, e.g. "500" asks for half a kilometre.
     */
    public String distance;//附近的距离 1000 = 1000m
    public List<Integer> typeList;//所需显示的类型,3:bus,5:subway,46550:商  家
}
