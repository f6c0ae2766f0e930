package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成订单时可下单的一组商品
 */
public class MallGenerateOrderValidDto extends BaseDto {

	private List<MallGoodsInCartDto> goodsList = new ArrayList<MallGoodsInCartDto>();

	public List<MallGoodsInCartDto> getGoodsList() {
		return goodsList;
	}
}
