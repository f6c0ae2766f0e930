/*
 * Serializable holder for one buying period: week, type and time strings, a status, a list of
 * AmPmBuyingGoodsModel items, and six int time fields. Accessors read and write single fields with
 * no parsing, so nothing here keeps the string times and the int fields in step.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class AmPmBuyingExpandModel implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 7166477803632932838L;

    private
    String weekTime;
    private String type;
    private String panicTime;
    private String endTime;
    private String countTime;
    /**
     * Stored by reference. setList keeps the caller's list, so later changes to that list show
     * through getList.
     */
    private List<AmPmBuyingGoodsModel> list;
    private String status;

    /**
     * The six time fields start at -1 instead of Java's default 0, so a field no setter has
     * touched can be told apart from one set to 0.
     */
    private int hourOne = -1;
    private int hourTwo = -1;
    private int minuteOne = -1;
    private int minuteTwo = -1;
    private int secOne = -1;
    private int secTwo = -1;

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPanicTime() {
        return panicTime;
    }

    public void setPanicTime(String panicTime) {
        this.panicTime = panicTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<AmPmBuyingGoodsModel> getList() {
        return list;
    }

    public void setList(List<AmPmBuyingGoodsModel> list) {
        this.list = list;
    }

    public int getHourOne() {
        return hourOne;
    }

    public void setHourOne(int hourOne) {
        this.hourOne = hourOne;
    }

    public int getHourTwo() {
        return hourTwo;
    }

    public void setHourTwo(int hourTwo) {
        this.hourTwo = hourTwo;
    }

    public int getMinuteOne() {
        return minuteOne;
    }

    public void setMinuteOne(int minuteOne) {
        this.minuteOne = minuteOne;
    }

    public int getMinuteTwo() {
        return minuteTwo;
    }

    public void setMinuteTwo(int minuteTwo) {
        this.minuteTwo = minuteTwo;
    }

    public int getSecOne() {
        return secOne;
    }

    public void setSecOne(int secOne) {
        this.secOne = secOne;
    }

    public int getSecTwo() {
        return secTwo;
    }

    public void setSecTwo(int secTwo) {
        this.secTwo = secTwo;
    }

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
