package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.model.entity.ServiceItem;
import java.util.List;

public class OutputFollowServiceListVo extends OutBaseVo {

	private List<ServiceItem> data;

	public List<ServiceItem> getData() {
		return data;
	}
}
