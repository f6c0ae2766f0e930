package cn.com.altara.client12580.model;

public class MCardOutInfoModel {

	private MCardInfoModel myecardPage;
	private int recordCount;

	public MCardInfoModel getMyecardPage() {
		return myecardPage;
	}

	public void setMyecardPage(MCardInfoModel myecardPage) {
		this.myecardPage = myecardPage;
	}

	public int getRecordCount() {
		return recordCount;
	}
}
