package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.util.List;

public class BfwRecyclerViewModel extends BaseRecyclerModel {

	private List<BfwTopModel> list;
	private String position;
	private String title;
	private String titleDesc;

	public List<BfwTopModel> getList() {
		return list;
	}

	public void setList(List<BfwTopModel> list) {
		this.list = list;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleDesc() {
		return titleDesc;
	}

	public void setTitleDesc(String titleDesc) {
		this.titleDesc = titleDesc;
	}
}
