/*
 * Response object that adds to the shared output base a list of GameServer entries, empty until
 * the setter replaces it.
 */
package cn.com.altara.client12580.qtc.model.vo;
import cn.com.talreza.model.Vo.OutputBaseVo;

import cn.com.altara.client12580.qtc.model.GameServer;

import java.util.ArrayList;
import java.util.List;

public class OutputGameAreapartVo extends OutputBaseVo {
	
	private List<GameServer> datas = new ArrayList<GameServer>();

	public List<GameServer> getDatas() {
		return datas;
	}

	public void setDatas(List<GameServer> datas) {
		this.datas = datas;
	}

}
