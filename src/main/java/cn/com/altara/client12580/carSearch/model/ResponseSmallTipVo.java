package cn.com.altara.client12580.carSearch.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.util.List;

public class ResponseSmallTipVo extends BaseRecyclerModel {

	public List<CarSmallTipModel> data;
	private String flag;

	public String getFlag() {
		return flag;
	}
}
