/*
 * Serializable public-field location record.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class PositionData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String city;
	public String positionId; // position_id
	public String positionName; // position_name
	public String positionAddress; // position_address
	public String positionLongitude; // position_longlatitude1
	public String positionLatitude;// position_longlatitude2

	public String positionUserId;
	public String positionMobile;
	public String positionUpdateTime;

	/**
	 * Only city, both coordinates and address are reset to empty strings; positionId,
	 * positionName, user id, mobile and update time keep their values.
	 */
	public void clear() {
		city = "";
		positionLatitude ="";
		positionLongitude = "";
		positionAddress = "";
	}
}
