/*
 * Holds one bus route description, with every field stored as a String behind a plain getter and
 * setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class BusLineDescribeDto extends BaseDto{
	//id	线路id	double	123232
	//times	用时	string	约需1时3分
	//allDistance	总里程	double	13.2
	//start_detail	换乘说明	string	从北京站牌B乘坐公交627路到长阳西路站牌,走约415米,到长阳西路站牌乘坐公交434路到黄丰桥站牌,到黄丰桥站牌乘坐公交93路,到滨江路站牌下；
	//bus_detail	站牌数	string	共16站
	//end_detail	车程	string	1469米
	//lineType			
	private String id;
	/**
	 * Free-text duration as sent, not a number of minutes.
	 */
	private String times;
	/**
	 * Stored as a String even though the listed type is double, so callers parse it themselves,
	 * e.g. "13.2".
	 */
	private String allDistance;
	/**
	 * The full transfer instructions come as one text string.
	 */
	private String start_detail;
	private String bus_detail;
	/**
	 * Distance arrives as text with its unit, e.g. "1469米".
	 */
	private String end_detail;
	private String lineType;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getAllDistance() {
		return allDistance;
	}
	public void setAllDistance(String allDistance) {
		this.allDistance = allDistance;
	}
	public String getStart_detail() {
		return start_detail;
	}
	public void setStart_detail(String start_detail) {
		this.start_detail = start_detail;
	}
	public String getBus_detail() {
		return bus_detail;
	}
	public void setBus_detail(String bus_detail) {
		this.bus_detail = bus_detail;
	}
	public String getEnd_detail() {
		return end_detail;
	}
	public void setEnd_detail(String end_detail) {
		this.end_detail = end_detail;
	}
	public String getLineType() {
		return lineType;
	}
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
}
