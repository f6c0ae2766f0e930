package cn.com.dravevio.service.weibo.model.entity;

public class CateModel {

	public long ID;
	public String NAME;

	public CateModel(long ID, String NAME) {
		this.ID = ID;
		this.NAME = NAME;
	}
}
