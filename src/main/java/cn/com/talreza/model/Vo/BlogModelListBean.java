package cn.com.talreza.model.Vo;

import cn.com.talreza.model.BlogModel;
import java.util.List;

public class BlogModelListBean extends OutputBaseVo {

	private List<BlogModel> datas;

	public List<BlogModel> getDatas() {
		return datas;
	}

	public void setDatas(List<BlogModel> datas) {
		this.datas = datas;
	}
}
