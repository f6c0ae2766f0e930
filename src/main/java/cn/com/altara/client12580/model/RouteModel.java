/*
 * Holds one route's traffic condition, duration, direction, distance, two step texts and start and
 * end positions. clear() blanks the four summary strings and clears both PositionData objects in
 * place rather than replacing them, so any other holder of the same PositionData sees it cleared
 * too; stepOne and stepTwo keep their values.
 */
package cn.com.altara.client12580.model;

public class RouteModel extends TopBannerBaseModel{

	/**
	 * A literal, not derived from the class name, so it does not match RouteModel.
	 */
	public static final String TAG = "TrafficConditionModel";

	private String trafficCondition;// "畅通",
	private String duration; //"231880",
	private String direction;
	private String distance; // 路径信息关于路径的距离,以米为单位,也可以在每一步中显示．
	private String stepOne;
	private String stepTwo;
	private PositionData homePosition; // 出发点坐标经纬度
	private PositionData companyPosition; // 终点坐标经纬度
	
	
	public String getTrafficCondition() {
		return trafficCondition;
	}
	public void setTrafficCondition(String trafficCondition) {
		this.trafficCondition = trafficCondition;
	}
	
	public String getDistance() {
		return distance;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStepOne() {
		return stepOne;
	}

	public void setStepOne(String stepOne) {
		this.stepOne = stepOne;
	}

	public String getStepTwo() {
		return stepTwo;
	}

	public void setStepTwo(String stepTwo) {
		this.stepTwo = stepTwo;
	}
	
	public PositionData getHomePosition() {
		return homePosition;
	}

	public void setHomePosition(PositionData homePosition) {
		this.homePosition = homePosition;
	}

	public PositionData getCompanyPosition() {
		return companyPosition;
	}

	public void setCompanyPosition(PositionData companyPosition) {
		this.companyPosition = companyPosition;
	}


	public void clear() {
		trafficCondition ="";
		duration = "";
		distance = "";
		direction = "";
		
		// The null checks let clear() run before any positions are set; a null position stays
		// null.
		if(homePosition !=null) homePosition.clear();
		if(companyPosition !=null) companyPosition.clear();
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
}
