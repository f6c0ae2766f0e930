package cn.com.altara.client12580.model;

import java.util.List;

public class ShoppingMallVo {

	private List<ShoppingMallListItemModel> DATA;

	public List<ShoppingMallListItemModel> getDATA() {
		return DATA;
	}
}
