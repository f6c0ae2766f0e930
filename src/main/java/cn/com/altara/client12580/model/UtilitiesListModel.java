/*
 * Serializable bill list item with an id, a type, a home id and a bill status, built either from a
 * JSON object or through setters.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UtilitiesListModel implements Serializable {
    private int id;
    private int type;
    private String homeId;
    private int billStatus;


    public int getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * The opt accessors mean a missing key never throws: an absent "id", "type" or "billStatus"
     * becomes 0, and an absent "homeId" becomes an empty string.
     */
    public UtilitiesListModel(JSONObject jsonObject) {
        this.id = jsonObject.optInt("id");
        this.type = jsonObject.optInt("type");
        this.homeId = jsonObject.optString("homeId");
        this.billStatus = jsonObject.optInt("billStatus");
    }

    public UtilitiesListModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }
}
