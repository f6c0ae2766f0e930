/*
 * Exit lookup response with its own flag and msg, wrapping SubwayExitData.
 */
package cn.com.altara.client12580.traffic.model;

public class ResponseSubwayExitVo {

    public String flag;
    public String msg;
    public SubwayExitData data;
}
