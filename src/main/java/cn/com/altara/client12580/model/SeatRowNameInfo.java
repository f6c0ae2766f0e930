package cn.com.altara.client12580.model;

public class SeatRowNameInfo {

	private int rowId;
	private String rowName;

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public void setRowName(String rowName) {
		this.rowName = rowName;
	}
}
