/*
 * Holds the home-page countdown purchase block as seven plain strings behind getters and setters,
 * with no parsing, validation or derived values. Times, the today flag, the status and the show
 * flag stay in whatever text form the caller supplied, and each field is null until its setter
 * runs.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * @Description 首页抢购模块bean
 */
public class IndexCountDownModel implements Serializable {

    /**
     * Fixing the serial version keeps earlier serialized instances readable after compatible edits
     * to the class, instead of failing on a recomputed identifier.
     */
    private static final long serialVersionUID = -3518995586811710641L;
    //结束时间
    private String endTime;
    //是否为今日
    private String isToday;
    //抢购时间
    private String panicTime;
    //状态
    private String type;
    //商品是否显示
    private String isShow;
    //头图
    private String urlImg;
    //倒计时剩余时间
    private String countTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the flag as text rather than a boolean, so callers must compare the string value
     * themselves.
     */
    public String getIsToday() {
        return isToday;
    }

    public void setIsToday(String isToday) {
        this.isToday = isToday;
    }

    public String getPanicTime() {
        return panicTime;
    }

    public void setPanicTime(String panicTime) {
        this.panicTime = panicTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

}
