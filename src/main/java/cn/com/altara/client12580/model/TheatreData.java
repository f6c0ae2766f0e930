/*
 * Serializable cinema record for recycler lists, with public fields for identity, address,
 * contact, location, ticketing and favourite state; nothing here fills or checks them.
 */
package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;

public class TheatreData extends BaseRecyclerModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String isSeat;

	public Long cinemaId;
	public String cinemaName;
	public String shortName;
	public String addr;
	public String telephone;
	public String logo;
	public String feature;
	public String bdLog;// 经度
	public String bdLat;// 纬度
	public String distance;

	public String province;
	public String city;
	public String district;
	/**
	 * hasTicket and collectionId are primitives that default to false and 0, while cinemaId is a
	 * boxed Long that can be null.
	 */
	public boolean hasTicket;
	public String regionCode;
	public String ticketPrice;
	public String brief;
	public String traffic;

	public String openHours;
	public String isCollection;
	public long collectionId;

}
