package cn.com.altara.client12580.presentation.model.dto;

/**
 * 酒店：列表页直接读写 m 开头的字段，收藏页用 setter 填入收藏的酒店
 */
public class HotelDto extends BaseDto {

	/** 距离(km) */
	public String mDis;
	/** 所在区域 */
	public String mDistrict;
	public String mImg;
	public String mNameCn;
	public String mPrice;

	private String address;
	/** 已下载的图片数据 */
	private byte[] bpic;
	private String branch_name;
	private String cityId;
	private String hotelId;
	private String hotelLowPrice;
	private String imagepath;
	private String lat;
	private String lon;
	private String name;
	private String starlv;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public byte[] getBpic() {
		return bpic;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setHotelLowPrice(String hotelLowPrice) {
		this.hotelLowPrice = hotelLowPrice;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStarlv(String starlv) {
		this.starlv = starlv;
	}
}
