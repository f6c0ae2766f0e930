/*
 * Holds the invalid list of MallGenerateOrderValidDto entries behind a getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成订单，返回商品库存
 */
public class MallGenerateOrderDto extends BaseDto {
	
	/**
	 * Empty by default; getInvalid returns null only after setInvalid(null).
	 */
	private List<MallGenerateOrderValidDto> invalid = new ArrayList<MallGenerateOrderValidDto>();

	public List<MallGenerateOrderValidDto> getInvalid() {
		return invalid;
	}

	public void setInvalid(List<MallGenerateOrderValidDto> invalid) {
		this.invalid = invalid;
	}


}
