package cn.com.altara.client12580.model;

/** 彩票订单 */
public class CpOrder {

	/** 订单 */
	public String orderId;
	/** 商品 */
	public String goodId;
	/** 奖期 */
	public String issueNo;
	/** 金额（元） */
	public double amount;
	/** 创建时间 */
	public String date;
	/** 投注倍数 */
	public int count;
	/** 1:未认领: 2:未中奖: 3:中奖（可认领）: 4:未兑奖: 5:送票中: 6:送票失败: 7:已完成 */
	public String status;
	/** 名称 */
	public String goodName;
	/** 单价 */
	public double price;

	// 领体状态:
	// 1.未认领 2.未中奖 3.中奖（可认领） 4.已认领（未兑奖可自提/快递）5.送票中（用于彩啦送票或机具送票） 6.送票失败（用于彩啦送票或机具送票） 7.已完成(已经兑过奖/彩啦已送票成功)

}
