/*
 * Wraps a goodsList of MallGoodsDto; the list starts empty and the setter replaces it, null
 * included.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;
import java.util.List;

public class MallListDto extends BaseDto {
	
	private List<MallGoodsDto> goodsList = new ArrayList<MallGoodsDto>();

	public List<MallGoodsDto> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<MallGoodsDto> goodsList) {
		this.goodsList = goodsList;
	}
}
