package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class GiftBean extends MyOrderBean implements Serializable {
	private static final long serialVersionUID = 7834503033416615139L;
	public String giftId;
	public String storeId;
	public String storeName;
	public String cardName;
	public String cardDesc;
	public String cardId;
	public String orderId;
	public String useTime;
	public String startTime;
	public String endTime;
	public String useScope;
	public String voucher;
	public JSONArray voucherIds;
	public JSONArray tuanIds;
	public JSONArray goodsIds;
	public String cardLink;
	public String channel;
	public String movie;
	public String teambuy;
	public String mall;
	public boolean isSelect = false;
	public String limitAmount;
	public String useAmount;
	public double price;
	public String userRule;
	public ArrayList<String> suitItems;
	public ArrayList<String> sign;
	public JSONArray channels;

	/**
	 * The fields have no initializers, so both checks always pass and suitItems and sign start as
	 * empty lists.
	 */
	public GiftBean() {
		if (suitItems == null) {
			suitItems = new ArrayList<String>();
		}
		if (sign == null) {
			sign = new ArrayList<String>();
		}
	}
}
