/*
 * Groups a list of StationBean items with an int named line.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class SubwayLines {

    public List<StationBean> list;
    public int line;
}
