package cn.com.altara.client12580.presentation.model.dto;

/**
 * 收藏的酒店
 */
public class ColHotelDto {

	private String branch_name;
	private String city_id;
	private String hotelLowPrice;
	private String hotel_address;
	private String hotel_id;
	private String hotel_name;
	private String imagepath;
	private String lat;
	private String lon;
	private String starlv;

	public String getBranch_name() {
		return branch_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getHotelLowPrice() {
		return hotelLowPrice;
	}

	public String getHotel_address() {
		return hotel_address;
	}

	public String getHotel_id() {
		return hotel_id;
	}

	public String getHotel_name() {
		return hotel_name;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getStarlv() {
		return starlv;
	}
}
