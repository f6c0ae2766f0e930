package cn.com.altara.client12580.model.vo;

import cn.com.altara.client12580.model.WZCXListModel;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.io.Serializable;
import java.util.List;

public class WZCXListVo extends OutBaseVo implements Serializable {

	private List<WZCXListModel> list;

	public List<WZCXListModel> getList() {
		return list;
	}
}
