/*
 * Public-field row model for one listed item, holding its id, image and URL, name, price strings,
 * stock and order text, and Boolean flags such as the pay options.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class CommentWeiboModel extends BaseRecyclerModel {
	/** ID */
	public String id;
	public String img;
	public Boolean saleNum;
	public Boolean isNewOrder;
	public String name;
	public String price;
	public Boolean priceMember;
	public Boolean priceOrigin;
	public Boolean priceScore;
	public Boolean payScore;
	public Boolean payCoin;
	public Boolean payCash;
	public String stockNum;
	public String url;
	public String priceCoin;
	public String itemOrder;
	public String itemSource;
	public Boolean payBill;
}
