package cn.com.altara.client12580.qtc.model.vo;

import cn.com.altara.client12580.qtc.model.GameOrderItem;
import com.alibaba.fastjson.JSON;
import java.util.List;

public class InputGameCreateOderVo {

	private String category;
	private String categoryId;
	private Integer count;
	private String createSource;
	private String gameId;
	private String gameName;
	private List<GameOrderItem> items;
	private String mobile;
	private Double totalPrice;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getCreateSource() {
		return createSource;
	}

	public void setCreateSource(String createSource) {
		this.createSource = createSource;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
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

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
