/*
 * Public-field row of a recharge record with a long id and a double amount.
 */
package cn.com.altara.client12580.model;

public class RechargeRecordModel {

    public long id;
    public String payDate;
    public String payWeek;
    public String billTime;
    public double amount;
    public String homeId;
    public int type;

}
