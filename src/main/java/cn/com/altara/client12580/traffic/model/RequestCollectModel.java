package cn.com.altara.client12580.traffic.model;

public class RequestCollectModel {

    public String cityId; //城市名称Id (收藏入参字段)

    /**
     * A plain int defaults to 0, which reads as line, not as unset.
     */
    public int type; //0-线路 , 1-站点

    public String uidRemark; //用户收藏备注

    public String lineName; //线路名称
    public String dir; //0-上行（去程） , 1-下行（返程） (收藏入参字段)
    public String stationName; //(收藏入参字段)

    public String region; //城市区域   (收藏入参字段)


    // CHECK_SID & CHECK_KW：     字符串，用于校验客户端是否合法调用
    public String CHECK_SID;
    public String CHECK_KW;
}
