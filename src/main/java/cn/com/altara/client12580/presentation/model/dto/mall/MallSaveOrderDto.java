/*
 * Pairs a MallOrdersDto with a totalMoney string; both start null and the setters store whatever
 * they are given.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 保存订单实体类
 */
public class MallSaveOrderDto extends BaseDto {
	
	private MallOrdersDto orders;
	/**
	 * Kept as text, so callers must parse it before doing sums.
	 */
	private String totalMoney;

	public MallOrdersDto getOrders() {
		return orders;
	}

	public void setOrders(MallOrdersDto orders) {
		this.orders = orders;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	} 
	
}
