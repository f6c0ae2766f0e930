package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.FavouritedOut;
import java.util.List;

public class OutputFavouritedListVo extends OutBaseVo {

	private List<FavouritedOut> data;

	public List<FavouritedOut> getData() {
		return data;
	}
}
