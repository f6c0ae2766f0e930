/*
 * Request for a friend's tree whose fields follow the inline sample body.
 */
package cn.com.altara.client12580.home.model.vo;

/**
 * 查询好友大树
 */
public class FrientTreeVo {
  //  {"mallUserId":mallUserId,"userId":userId,"familyId":1,"level":1}
	public String userId;
	public String mallUserId;
	public String familyId;
	public String level;
	
	/**
	 * The mallUserId argument comes before userId, which is the reverse of the field order.
	 */
	public FrientTreeVo(String mallUserId, String userId,String familyId,String level){
		this.userId=userId;
		this.mallUserId=mallUserId;
		this.familyId=familyId;
		this.level=level;
	}
}
