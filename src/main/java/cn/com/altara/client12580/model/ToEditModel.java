/*
 * Serializable carrier for editing one utility bill account. It bundles the account id, area,
 * city, company, home id, a list position, a UtilitiesGroupModel and a kind code, each set and
 * read through plain accessors.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class ToEditModel implements Serializable {
    /**
     * accountId is a boxed Long, so it is null until set; unboxing it into a primitive long would
     * then throw NullPointerException.
     */
    private Long accountId;
    private String areaCode;
    private String cityName;
    private String companyCode;
    private String companyName;
    private String homeId;
    /**
     * currentPosition and kind default to 0 when never set.
     */
    private int currentPosition;
    /**
     * Serializing this object also serializes groupModel, so that type must be Serializable or
     * writing fails with NotSerializableException.
     */
    private UtilitiesGroupModel groupModel;
    private int kind;

    public int getKind() {
        return kind;
    }

    public UtilitiesGroupModel getGroupModel() {
        return groupModel;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setGroupModel(UtilitiesGroupModel groupModel) {
        this.groupModel = groupModel;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
}
