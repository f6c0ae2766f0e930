package cn.com.altara.client12580.model.vo;

/**
 * 查询违章(入参)
 */
public class RequestWZCXVo{

	/**
	 * All fields are public Strings with no defaults, so they start null.
	 */
	public String engineNo;		//发动机号
	public String classNo;
	public String cityCode;		//城市编号
	public String appKey;
	public String method;		//方法
	public String plateNo;		//车牌号
	public String v;
	public String messageFormat;//格式
	public String sign;			//签名
	
}
