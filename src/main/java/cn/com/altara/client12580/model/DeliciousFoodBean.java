package cn.com.altara.client12580.model;

import java.io.Serializable;

public class DeliciousFoodBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private DeliciousFoodAttr attributes;
	private String distance;
	private String district_name;
	private String name;
	private String trade_id;
	private String trade_name;

	public DeliciousFoodAttr getAttributes() {
		return attributes;
	}

	public String getDistance() {
		return distance;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public String getName() {
		return name;
	}

	public String getTrade_id() {
		return trade_id;
	}

	public String getTrade_name() {
		return trade_name;
	}
}
