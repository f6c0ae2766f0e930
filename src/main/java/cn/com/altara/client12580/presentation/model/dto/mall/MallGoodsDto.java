package cn.com.altara.client12580.presentation.model.dto.mall;

import java.io.Serializable;

/**
 * 商城列表里的一件商品
 */
public class MallGoodsDto implements Serializable {

	private static final long serialVersionUID = 1L;
	public String goodsId;
	public String categoryId;
	public String categoryCategoryId;
	public String goodsName;
	public String price;
	public String marketPrice;
	public String imageurl;
}
