package cn.com.altara.client12580.presentation.model.dto;

public class CoachDto extends BaseDto {
	/**
	 * 上车站点
	 * 
	 */
	public String sstation;
	/**
	 * 上车城市
	 */
	public String scity;
	/**
	 * 下车站点
	 * 
	 */
	public String estation;
	/**
	 * 下车城市
	 */
	public String ecity;
	/**
	 * String 价格
	 */
	public String price;
	/**
	 * String 用时
	 */
	public String time;
	/**
	 * 0,1,长途大巴,机场巴士
	 */
	public String type;
	/**
	 * 汽车站客服电话
	 */
	public String tel;
}
