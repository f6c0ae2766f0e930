package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * One type group; typeId and typeName apply to every item in flowRecharges.
 */
public class FlowRechargeEl implements Serializable {
	private static final long serialVersionUID = -6610076395933203336L;
	/** 类型名称 */
	public String typeName;
	/** 类型ID */
	public String typeId;

	/** 流量有效期说明 */
	public String effectiveTimeMsg;

	/** FlowRecharge 列表 */
	public List<FlowRecharge> flowRecharges;

}
