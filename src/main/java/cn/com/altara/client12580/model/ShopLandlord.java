package cn.com.altara.client12580.model;

/**
 * Unlike Shop and ShopInfo, this class is not Serializable.
 */
public class ShopLandlord {

	//用户id
	public String userid;
	
	//终端ID
	public String terminalid;
	
	//用户姓名
	public String username;
	
	//用户照片
	public String user_photo;
		

}
