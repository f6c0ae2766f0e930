/*
 * Plain holder for a message's id, times, type, district, user and cType.
 */
package cn.com.dravevio.service.service.model.entity;

public class MessageModel{
	
	public long id;
	public String createTime;
	public String type;
	public long typeId;
	public String time;
	public String districtId;
	public String userId;
	public int cType;

}
