package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutGoldListVo<T> extends OutBaseVo {

	private List<T> data;

	public List<T> getData() {
		return data;
	}
}
