/*
 * Row model for one item with id, image, name, sold count and two prices, all stored as strings.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class HomeWeiboModel extends BaseRecyclerModel {
	public String id;
	public String image;
	public String iseckill;
	public String mallPrice;
	public String marketPrice;
	public String name;
	public String soldCount;
}
