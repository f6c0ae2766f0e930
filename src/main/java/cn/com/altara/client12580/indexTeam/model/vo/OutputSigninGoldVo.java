package cn.com.altara.client12580.indexTeam.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutputSigninGoldVo extends OutBaseVo {

	private int gold;

	public int getGold() {
		return gold;
	}
}
