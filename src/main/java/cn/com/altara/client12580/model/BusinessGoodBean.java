/*
 * Serializable record of one good: ids, names, path and shelf count, with shop, market and minimum
 * prices kept as strings.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class BusinessGoodBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String G_ID;
	public String G_NAME;
	public String G_SHELF_ID;
	public String G_SHELF_NAME;
	public String G_WEB_PATH;
	public int G_SHELF_COUNT;
	public String G_SHOP_PRICE;
	public String G_MARKET_PRICE;

	public String g_min_price;// 最低价格

}
