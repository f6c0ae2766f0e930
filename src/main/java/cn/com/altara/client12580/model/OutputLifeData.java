package cn.com.altara.client12580.model;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * Response model whose amounts and codes are kept as plain text. TIME, PARENT_CODE and CITY_CODE
 * stay null until set.
 */
public class OutputLifeData extends OutBaseVo implements Serializable{

	private String TIME;
	private String PARENT_CODE;
	private String CITY_CODE;
	private String billUrl;
	/**
	 * Boxed Boolean, so it can be null as well as true or false. Check for null before unboxing
	 * it.
	 */
	private Boolean haveBill;
	/**
	 * The list is stored and returned as given, with no copy, so changes made through the getter
	 * show in this object.
	 */
	private List<LifeListData> LIST;
	/**
	 * @return the tIME
	 */
	public String getTIME() {
		return TIME;
	}
	/**
	 * @param tIME the tIME to set
	 */
	public void setTIME(String tIME) {
		TIME = tIME;
	}
	/**
	 * @return the pARENT_CODE
	 */
	public String getPARENT_CODE() {
		return PARENT_CODE;
	}
	/**
	 * @param pARENT_CODE the pARENT_CODE to set
	 */
	public void setPARENT_CODE(String pARENT_CODE) {
		PARENT_CODE = pARENT_CODE;
	}
	/**
	 * @return the cITY_CODE
	 */
	public String getCITY_CODE() {
		return CITY_CODE;
	}
	/**
	 * @param cITY_CODE the cITY_CODE to set
	 */
	public void setCITY_CODE(String cITY_CODE) {
		CITY_CODE = cITY_CODE;
	}
	/**
	 * @return the lIST
	 */
	public List<LifeListData> getLIST() {
		return LIST;
	}
	/**
	 * @param lIST the lIST to set
	 */
	public void setLIST(List<LifeListData> lIST) {
		LIST = lIST;
	}
	public String getBillUrl() {
		return billUrl;
	}
	public void setBillUrl(String billUrl) {
		this.billUrl = billUrl;
	}
	public Boolean getHaveBill() {
		return haveBill;
	}
	public void setHaveBill(Boolean haveBill) {
		this.haveBill = haveBill;
	}

}
