/*
 * Six public string fields describing one contact, read and written directly.
 */
package cn.com.altara.client12580.home.model.entity;

public class MyFamilyNum {
	public String avatar;
	public String nickname;
	public String regType;
	public String remark;
	public String shortId;
	public String terminalId;
}
