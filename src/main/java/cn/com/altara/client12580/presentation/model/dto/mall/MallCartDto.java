/*
 * Top of the cart structure: a list of MallCartBeanDto groups, each with its own goods list, plus
 * a money string.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表项
 */
public class MallCartDto extends BaseDto {

	private static final long serialVersionUID = -7113966245185877341L;
	public List<MallCartBeanDto> cartList = new ArrayList<MallCartBeanDto>();
	public String money;
}
