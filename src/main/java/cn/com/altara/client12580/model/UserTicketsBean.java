/*
 * Serializable page of ticket results holding a list of UserTicketsModel, a message and a total
 * row count.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class UserTicketsBean implements Serializable {

    public static final String TAG = "UserTicketsBean";

    private List<UserTicketsModel> data;
    private String msg;
    /**
     * totalRow is a string, so paging arithmetic needs Integer.parseInt, which throws on null or
     * non-numeric text.
     */
    private String totalRow;

    public List<UserTicketsModel> getData() {
        return data;
    }

    public void setData(List<UserTicketsModel> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(String totalRow) {
        this.totalRow = totalRow;
    }
}
