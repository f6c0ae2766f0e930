/*
 * Public-field record that holds total, remain and used as doubles and its other fields as
 * strings.
 */
package cn.com.altara.client12580.model;

public class FlowModel {
	
	public String type;
	public double total;
	public double remain;
	public double used;
	public String netType;
	public String endDate;
	public String name;
	public String num;
	public String isCarryOver;
	public String useType;
	public String productType;

}
