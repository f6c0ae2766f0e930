package cn.com.altara.client12580.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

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
	public transient JSONArray voucherIds;
	public transient JSONArray tuanIds;
	public transient JSONArray goodsIds;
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
	public transient JSONArray channels;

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

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(voucherIds == null ? null : voucherIds.toString());
		out.writeObject(tuanIds == null ? null : tuanIds.toString());
		out.writeObject(goodsIds == null ? null : goodsIds.toString());
		out.writeObject(channels == null ? null : channels.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		voucherIds = readJsonArray(in);
		tuanIds = readJsonArray(in);
		goodsIds = readJsonArray(in);
		channels = readJsonArray(in);
	}

	private static JSONArray readJsonArray(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String s = (String) in.readObject();
		if (s == null) {
			return null;
		}
		try {
			return new JSONArray(s);
		} catch (JSONException e) {
			throw new InvalidObjectException(e.getMessage());
		}
	}
}
