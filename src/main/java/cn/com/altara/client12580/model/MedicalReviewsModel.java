package cn.com.altara.client12580.model;

public class MedicalReviewsModel {

	private int drugId;
	private String reviewsId;
	private String content;
	private String createTime;
	private String drugName;

	public MedicalReviewsModel(String reviewsId, String content, String createTime, String drugName, int drugId) {
		this.reviewsId = reviewsId;
		this.content = content;
		this.createTime = createTime;
		this.drugName = drugName;
		this.drugId = drugId;
	}

	public int getDrugId() {
		return drugId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDrugName() {
		return drugName;
	}
}
