/*
 * Carries one game order's details, mostly in public fields, and derives display values from them.
 * It builds a point card summary from category, price and category id. It reads the name-value
 * items to build two strings: a game, area and server path, and a joined list of account values.
 */
package cn.com.altara.client12580.qtc.model.vo;
import cn.com.talreza.model.Vo.OutputBaseVo;

import cn.com.altara.client12580.model.QcardOrder;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.qtc.model.PointCardInfo;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class OutputGameOrderDetailVo extends OutputBaseVo {
	public String ORDER_ID;
	public String CREATE_TIME;
	public String STATUS;
	public List<QcardOrder> GOODS_INFOS;
	public String categoryId;
	public Double newPrice;
	public String category;
	public String tel;
	public String REFUND_STATUS;
	public String gameName; //游戏名称
	public String gameId;
	public List<GameOrderItem> items;//账号信息列表
	public Integer COUNT; //数量
	public String mobile; //订单手机号
	public String account; //账户
	private int type; //商品类型

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Returns null when no price is set or the price is negative; a price of zero still yields a
	 * card.
	 */
	public PointCardInfo getPointCardInfo(){
		if(newPrice != null && newPrice >= 0)
			return new PointCardInfo(category,newPrice,categoryId);
		return null;
	}
	
	/**
	 * 账号信息(分区分服)
	 */
	public String getAccountItems() {
		
		// Later matching items overwrite earlier ones, so the last GameArea and the last
		// GameServer win. Example: gameName "X" with area "A" and no server item gives "X/A".
		String gameQu = "", gameFu = "";

		if (items != null)
			for (GameOrderItem goi : items)
				if (Util.isNotEmpty(goi.getItemName()))
					switch (goi.getItemName()) {
					case "GameArea":
						gameQu = goi.getValue();
						break;
					case "GameServer":
						gameFu = goi.getValue();
						break;
					}
		
		if(Util.isNotEmpty(gameQu))
			gameQu = "/" + gameQu;
		if(Util.isNotEmpty(gameFu))
			gameFu = "/" + gameFu;

		return gameName + gameQu + gameFu;
	}
	
	/**
	 * 账号信息（账号）
	 */
	public String getAccounts(){
		
		String accounts = "";
		
		if (items != null)
			for (GameOrderItem goi : items)
				if (Util.isNotEmpty(goi.getItemName()))
					switch (goi.getItemName()) {
					case "AccountCard":
					case "GameUserName":
						// Puts the separator before each value after the first, so account items
						// "a" then "b" give "a、b"; with no matching items the result is "".
						if (accounts != "") {
							accounts += "、";
						}

						accounts += goi.getValue();
						break;
					}

		return accounts;
		
	}
}
