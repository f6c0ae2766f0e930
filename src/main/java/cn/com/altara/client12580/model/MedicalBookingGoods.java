/*
 * Getter/setter holder for one entry in a medical booking goods list; every field is a String,
 * isVirtual included, so callers compare text rather than a boolean.
 */
package cn.com.altara.client12580.model;

/**
 *	实体封装，医疗预约商品列表
 */
public class MedicalBookingGoods {
	
	/**
	 * Constant equal to the class's simple name.
	 */
	public static final String TAG = "MedicalBookingGoods";

	private String id;
	private String goodsDescription;
	private String goodsSubject;
	private String smallUrl;
	private String outGoodsId;
	private String isVirtual;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	public String getGoodsSubject() {
		return goodsSubject;
	}

	public void setGoodsSubject(String goodsSubject) {
		this.goodsSubject = goodsSubject;
	}

	public String getSmallUrl() {
		return smallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}

	public String getOutGoodsId() {
		return outGoodsId;
	}

	public void setOutGoodsId(String outGoodsId) {
		this.outGoodsId = outGoodsId;
	}

	public String getIsVirtual() {
		return isVirtual;
	}

	public void setIsVirtual(String isVirtual) {
		this.isVirtual = isVirtual;
	}

}
