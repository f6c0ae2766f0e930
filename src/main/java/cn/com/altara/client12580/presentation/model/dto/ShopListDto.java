package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class ShopListDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String album;
	private String id;
	private String address;
	private String city_id;
	private String merchant;
	private String name;
	private String phone;
	private String pricedisplay;
	private String spe_id;
	private String spe_title;
	private String wapUrl;
	/** 商户的纬度、经度(地图页只标出有经纬度的商户) */
	private String lat;
	private String lon;

	public String getPhone() {
		return phone;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPricedisplay() {
		return pricedisplay;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPricedisplay(String pricedisplay) {
		this.pricedisplay = pricedisplay;
	}

	public void setSpe_id(String spe_id) {
		this.spe_id = spe_id;
	}

	public void setSpe_title(String spe_title) {
		this.spe_title = spe_title;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
