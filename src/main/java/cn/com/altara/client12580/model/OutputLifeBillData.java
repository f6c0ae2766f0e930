package cn.com.altara.client12580.model;

/**
 * @ClassName: OutputLifeBillData
 * @Description: 生活缴费bill
 */
public class OutputLifeBillData {
	/**
	 * Each setter stores its value unchanged and each getter returns it. Null passes straight
	 * through, and every field is null until set.
	 */
	private String flag;
	private String msg;
	private String sdmBill;
	private String sdmUrl;

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @param sdmBill
	 *            the sdmBill to set
	 */
	public void setSdmBill(String sdmBill) {
		this.sdmBill = sdmBill;
	}

	/**
	 * @param sdmUrl
	 *            the sdmUrl to set
	 */
	public void setSdmUrl(String sdmUrl) {
		this.sdmUrl = sdmUrl;
	}

	/**
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @return the sdmBill
	 */
	public String getSdmBill() {
		return sdmBill;
	}

	/**
	 * @return the sdmUrl
	 */
	public String getSdmUrl() {
		return sdmUrl;
	}

}
