/*
 * Serializable refund order with public string fields and a goods list, plus a helper that builds
 * a summary name from that list.
 */
package cn.com.altara.client12580.model;

import cn.com.altara.client12580.RefundGood;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundOrderBean implements Serializable{

	/**
	 *  订单退款bean
	 */
	private static final long serialVersionUID = 9108725950462695870L;
	//退款单号
	public String refundId;
	//退货订单号
	public String orderId;
	//退货总金额
	public String amount;
	public String refundFee;
	//录入时间
	public String createTime;
	//财务审核时间
	public String auditTime;
	//商家审核时间
	public String storeAuditTime;
	//退款单状态
	public String status;
	//退款时间
	public String dealTime;
	//商品列表  订单上显示 拿第一个角标的商品名称加“等商品“
	public List<RefundGood> actOrderGoods = new ArrayList<RefundGood>();
	//添加退款金额更新时间
	public String updateTime;
	
	/**
	 * Returns "" for a null or empty list; otherwise it returns the first good's goodsSubject plus
	 * "等商品", so the subject "Tea" gives "Tea等商品". A null goodsSubject shows as "null" through
	 * string concatenation.
	 */
	public String getGoodsName(){
		String orderGoodsName="";
		if (actOrderGoods != null) {
			int len = actOrderGoods.size();
			if (len != 0) {
				orderGoodsName = actOrderGoods.get(0).goodsSubject + "等商品";
			}
		}
		return orderGoodsName;
		
	}
	
	
	
	
}
