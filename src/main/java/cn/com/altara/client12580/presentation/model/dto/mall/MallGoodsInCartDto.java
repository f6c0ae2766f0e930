/*
 * One goods item in the cart: identifiers, prices, quantity, stock and display text as strings,
 * plus a checked flag that defaults to true.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 购物车中的商品项 扩展属性，是否选中
 */
public class MallGoodsInCartDto extends BaseDto {
	private static final long serialVersionUID = -6829009396366035053L;
	// 购物车中的商品项 扩展属性，是否选中
	public boolean checked = true;
	public String freight;
	public String id;
	public String userId;
	/**
	 * Quantity, prices, discount, freight and stock are all strings, so any arithmetic on them
	 * must parse first and deal with empty or non-numeric text.
	 */
	public String quantity;
	public String goodsId;
	public String categoryId;
	public String shoppingPrice;
	public String goodsGoodsId;
	public String storeId;
	public String isTrue;
	public String attValue;
	public String marketPrice;
	public String discount;
	public String createtime;
	public String storeName;
	public String goodsName;
	public String imageurl;
	public String stock;
}
