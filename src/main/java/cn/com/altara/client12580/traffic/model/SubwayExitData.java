/*
 * Exit lookup payload: an int code and the list of SubwayExitModel entries.
 */
package cn.com.altara.client12580.traffic.model;

import java.util.List;

public class SubwayExitData {

    public int code;
    public List<SubwayExitModel> content;
}
