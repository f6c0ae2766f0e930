package cn.com.altara.client12580.andVideo.model;

import cn.com.altara.client12580.model.ADModel;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.util.List;

public class AndVideoAdModel extends BaseRecyclerModel {

	private List<ADModel> adModelList;

	public List<ADModel> getAdModelList() {
		return adModelList;
	}

	public void setAdModelList(List<ADModel> adModelList) {
		this.adModelList = adModelList;
	}
}
