package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.io.Serializable;

public class OrderStatusModel extends BaseRecyclerModel implements Serializable {

	private String name;
	private String status;

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}
}
