package cn.com.altara.client12580.qtc.model.vo;

import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.talreza.model.Vo.OutputBaseVo;
import java.util.List;

public class OutputGameOrderItemVo extends OutputBaseVo {

	private List<GameOrderItem> datas;
	private String description;
	private String orderId;

	public List<GameOrderItem> getDatas() {
		return datas;
	}

	public void setDatas(List<GameOrderItem> datas) {
		this.datas = datas;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
