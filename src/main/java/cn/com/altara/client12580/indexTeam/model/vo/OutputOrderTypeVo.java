package cn.com.altara.client12580.indexTeam.model.vo;

import cn.com.altara.client12580.indexTeam.model.OrderStatusModel;
import cn.com.altara.client12580.indexTeam.model.OrderTypesModel;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutputOrderTypeVo extends OutBaseVo {

	private List<OrderStatusModel> orderStatus;
	private List<OrderTypesModel> orderTypes;

	public List<OrderStatusModel> getOrderStatus() {
		return orderStatus;
	}

	public List<OrderTypesModel> getOrderTypes() {
		return orderTypes;
	}
}
