package cn.com.altara.client12580.movie.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutBaseListDataVo<T> extends OutBaseVo {

	private List<T> DATA;

	public List<T> getDATA() {
		return DATA;
	}
}
