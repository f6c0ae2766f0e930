package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页:首屏滑动展示的商品
 */
public class MallHomeDto extends BaseDto {

	private static final long serialVersionUID = 1L;
	public List<MallGoodsDto> goodsList = new ArrayList<MallGoodsDto>();
}
