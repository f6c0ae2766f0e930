package cn.com.altara.client12580.presentation.logic.shoplist;

import cn.com.altara.client12580.presentation.logic.shop.ShopDataRequest;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;

import java.util.ArrayList;

/**
 * 商户列表页当前列出的商户(地图页按页显示它们):与 ShopDataRequest.shops 是同一个列表
 */
public final class ShopListStore {

	public static final ArrayList<ShopListDto> shops = ShopDataRequest.shops;

	private ShopListStore() {
	}
}
