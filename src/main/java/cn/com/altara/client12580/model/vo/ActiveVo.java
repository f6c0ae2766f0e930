/*
 * Response extending OutBaseVo that carries a list of IndexActiveModel entries. It also defines a
 * TAG constant holding its own class name.
 */
package cn.com.altara.client12580.model.vo;

import cn.com.altara.client12580.model.IndexActiveModel;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class ActiveVo extends OutBaseVo{
	public static final String TAG = "ActiveVo";
	/**
	 * The field name is uppercase, so its accessors are getDATA and setDATA.
	 */
	private List<IndexActiveModel> DATA;

	public List<IndexActiveModel> getDATA() {
		return DATA;
	}

	public void setDATA(List<IndexActiveModel> DATA) {
		this.DATA = DATA;
	}
}
