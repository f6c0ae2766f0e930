/*
 * Serializable coach ticket with route endpoints and their codes, departure time, fares and
 * remaining seats, all held in public fields.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class Ticket implements Serializable {
	private static final long serialVersionUID = -4037626608248030708L;
	/** 
	 * 车票详情
	 */
	public String id;
	public String startSite;
	public String endSite;
	public String startSiteCode;
	public String endSiteCode;
	public String startCity;
	public String startCityCode;
	public String endProvince;
	public String endProvinceCode;
	//发车时间
	public String time;
	//类型:普客等
	public String type;
	//是否可以选择席位 1表示可选择
	public String result;
	//日期
	public String date;
	/**
	 * Adult and child fares are separate doubles; no order total is computed here.
	 */
	public double price;
	public double priceChild;
	//儿童票票号
	public String childId;
	//成人票票号
	public String adultId;
	public String distance;
	//发车站代码
	public String schedule;
	public int maxNum;
	public int station_res_id;
	/**
	 * Holds the integer payment codes listed beside it and is null until assigned.
	 */
	public List<Integer> Pay_support; //支持的支付方式0需现场引导改签1支付宝4现金的方式7需现场办卡8微信
	public int remainTicket;
}
