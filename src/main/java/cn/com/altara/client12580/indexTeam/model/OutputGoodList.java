package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutputGoodList extends OutBaseVo {

	private List<GoodListBanner> banner;
	private List<GoodListData> data;

	public List<GoodListBanner> getBanner() {
		return banner;
	}

	public List<GoodListData> getData() {
		return data;
	}
}
