package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.io.Serializable;

public class OrderTypesModel extends BaseRecyclerModel implements Serializable {

	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
