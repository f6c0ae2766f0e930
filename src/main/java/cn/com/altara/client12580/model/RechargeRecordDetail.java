/*
 * Public-field record of one recharge entry; amount is a double and createTime a string, with no
 * parsing.
 */
package cn.com.altara.client12580.model;

public class RechargeRecordDetail {


    public String company;
    public String homeId;
    public String statusMsg;
    public String homeHead;

    public String name;
    public String address;
    public int type;
    public int status;
    public double amount;
    public String createTime;

}
