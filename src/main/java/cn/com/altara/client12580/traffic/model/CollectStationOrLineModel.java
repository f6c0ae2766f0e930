/*
 * Mutable bean for one saved favourite, either a line or a station as told by the int type field,
 * with a plain getter and setter for every field. OutputCollectVo returns a list of these from the
 * collect-list request that CollectPresenter issues. No setter checks, trims or converts its
 * argument, so null, empty or out-of-range values are stored and read back exactly as given.
 */
package cn.com.altara.client12580.traffic.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class CollectStationOrLineModel extends BaseRecyclerModel {

    private int userId; //用户id
    private int type; //0-线路，1-站点
    private String uidRemark; //用户收藏备注
    private String lineName; //线路名
    private String terminalStation; //终点站
    /**
     * dir is a String, not an int like type, so code reading it must compare against the text
     * values "0" and "1"; it stays null until setDir is called.
     */
    private String dir; //0-上行（去程） , 1-下行（返程）

    private String address; //地址
    private String cityId; //城市id
    /**
     * pt is kept as raw text, so a caller needing the two coordinates must parse the parentheses
     * and comma itself; a malformed string is not detected here.
     */
    private String pt; //一个字符串，格式为“(x,y)”
    private String stationName; //站点名
    private String collectionTime; //收藏时间(冗余)
    private String region;
    private String pid;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAddress() {
        return address;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getDir() {
        return dir;
    }

    public String getPt() {
        return pt;
    }

    public String getStationName() {
        return stationName;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public String getUidRemark() {
        return uidRemark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    public void setUidRemark(String uidRemark) {
        this.uidRemark = uidRemark;
    }
}
