package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 优惠
 */
public class Coupon implements Serializable {
	/**
	 * Counts, validity and end time are kept as strings, exactly as set.
	 */
	public String id;
	public String name; // 店名
	public String img; // 图片
	public String bimg;//大图
	public String discount; // 优惠信息
	public String wxts;//物业提示
	public String trade;//交通
	
	public String region;//区域
	public String shopAddress;//地址
	public String shopTele;//电话
	public String tiemDesc;//营业时间
	
	
	
	/** 距离 */
	public String distance;
	/**百度经纬度*/
	public String baidulon;
	public String baidulat;
	/**
	 * lon and lat are boxed Doubles, so they may be null; check before unboxing.
	 */
	public Double lon;
	public Double lat;
	/**下载*/
	public String downCnt;
	/**留言*/
	public String leaveCnt;
	/**是否有效*/
	public String is_valid;
	/**有效期*/
	public String endTime;

}
