package cn.com.altara.client12580.model.vo;

/**
 * 入参属性
 */
public class RequestCarServiceListVo{

	public String cityid = "苏州";//城市
	public int detail = 0;//默认0
	public String district;
	public String keyword = "";//搜索关键字，默认空
	/**
	 * Has no initializer, so it starts at 0; pagesize defaults to 10.
	 */
	public int pageindex;//当前页
	public int pagesize = 10;//页大小
	public String provinceid = "江苏";//省份
	public int radius = 0;//搜索范围半径，默认0
	public int sort = 1;//结果排序规则，默认1
	public int type = 6;		//服务类型
	public String ucoordx;//用户坐标
	public String ucoordy;//用户坐标
	public String user;

}
