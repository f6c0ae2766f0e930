package cn.com.altara.client12580.model.vo;

import cn.com.altara.client12580.model.TTeamsMission;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

/**
 * 战队任务列表返回包类
 */
public class OutputTeamsMissionVo extends OutBaseVo {

	private List<TTeamsMission> data;

	public List<TTeamsMission> getData() {
		return data;
	}

	public void setData(List<TTeamsMission> data) {
		this.data = data;
	}
}
