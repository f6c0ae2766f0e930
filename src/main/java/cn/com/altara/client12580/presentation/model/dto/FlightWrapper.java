/*
 * Groups a flight search result: go and back Flight lists, a Bank list, an activity list, and a
 * date code plus real date string for each direction, all filled through setters and read through
 * getters.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class FlightWrapper extends BaseDto {

    /**
     * Each list starts empty, so getters return non-null until a setter passes null; setters keep
     * the given list and getters return the live one, so later edits by either side are shared,
     * and same-package code can reach these package-private fields directly.
     */
    List<Flight> goData = new ArrayList<Flight>();
    List<Flight> backData = new ArrayList<Flight>();
    List<Bank> banklist = new ArrayList<Bank>();
    List<AcActinfoDt> activitieslist = new ArrayList<AcActinfoDt>();
    /**
     * The four date strings start null and are unrelated to the lists; nothing checks that a code
     * matches its real date.
     */
    String goDateCode;
    String goRealDate;
    String backDateCode;
    String backRealDate;

    public List<AcActinfoDt> getActivitieslist() {
        return activitieslist;
    }

    public void setActivitieslist(List<AcActinfoDt> activitieslist) {
        this.activitieslist = activitieslist;
    }

    public List<Bank> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<Bank> bankList) {
        this.banklist = bankList;
    }

    public List<Flight> getGoData() {
        return goData;
    }

    public void setGoData(List<Flight> goData) {
        this.goData = goData;
    }

    public List<Flight> getBackData() {
        return backData;
    }

    public void setBackData(List<Flight> backData) {
        this.backData = backData;
    }

    public String getGoDateCode() {
        return goDateCode;
    }

    public String getGoRealDate() {
        return goRealDate;
    }

    public String getBackDateCode() {
        return backDateCode;
    }

    public String getBackRealDate() {
        return backRealDate;
    }

    public void setGoDateCode(String goDateCode) {
        this.goDateCode = goDateCode;
    }

    public void setGoRealDate(String goRealDate) {
        this.goRealDate = goRealDate;
    }

    public void setBackDateCode(String backDateCode) {
        this.backDateCode = backDateCode;
    }

    public void setBackRealDate(String backRealDate) {
        this.backRealDate = backRealDate;
    }
}
