/*
 * Public-field summary of one bus route plan: station names, first bus and boarding station, stop
 * count, walking distance and real-time ids. nameList starts as an empty list that can be appended
 * to without a null check, while the other fields default to null or 0.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoutePlanItemModel implements Serializable{
    public static final String LOG_TAG = RoutePlanItemModel.class
            .getSimpleName();

    /**
     * 站名集合
     */
    public List<String> nameList = new ArrayList<String>();
    /**
     * 第一条公交路线的行驶时间（秒）
     */
    public String time;
    /**
     * 最短级公交路线 第一段的名称
     */
    public String firstBus;
    /**
     * 上车站
     */
    public String getOnStation;
    /**
     * 第一条公交路线第一段有多少站
     */
    public int stations;
    /**
     * 第一段公交路线终点站st_id
     */
    public String firstBustation;
    /**
     * 步行距离
     */
    public int walkDistance;
    public String stationId;
    public String realTimeNo;
    
    public int position;
}
