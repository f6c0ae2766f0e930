/*
 * Describes one flight cabin fare: fees and prices as ints, a discount rate, remaining seat counts
 * for three discount products, remarks, change rules and child-fare fields, all behind plain
 * accessors.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * 作用：航班舱位信息
 * 
 */
public class Cabin extends BaseDto {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across rebuilds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -804833182760008583L;
	/**
	 * 座位名称
	 */
	String cabinName;
	/**
	 * 机场建设费
	 */
	int pj;
	/**
	 * 燃油费
	 */
	int pj2;
	/**
	 * 票面价格
	 */
	int pj3;
	/**
	 * 舱位代码
	 */
	String cw;
	/**
	 * 产品ID
	 */
	String productid;
	
	/**
	 * 产品名称
	 */
	String productname;
	/**
	 * 折扣率
	 */
	float rate;
	/**
	 * 经济舱价格
	 */
	int jjf;
	/**
	 * 1折产品剩余座位张数
	 */
	int rys1;
	/**
	 * 2折产品剩余座位张数
	 */
	int rys2;
	/**
	 * 3折产品剩余座位张数
	 */
	int rys3;
	/**
	 * 备注
	 */
	String ps;
	/**
	 * 退改签规则
	 */
	String tgqcn;
	
	/**
	 * 是否是特价舱位，0表示不是特价舱位，1表示是特价舱位
	 */
	int isspec;
	
	/**
	 * 儿童价格说明
	 */
	String outticketdata;
	/**
	 * 儿童价格明细。组合方式：机建费+”_”+燃，如CNY50_50。
	 */
	String pate;
	/**
	 * 儿童真扣率值字段
	 */
	String tstopata;
	
	public String getCabinName() {
		return cabinName;
	}
	public void setCabinName(String cabinName) {
		this.cabinName = cabinName;
	}
	/**
	 * pj, pj2 and pj3 are separate whole-number amounts; nothing here adds them into a total.
	 */
	public int getPj() {
		return pj;
	}
	public void setPj(int pj) {
		this.pj = pj;
	}
	public int getPj2() {
		return pj2;
	}
	public void setPj2(int pj2) {
		this.pj2 = pj2;
	}
	public int getPj3() {
		return pj3;
	}
	public void setPj3(int pj3) {
		this.pj3 = pj3;
	}
	
	/**
	 * pate stays a raw string in its combined form; no parsing happens here.
	 */
	public String getPate() {
		return pate;
	}
	public void setPate(String pate) {
		this.pate = pate;
	}
	public String getCw() {
		return cw;
	}
	public void setCw(String cw) {
		this.cw = cw;
	}
	public String getPs() {
		return ps;
	}
	public void setPs(String ps) {
		this.ps = ps;
	}
	public String getTgqcn() {
		return tgqcn;
	}
	public void setTgqcn(String tgqcn) {
		this.tgqcn = tgqcn;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	/**
	 * The discount rate is the only float amount, and no range is checked.
	 */
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public int getJjf() {
		return jjf;
	}
	public void setJjf(int jjf) {
		this.jjf = jjf;
	}

	/**
	 * rys1 to rys3 count the seats left for each discount product; the setters accept any int.
	 */
	public int getRys1() {
		return rys1;
	}

	public void setRys1(int rys1) {
		this.rys1 = rys1;
	}

	public int getRys2() {
		return rys2;
	}

	public void setRys2(int rys2) {
		this.rys2 = rys2;
	}

	public int getRys3() {
		return rys3;
	}

	public void setRys3(int rys3) {
		this.rys3 = rys3;
	}
	
	/**
	 * Uses 0 for a normal cabin and 1 for a special-price cabin, stored as an int rather than a
	 * boolean.
	 */
	public int getIsspec() {
		return isspec;
	}
	public void setIsspec(int isspec) {
		this.isspec = isspec;
	}
	
	public String getOutticketdata() {
		return outticketdata;
	}
	
	public void setOutticketdata(String outticketdata) {
		this.outticketdata = outticketdata;
	}
	/**
	 * The child discount rate is kept as a String, unlike rate above.
	 */
	public String getTstopata() {
		return tstopata;
	}
	public void setTstopata(String tstopata) {
		this.tstopata = tstopata;
	}
}
