package cn.com.altara.client12580.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutputBicycleData extends OutBaseVo {

	private List<BicycleStationModel> datas;

	public List<BicycleStationModel> getDatas() {
		return datas;
	}

	public void setDatas(List<BicycleStationModel> datas) {
		this.datas = datas;
	}
}
