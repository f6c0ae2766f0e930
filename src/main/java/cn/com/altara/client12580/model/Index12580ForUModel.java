package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 首页"为你推荐"楼层的商品
 */
public class Index12580ForUModel implements Serializable {

	private String containerName;
	private String customPrice;
	private String eventId;
	private String goodImg;
	private String goodName;
	private String goodPrice;
	private String id;
	private String marketPrice;
	private String nowPrice;
	private int position;

	public String getContainerName() {
		return containerName;
	}

	public String getCustomPrice() {
		return customPrice;
	}

	public String getEventId() {
		return eventId;
	}

	public String getGoodImg() {
		return goodImg;
	}

	public String getGoodName() {
		return goodName;
	}

	public String getGoodPrice() {
		return goodPrice;
	}

	public String getId() {
		return id;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getNowPrice() {
		return nowPrice;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
