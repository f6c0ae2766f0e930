/*
 * Weather data bean extending TopBannerBaseModel that stores every value as a private string,
 * reached through a getter and setter that assign or return it unchanged. Temperatures, PM
 * reading, icons, background, publish time and day labels are all strings. No parsing, unit
 * conversion or validation happens here, so callers get back whatever was set, including null.
 */
package cn.com.altara.client12580.model;

/**
 * 天气模型
 * 
 */
public class WeatherModel extends TopBannerBaseModel {

    /**
     * TAG is a public constant equal to the simple class name.
     */
    public static final String TAG = "WeatherModel";

    /**
     * curTemp and todayTemp are separate fields; each is set only by its own setter, and neither
     * is derived from the other or from minTemp and maxTemp.
     */
    private String curTemp;

    private String pm;

    private String todayTemp;

    private String weatherType;

    private String weatherIcon;

    /**
     * pmType sits beside pm and pmIcon, but none of the three is derived from another, so each
     * must be set on its own.
     */
    private String pmType;

    // 发布时间
    private String publishTime;

    // 天气背景图
    private String weatherBg;

    //背景透明度
    private String bgColor;

    //pm图标
    private String pmIcon;

    //星期几
    private String dayName;

    /**
     * dayData is stored as given, with no logic tying it to dayName.
     */
    private String dayData;

    //最低温度
    private String minTemp;

    //最高温度
    private String maxTemp;

    public String getCurTemp() {
        return curTemp;
    }

    public void setCurTemp(String curTemp) {
        this.curTemp = curTemp;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getTodayTemp() {
        return todayTemp;
    }

    public void setTodayTemp(String todayTemp) {
        this.todayTemp = todayTemp;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getPmType() {
        return pmType;
    }

    public void setPmType(String pmType) {
        this.pmType = pmType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getWeatherBg() {
        return weatherBg;
    }

    public void setWeatherBg(String weatherBg) {
        this.weatherBg = weatherBg;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getPmIcon() {
        return pmIcon;
    }

    public void setPmIcon(String pmIcon) {
        this.pmIcon = pmIcon;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDayData() {
        return dayData;
    }

    public void setDayData(String dayData) {
        this.dayData = dayData;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }
}
