package cn.com.altara.client12580.qtc.model.vo;

import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.talreza.model.Vo.OutputBaseVo;
import java.util.List;

public class OutputGameCreateOrderVo extends OutputBaseVo {

	private String category;
	private Integer count;
	private String gameName;
	private List<GameOrderItem> items;
	private String mobile;
	private String orderId;
	private double price;
	private double totalPrice;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public List<GameOrderItem> getItems() {
		return items;
	}

	public void setItems(List<GameOrderItem> items) {
		this.items = items;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
}
