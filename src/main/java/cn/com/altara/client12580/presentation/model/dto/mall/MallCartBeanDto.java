/*
 * Pairs a storeName with the MallGoodsInCartDto items grouped under it; MallCartDto keeps a list
 * of these groups.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的一项
 */
public class MallCartBeanDto extends BaseDto {
	private static final long serialVersionUID = 2526487029100814429L;
	public String storeName;
	/**
	 * Created empty, so items can be added without a null check.
	 */
	public List<MallGoodsInCartDto> goodsList = new ArrayList<MallGoodsInCartDto>();
}
