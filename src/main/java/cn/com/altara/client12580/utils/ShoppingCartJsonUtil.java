/*
 * Turns server JSON into shopping-cart and postage models. getCartList flattens each cart group
 * into one flat list: a type "1" header for the shop, a type "2" row per item, and a type "3"
 * footer whose total starts at "0". All rows of a group share parentId, the group's index in
 * cartGroups. The price chosen for each item depends on the static AccountInfo VIP and
 * charge-member state.
 */
package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.PostageModel;
import cn.com.altara.client12580.model.ShoppingCartModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartJsonUtil {
	private static final String LOG_TAG = "ShoppingCartJsonUtil";

	/**
	 * @param list
	 * @param json
	 * @throws NumberFormatException
	 */
	public static void getCartList(List<ShoppingCartModel> list, JSONObject json) {
		JSONArray array = json.optJSONArray("cartGroups");
		JSONObject object, groupKey, item, itemObject;
		JSONArray array2;
		for (int i = 0; i < array.length(); i++) {
			object = array.optJSONObject(i);
			array2 = object.optJSONArray("cartItems");
			// Groups with a missing or empty cartItems array are skipped, but i still advances. If
			// group 0 is empty, the next group's rows carry parentId "1".
			if (array2 != null && array2.length() > 0) {
				ShoppingCartModel model = new ShoppingCartModel();
				groupKey = object.optJSONObject("groupKey");
				model.setType("1");
				model.setCartModelShopId(groupKey.optString("shopId"));
				model.setCartModelShopName(object.optString("shopName"));
				model.setParentId(i + "");
				list.add(model);

				for (int j = 0; j < array2.length(); j++) {
					itemObject = array2.optJSONObject(j);
					ShoppingCartModel cartModel = new ShoppingCartModel();
					cartModel.setType("2");
					cartModel.setCartModelGoodId(itemObject.optString("itemId"));
					cartModel.setCartModelNum(itemObject.optString("quantity"));
					cartModel.setCartModelShopId(groupKey.optString("shopId"));
					item = itemObject.optJSONObject("itemInfo").optJSONObject("item");
					cartModel.setAmountLimit(item.optDouble("amountLimit", 0D));
					cartModel.setWeight(item.optDouble("weight", 0D));
					cartModel.setCategory(item.optString("category", "3"));
					cartModel.setIsGlobalAddress(item.optString("isGlobalAddress"));
					cartModel.setShopPrice(item.optString("shopPrice"));
					// 增加原价
					cartModel.setMarketPrice(item.optString("marketPrice"));
					cartModel.setMinPrice(item.optString("minPrice"));
					cartModel.setSource(item.optString("source"));
					cartModel.setCartModelName(item.optString("name"));
					/** 添加合法性判断 开始 */
					// 库存
					int num = item.optInt("stocknum", 0);
					// 限购
					int maxBuyNumber = item.optInt("userPerBuyNum", 0);
					// A stock of -1000 is stored as 9999. The purchase cap below is still computed
					// from the raw value.
					if (num == -1000) {
						cartModel.setStocknum(9999);
					} else {
						cartModel.setStocknum(num);
					}
					// The cap starts at the stock count and is forced to 99 when it is negative or
					// above 99, then lowered to userPerBuyNum when that limit is positive and
					// smaller. For example, stock 150 with limit 5 gives 99, then 5, and stock
					// -1000 with no limit gives 99.
					cartModel.setMaxValue(num);
					if (cartModel.getMaxValue() < 0 || cartModel.getMaxValue() > 99) {
						cartModel.setMaxValue(99);
					}
					if (cartModel.getMaxValue() > maxBuyNumber && maxBuyNumber > 0) {
						cartModel.setMaxValue(maxBuyNumber);
					}
					/** 添加合法性判断 结束 */
					cartModel.setCartModelImg(item.optString("webPath"));
					// 用户是否可以开发票
					cartModel.setAllowBill(groupKey.optBoolean("allowBill", false));
					// 是否允许积分支付
					cartModel.setAllowScore(groupKey.optBoolean("allowScore", false));
					// 是否允许现金支付
					cartModel.setAllowCash(groupKey.optBoolean("allowCash", false));
					// 是否允许红券支付
					cartModel.setAllowTicket("1".equals(item.optString("ticketPay", "0")));
					// 是否允许工豆支付
					cartModel.setAllowCoin(groupKey.optBoolean("allowCoin", false));
					// 是否允许红包支付
					cartModel.setAllowRed(groupKey.optBoolean("allowRed", false));
					cartModel.setAllowHedou(groupKey.optBoolean("allowHedou", false));
					// 是否为秒杀商品
					cartModel.setIsSecKill(groupKey.optString("iseckill", "0"));
					// 设置此商品所在的组是否需要验证码验证
					cartModel.setIsNeedCaptcha(object.optString("isNeedCaptcha", "0"));
					// 此商品是否合法
					cartModel.setIsValid(item.optString("isvalid", "1"));
					// 此商品短名称
					cartModel.setShortName(item.optString("shortName", ""));
					// 价格
					if (AccountInfo.isVip || AccountInfo.isChargeMember()) {
						cartModel.setCartModelPrice(item.optString("minPrice"));
					} else {
						cartModel.setCartModelPrice(item.optString("shopPrice"));
					}
					// 是否是用户或者会员 price
					if ((AccountInfo.isVip || AccountInfo.isChargeMember()) && Double.parseDouble(item.optString("minPrice")) != 0) {
						cartModel.setSinglePrice(Double.parseDouble(item.optString("minPrice")));
					} else {
						cartModel.setSinglePrice(Double.parseDouble(item.optString("shopPrice")));
					}
					cartModel.setParentId(i + "");
					cartModel.setPostFlag(object.optString("postFlag"));
					cartModel.setItemMode(item.optString("itemMode"));
					LogUtil.e(LOG_TAG, "itemMode = " + item.optString("itemMode"));

					list.add(cartModel);
				}
				ShoppingCartModel model2 = new ShoppingCartModel();
				model2.setType("3");
				model2.setCartModelShopId(groupKey.optString("shopId"));
				model2.setCartModelShopName(object.optString("shopName"));
				model2.setTotalPrice("0");// 总金额默认为0, 选择商品时计算总金额
				model2.setParentId(i + "");
				list.add(model2);
			}

		}

	}

	/**
	 * 解析运费模板
	 * @param array
	 */
	public static List<PostageModel> getPostageModel(JSONArray array) {
		// Maps each element of the array onto a PostageModel with Gson, keeping array order.
		List<PostageModel> list = new ArrayList<PostageModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			PostageModel model = new PostageModel();
			Gson gson = new Gson();
			model = gson.fromJson(object.toString(), PostageModel.class);
			list.add(model);
		}
		return list;
	}

}
