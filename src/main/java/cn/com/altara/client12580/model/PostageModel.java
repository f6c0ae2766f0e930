/*
 * Pairs a goods id with a boxed logistics fee, which can be null, and unboxing a null fee throws.
 */
package cn.com.altara.client12580.model;

public class PostageModel {

	private String GOOD_ID;
	private Double LOGISTICSFEE;

	public Double getLOGISTICSFEE() {
		return LOGISTICSFEE;
	}

	public void setLOGISTICSFEE(Double lOGISTICSFEE) {
		LOGISTICSFEE = lOGISTICSFEE;
	}

	public String getGOOD_ID() {
		return GOOD_ID;
	}

	public void setGOOD_ID(String gOOD_ID) {
		GOOD_ID = gOOD_ID;
	}

}
