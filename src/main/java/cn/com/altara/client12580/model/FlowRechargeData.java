package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * The top level of the recharge data, holding one FlowRechargeEl group per package type.
 */
public class FlowRechargeData implements Serializable {
	private static final long serialVersionUID = -6610076395933203336L;
	/**
	 * 1为包月用户，2为非包月用户
	 */
	public String flag;
	/** 服务时间提示 */
	public String workTime;
	/** FlowRecharge 列表 */
	public List<FlowRechargeEl> flowRechargeEls;
	/** 手机号 */
	public String phone;
	/** 图片地址 */
	public String image;
	/** 信息提示 */
	public String msg;
	/** 温馨提示 */
	public String warmTs;
	public String time;

}
