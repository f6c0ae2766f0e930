package cn.com.altara.client12580.model;

public class MedicationsConsultModel {

	private String content;
	private String createTime;
	private String id;

	public MedicationsConsultModel(String id, String content, String createTime) {
		this.id = id;
		this.content = content;
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}
}
