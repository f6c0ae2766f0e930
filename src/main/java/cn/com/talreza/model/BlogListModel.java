package cn.com.talreza.model;

import java.util.List;

public class BlogListModel {

	private List<BlogModel> datas;
	private String flag;
	private String msg;

	public List<BlogModel> getDatas() {
		return datas;
	}

	public String getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}
}
