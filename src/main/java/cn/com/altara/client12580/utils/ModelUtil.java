/*
 * Static readers that turn server JSON (org.json objects) into the app's model objects:
 * categories, shops, goods, vouchers, group-buy deals, orders, gift plans, flow-recharge products
 * and medical records. Most readers build one new model per call and copy keys into fields. The
 * opt* readers turn missing keys into "", NaN, 0 or false, while the get* readers stop at the
 * first missing key and then return either the partly filled object or null, as each catch
 * decides. Some readers nest: readFlowRechargeDataInfo calls readFlowRechargeElInfo, which calls
 * readFlowRechargeInfo, and readRefundOrderDetail calls readRefundGood. parseAddress writes the
 * static Address.isAuth, and paresGoodsDetail and the two gift-list readers fill objects the
 * caller owns.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.altara.client12580.RefundGood;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.model.Assignment;
import cn.com.altara.client12580.model.B2CForU;
import cn.com.altara.client12580.model.Block;
import cn.com.altara.client12580.model.BookModel;
import cn.com.altara.client12580.model.BrandsStreet;
import cn.com.altara.client12580.model.BrandsStreetItem;
import cn.com.altara.client12580.model.CheckinShop;
import cn.com.altara.client12580.model.Checkin_ShopCheckin;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.model.CouponQuality;
import cn.com.altara.client12580.model.FlowOrder;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.model.FlowRechargeData;
import cn.com.altara.client12580.model.FlowRechargeEl;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.HotModel;
import cn.com.altara.client12580.model.IndexGoodsModel;
import cn.com.altara.client12580.model.IndexGoodsNewModel;
import cn.com.altara.client12580.model.MedicalBookingGoods;
import cn.com.altara.client12580.model.MedicalBookingModel;
import cn.com.altara.client12580.model.MedicalReviewsModel;
import cn.com.altara.client12580.model.MedicationsConsultModel;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.NearItem;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.model.Property;
import cn.com.altara.client12580.model.PropertyValue;
import cn.com.altara.client12580.model.RefundOrderBean;
import cn.com.altara.client12580.model.SendCardShop;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.ShopComment;
import cn.com.altara.client12580.model.ShopImage;
import cn.com.altara.client12580.model.ShopInfo;
import cn.com.altara.client12580.model.ShopLandlord;
import cn.com.altara.client12580.model.SkuBean;
import cn.com.altara.client12580.model.SkuItem;
import cn.com.altara.client12580.model.TeamBuy;
import cn.com.altara.client12580.model.TeamBuyForU;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.TuanTuiJian;
import cn.com.altara.client12580.model.UserCheckin;
import cn.com.altara.client12580.model.UserComment;
import cn.com.altara.client12580.model.UserCoupon;
import cn.com.altara.client12580.model.UserTuanOrder;
import cn.com.altara.client12580.model.VerifyCodeInfos;
import cn.com.altara.client12580.model.Voucher;
import cn.com.altara.client12580.model.VoucherForU;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.model.VoucherNewOrder;
import cn.com.altara.client12580.model.VoucherOrder;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static readers and no instance state; the one piece of shared state it writes is the
 * static Address.isAuth flag, set by parseAddress.
 */
public class ModelUtil {

	/**
	 * Tag passed to LogUtil by most readers here; readTuanShop logs under a different tag, and
	 * paresGoodsDetail prints its stack trace instead.
	 */
	private static final String LOG_TAG = "StoreAlliance -> ModelUtil";

	/**
	 * 读取类别
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList<Block> readBlock(JSONObject json) {

		// The result stays null when DATA is missing, because the catch sets it to null; a
		// JSONException anywhere in the tree also discards the partly built list instead of
		// returning it.
		ArrayList<Block> list = null;

		try {
			JSONArray array = json.getJSONArray("DATA");
			JSONObject jBlock = null;
			JSONObject jblock2 = null;
			Block block = null;
			Block b = null;
			int len = array.length();
			int j = 0;
			JSONArray child = null;
			list = new ArrayList<Block>();

			for (int i = 0; i < len; i++) {

				jBlock = array.getJSONObject(i);

				block = new Block();

				block.id = jBlock.getString("ID");

				block.name = jBlock.getString("BLOCK_NAME");

				// CHILD_BLOCK is optional: without it children is not assigned, so only parents
				// that carry the key get a list, which is empty when the array is empty. Each
				// child gets a back-reference to its parent, giving a two-level tree; deeper
				// nesting in the JSON is not read.
				if (jBlock.has("CHILD_BLOCK")) {

					child = jBlock.getJSONArray("CHILD_BLOCK");

					block.children = new ArrayList<Block>();

					int childLen = child.length();

					for (j = 0; j < childLen; j++) {

						jblock2 = child.getJSONObject(j);

						b = new Block();

						b.id = jblock2.getString("ID");

						b.name = jblock2.getString("BLOCK_NAME");

						block.children.add(b);

						b.parent = block;
					}
				}

				list.add(block);

			}

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getLocalizedMessage());
			list = null;
		}

		return list;
	}

	/**
	 * 读取评论
	 * 
	 * @param json
	 * @return
	 */
	public static ShopComment readComment(JSONObject json) {

		ShopComment comment = new ShopComment();

		comment.terminalId = json.optString("TERMINAL_ID");

		comment.userId = json.optString("USER_ID");

		// optString never returns null, so trim is safe here; a missing or whitespace-only
		// USER_NAME becomes the fixed placeholder name. Any other name is stored untrimmed, so "
		// AB " keeps its spaces while "   " is replaced.
		String name = json.optString("USER_NAME").trim();

		if (name.isEmpty() || name.length() == 0) {
			comment.userName = "移动用户";
		} else {
			comment.userName = json.optString("USER_NAME");
		}

		comment.updateTime = json.optString("UPDATE_TIME");

		comment.grade = json.optString("GRADE");

		comment.level = json.optString("LEVEL");

		comment.cont = json.optString("CONT");

		comment.source = json.optString("SOURCE");

		// 口味
		comment.kw = json.optString("FIRSTLY_COMMENT");

		// 服务
		comment.fw = json.optString("SECONDLY_COMMENT");

		// 环境
		comment.hj = json.optString("THIRDLY_COMMENT");

		comment.userPhoto = json.optString("USER_PHOTO");

		return comment;
	}

	/**
	 * 收货地址
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static ArrayList<Address> parseAddress(JSONObject jsonObject) {

		Address add = null;

		ArrayList<Address> list = new ArrayList<Address>();

		JSONObject json = null;

		JSONArray array = null;
		try {

			// Address.isAuth is static, so each call overwrites it for every Address: ISAUTH "0"
			// gives true, and any other value or a missing key gives false.
			if ("0".equals(jsonObject.optString("ISAUTH"))) {
				Address.isAuth = true;
			} else {
				Address.isAuth = false;
			}

			// A missing or non-array DATA gives an empty list, never null. A non-object element
			// makes getJSONObject throw; the exception is caught and logged, and the list returned
			// holds the addresses parsed before that element.
			array = jsonObject.optJSONArray("DATA");

			if (array != null) {

				for (int i = 0; i < array.length(); i++) {

					add = new Address();

					json = array.getJSONObject(i);

					add.id = json.optString("ID");

					add.name = json.optString("NAME");

					add.zip = json.optString("ZIP_CODE");

					add.province = json.optString("PROVINCE_NAME");

					add.city = json.optString("CITY_NAME");

					add.country = json.optString("COUNTY_NAME");

					add.detail = json.optString("ADDRESS");

					// The phone shown for an address comes from TERMINAL_ID; this payload has no
					// separate phone key that is read.
					add.phone = json.optString("TERMINAL_ID");

					// Only the exact text "1" marks the default address; any other value,
					// including a missing key, reads as not default.
					add.isDefault = "1".equals(json.optString("IS_DEFAULT"));

					add.countryId = json.optString("COUNTY_ID");

					add.cityId = json.optString("CITY_ID");

					add.provinceId = json.optString("PROVINCE_ID");
					
					add.identityId = json.optString("ID_CARD");
					
					add.imageFront = json.optString("IDCARDFRONT");
					
					add.imageBack = json.optString("IDCARDOPPOSITE");
					
					// SPELL_NAME holds both name parts separated by whitespace. splitName puts the
					// first part in xing and the second in ming, so "AA BB" gives xing "AA" and
					// ming "BB", and a one-word value leaves ming as "".
					String spellName = json.optString("SPELL_NAME");
					
					add.xing = splitName(spellName, 0);
					
					add.ming = splitName(spellName, 1);

					list.add(add);
				}
			}

		} catch (JSONException ex) {
			LogUtil.w(LOG_TAG, "TASK_GET_LIST", ex);
		}

		return list;
	}
	
	/**
	 * Trims the input, splits it on runs of whitespace and returns the part at index, or "" when
	 * index is past the end. A blank input splits into one empty string, so index 0 and index 1
	 * both return "". A null name throws, which parseAddress avoids because optString never yields
	 * null.
	 */
	public static String splitName(String name, int index) {
		String[] parts = name.trim().split("\\s+");
		if (index < parts.length) {
			return parts[index];
		}

		return "";
	}

	/**
	 * 附加 距离
	 * 
	 * @param json
	 *            json
	 * @param currLocation
	 *            当前位置
	 * @return
	 */
	public static Shop readShop(JSONObject json, String... currLocation) {

		Shop s = new Shop();

		try {
			// ID is tried first, and SHOP_ID only when ID is absent or empty, so one reader serves
			// both payload shapes; NAME and SHOP_NAME use the same fallback.
			s.id = json.optString("ID", "");
			if(TextUtils.isEmpty(s.id)){
				s.id = json.optString("SHOP_ID", "");
			}				
			s.name = json.optString("NAME", "");
			
			if(TextUtils.isEmpty(s.name)){
				s.name = json.optString("SHOP_NAME", "");
			}
			
			s.title = json.optString("HEAD_NAME");

			s.score = json.optString("SHOP_SCORE");

			s.photo = json.optString("SHOP_PHOTO");

			s.grade = json.optString("GRADE");

			s.discount = json.optString("DISCOUNT");

			s.showCount = json.optString("SHOWCOUNT");

			s.sort = json.optString("SORT");

			s.isMMS = json.optString("IS_MMS");

			// optDouble returns NaN for missing or non-numeric coordinates; the NaN checks below
			// rely on this to skip the distance computation.
			s.lat = json.optDouble("GOOGLE_MAP_DIM");

			s.lon = json.optDouble("GOOGLE_MAP_LONG");

			s.baidulat = json.optDouble("BAIDU_MAP_DIM");

			s.baidulon = json.optDouble("BAIDU_MAP_LONG");

			// A server-supplied SPACE wins. Otherwise a distance is computed only when the caller
			// passed a non-empty first location string and both GOOGLE_MAP coordinates parsed. The
			// two location strings go in caller order, followed by the shop's longitude and then
			// its latitude, and "km" is appended, so a SpaceUtil result of "1.2" becomes "1.2km".
			if (json.has("SPACE")) {
				s.space = json.optString("SPACE");
			} else if ((currLocation.length != 0) && !TextUtils.isEmpty(currLocation[0]) && !Double.isNaN(s.lat) && !Double.isNaN(s.lon)) {
				s.space = SpaceUtil.calDistanceOfTwoPoints(Double.parseDouble(currLocation[0]), Double.parseDouble(currLocation[1]), s.lon, s.lat)
						+ "km";
			}

			s.trade = json.optString("SHOP_TRADE");
			s.region = json.optString("SHOP_REGION");

		} catch (Exception e) {
			// The broad catch also covers a one-element currLocation or a location string that
			// does not parse. space then stays unset, and the shop is returned with only the
			// fields assigned before the failure.
			LogUtil.w(LOG_TAG, e);
		}

		return s;
	}

	/**
	 * 读取团购家
	 * 
	 * @param json
	 * @return
	 */
	public static Shop readTuanShop(JSONObject json) {

		// Reads the camelCase shop payload. Every key goes through optString, so missing keys
		// become empty strings, and mapDim and mapLong stay as text instead of numbers.
		Shop s = new Shop();

		try {
			s.id = json.optString("id");

			s.acShopId = json.optString("acShopId");

			s.name = json.optString("name");

			s.shortName = json.optString("shortName");

			s.areaCode = json.optString("areaCode");

			s.sort = json.optString("sort");

			s.discountDetail = json.optString("discountDetail");

			s.chain = json.optString("chain");

			s.baseShop = json.optString("baseShop");

			s.baseShopName = json.optString("baseShopName");

			s.createTime = json.optString("createTime");

			s.updateTime = json.optString("updateTime");

			s.startTime = json.optString("startTime");

			s.stopTime = json.optString("stopTime");

			s.address = json.optString("address");

			s.photo = json.optString("photo");

			s.phone = json.optString("phone");

			s.openTime = json.optString("openTime");

			s.busLine = json.optString("busLine");

			s.area = json.optString("area");

			s.parkPlace = json.optString("parkPlace");

			s.avgSpend = json.optString("avgSpend");

			s.roomNum = json.optString("roomNum");

			s.mapDim = json.optString("mapDim");

			s.mapLong = json.optString("mapLong");

			s.shopUserId = json.optString("shopUserId");

			s.status = json.optString("status");

			s.valid = json.optString("valid");

			s.shopClass = json.optString("shopClass");

			s.logo = json.optString("logo");

			s.remark = json.optString("remark");

		} catch (Exception e) {
			LogUtil.w("e", e);
		}

		return s;
	}

	/**
	 * 读取为你推荐
	 * 
	 * @param json
	 * @return
	 */
	public static Good readLikeGood(JSONObject json) {

		Good s = new Good();

		s.id = json.optString("id");

		s.name = json.optString("name");

		// opt returns null only for an absent key, so mallPrice and memberPrice keep Good's
		// defaults when their keys are missing; a present but non-numeric value still becomes NaN
		// through optDouble. marketPrice has no such guard and becomes NaN when missing.
		if (null != json.opt("mallPrice"))
			s.mallPrice = json.optDouble("mallPrice");

		if (null != json.opt("MIN_PRICE"))
			s.memberPrice = json.optDouble("MIN_PRICE");
		
		s.REFERER = json.optString("referer");
		
		s.marketPrice = json.optDouble("marketPrice");

		// The image URL is kept only when it ends in .jpg, .png or .jpeg, in any letter case:
		// "X.PNG" is accepted, while "x.gif" or "x.jpg?v=2" leaves icon at Good's default.
		String icoTmp = json.optString("image", "");

		if (!TextUtils.isEmpty(icoTmp)
				&& (icoTmp.toLowerCase().endsWith(".jpg")
						|| icoTmp.toLowerCase().endsWith(".png") || icoTmp
						.toLowerCase().endsWith(".jpeg"))) {
			s.icon = icoTmp;
		}
		LogUtil.e(LOG_TAG, "s.icon: "+s.icon);
		s.sales = json.optInt("soldCount");

		return s;
	}

	public static Good readGoodForList(JSONObject json) {
		Good good = new Good();
		good.id = json.optString("id");
		good.icon = json.optString("image");
		good.isSecKill = json.optString("iseckill");
		good.mallPrice = json.optDouble("mallPrice");
		good.marketPrice = json.optDouble("marketPrice");
		good.name = json.optString("name");
		good.sales = json.optInt("soldCount");
		// REFERER is assigned only when Util.isNotEmpty accepts the value, so an absent referer
		// keeps Good's default instead of an empty string. Unlike readLikeGood, the image is
		// copied without any extension check.
		String refer= json.optString("referer");
		good.eventId = json.optString("eventId");
		good.jumpId = json.optString("jumpId");
		if(Util.isNotEmpty(refer)){
			good.REFERER = refer;
		}
		return good;
	}

	/**
	 * 读取首页专题推广信息
	 * 
	 * @param json
	 * @return
	 */
	public static IndexGoodsNewModel readIndexGoodsNew(JSONObject json) {

		IndexGoodsNewModel good = new IndexGoodsNewModel();

		// URL_ID, not an ID key, supplies the model id.
		good.setEventId(json.optString("EVENT_ID"));
		good.setId(json.optString("URL_ID"));
		good.setDescImg(json.optString("DESC_IMG"));
		good.setGoodImg(json.optString("GOOD_IMG"));
		good.setTitleBottom(json.optString("TITLE_BOTTOM"));
		good.setTitleTop(json.optString("TITLE_TOP"));
		good.setTitleMiddle(json.optString("TITLE_MIDDLE"));

		return good;
	}

	/**
	 * 读取首页商品列表信息
	 * 
	 * @param json
	 * @return
	 */
	public static IndexGoodsModel readIndexGoods(JSONObject json) {

		IndexGoodsModel good = new IndexGoodsModel();

		good.setGoodsType(json.optString("type"));
		good.setImgPath(json.optString("imgPath"));
		good.setItemId(json.optString("itemId"));
		good.setItemName(json.optString("itemName"));
		// Prices are read with optDouble, so a missing price becomes NaN, not 0.
		good.setMarketPrice(json.optDouble("marketPrice"));
		good.setShopPrice(json.optDouble("shopPrice"));
		good.setGoodsType(json.optString("type"));

		return good;
	}

	public static IndexGoodsModel readShoppingMallGoods(JSONObject json) {

		IndexGoodsModel good = new IndexGoodsModel();

		// Maps the mall list keys onto the home-page model: image goes to imgPath, id to itemId
		// and mallPrice to shopPrice.
		good.setImgPath(json.optString("image"));
		good.setItemId(json.optString("id"));
		good.setItemName(json.optString("name"));
		good.setMarketPrice(json.optDouble("marketPrice"));
		good.setShopPrice(json.optDouble("mallPrice"));

		return good;
	}

	/**
	 * 读取新书上架信息
	 * 
	 * @param json
	 * @return
	 */
	public static BookModel readBookModel(JSONObject json) {

		BookModel bookModel = new BookModel();

		bookModel.setId(json.optString("ID"));
		bookModel.setName(json.optString("SHORT_NAME"));
		bookModel.setImage(json.optString("IMG_PATH"));
		bookModel.setNowPrice(json.optString("SHOP_PRICE"));
		bookModel.setMarketPrice(json.optString("MARKET_PRICE"));
		bookModel.setSupportCash(json.optString("supportCash"));
		bookModel.setSupportCoin(json.optString("supportCoin"));
		bookModel.setSupportBill(json.optString("supportBill"));
		bookModel.setSupportScore(json.optString("supportScore"));

		// The sku block is optional, and without it setSkuBean is never called. When it is present
		// a SkuBean is always built, with empty property and item lists if those arrays are
		// missing or empty.
		JSONObject skuJo = json.optJSONObject("sku");
		if (null != skuJo) {
			List<Property> properties = new ArrayList<Property>();
			JSONArray propertyJa = skuJo.optJSONArray("propertys");
			if (null != propertyJa && 0 != propertyJa.length()) {
				int propertySize = propertyJa.length();
				for (int i = 0; i < propertySize; i++) {
					// Entries in propertys or propertyValues that are not objects are skipped. A
					// property object without propertyValues is still added, with an empty value
					// list.
					JSONObject propertyJo = propertyJa.optJSONObject(i);
					if (null != propertyJo) {
						List<PropertyValue> propertyValues = new ArrayList<PropertyValue>();
						JSONArray propertyValueJa = propertyJo
								.optJSONArray("propertyValues");
						if (null != propertyValueJa
								&& 0 != propertyValueJa.length()) {
							int propertyValueSize = propertyValueJa.length();
							for (int j = 0; j < propertyValueSize; j++) {
								JSONObject propertyValueJo = propertyValueJa
										.optJSONObject(j);
								if (null != propertyValueJo) {
									PropertyValue propertyValue = new PropertyValue();
									propertyValue.setIsSelected(propertyValueJo
											.optString("isSelected"));
									propertyValue.setValue(propertyValueJo
											.optString("value"));
									propertyValues.add(propertyValue);
								}
							}
						}
						Property property = new Property();
						property.setPropertyValues(propertyValues);
						property.setPropertyKey(propertyJo
								.optString("propertyKey"));
						properties.add(property);
					}
				}
			}

			List<SkuItem> skuItems = new ArrayList<SkuItem>();
			JSONArray skuItemJa = skuJo.optJSONArray("skuItems");
			if (null != skuItemJa && 0 != skuItemJa.length()) {
				int skuItemSize = skuItemJa.length();
				for (int i = 0; i < skuItemSize; i++) {
					// skuItems entries that are not objects are skipped; each remaining entry
					// contributes only its id and name.
					JSONObject skuItemJo = skuItemJa.optJSONObject(i);
					if (null != skuItemJo) {
						SkuItem skuItem = new SkuItem();
						skuItem.setId(skuItemJo.optString("id"));
						skuItem.setName(skuItemJo.optString("name"));
						skuItems.add(skuItem);
					}
				}
			}

			SkuBean skuBean = new SkuBean();
			skuBean.setSkuName(skuJo.optString("skuName"));
			skuBean.setProperties(properties);
			skuBean.setSkuItems(skuItems);
			bookModel.setSkuBean(skuBean);
		}

		return bookModel;
	}

	/**
	 * 读取品牌街信息
	 * 
	 * @param json
	 * @return
	 */
	public static BrandsStreet readBrandsStreetForList(JSONObject json) {

		BrandsStreet good = new BrandsStreet();

		good.id = json.optLong("id");

		good.bigImage = json.optString("activityEnterBanner");

		// logoPic is a path appended to a fixed host prefix; a missing logoPic leaves only the
		// prefix.
		good.smallImage = "http://mall.shop.example" + json.optString("logoPic");

		good.alert = json.optString("marketingWord");

		String type = json.optString("promotionType");

		String account = json.optString("promotionCount");

		// promotionType "0" formats promotionCount with the discount suffix. Any other value,
		// including a missing key, uses the amount-in-yuan suffix: a count of "5" gives "5折起" or
		// "5元起".
		if ("0".equals(type)) {

			good.account = account + "折起";
		} else {
			good.account = account + "元起";
		}
		return good;
	}

	/**
	 * 读取品牌街 三级页 信息
	 * 
	 * @param json
	 * @return
	 */
	public static BrandsStreetItem readBrandsStreetForDetail(JSONObject json) {

		BrandsStreetItem good = new BrandsStreetItem();

		// optLong returns 0 for a missing or non-numeric goodsId.
		good.id = json.optLong("goodsId");

		good.image = json.optString("imgPath");

		good.name = json.optString("name");

		good.price = json.optString("storePrice");

		return good;
	}

	/**
	 * 读取类目 三级页 信息
	 * 
	 * @param json
	 * @return
	 */
	public static Good readGood(JSONObject json) {

		Good s = new Good();

		// Same rules as readLikeGood but for the upper-case key set (ID, MALL_PRICE, MIN_PRICE,
		// IMAGE, SOLD_COUNT), with REFERER also read from the upper-case key.
		s.id = json.optString("ID");

		s.name = json.optString("NAME");

		if (null != json.opt("MALL_PRICE"))
			s.mallPrice = json.optDouble("MALL_PRICE");

		if (null != json.opt("MIN_PRICE"))
			s.memberPrice = json.optDouble("MIN_PRICE");

		s.REFERER = json.optString("REFERER");
		
		s.marketPrice = json.optDouble("MARKET_PRICE");

		String icoTmp = json.optString("IMAGE", "");
		if (!TextUtils.isEmpty(icoTmp)
				&& (icoTmp.toLowerCase().endsWith(".jpg")
						|| icoTmp.toLowerCase().endsWith(".png") || icoTmp
						.toLowerCase().endsWith(".jpeg"))) {
			s.icon = icoTmp;
		}
		LogUtil.e(LOG_TAG, "s.icon: "+s.icon);
		s.sales = json.optInt("SOLD_COUNT");

		return s;
	}

	/**
	 * 读取生意三期 商品属性
	 * 
	 * @param json
	 * @return
	 */
	public static Good readBusinessGood(JSONObject json) {
		Good s = new Good();
		s.id = json.optString("id");
		s.name = json.optString("name");
		// Reads lower-case keys as readGood_new does, except sales, which comes from upper-case
		// SOLD_COUNT and so is 0 when only soldCount is sent. No memberPrice or referer is read.
		if (null != json.opt("mallPrice"))
			s.mallPrice = json.optDouble("mallPrice");
		s.marketPrice = json.optDouble("marketPrice");

		String icoTmp = json.optString("image", "");
		if (!TextUtils.isEmpty(icoTmp)
				&& (icoTmp.toLowerCase().endsWith(".jpg")
						|| icoTmp.toLowerCase().endsWith(".png") || icoTmp
						.toLowerCase().endsWith(".jpeg"))) {
			s.icon = icoTmp;
		}

		s.sales = json.optInt("SOLD_COUNT");

		return s;
	}

	public static Good readGood_new(JSONObject json) {

		Good s = new Good();
		s.id = json.optString("id");
		s.name = json.optString("name");
		if (null != json.opt("mallPrice"))
			s.mallPrice = json.optDouble("mallPrice");
		s.marketPrice = json.optDouble("marketPrice");
		// iseckill is copied as raw text; the icon gets the same extension filter as readLikeGood.
		s.isSecKill = json.optString("iseckill");
		String icoTmp = json.optString("image", "");
		if (!TextUtils.isEmpty(icoTmp)
				&& (icoTmp.toLowerCase().endsWith(".jpg")
						|| icoTmp.toLowerCase().endsWith(".png") || icoTmp
						.toLowerCase().endsWith(".jpeg"))) {
			s.icon = icoTmp;
		}
		LogUtil.e(LOG_TAG, "s.icon: "+s.icon);
		s.sales = json.optInt("soldCount");

		return s;
	}

	/**
	 * 读取图集
	 * 
	 * @param json
	 * @return
	 */
	public static ShopImage readShopImage(JSONObject json) {

		ShopImage s = new ShopImage();

		// Only the image path and its caption are read; both become empty strings when missing.
		s.bigimg = json.optString("IMG_PATH");

		s.title = json.optString("NAME");

		return s;
	}

	/**
	 * 读取任务信息
	 * 
	 * @param json
	 * @return
	 */
	public static Assignment readAssignment(JSONObject json) {

		// Uses getString, so the first missing key throws, and the catch returns the task with
		// only the fields read before that key. taskAward and taskDesc are both filled from
		// taskDesc.
		Assignment s = new Assignment();
		try {
			s.id = json.getString("id");

			// 任务奖励
			s.taskAward = json.getString("taskDesc");

			// 任务名称
			s.taskName = json.getString("taskTitle");

			// 任务描述
			s.taskDesc = json.getString("taskDesc");

			// 任务状态
			s.taskStatus = json.getString("status");

			// 任务类型
			s.taskType = json.getString("taskType");

			// 开始时间
			s.startTime = json.getString("startTime");

			// 结束时间
			s.endTime = json.getString("endTime");

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
		}

		return s;
	}

	/**
	 * 读取签到信息
	 * 
	 * @param json
	 * @return
	 */
	public static CheckinShop readCheckinShop(JSONObject json) {

		// Strict reader: a missing key stops the copy at that point, and the partly filled shop is
		// still returned.
		CheckinShop s = new CheckinShop();
		try {
			// 商家ID
			s.shop_id = json.getString("SHOP_ID");

			// 商家名称
			s.shop_name = json.getString("SHOP_NAME");

			// 地址
			s.shop_address = json.getString("SHOP_ADDRESS");

			// 图标
			s.shop_img = json.getString("SHOP_IMG");

			// 距离
			s.space = json.getString("SPACE");

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
		}

		return s;
	}

	/**
	 * 读取附近美食优惠券
	 * 
	 * @param json
	 * @return
	 */
	public static NearItem readNearCoupon(JSONObject json) {

		// readNearItem reads exactly the same keys. Both return the item even after a
		// JSONException, with the fields after the missing key left unset.
		NearItem item = new NearItem();

		try {
			// id
			item.id = json.getString("ID");

			// 菜系名字
			item.name = json.getString("NAME");

			// 品牌图标
			item.img = json.getString("IMG");

			// 数量
			item.cnt = json.getString("CNT");

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
		}

		return item;
	}

	/**
	 * 读取附近的XXX信息
	 * 
	 * @param json
	 * @return
	 */
	public static NearItem readNearItem(JSONObject json) {
		// item is assigned before any key is read, so the value returned is non-null even when a
		// key is missing.
		NearItem item = null;
		try {

			item = new NearItem();

			// id
			item.id = json.getString("ID");

			// 菜系名字
			item.name = json.getString("NAME");

			// 品牌图标
			item.img = json.getString("IMG");

			// 数量
			item.cnt = json.getString("CNT");

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
		}

		return item;
	}

	/**
	 * 读取 XX优惠券信息
	 * 
	 * @param json
	 * @param currLocation 当前位置
	 * @return
	 */
	public static Coupon readCoupon(JSONObject json, String... currLocation) {

		// There is no try block here, so exceptions from parsing the location strings reach the
		// caller, unlike readShop. img and bimg are both filled from YHG_BIMG.
		Coupon c = new Coupon();

		// id
		c.id = json.optString("YHQ_ID");

		// 优惠券名称
		c.name = json.optString("YHQ_NAME");

		// Removes the trailing five-character download suffix from coupon names; a name ending in
		// that suffix loses exactly those five characters, and other names are unchanged.
		if (c.name.endsWith("优惠券下载")) {
			c.name = c.name.substring(0, c.name.length() - 5);
		}

		// 品牌图标
		c.img = json.optString("YHG_BIMG");

		// 折扣
		c.discount = json.optString("YHQ_DISCOUNT");

		// 结束日期
		c.endTime = Util.formatDateTime(json.optString("YHQ_END_TIME"));

		// 剩余数量
		c.leaveCnt = json.optString("YHQ_LEAVE_CNT");

		// 大图
		c.bimg = json.optString("YHG_BIMG");

		// 下载数量
		c.downCnt = json.optString("YHQ_DOWN_CNT");

		// 是否过期
		c.is_valid = json.optString("IS_VALID");

		// 地址
		c.shopAddress = json.optString("SHOP_ADDRESS");

		// 电话
		c.shopTele = json.optString("SHOP_TELEPHONE");

		// 有效期
		c.tiemDesc = json.optString("YHQ_YXQ_TIME");

		// Keeps only the text from the first "至" onward and prefixes the validity label, so "A至B"
		// becomes "有效期至B". Without "至" the raw text is kept.
		int index = c.tiemDesc.indexOf("至");

		if (index != -1) {
			c.tiemDesc = "有效期" + c.tiemDesc.substring(index);
		}

		c.trade = json.optString("YHQ_TRADE");

		c.region = json.optString("YHQ_REGION");

		// 纬度
		c.lat = json.optDouble("google_map_dim");

		// 经度
		c.lon = json.optDouble("google_map_long");

		// 百度纬度
		c.baidulat = json.optString("baidu_map_dim");

		// 百度经度
		c.baidulon = json.optString("baidu_map_long");

		// 温馨提示
		c.wxts = json.optString("YHQ_TS");

		// Same distance rule as readShop: the server's SPACE first, otherwise a SpaceUtil distance
		// with "km" appended when a first location string and both coordinates are present. The
		// Baidu coordinates are kept as strings and are not used in this computation.
		if (json.has("SPACE")) {
			c.distance = json.optString("SPACE");
		} else if (currLocation.length != 0 && !TextUtils.isEmpty(currLocation[0])
				&& !Double.isNaN(c.lat) && !Double.isNaN(c.lon)) {
			c.distance = SpaceUtil.calDistanceOfTwoPoints(
					Double.parseDouble(currLocation[0]),
					Double.parseDouble(currLocation[1]), c.lon, c.lat)
					+ "km";
		}

		return c;

	}

	/**
	 * 读取优惠券质量
	 * 
	 * @param json
	 * @return
	 */
	public static CouponQuality readCouponQuality(JSONArray json) {

		// The quality record is positional: index 0 is the id, 1 the update time and 2 the URL. An
		// array shorter than three throws, and the object comes back with only the slots read
		// before that.
		CouponQuality c = new CouponQuality();

		try {

			// 优惠券ID
			c.id = json.getString(0);

			// 更新时间
			c.updateTime = json.getString(1);

			// URL
			c.url = json.getString(2);

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}

		return c;
	}

	/**
	 * 读取商家juzhu
	 * 
	 * @param json
	 * @return
	 */
	public static ShopLandlord readLandlord(JSONObject json) {

		// Strict reader: a missing key ends the copy, and the partly filled landlord is returned,
		// not null.
		ShopLandlord landlord = new ShopLandlord();

		try {

			// ID
			landlord.terminalid = json.getString("TERMINAL_ID");

			// 用户ID
			landlord.userid = json.getString("USER_ID");

			// 用户名
			landlord.username = json.getString("USER_NAME");

			// 头像
			landlord.user_photo = json.getString("USER_PHOTO");
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "JSONException: "+e);
		}

		return landlord;
	}

	/**
	 * 签到 商家 签到列表
	 * 
	 * @param json
	 * @return
	 */
	public static Checkin_ShopCheckin readCheckin_ShopCheckin(JSONObject json) {

		Checkin_ShopCheckin checkin = new Checkin_ShopCheckin();

		try {

			// 用户ID
			checkin.user_id = json.getString("USER_ID");

			// 用户名
			String name = json.getString("USER_NAME").trim();

			// getString throws when USER_NAME is absent, so trim is never given null. A blank name
			// becomes the placeholder, and a non-blank one is stored untrimmed, as in readComment.
			if (name == null || name.length() == 0) {
				checkin.user_name = "移动用户";
			} else {
				checkin.user_name = json.getString("USER_NAME");
			}

			// 更新时间
			checkin.update_time = json.getString("UPDATE_TIME");

			// 签到信息
			checkin.cont = json.getString("CONT");

			// 渠道ID
			checkin.terminal_id = json.getString("TERMINAL_ID");

			// 签到达人等级
			checkin.level = json.getString("LEVEL");

			// 用户头像
			checkin.user_photo = json.getString("USER_PHOTO");

			// 签到图片
			checkin.check_info_img = json.getString("IMG");
			
			// 签到大图
			checkin.org_img = json.getString("ORG_IMG");
			// 签到ID
			checkin.id = json.getString("ID");

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "JSONException" + e.getMessage());
		}

		return checkin;

	}

	/**
	 * 团购家
	 * 
	 * @param json
	 * @return
	 */
	public static TeamBuy readTeamBuy(JSONObject json) {

		// Every key is required. Coordinates and flags stay as raw strings, and the first missing
		// key ends the copy, with the partly filled deal returned.
		TeamBuy c = new TeamBuy();

		try {

			c.tuan_id = json.getString("TUAN_ID");

			c.left_time = json.getString("LEFT_TIME");

			c.tuan_img = json.getString("TUAN_IMG");

			c.now_price = json.getString("NOW_PRICE");

			c.market_price = json.getString("MARKET_PRICE");

			c.cost_save = json.getString("COST_SAVING");

			c.discount = json.getString("DISCOUNT");

			c.now_sales = json.getString("NOW_SALES");

			c.mini_sales = json.getString("MIN_SALES");

			c.tuan_title = json.getString("TUAN_TITLE");

			c.tuan_summary = json.getString("TUAN_SUMMARY");

			c.tuan_url = json.getString("TUAN_URL");

			c.shop_id = json.getString("SHOP_ID");

			c.shop_address = json.getString("SHOP_ADDRESS");

			c.google_map_dim = json.getString("GOOGLE_MAP_DIM");

			c.google_map_long = json.getString("GOOGLE_MAP_LONG");

			c.sms_buy_flag = json.getString("SMS_BUY_FLAG");

			c.score_able_flag = json.getString("SCORE_ABLE_FLAG");

			c.web_able_flag = json.getString("WEB_ABLE_FLAG");

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "readTeamBuy JSONException:" + e.getMessage());
		}

		return c;

	}

	/**
	 * Lenient reader for a voucher detail payload. Every field uses opt*, so defaults stand in for
	 * missing keys, and the outer catch mainly covers unexpected runtime failures.
	 */
	public static Voucher getVoucherDetail(JSONObject json) {

		Voucher voucher = new Voucher();
		try {

			voucher.id = json.optString("ID");

			voucher.name = json.optString("GOOD_TITLE");

			voucher.mallPrice = json.optDouble("SALES_PRICE");

			voucher.marketPrice = json.optDouble("ORIGINAL_PRICE");

			voucher.soldCount = json.optInt("GOODS_SALES_SHOW");

			// Absolute URLs starting with "http" are kept. Anything else is treated as a relative
			// upload path and appended to a fixed host prefix, so a missing key gives only the
			// prefix.
			if (json.optString("GOODS_PIC_PATH").startsWith("http")) {
				voucher.img = json.optString("GOODS_PIC_PATH");
			} else {
				voucher.img = "http://mall.service.example/shlm/upload/o2o/"
						+ json.optString("GOODS_PIC_PATH");
			}

			voucher.shopLocation = json.optString("SHOP_REGION");

			// Payment support flags are true only for the exact text "1".
			voucher.supportCoin = "1".equals(json.optString("ALLOW_COIN"));

			voucher.supportScroe = "1".equals(json.optString("ALLOW_SCORE"));

			voucher.supportMoney = "1".equals(json.optString("ALLOW_CASH"));

			voucher.commentCount = json.optInt("GOODS_POINTS");

			voucher.coinPoint = json.optDouble("COIN_POINT", 0);

			// Point and score values are divided by 0.015, so a SCORE of 1.5 gives about 100. When
			// SCORE is missing or 0, mallScore falls back to mallPrice / 0.015, so a price of 3
			// gives about 200. A missing SALES_PRICE makes that fallback NaN.
			voucher.scorePoint = json.optDouble("SCORE_POINT", 0)
					/ 0.015;

			voucher.mallScore = json.optDouble("SCORE", 0) / 0.015;

			if (voucher.mallScore == 0) {
				voucher.mallScore = voucher.mallPrice / 0.015;
			}

			// 商家id
			voucher.shopId = json.optString("SHOP_ID");

			voucher.shopName = json.optString("SHOP_NAME");

			voucher.space = json.optInt("SPACE", 0);

			// A missing RECOMMEND gives NaN, and casting NaN to int gives 0. The rating divides
			// the truncated value by 20: 90 gives a rating of 4.5, and 87.9 truncates to 87,
			// giving 4.35.
			voucher.tuijian = (int) json.optDouble("RECOMMEND");

			voucher.rating = (float) (voucher.tuijian / 20.0);

			voucher.sendFee = json.optDouble("FARE", 0);

			voucher.wxts = json.optString("GOODS_NOTICE");

			// Any nonzero fare marks the voucher as needing delivery; a missing FARE defaults to 0
			// and so means no delivery.
			voucher.needSend = voucher.sendFee != 0.0 ? true : false;

			// Without FLASH_COIN_PRICE, the flash coin price equals mallPrice.
			voucher.flashCoinPrice = json.optDouble("FLASH_COIN_PRICE",
					voucher.mallPrice);

			voucher.limitBuy = json.optInt("LIMIT_BUY", 0);

			voucher.stGoodCode = json.optString("ST_GOOD_CODE");

			// 闪购活动解析
			if (json.has("ACT_STATUS")
					&& "1".equals(json.optString("ACT_STATUS"))
					&& "1,0".equals(json.optString("BUY_TYPE"))) {

				// Flash-sale member pricing applies only when ACT_STATUS is "1" and BUY_TYPE is
				// exactly "1,0"; otherwise allowMember and the member prices keep their defaults.
				// The member score is the flash score price divided by 0.015 and truncated toward
				// zero, and a missing key gives NaN, which truncates to 0.
				voucher.allowMember = true;

				voucher.salesPriceMember = json.optDouble("FLASH_SALE_PRICE");

				voucher.salesScoreMember = (int) (json
						.optDouble("FLASH_SCORE_PRICE") / 0.015);
			}

			// 获取支付参数
			if (json.has("CASE_PAY_TYPE")) {

				// Payment parameters are read only when CASE_PAY_TYPE is present. payType is first
				// set to 0, and optInt also yields 0 for a non-numeric value.
				voucher.payType = 0;

				try {
					voucher.payType = json.optInt("CASE_PAY_TYPE");
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString());
				}

				voucher.allowRedMember = json.optBoolean("ALLOW_RED_MEMBER");

				voucher.merchid = json.optString("GY_MERCHID");

				voucher.busiCode = json.optString("JS_BUSI_CODE");

				voucher.columnCode = json.optString("COLUMN_CODE");

				voucher.redMemberPrice = json.optDouble("RED_PRICE_MEMBER");
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		return voucher;
	}

	/**
	 * 代金券 从json
	 * 
	 * @param json
	 * @return
	 */
	public static Voucher getVoucherFromJson(JSONObject json) {

		// Strict counterpart of getVoucherDetail for list payloads. get* calls throw on the first
		// missing or mistyped key, the catch logs it, and the voucher is returned with the fields
		// read up to that point. GOODS_NOTICE, GOODS_STATUS and ACT_STATUS are the only optional
		// keys outside the two conditional blocks.
		Voucher voucher = new Voucher();
		try {

			voucher.id = json.getString("ID");

			voucher.name = json.getString("NAME");

			voucher.mallPrice = json.getDouble("NOW_PRICE");

			voucher.marketPrice = json.getDouble("MARKET_PRICE");

			voucher.supportCoin = "1".equals(json.getString("SUPPORT_COIN"));

			voucher.supportScroe = "1".equals(json.getString("SUPPORT_SCROE"));

			voucher.supportMoney = "1".equals(json.getString("SUPPORT_MONEY"));

			voucher.soldCount = json.getInt("NOW_SALES");

			voucher.commentCount = json.getInt("COMMENT");

			voucher.img = json.getString("IMAGE");

			voucher.shopLocation = json.getString("SHOP_REGION");

			voucher.coinPoint = json.getDouble("COIN_POINT");

			// Same 0.015 scaling and mallPrice fallback as getVoucherDetail, but SCORE must be
			// present here, and an explicit 0 triggers the fallback.
			voucher.scorePoint = json.getDouble("SCORE_POINT")
					/ 0.015;

			voucher.mallScore = json.getDouble("SCORE") / 0.015;

			if (voucher.mallScore == 0) {
				voucher.mallScore = voucher.mallPrice / 0.015;
			}

			// 商家id
			voucher.shopId = json.getString("SHOP_ID");

			voucher.shopName = json.getString("SHOP_NAME");

			voucher.space = json.getInt("SPACE");

			voucher.tuijian = (int) json.getDouble("RECOMMEND");

			voucher.rating = (float) (voucher.tuijian / 20.0);

			voucher.sendFee = json.getDouble("FARE");

			voucher.wxts = json.optString("GOODS_NOTICE");

			voucher.needSend = voucher.sendFee != 0.0 ? true : false;

			// A missing GOODS_STATUS defaults to "3".
			voucher.goodStatus = json.optString("GOODS_STATUS", "3");

			voucher.stGoodCode = json.getString("ST_GOOD_CODE");

			// 闪购活动解析
			if ("1".equals(json.optString("ACT_STATUS"))
					&& "1,0".equals(json.getString("BUY_TYPE"))) {

				// BUY_TYPE is read with getString only after ACT_STATUS equals "1", because the &&
				// short-circuits. So BUY_TYPE, FLASH_SALE_PRICE and FLASH_SCORE_PRICE must exist
				// whenever ACT_STATUS is "1".
				voucher.allowMember = true;

				voucher.salesPriceMember = json.getDouble("FLASH_SALE_PRICE");

				voucher.salesScoreMember = (int) (json
						.getDouble("FLASH_SCORE_PRICE") / 0.015);

			}

			// 获取支付参数
			if (json.has("CASE_PAY_TYPE")) {

				// When CASE_PAY_TYPE exists, the keys after it are all required. A getInt failure
				// on CASE_PAY_TYPE alone is caught locally and leaves payType at 0, so the
				// remaining keys are still read.
				voucher.payType = 0;

				try {
					voucher.payType = json.getInt("CASE_PAY_TYPE");
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString());
				}
				voucher.allowRedMember = json.getBoolean("ALLOW_RED_MEMBER");

				voucher.merchid = json.getString("GY_MERCHID");

				voucher.busiCode = json.getString("JS_BUSI_CODE");

				voucher.columnCode = json.getString("COLUMN_CODE");

				voucher.redMemberPrice = json.getDouble("RED_PRICE_MEMBER");
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		return voucher;
	}

	/**
	 * Reads one voucher list entry, mostly through opt* calls. The catch logs any failure, and the
	 * partly filled object is returned either way.
	 */
	public static VoucherNew parseVoucherJson(JSONObject json) {

		VoucherNew voucherNew = new VoucherNew();
		try {

			// Upper-case ID wins when the key is present, even if its value is empty; lower-case
			// id is read only when ID is absent.
			if (json.has("ID")) {
				voucherNew.id = json.optString("ID");
			} else {
				voucherNew.id = json.optString("id");
			}
			voucherNew.name = json.optString("name");
			voucherNew.itemSource = json.optString("itemSource");
			voucherNew.priceOrigin = json.optString("priceOrigin");
			voucherNew.price = json.optString("price");
			voucherNew.priceMember = json.optString("priceMember");
			voucherNew.payCash = json.optString("payCash");
			voucherNew.payScore = json.optString("payScore");
			voucherNew.payCoin = json.optString("payCoin");
			voucherNew.payBill = json.optString("payBill");
			// A GOODS_PIC_PATH that is present is always treated as relative and given the fixed
			// upload host prefix; otherwise img is taken as given.
			if (json.has("GOODS_PIC_PATH")) {
				voucherNew.img = "http://mall.service.example/shlm/upload/o2o/"
						+ json.optString("GOODS_PIC_PATH");
			} else {
				voucherNew.img = json.optString("img");
			}
			voucherNew.stockNum = json.optString("stockNum");
			voucherNew.saleNum = json.optString("saleNum");
			voucherNew.itemOrder = json.optString("itemOrder");
			voucherNew.isNewOrder = json.optBoolean("isNewOrder");
			voucherNew.priceScore = json.optString("priceScore");
			voucherNew.priceCoin = json.optString("priceCoin");
			voucherNew.url = json.optString("url");
			JSONArray jsonArray = json.optJSONArray("blocks");
			voucherNew.blocks = new ArrayList<String>();
			// blocks is null when the payload has no blocks array and a list, possibly empty,
			// otherwise, so callers can tell absence from emptiness. Each element is stored
			// through toString, so numbers become their text form.
			if (jsonArray == null) {
				voucherNew.blocks = null;
			} else {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					voucherNew.blocks.add(jsonArray.get(i).toString());
				}
			}
			// referer is a presence flag: a key with an empty value still sets it true, while
			// refererId holds the text, which is "" when the key is absent.
			voucherNew.referer = json.has("referer");
			voucherNew.refererId = json.optString("referer");

		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, "parseVoucherJson()", ex);
		}
		return voucherNew;
	}

	/**
	 * Reads the voucher detail payload, which uses different keys from parseVoucherJson for the
	 * same fields; marketPrice, shopPrice and minPrice supply the three prices.
	 */
	public static VoucherNew parseVoucherDetail(JSONObject json) {

		VoucherNew voucherNew = new VoucherNew();
		try {

			// 剩余时间
			voucherNew.leftTime = json.optString("leftTime");

			// 每人限购数量
			voucherNew.maxBuyNumber = json.optInt("userPerBuyNum", 0);

			// 销售状态
			voucherNew.mSaleStatus = json.optInt("sellStatus");

			// 现金支付
			voucherNew.payCash = json.optString("paymentCash");

			// 和乐支付
			voucherNew.payScore = json.optString("paymentScore");

			// 和豆支付
			voucherNew.payCoin = json.optString("paymentCoin");

			// 和豆支付
			voucherNew.hnscorePay = json.optString("hnscorePay", "0");

			// 类目
			voucherNew.catagory = json.optString("category");

			// 会员等级限购
			voucherNew.userLevels = json.optString("userLevels");

			// 地区限购
			voucherNew.regionLimit = json.getString("regionCodes");

			// regionCodes above is read with getString. When it is missing, the JSONException goes
			// to the outer catch, and postFlag, images, prices and every field after them stay
			// unset.
			voucherNew.postFlag = json.optString("postFlag");

			voucherNew.itemMode = json.optString("itemMode");

			voucherNew.storeId = json.optString("storeId"); // 商家Id

			// 大图
			JSONArray imgsJson = json.optJSONArray("images");

			if (imgsJson != null && imgsJson.length() > 0) {

				// The big image URL is built from webPath: everything before the first "N3" is
				// kept, and "N1/" plus the first image name is appended, so "p/N3/a.jpg" with
				// images ["b.jpg"] gives "p/N1/b.jpg". A webPath without "N3" makes indexOf return
				// -1 and substring throw; the outer catch absorbs it, and all later fields are
				// skipped.
				String url = json.getString("webPath");
				url = url.substring(0, url.indexOf("N3"));
				voucherNew.bigImg = url + "N1/" + imgsJson.optString(0);
			} else {

				voucherNew.bigImg = null;
			}

			// 原价
			voucherNew.priceOrigin = json.optString("marketPrice");

			// 现价
			voucherNew.price = json.optString("shopPrice");

			// 会员价
			voucherNew.priceMember = json.optString("minPrice");

			// 标题
			voucherNew.name = json.optString("name");

			JSONObject jsonObject1 = json.optJSONObject("ext");
			// ext is optional; saleNum defaults to "0", but stockNum defaults to "".
			if (jsonObject1 != null) {

				// 数量
				voucherNew.saleNum = jsonObject1.optString("saleNum", "0");

				// 库存
				voucherNew.stockNum = jsonObject1.optString("stockNum");

			}

			// The flag is inverted: isValid "1" stores false, and any other value, including the
			// default "0" for a missing key, stores true.
			if ("1".equals(json.optString("isValid", "0"))) {
				voucherNew.isValid = false;
			} else {
				voucherNew.isValid = true;
			}

			JSONObject jsonObject2 = json.optJSONObject("itemPayment");

			// billPay and ticketPay are read only when itemPayment exists.
			if (jsonObject2 != null) {

				voucherNew.payBill = jsonObject2.optString("billPay");
			}

			if (jsonObject2 != null) {
				voucherNew.payTicket = jsonObject2.optString("ticketPay");
			}

			voucherNew.warmPrompt = json.optString("warmPrompt");

			voucherNew.id = json.optString("id");

			// The remark URL is built from the id read just above, so id must be assigned first;
			// an empty id still gives a URL ending in "saleId=".
			voucherNew.url = "http://mall.service.example/item/getRemark.chtml?saleId="
					+ voucherNew.id;

			// 猜你喜欢
			JSONArray array_4u = json.optJSONArray("RECOMMEND_DATA");

			// Gson maps each recommendation onto VoucherForU from the element's JSON text, and
			// recommandList keeps its default when RECOMMEND_DATA is absent. A non-object element
			// makes optJSONObject return null, and the toString call then throws into the outer
			// catch.
			if (null != array_4u) {
				List<VoucherForU> list = new ArrayList<VoucherForU>();
				for (int i = 0; i < array_4u.length(); i++) {
					VoucherForU model = new VoucherForU();
					JSONObject object = array_4u.optJSONObject(i);
					model = new Gson()
							.fromJson(object.toString(), VoucherForU.class);
					list.add(model);
				}

				voucherNew.recommandList = list;
			}

		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, "parseVoucherDetail()", ex);
		}

		return voucherNew;
	}

	public static VoucherNew parseVoucherOfShop(JSONObject json) {

		VoucherNew voucherNew = new VoucherNew();
		try {
			voucherNew.id = json.optString("ID");

			// Only the first IMAGES entry is used, stored as given with no host prefix; img is
			// null when the array is absent or empty.
			JSONArray imgsJson = json.optJSONArray("IMAGES");
			if (imgsJson != null && imgsJson.length() > 0) {
				voucherNew.img = imgsJson.optString(0);
			} else {
				voucherNew.img = null;
			}

			voucherNew.name = json.optString("NAME");
			voucherNew.price = json.optString("MALL_PRICE");
			voucherNew.priceOrigin = json.optString("MARKET_PRICE");
			voucherNew.saleNum = json.optString("SOLD_COUNT");
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, "parseVoucherOfShop()", ex);
		}
		return voucherNew;
	}

	/**
	 * 团购列表信息
	 * 
	 * @param json
	 * @param currLocation
	 *            当前位置
	 * @return
	 */
	public static TeamBuyNew readTeamBuyNew(JSONObject json, Context ctx,
			String... currLocation) {

		TeamBuyNew c = new TeamBuyNew();

		try {

			// EXPIRE_TIME is read only when present; otherwise expireTime keeps TeamBuyNew's
			// default.
			if (json.has("EXPIRE_TIME")) {
				c.expireTime = json.optInt("EXPIRE_TIME", 0);
			}

			// 类目
			c.catagory = json.optString("category");

			c.source = json.optString("SOURCE");

			c.areaInfo = json.optString("AREA_INFO");

			c.areaInfoType = json.optString("AREA_INFO_TYPE");

			c.beginTime = json.optString("BEGIN_TIME");

			c.endTime = json.optString("END_TIME");

			c.costSaving = json.optString("COST_SAVING");

			c.discount = json.optString("DISCOUNT");

			c.googleMapDim = json.optString("GOOGLE_MAP_DIM");

			c.googleMapLong = json.optString("GOOGLE_MAP_LONG");

			// MAP_DIM and MAP_LONG take precedence over BAIDU_MAP_DIM and BAIDU_MAP_LONG; when
			// neither key exists, the field is not assigned.
			if (json.has("MAP_DIM")) {
				c.baiduMapDim = json.optString("MAP_DIM");
			} else if (json.has("BAIDU_MAP_DIM")) {
				c.baiduMapDim = json.optString("BAIDU_MAP_DIM");
			}

			if (json.has("MAP_LONG")) {
				c.baiduMapLong = json.optString("MAP_LONG");
			} else if (json.has("BAIDU_MAP_LONG")) {
				c.baiduMapLong = json.optString("BAIDU_MAP_LONG");
			}

			c.icon = json.optString("ICON");

			c.image = json.optString("IMAGE");

			c.leftTime = json.optString("LEFT_TIME");

			c.nowSales = json.optString("NOW_SALES");

			c.minSales = json.optString("MIN_SALES");

			c.maxSales = json.optString("MAX_SALES");

			c.nowPrice = json.optString("NOW_PRICE");

			c.customPrice = json.optString("CUSTOM_PRICE");

			c.marketPrice = json.optString("MARKET_PRICE");

			c.billAbleFlag = json.optString("BILL_ABLE_FLAG");

			c.webAbleFlag = json.optString("WEB_ABLE_FLAG");

			c.scoreAbleFlag = json.optString("SCORE_ABLE_FLAG");

			c.seniorPayFlag = json.optString("SENIOR_PAY_FLAG");

			c.smsBuyFlag = json.optString("SMS_BUY_FLAG");

			c.tuanId = json.optString("TUAN_ID");

			c.tuanImg = json.optString("TUAN_IMG");

			c.tuanProduct = json.optString("TUAN_PRODUCT");

			c.tuanSummary = json.optString("TUAN_SUMMARY");

			c.tuanTitle = json.optString("TUAN_TITLE");

			c.tuanUrl = json.optString("TUAN_URL");

			c.wapSummary = json.optString("WAP_SUMMARY");

			c.blockName = json.optString("BLOCK_NAME");

			c.buss = json.optString("BUSS");

			c.shopAddress = json.optString("SHOP_ADDRESS");

			c.shopId = json.optString("SHOP_ID");

			c.shopName = json.optString("SHOP_NAME");

			c.shopTelephone = json.optString("SHOP_TELEPHONE");

			// referer is true when either REFERER or referer exists. refererId prefers the
			// upper-case value and falls back to the lower-case one when that is empty.
			c.referer = json.has("REFERER") || json.has("referer");

			c.maxBuyNumber = json.optInt("userPerBuyNum", 0);
			
			c.regionCodes = json.optString("regionCodes");
			
			c.userLevels = json.optString("userLevels");
			
			c.refererId = json.optString("REFERER");
			if (TextUtils.isEmpty(c.refererId)) {
				c.refererId = json.optString("referer");
			}
			
			// 距离
			if (currLocation.length > 0 && !TextUtils.isEmpty(currLocation[0])
					&& !TextUtils.isEmpty(currLocation[1])
					&& !TextUtils.isEmpty(c.baiduMapLong)
					&& !TextUtils.isEmpty(c.baiduMapDim)) {
				// A distance needs a first and a second location string plus both map coordinates.
				// If both coordinates parse to 0.0, there is no position and the distance is "".
				// Otherwise the SpaceUtil result is parsed back to a double, multiplied by 1000
				// and formatted by Util.getDistance, so "1.25" becomes 1250.0 before formatting.
				// Parse failures inside this block also give "".
				try {
					
					if(0.0 == Double.parseDouble(c.baiduMapLong) 
							&& 0.0 == Double.parseDouble(c.baiduMapDim)){
						c.distance = "";
					} else {
						
						String distanceString = SpaceUtil.calDistanceOfTwoPoints(
								Double.parseDouble(currLocation[0]),
								Double.parseDouble(currLocation[1]),
								Double.parseDouble(c.baiduMapLong),
								Double.parseDouble(c.baiduMapDim));
						
						Double distanceDouble = Double.valueOf(distanceString);
						
						c.distance = Util.getDistance(distanceDouble * 1000);
					}
					
				} catch (Exception e) {
					c.distance = "";
				}
			} else {
				c.distance = "";
			}

			// 猜你喜欢
			JSONArray array = json.optJSONArray("DATA");

			// Gson maps the recommendations under DATA onto TeamBuyForU; without DATA,
			// recommandTeamBuy keeps its default.
			if (null != array) {
				List<TeamBuyForU> list = new ArrayList<TeamBuyForU>();
				for (int i = 0; i < array.length(); i++) {
					TeamBuyForU model = new TeamBuyForU();
					JSONObject jsonObject = array.optJSONObject(i);
					model = new Gson().fromJson(jsonObject.toString(),
							TeamBuyForU.class);
					list.add(model);
				}

				c.recommandTeamBuy = list;
			}
		} catch (NumberFormatException e) {
			// Only NumberFormatException is caught at this level; other runtime exceptions reach
			// the caller.
			LogUtil.e(LOG_TAG, "readTeamBuyNew()", e);
		}
		return c;

	}
	
	/**
	 * 团购列表信息
	 * 
	 * @param json
	 * @param currLocation
	 *            当前地址
	 * @return
	 */
	public static TeamBuyNew readTeamBuyNew(JSONObject json, boolean isVip,
			String type, String... currLocation) {

		// Overload for list payloads without category, per-user limits or recommendations.
		// Coordinates come only from MAP_DIM and MAP_LONG, referer reflects only the upper-case
		// REFERER key, and the distance rule matches the other overload.
		TeamBuyNew c = new TeamBuyNew();

		try {

			if (json.has("EXPIRE_TIME")) {
				c.expireTime = json.optInt("EXPIRE_TIME", 0);
			}

			c.source = json.optString("SOURCE");

			c.areaInfo = json.optString("AREA_INFO");

			c.areaInfoType = json.optString("AREA_INFO_TYPE");

			c.beginTime = json.optString("BEGIN_TIME");

			c.endTime = json.optString("END_TIME");

			c.costSaving = json.optString("COST_SAVING");

			c.discount = json.optString("DISCOUNT");

			c.googleMapDim = json.optString("GOOGLE_MAP_DIM");

			c.googleMapLong = json.optString("GOOGLE_MAP_LONG");

			c.baiduMapDim = json.optString("MAP_DIM");

			c.baiduMapLong = json.optString("MAP_LONG");

			c.icon = json.optString("ICON");

			c.image = json.optString("IMAGE");

			c.leftTime = json.optString("LEFT_TIME");

			c.nowSales = json.optString("NOW_SALES");

			c.minSales = json.optString("MIN_SALES");

			c.maxSales = json.optString("MAX_SALES");

			c.nowPrice = json.optString("NOW_PRICE");

			c.customPrice = json.optString("CUSTOM_PRICE");

			c.marketPrice = json.optString("MARKET_PRICE");

			c.billAbleFlag = json.optString("BILL_ABLE_FLAG");

			c.webAbleFlag = json.optString("WEB_ABLE_FLAG");

			// The score-pay flag is always "N", whatever SCORE_ABLE_FLAG holds.
			c.scoreAbleFlag = "N";

			c.seniorPayFlag = json.optString("SENIOR_PAY_FLAG");

			c.smsBuyFlag = json.optString("SMS_BUY_FLAG");

			c.tuanId = json.optString("TUAN_ID");

			c.tuanImg = json.optString("TUAN_IMG");

			c.tuanProduct = json.optString("TUAN_PRODUCT");

			c.tuanSummary = json.optString("TUAN_SUMMARY");

			c.tuanTitle = json.optString("TUAN_TITLE");

			c.tuanUrl = json.optString("TUAN_URL");

			c.wapSummary = json.optString("WAP_SUMMARY");

			c.blockName = json.optString("BLOCK_NAME");

			c.buss = json.optString("BUSS");

			c.shopAddress = json.optString("SHOP_ADDRESS");

			c.shopId = json.optString("SHOP_ID");

			c.shopName = json.optString("SHOP_NAME");

			c.shopTelephone = json.optString("SHOP_TELEPHONE");

			c.referer = json.has("REFERER");

			c.refererId = json.optString("REFERER");
			if (TextUtils.isEmpty(c.refererId)) {
				c.refererId = json.optString("referer");
			}
			
			// 距离
			if (currLocation.length > 0 && !TextUtils.isEmpty(currLocation[0])
					&& !TextUtils.isEmpty(currLocation[1])
					&& !TextUtils.isEmpty(c.baiduMapLong)
					&& !TextUtils.isEmpty(c.baiduMapDim)) {
				try {
					
					if(0.0 == Double.parseDouble(c.baiduMapLong) 
							&& 0.0 == Double.parseDouble(c.baiduMapDim)){
						c.distance = "";
					} else {
						
						String distanceString = SpaceUtil.calDistanceOfTwoPoints(
								Double.parseDouble(currLocation[0]),
								Double.parseDouble(currLocation[1]),
								Double.parseDouble(c.baiduMapLong),
								Double.parseDouble(c.baiduMapDim));
						
						Double distanceDouble = Double.valueOf(distanceString);
						
						c.distance = Util.getDistance(distanceDouble * 1000);
					}
					
				} catch (Exception e) {
					c.distance = "";
				}
			} else {
				c.distance = "";
			}
			
		} catch (NumberFormatException e) {
			LogUtil.e(LOG_TAG, "readTeamBuyNew()", e);
		}
		return c;

	}

	/**
	 * 读取团购销售量
	 * 
	 * @param json
	 * @return
	 */
	public static String readTeamBuySales(JSONObject json) {

		// Returns null when NOW_SALES is missing, so callers must handle null as well as a sales
		// string.
		String sales = null;

		try {

			sales = json.getString("NOW_SALES");
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "readTeamBuyNew JSONException:" + e.getMessage());
		}

		return sales;
	}

	/**
	 * 个人中心 签到信息
	 * 
	 * @param json
	 * @return
	 */
	public static UserCheckin readUcCheckin(JSONObject json) {

		// Strict reader: a missing key ends the copy, and the check-in is returned with the fields
		// read before it.
		UserCheckin checkin = new UserCheckin();
		try {
			// 商家ID
			checkin.shopId = json.getString("SHOP_ID");

			// 商家名称
			checkin.ShopName = json.getString("HEAD_NAME");

			// 商家图片
			checkin.ShopImage = json.getString("SHOP_IMG");

			// 签到时间
			checkin.CheckinTime = json.getString("UPDATE_TIME");

			// 签到信息
			checkin.cont = json.getString("CONT");

			// 签到达人等级
			checkin.level = json.getString("LEVEL");

			// 签到图片
			checkin.img = json.getString("IMG");

			// 分类
			checkin.sort = json.getString("SORT");

			// 评分
			checkin.grade = json.getString("SHOP_GRADE");

			// 评论数
			checkin.commentCnt = json.getString("SHOP_COMMENTCNT");
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
		}

		return checkin;
	}

	/**
	 * 个人中心 评论信息
	 * 
	 * @param json
	 * @return
	 */
	public static UserComment readUcComment(JSONObject json) {

		// HEAD_NAME is preferred for the shop name, with SHOP_NAME as the fallback. All reads are
		// getString, so the first missing key ends the copy and the partly filled comment is
		// returned.
		UserComment comment = new UserComment();

		try {
			// 商家ID
			comment.shopId = json.getString("SHOP_ID");

			// 商家名称
			comment.ShopName = json.has("HEAD_NAME") ? json.getString("HEAD_NAME") : json.getString("SHOP_NAME");

			// 商家图片
			comment.ShopImage = json.getString("SHOP_IMG");

			// 更新时间
			comment.updateTime = json.getString("UPDATE_TIME");

			// 评分
			comment.grade = json.getString("GRADE");

			// 签到达人等级
			comment.level = json.getString("LEVEL");

			// 评论内容
			comment.cont = json.getString("CONT");

			// 口味
			comment.kw = json.getString("FIRSTLY_COMMENT");

			// 服务
			comment.fw = json.getString("SECONDLY_COMMENT");

			// 环境
			comment.hj = json.getString("THIRDLY_COMMENT");

		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
		}

		return comment;
	}

	/**
	 * 我的优惠券
	 * 
	 * @param json
	 * @return
	 */
	public static UserCoupon readUcCoupon(JSONObject json) {

		// Unlike the check-in and comment readers, a missing key makes this return null instead of
		// a partial coupon.
		UserCoupon coupon = new UserCoupon();

		try {

			// 优惠券ID
			coupon.CouponId = json.getString("YHQ_ID");

			// 优惠券名称
			coupon.CouponName = json.getString("YHQ_NAME");

			// 优惠券图片
			coupon.CouponImage = json.getString("YHQ_IMG");

			// 优惠券折扣
			coupon.CouponDiscount = json.getString("YHQ_DISCOUNT");

			// 优惠券有效期
			coupon.CouponEndTime = json.getString("YHQ_END_TIME");

			// 剩余数量
			coupon.CouponLeaveCnt = json.getString("YHQ_LEAVE_CNT");

			// 更新时间
			coupon.CouponUpdateTime = json.getString("UPDATE_TIME");
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
			coupon = null;
		}

		return coupon;
	}

	/**
	 * 我的团购订单
	 * 
	 * @param json
	 * @return
	 */
	public static UserTuanOrder readTOrder(JSONObject json) {

		UserTuanOrder tuanOrder = new UserTuanOrder();
		try {
			tuanOrder.orderId = json.getString("ID");

			tuanOrder.tuanId = json.getString("TUAN_ID");

			tuanOrder.product = json.getString("PRODUCT");

			tuanOrder.origin = json.getString("ORIGIN");

			tuanOrder.status = json.getString("STATE");

			tuanOrder.closeTime = json.getString("CLOSE_TIME");

			tuanOrder.createTime = json.getString("CREATE_TIME");

			tuanOrder.fare = json.getDouble("FARE");

			// Relative image names get a fixed static-host prefix, and values starting with "http"
			// are kept. Any missing key, including IMAGE or QUANTITY, makes the whole order null.
			if (json.getString("IMAGE").startsWith("http")) {
				tuanOrder.img = json.getString("IMAGE");
			} else {
				tuanOrder.img = "http://tuan.service.example/static/"
						+ json.getString("IMAGE");
			}

			tuanOrder.count = json.getInt("QUANTITY");
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
			tuanOrder = null;
		}

		return tuanOrder;
	}

	/**
	 * 团购订单（新）
	 * 
	 * @param json
	 * @return
	 */
	public static UserTuanOrder readTeamOrder(JSONObject json) {

		UserTuanOrder tuanOrder = new UserTuanOrder();
		try {
			tuanOrder.orderId = json.optString("ORDER_ID");

			// 标题
			tuanOrder.subject = json.optString("SUBJECT");

			// optString turns a JSON null into the text "null", so that text is mapped to an empty
			// subject.
			if ("null".equals(tuanOrder.subject)) {

				tuanOrder.subject = "";
			}

			tuanOrder.isSupportPermium = json.optBoolean("isSupportPermium");

			// 运费
			tuanOrder.fare = json.optDouble("FARE", 0.0);

			// 状态
			tuanOrder.status = json.optString("STATUS");

			tuanOrder.payStatus = json.optString("PAY_STATUS");

			// 价格
			tuanOrder.amount = json.optString("AMOUNT");

			// payAmountNew starts with the same AMOUNT text as amount.
			tuanOrder.payAmountNew = json.optString("AMOUNT");

			// 数量
			tuanOrder.count = json.optInt("COUNT");

			// 图片
			tuanOrder.img = json.optString("IMAGE");

			// 创建时间
			tuanOrder.createTime = json.optString("CREATE_TIME");

			// 支付时间
			tuanOrder.payTime = json.optString("PAY_TIME");

			// 取消时间
			tuanOrder.closeTime = json.optString("CLOSE_TIME");

			// 有效时间
			tuanOrder.expireTime = json.optInt("EXPIRE_TIME", 0);

			// 收件人姓名
			tuanOrder.deliveryName = json.optString("DELIVERY_NAME");

			// 收件人电话
			tuanOrder.deliveryPhone = json.optString("DELIVERY_PHONE");

			// 地址
			tuanOrder.address = json.optString("ADDRESS");

			// 快递ID
			tuanOrder.expressId = json.optString("EXPRESS_ID");

			// 快递名字
			tuanOrder.expressName = json.optString("EXPRESS_NAME");

			// 快递号
			tuanOrder.expressCode = json.optString("EXPRESS_CODE");

			// 现金状态
			tuanOrder.cashStatus = json.optInt("CASH_STATUS");

			// 和豆状态
			tuanOrder.coinStatus = json.optInt("COIN_STATUS");

			// 和乐状态
			tuanOrder.scoreStatus = json.optInt("SCORE_STATUS");

			// 现金支付
			tuanOrder.cash = json.optString("CASH");

			// 和豆支付
			tuanOrder.coin = json.optString("COIN");

			// 和乐支付
			tuanOrder.score = json.optString("SCORE");

			// 和乐行支付价格
			tuanOrder.lsPayAmount = json.optString("LS_AMOUNT");

			// 商家ID
			tuanOrder.storeId = json.optString("STORE_ID");

			// 商家名称
			tuanOrder.storeName = json.optString("STORE_NAME");

			tuanOrder.userRemark = json.optString("REMARK");

			// 商品信息
			JSONArray arrayGood = json.optJSONArray("GOODS_INFOS");

			if (null != arrayGood) {

				int len = arrayGood.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						// Each good carries its own id, name, image, price and count. category,
						// TOTAL_AMOUNT and the ALLOW_* and billPay flags come from the enclosing
						// order, so every good in the order gets the same values for them.
						JSONObject jsonObject = arrayGood.getJSONObject(i);

						TeamBuyNew teamBuyNew = new TeamBuyNew();

						// 商品ID
						teamBuyNew.tuanId = jsonObject.optString("GOODS_ID");

						// 商品名称
						teamBuyNew.tuanTitle = jsonObject
								.optString("GOODS_NAME");

						// 商品图片
						teamBuyNew.tuanImg = jsonObject
								.optString("GOODS_IMAGE");

						teamBuyNew.image = jsonObject.optString("GOODS_IMAGE");

						// 价格
						teamBuyNew.nowPrice = jsonObject.optString("PRICE");

						// 商品数量
						teamBuyNew.count = jsonObject.optString("COUNT");

						// 商品分类
						teamBuyNew.catagory = json.optString("category");

						teamBuyNew.amont = json.optString("TOTAL_AMOUNT");

						// 支持购买方式
						// 和豆
						if ("1".equals(json.optString("ALLOW_COIN"))) {
							// A flag becomes "Y" only for the value "1"; otherwise it keeps the
							// TeamBuyNew default. ALLOW_COIN maps to seniorPayFlag, ALLOW_CASH to
							// webAbleFlag, billPay to billAbleFlag and ALLOW_SCORE to
							// scoreAbleFlag.
							teamBuyNew.seniorPayFlag = "Y";
						}
						// 现金
						if ("1".equals(json.optString("ALLOW_CASH"))) {
							teamBuyNew.webAbleFlag = "Y";
						}
						// 和支付
						if ("1".equals(json.optString("billPay"))) {
							teamBuyNew.billAbleFlag = "Y";
						}
						// 和乐
						if ("1".equals(json.optString("ALLOW_SCORE"))) {
							teamBuyNew.scoreAbleFlag = "Y";
						}

						tuanOrder.goodOrders.add(teamBuyNew);
					}
				}

			}

			// 付款
			JSONArray arrayPay = json.optJSONArray("PAYMENTS");

			// Payments keep amount and currency as text, in server order; an absent or empty
			// PAYMENTS array adds nothing.
			if (null != arrayPay) {

				int len = arrayPay.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = arrayPay.getJSONObject(i);

						Payment payment = new Payment();

						// 付款金额
						payment.amount = jsonObject.optString("AMOUNT");

						// 付款货币
						payment.currency = jsonObject.optString("CURRENCY");

						tuanOrder.payments.add(payment);
					}
				}
			}

			// 验证码信息
			JSONArray arrayCode = json.optJSONArray("verifyCodeInfos");

			if (null != arrayCode) {

				int len = arrayCode.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = arrayCode.getJSONObject(i);

						// Each verify-code entry is expected to carry a sign object holding
						// storeId, orderId, platformId and signature. Without it the dereference
						// throws, the outer catch logs it, and the codes added before it stay in
						// the list.
						VerifyCodeInfos vcis = new VerifyCodeInfos();

						// code
						vcis.code = jsonObject.optString("code");

						// codeNo
						vcis.codeNo = jsonObject.optString("codeNo");

						// codePass
						vcis.codePass = jsonObject.optString("codePass");

						// sign
						JSONObject signObject = jsonObject.optJSONObject("sign");

						// storeId
						vcis.storeId = signObject.optString("storeId");
						// orderId
						vcis.orderId = signObject.optString("orderId");
						// platformId
						vcis.platformId = signObject
								.optString("platformId");
						// signature
						vcis.signature = signObject
								.optString("signature");

						tuanOrder.verifyCodeInfos.add(vcis);
					}
				}
			}

		} catch (Exception e) {
			// The broad catch returns the order with whatever was parsed; no failure here makes
			// the result null.
			LogUtil.e(LOG_TAG, "readTeamOrder()", e);
		}

		return tuanOrder;
	}
	
	/**
	 * 代金券订单（新）
	 * 
	 * @param json
	 * @return
	 */
	public static VoucherNewOrder readVoucherOrder(JSONObject json) {

		VoucherNewOrder voucherNewOrder = new VoucherNewOrder();
		try {
			voucherNewOrder.isSupportPermium = json.optBoolean("isSupportPermium");
			
			voucherNewOrder.orderId = json.optString("ORDER_ID");

			// 标题
			voucherNewOrder.subject = json.optString("SUBJECT");

			if ("null".equals(voucherNewOrder.subject)) {

				voucherNewOrder.subject = "";
			}

			// 运费
			voucherNewOrder.fare = json.optDouble("FARE", 0.0);

			// 状态
			voucherNewOrder.status = json.optString("STATUS");

			voucherNewOrder.payStatus = json.optString("PAY_STATUS");

			// 价格
			voucherNewOrder.amount = json.optString("AMOUNT");
			
			voucherNewOrder.payAmountNew = json.optString("AMOUNT");
			
			// 数量
			voucherNewOrder.count = json.optInt("COUNT");

			// 图片
			voucherNewOrder.img = json.optString("IMAGE");

			// 创建时间
			voucherNewOrder.createTime = json.optString("CREATE_TIME");

			// 支付时间
			voucherNewOrder.payTime = json.optString("PAY_TIME");

			// 取消时间
			voucherNewOrder.closeTime = json.optString("CLOSE_TIME");

			// 有效时间
			voucherNewOrder.expireTime = json.optInt("EXPIRE_TIME", 0);

			// 收件人姓名
			voucherNewOrder.deliveryName = json.optString("DELIVERY_NAME");

			// 收件人电话
			voucherNewOrder.deliveryPhone = json.optString("DELIVERY_PHONE");

			// 地址
			voucherNewOrder.address = json.optString("ADDRESS");

			// 快递ID
			voucherNewOrder.expressId = json.optString("EXPRESS_ID");

			// 快递名字
			voucherNewOrder.expressName = json.optString("EXPRESS_NAME");

			// 快递号
			voucherNewOrder.expressCode = json.optString("EXPRESS_CODE");

			// 现金状态
			voucherNewOrder.cashStatus = json.optInt("CASH_STATUS");

			// 和豆状态
			voucherNewOrder.coinStatus = json.optInt("COIN_STATUS");

			// 和乐状态
			voucherNewOrder.scoreStatus = json.optInt("SCORE_STATUS");

			// 现金支付
			voucherNewOrder.cash = json.optString("CASH");

			// 和豆支付
			voucherNewOrder.coin = json.optString("COIN");

			// 和乐支付
			voucherNewOrder.score = json.optString("SCORE");

			// 商家ID
			voucherNewOrder.storeId = json.optString("STORE_ID");

			// 商家名称
			voucherNewOrder.storeName = json.optString("STORE_NAME");

			voucherNewOrder.userRemark = json.optString("REMARK");

			// 商品信息
			JSONArray arrayGood = json.optJSONArray("GOODS_INFOS");

			VoucherNew voucherNew = null;
			
			if (null != arrayGood) {

				int len = arrayGood.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						// Goods are read into VoucherNew entries. payBill, payCash, payCoin,
						// payScore and category come from the enclosing order as raw strings, not
						// converted to "Y" flags as in readTeamOrder.
						JSONObject jsonObject = arrayGood.getJSONObject(i);

						voucherNew = new VoucherNew();

						// 商品ID
						voucherNew.id = jsonObject.optString("GOODS_ID");

						// 商品名称
						voucherNew.name = jsonObject.optString("GOODS_NAME");
						
						// 商品图片
						voucherNew.img = jsonObject.optString("GOODS_IMAGE");

						// 价格
						voucherNew.price = jsonObject.optString("PRICE");

						// 商品数量
						voucherNew.count = jsonObject.optString("COUNT");

						// 总金额
						voucherNew.amount = jsonObject.optString("TOTAL_AMOUNT");

						voucherNew.payBill = json.optString("billPay");
						
						voucherNew.payCash = json.optString("ALLOW_CASH");
						
						voucherNew.payCoin = json.optString("ALLOW_COIN");
						
						voucherNew.catagory = json.optString("category");
						
						voucherNew.payScore = json.optString("ALLOW_SCORE");

						voucherNewOrder.goodOrders.add(voucherNew);
					}

					// 详情大图
					voucherNewOrder.goodOrders.get(0).bigImg = voucherNewOrder.img;
				}

			}

			// 付款
			JSONArray arrayPay = json.optJSONArray("PAYMENTS");

			if (null != arrayPay) {

				int len = arrayPay.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = arrayPay.getJSONObject(i);

						Payment payment = new Payment();

						// 付款金额
						payment.amount = jsonObject.optString("AMOUNT");

						// 付款货币
						payment.currency = jsonObject.optString("CURRENCY");

						voucherNewOrder.payments.add(payment);
					}
				}
			}

			// 验证码信息
			JSONArray arrayCode = json.optJSONArray("verifyCodeInfos");

			// Verify codes follow the same sign-object rule as readTeamOrder.
			if (null != arrayCode) {

				int len = arrayCode.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = arrayCode.getJSONObject(i);

						VerifyCodeInfos vcis = new VerifyCodeInfos();

						// code
						vcis.code = jsonObject.optString("code");

						// codeNo
						vcis.codeNo = jsonObject.optString("codeNo");

						// codePass
						vcis.codePass = jsonObject.optString("codePass");

						// sign
						JSONObject signObject = jsonObject.optJSONObject("sign");

						// storeId
						vcis.storeId = signObject.optString("storeId");
						// orderId
						vcis.orderId = signObject.optString("orderId");
						// platformId
						vcis.platformId = signObject
								.optString("platformId");
						// signature
						vcis.signature = signObject
								.optString("signature");

						voucherNewOrder.verifyCodeInfos.add(vcis);
					}
				}
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "readTeamOrder()", e);
		}

		return voucherNewOrder;
	}

	/**
	 * 我的团购订单（旧）
	 * 
	 * @param json
	 * @return
	 */
	public static UserTuanOrder readOldTeamOrder(JSONObject json) {

		// Maps old-format keys (ID, PRODUCT, STATE, ORIGIN, QUANTITY) onto the UserTuanOrder
		// fields that readTeamOrder also fills.
		UserTuanOrder tuanOrder = new UserTuanOrder();
		try {
			tuanOrder.orderId = json.optString("ID");

			// 标题
			tuanOrder.subject = json.optString("PRODUCT");
			if ("null".equals(tuanOrder.subject)) {

				tuanOrder.subject = "";
			}

			// 运费
			tuanOrder.fare = json.optDouble("FARE", 0.0);

			// 状态: unpay 未付款, pay 已付款, 其他映射为 5
			tuanOrder.payStatus = json.optString("STATE");
			// Maps the STATE text onto numeric codes used for both payStatus and status: "unpay"
			// gives "1", "pay" gives "2", and anything else, including a missing key, gives "5".
			if ("unpay".equals(tuanOrder.payStatus)) {
				tuanOrder.payStatus = "1";
				tuanOrder.status = "1";
			} else if ("pay".equals(tuanOrder.payStatus)) {
				tuanOrder.payStatus = "2";
				tuanOrder.status = "2";
			} else {
				tuanOrder.payStatus = "5";
				tuanOrder.status = "5";
			}

			// 价格
			tuanOrder.amount = json.optString("ORIGIN");

			tuanOrder.count = json.optInt("QUANTITY");

			// 图片
			tuanOrder.img = json.optString("IMAGE");

			// 创建时间（秒）
			tuanOrder.createTime = json.optString("CREATE_TIME");

			// CREATE_TIME is in seconds, so it is scaled to milliseconds and reformatted as
			// yyyyMMddHHmmss in the default time zone. An empty or non-numeric value throws
			// NumberFormatException, which the catch absorbs, leaving createTime as the raw text.
			Date d = new Date(Long.parseLong(tuanOrder.createTime) * 1000);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
					Locale.CHINA);

			tuanOrder.createTime = sdf.format(d);

		} catch (Exception ex) {
			LogUtil.e(LOG_TAG, "readOldTeamOrder()", ex);
		}

		return tuanOrder;
	}

	/**
	 * 读取代金券订单
	 * 
	 * @param json
	 * @return
	 */
	public static VoucherOrder getVoucherOrderFromJson(JSONObject json) {

		VoucherOrder order = new VoucherOrder();

		try {
			// 订单ID
			order.orderId = json.getString("ORDER_ID");

			order.voucher = new Voucher();

			// ID
			order.voucher.id = json.getString("ID");

			order.voucher.name = json.getString("NAME");

			// Same absolute-or-prefixed image rule as getVoucherDetail, but GOOD_IMG is required
			// here.
			if (json.getString("GOOD_IMG").startsWith("http")) {
				order.voucher.img = json.getString("GOOD_IMG");
			} else {
				order.voucher.img = "http://mall.service.example/shlm/upload/o2o/"
						+ json.getString("GOOD_IMG");
			}

			// 数量
			order.amount = json.getInt("AMOUNT");

			// 购买时间
			order.createTime = json.getString("CREATETIME");

			// 现价
			order.voucher.mallPrice = json.getDouble("NOW_PRICE");

			// 实际支付
			order.price = json.getDouble("PRICE");

			order.payState = json.getString("STATUS");

			// An empty or missing CONT means zero unused codes, and an empty DISCOUNT becomes "0".
			// Both are read after the required keys, so an earlier missing key leaves them unset.
			order.unusedCode = TextUtils.isEmpty(json.optString("CONT")) ? 0
					: json.optInt("CONT");

			order.discount = TextUtils.isEmpty(json.optString("DISCOUNT")) ? "0"
					: json.optString("DISCOUNT");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		return order;
	}

	/**
	 * 读取团购推荐
	 * 
	 * @param json
	 * @return
	 */
	public static TuanTuiJian readTuanJian(JSONObject json) {

		// Returns null if TUAN_ID or WAP_TITLE is missing.
		TuanTuiJian tuanTuiJian = new TuanTuiJian();

		try {
			// 团购ID
			tuanTuiJian.tuanId = json.getString("TUAN_ID");

			// 团购名称
			tuanTuiJian.wap_title = json.getString("WAP_TITLE");
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getMessage());
			tuanTuiJian = null;
		}

		return tuanTuiJian;
	}

	/**
	 * 读取最新热点
	 * 
	 * @param json1
	 * @param json2
	 * @return
	 */
	public static HotModel readHot(JSONObject json1, JSONObject json2) {

		// Fills up to two hot items from two separate objects. Either object may be null, and each
		// field is copied only when its key exists, so the model's defaults cover absent keys.
		HotModel model = new HotModel();

		try {
			if (json1 != null) {
				// 热点名称
				if (json1.has("TITLE")) {
					model.title1 = json1.getString("TITLE");
				}

				// 更新时间
				if (json1.has("UPDATE_TIME")) {
					model.time1 = json1.getString("UPDATE_TIME");
				}

				// 跳转链接
				if (json1.has("LINK_URL")) {
					model.tag1 = json1.getString("LINK_URL");
				}

			}

			if (json2 != null) {
				// 热点名称
				if (json2.has("TITLE")) {
					model.title2 = json2.getString("TITLE");
				}

				// 更新时间
				if (json2.has("UPDATE_TIME")) {
					model.time2 = json2.getString("UPDATE_TIME");
				}

				// 跳转链接
				if (json2.has("LINK_URL")) {
					model.tag2 = json2.getString("LINK_URL");
				}

			}
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, "Read HOT MODEL ERROR " + ex.toString());
		}

		return model;
	}

	/**
	 * 流量充值订单
	 * 
	 * @param json
	 * @return
	 */
	public static FlowOrder readFlowOrder(JSONObject json) {

		// Same order layout as readTeamOrder, plus PHONE and RECHARGE_STATUS; the goods become
		// FlowRecharge entries.
		FlowOrder flowOrder = new FlowOrder();

		try {

			flowOrder.phone = json.optString("PHONE");

			flowOrder.orderId = json.optString("ORDER_ID");

			// 标题
			flowOrder.subject = json.optString("SUBJECT");

			if ("null".equals(flowOrder.subject)) {

				flowOrder.subject = "";
			}

			// 运费
			flowOrder.fare = json.optDouble("FARE", 0.0);

			// 状态
			flowOrder.status = json.optString("STATUS");

			flowOrder.payStatus = json.optString("PAY_STATUS");

			// 价格
			flowOrder.amount = json.optString("AMOUNT");

			flowOrder.payAmountNew = json.optString("AMOUNT");

			// 数量
			flowOrder.count = json.optInt("COUNT");

			// 图片
			flowOrder.img = json.optString("IMAGE");

			// 创建时间
			flowOrder.createTime = json.optString("CREATE_TIME");

			// 支付时间
			flowOrder.payTime = json.optString("PAY_TIME");

			// 取消时间
			flowOrder.closeTime = json.optString("CLOSE_TIME");

			// 有效时间
			flowOrder.expireTime = json.optInt("EXPIRE_TIME", 0);

			// 收件人姓名
			flowOrder.deliveryName = json.optString("DELIVERY_NAME");

			// 收件人电话
			flowOrder.deliveryPhone = json.optString("DELIVERY_PHONE");

			// 地址
			flowOrder.address = json.optString("ADDRESS");

			// 快递ID
			flowOrder.expressId = json.optString("EXPRESS_ID");

			// 快递名字
			flowOrder.expressName = json.optString("EXPRESS_NAME");

			// 快递号
			flowOrder.expressCode = json.optString("EXPRESS_CODE");

			// 现金状态
			flowOrder.cashStatus = json.optInt("CASH_STATUS");

			// 和豆状态
			flowOrder.coinStatus = json.optInt("COIN_STATUS");

			// 和乐状态
			flowOrder.scoreStatus = json.optInt("SCORE_STATUS");

			// 现金支付
			flowOrder.cash = json.optString("CASH");

			// 和豆支付
			flowOrder.coin = json.optString("COIN");

			// 和乐支付
			flowOrder.score = json.optString("SCORE");

			// 充值状态
			flowOrder.rechargeStatus = json.optString("RECHARGE_STATUS");

			// 商家ID
			flowOrder.storeId = json.optString("STORE_ID");

			// 商家名称
			flowOrder.storeName = json.optString("STORE_NAME");

			// 商品信息
			JSONArray arrayGood = json.optJSONArray("GOODS_INFOS");

			if (null != arrayGood) {

				int len = arrayGood.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = arrayGood.getJSONObject(i);

						FlowRecharge flowRecharge = new FlowRecharge();

						// 商品数量
						flowRecharge.count = jsonObject.optString("COUNT");

						// 商品ID
						flowRecharge.id = jsonObject.optString("GOODS_ID");

						// 商品图片
						flowRecharge.img = jsonObject.optString("GOODS_IMAGE");

						// 商品名称
						flowRecharge.name = jsonObject.optString("GOODS_NAME");

						// 价格
						flowRecharge.price = jsonObject.optString("PRICE");

						flowRecharge.totalAmount = jsonObject
								.optString("TOTAL_AMOUNT");

						// The per-good payment fields come from the enclosing order, and scorePay
						// is always "2", as in readFlowRechargeInfo. category uses getString, so a
						// missing category throws into the outer catch and ends parsing after the
						// goods already added.
						flowRecharge.phonePay = json.optString("billPay");

						flowRecharge.cashPay = json.optString("ALLOW_CASH");

						flowRecharge.coinPay = json.optString("ALLOW_COIN");

						flowRecharge.scorePay = "2";

						flowRecharge.category = json.getString("category");

						flowOrder.goodOrders.add(flowRecharge);
					}
				}
			}

			// 付款
			JSONArray arrayPay = json.optJSONArray("PAYMENTS");

			if (null != arrayPay) {

				int len = arrayPay.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = arrayPay.getJSONObject(i);

						Payment payment = new Payment();

						// 付款金额
						payment.amount = jsonObject.optString("AMOUNT");

						// 付款货币
						payment.currency = jsonObject.optString("CURRENCY");

						flowOrder.payments.add(payment);
					}
				}
			}

			// 验证码信息
			JSONArray arrayCode = json.optJSONArray("verifyCodeInfos");

			if (null != arrayCode) {

				int len = arrayCode.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = arrayCode.getJSONObject(i);

						// Flow orders keep only the code of each verify entry; no sign object is
						// read.
						VerifyCodeInfos vcis = new VerifyCodeInfos();

						// code
						vcis.code = jsonObject.optString("code");

						flowOrder.verifyCodeInfos.add(vcis);

					}
				}
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "readTeamOrder()", e);
		}

		return flowOrder;

	}

	/**
	 * read shopinfo
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static ShopInfo readShopInfo(JSONObject jsonObject) {

		// Every read is opt*, so defaults stand in for missing keys; the result becomes null only
		// if the catch is reached.
		ShopInfo shopInfo = new ShopInfo();

		try {

			shopInfo.id = jsonObject.optString("SHOP_ID");

			shopInfo.name = jsonObject.optString("SHOP_NAME");

			shopInfo.payType = jsonObject.optString("EXCHANGE_MODE");

			shopInfo.payAmount = jsonObject.optString("AMOUNT");

			shopInfo.needCoin = jsonObject.optString("COIN");

			shopInfo.needScore = jsonObject.optString("SCORE");

			shopInfo.coinAuth = jsonObject.optBoolean("COIN_AUTH");

			shopInfo.scoreAuth = jsonObject.optBoolean("SCORE_AUTH");

			shopInfo.state = jsonObject.optString("STATE");

			shopInfo.verifyCode = jsonObject.optString("VERIFY_CODE");

			shopInfo.flag = jsonObject.optString("FLAG");

			shopInfo.description = jsonObject.optString("DESCRIPTION");

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "readShopInfo()", e);
			shopInfo = null;
		}

		return shopInfo;

	}

	/**
	 * 流量充值商品
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static FlowRechargeData readFlowRechargeDataInfo(
			JSONObject jsonObject) {

		// Top level of a three-level read: each LIST entry goes to readFlowRechargeElInfo, which
		// passes each DATA entry to readFlowRechargeInfo. The list is attached even when LIST is
		// absent, so flowRechargeEls is then empty, not unset.
		FlowRechargeData flowRechargeData = new FlowRechargeData();
		List<FlowRechargeEl> flowRechargeEls = new ArrayList<FlowRechargeEl>();

		try {

			flowRechargeData.flag = jsonObject.optString("flag");

			flowRechargeData.msg = jsonObject.optString("msg");

			flowRechargeData.time = jsonObject.optString("TIME");

			flowRechargeData.phone = jsonObject.optString("PHONE");

			flowRechargeData.workTime = jsonObject.optString("WORK_TIME");

			flowRechargeData.warmTs = jsonObject.optString("WARM_TS");

			flowRechargeData.image = jsonObject.optString("IMAGE");

			JSONArray arrayPay = jsonObject.optJSONArray("LIST");

			if (null != arrayPay) {

				FlowRechargeEl flowRechargeEl = new FlowRechargeEl();

				int len = arrayPay.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						// optJSONObject gives null for a non-object entry. The child reader then
						// fails inside its own catch and returns null, and that null is still
						// added to the list.
						flowRechargeEl = readFlowRechargeElInfo(arrayPay
								.optJSONObject(i));
						flowRechargeEls.add(flowRechargeEl);

					}
				}
			}

			flowRechargeData.flowRechargeEls = flowRechargeEls;

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "readFlowRechargeDataInfo()", e);
			flowRechargeData = null;
		}

		return flowRechargeData;

	}

	/**
	 * 流量充值商品类别
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static FlowRechargeEl readFlowRechargeElInfo(JSONObject jsonObject) {

		// Middle level: reads the type header and turns each DATA entry into a FlowRecharge; an
		// absent DATA leaves an empty list.
		FlowRechargeEl flowRechargeEl = new FlowRechargeEl();
		List<FlowRecharge> flowRecharges = new ArrayList<FlowRecharge>();

		try {

			flowRechargeEl.typeId = jsonObject.optString("TYPEID");

			flowRechargeEl.typeName = jsonObject.optString("TYPENAME");

			flowRechargeEl.effectiveTimeMsg = jsonObject
					.optString("EFFECTIVE_TIME_MSG");

			JSONArray arrayPay = jsonObject.optJSONArray("DATA");

			if (null != arrayPay) {

				FlowRecharge flowRecharge = new FlowRecharge();

				int len = arrayPay.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						flowRecharge = readFlowRechargeInfo(arrayPay
								.optJSONObject(i));
						flowRecharges.add(flowRecharge);

					}
				}
			}

			flowRechargeEl.flowRecharges = flowRecharges;

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "readFlowRechargeElInfo()", e);
			flowRechargeEl = null;
		}

		return flowRechargeEl;

	}

	/**
	 * 单个流量充值商品
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static FlowRecharge readFlowRechargeInfo(JSONObject jsonObject) {

		// Leaf reader: CATEGORY defaults to "2", and scorePay is always "2" whatever the payload
		// holds.
		FlowRecharge flowRecharge = new FlowRecharge();

		try {

			// 商品ID
			flowRecharge.id = jsonObject.optString("ID");

			// 流量充值（XXMB）
			flowRecharge.name = jsonObject.optString("NAME");

			// 流量数
			flowRecharge.flowNum = jsonObject.optString("FLOW_NUM");

			// 类别
			flowRecharge.category = jsonObject.optString("CATEGORY", "2");

			// 价格
			flowRecharge.price = jsonObject.optString("PRICE");

			// 有效时间
			flowRecharge.time = jsonObject.optString("TIME");

			// 是否支持和支付
			flowRecharge.phonePay = jsonObject.optString("PHONEPAY");

			// 是否支持和豆
			flowRecharge.coinPay = jsonObject.optString("COINPAY");

			flowRecharge.scorePay = "2";

			// 是否支持现金支付
			flowRecharge.cashPay = jsonObject.optString("CASHPAY");

			// 充值信息
			flowRecharge.msg = jsonObject.optString("MSG");

			// 描述信息
			flowRecharge.mark = jsonObject.optString("MARK");

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "readFlowRechargeInfo()", e);
			flowRecharge = null;
		}

		return flowRecharge;

	}

	/**
	 * 读取可选礼品方案
	 * 
	 * @param json
	 * @param giftBeans
	 */
	public static void readChoooseGiftList(JSONObject json,
			List<GiftBean> giftBeans) {

		try {

			// getJSONArray throws when data is missing or not an array; the error is logged, and
			// the caller's list is left unchanged. New entries are appended to the caller's list,
			// not put in place of existing ones.
			JSONArray jsonArray = json.getJSONArray("data");

			if (null != jsonArray) {

				int len = jsonArray.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						JSONObject jsonObject = jsonArray.optJSONObject(i);

						GiftBean giftBean = new GiftBean();

						// id
						giftBean.giftId = jsonObject.optString("giftId");

						// 卡名称
						giftBean.cardName = jsonObject.optString("cardName");

						// price
						giftBean.price = jsonObject.optDouble("price");

						// start time
						giftBean.startTime = jsonObject.optString("beginTime");

						// end time
						giftBean.endTime = jsonObject.optString("endTime");

						// use time
						giftBean.useTime = jsonObject.optString("useTime");

						// use rule
						giftBean.userRule = jsonObject.optString("userRule");

						// team buy
						giftBean.teambuy = jsonObject.optString("teambuy");

						// voucher
						giftBean.voucher = jsonObject.optString("voucher");

						// mall
						giftBean.mall = jsonObject.optString("mall");

						// movie
						giftBean.movie = jsonObject.optString("dianyin");

						// 使用范围
						JSONArray array1 = jsonObject
								.optJSONArray("suitItems");

						// suitItems is null when the payload has no suitItems array; otherwise it
						// holds the text form of each element.
						giftBean.suitItems = new ArrayList<String>();

						if (array1 == null) {
							giftBean.suitItems = null;
						} else {
							int len1 = array1.length();
							for (int x = 0; x < len1; x++) {
								giftBean.suitItems.add(array1.get(x)
										.toString());
							}

						}

						// 渠道
						JSONArray array2 = jsonObject.optJSONArray("channel");

						// The channel array is stored in the sign field under the same
						// null-versus-list rule.
						giftBean.sign = new ArrayList<String>();

						if (array2 == null) {
							giftBean.sign = null;
						} else {
							int len2 = array2.length();
							for (int y = 0; y < len2; y++) {
								giftBean.sign.add(array2.get(y).toString());
							}
						}

						// cardLink
						giftBean.cardLink = jsonObject.optString("cardLink");

						// 方案描述
						giftBean.cardDesc = jsonObject.optString("cardDesc");

						// 限额
						giftBean.limitAmount = jsonObject
								.optString("limitAmount");

						// 已使用金额
						giftBean.useAmount = jsonObject.optString("useAmount");

						// orderId
						giftBean.orderId = jsonObject.optString("orderId");

						giftBeans.add(giftBean);

					}
				}

			}

		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "readChoooseGiftList()", e);
		}
	}

	/**
	 * 读取我的礼品方案
	 * 
	 * @param json
	 * @param myOrderBeans
	 */
	public static void readMyGiftList(JSONObject json,
			List<MyOrderBean> myOrderBeans) {

		try {

			// Same data-array rule as readChoooseGiftList, but entries go into a
			// List<MyOrderBean>, so GiftBean must be a MyOrderBean. The channel list is read from
			// the sign key, and no card link, description or amounts are read.
			JSONArray jsonArray = json.getJSONArray("data");

			if (null != jsonArray) {

				int len = jsonArray.length();

				if (len != 0) {

					for (int i = 0; i < len; i++) {

						GiftBean giftBean = new GiftBean();

						JSONObject jsonObject = jsonArray.optJSONObject(i);

						// id
						giftBean.giftId = jsonObject.optString("giftId");

						// orderId
						giftBean.orderId = jsonObject.optString("orderId");

						// 卡名称
						giftBean.cardName = jsonObject.optString("cardName");

						// price
						giftBean.price = jsonObject.optDouble("price");

						// start time
						giftBean.startTime = jsonObject.optString("beginTime");

						// end time
						giftBean.endTime = jsonObject.optString("endTime");

						// use rule
						giftBean.userRule = jsonObject.optString("userRule");

						// team buy
						giftBean.teambuy = jsonObject.optString("teambuy");

						// voucher
						giftBean.voucher = jsonObject.optString("voucher");

						// mall
						giftBean.mall = jsonObject.optString("mall");

						// movie
						giftBean.movie = jsonObject.optString("dianyin");

						// useTime
						giftBean.useTime = jsonObject.optString("useTime");

						// 使用范围
						JSONArray array1 = jsonObject.optJSONArray("suitItems");

						if (array1 == null) {
							giftBean.suitItems = null;
						} else {
							int len1 = array1.length();
							for (int x = 0; x < len1; x++) {
								giftBean.suitItems.add(array1.get(x)
										.toString());
							}

						}

						// 渠道
						JSONArray array2 = jsonObject.optJSONArray("sign");

						if (array2 == null) {
							giftBean.sign = null;
						} else {
							int len2 = array2.length();
							for (int y = 0; y < len2; y++) {
								giftBean.sign.add(array2.get(y).toString());
							}
						}

						myOrderBeans.add(giftBean);

					}
				}

			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "readChoooseGiftList()", e);
		}
	}

	/**
	 * 读取电子卡门店
	 * 
	 * @param json
	 * @return
	 */
	public static SendCardShop readSendCardShop(JSONObject json) {

		SendCardShop s = new SendCardShop();

		s.setName(json.optString("shopName"));
		s.setId(json.optString("storeId"));
		s.setCardCount(json.optString("receiveNum"));// 领取数
		s.setCardNum(json.optString("cardNo"));// 剩余数
		s.setCouponType(json.optString("discountType"));// 优惠券类型
		s.setServeType(json.optString("categoryId"));// 服务类型
		s.setCardId(json.optString("cardIds"));
		s.setDistance(json.optString("distance"));// 距离
		s.setImg(json.optString("picUrl"));// 商家图片
		// Only a shopCount of exactly 1 shows the single store's address; 0, 2 or a missing count
		// (NaN) shows the fixed multi-district label.
		if (1.0 == json.optDouble("shopCount")) {
			s.setShopAddress(json.optString("address"));// 1家
		} else {
			s.setShopAddress("多商圈");
		}
		return s;
	}

	/**
	 * 退款订单详情
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static RefundOrderBean readRefundOrderDetail(JSONObject jsonObject) {

		// There is no try block: every field uses opt*, and the goods are read through
		// readRefundGood.
		RefundOrderBean refundOrderBean = new RefundOrderBean();

		// 实际父订单ID
		refundOrderBean.orderId = jsonObject.optString("orderId");

		// ID
		refundOrderBean.refundId = jsonObject.optString("id");

		// 创建时间
		refundOrderBean.createTime = jsonObject.optString("createTime");

		// 更新时间
		refundOrderBean.updateTime = jsonObject.optString("updateTime");

		// 店家审核时间
		refundOrderBean.auditTime = jsonObject.optString("auditTime");

		// 店家处理时间
		refundOrderBean.dealTime = jsonObject.optString("dealTime");

		// 商务审核时间
		refundOrderBean.storeAuditTime = jsonObject.optString("storeAuditTime");

		// 状态
		refundOrderBean.status = jsonObject.optString("status");

		// 金额
		refundOrderBean.amount = jsonObject.optString("amount");

		// 退款金额
		refundOrderBean.refundFee = jsonObject.optString("refundFee");

		// 退款商品
		JSONArray jsonArray = jsonObject.optJSONArray("actOrderGoods");

		// actOrderGoods is assigned only for a non-empty array; otherwise the model's default is
		// kept.
		if (null != jsonArray) {

			int len = jsonArray.length();

			if (len != 0) {

				JSONObject jsonObject2 = null;

				RefundGood refundGoods = null;

				List<RefundGood> actOrderGoods = new ArrayList<RefundGood>();

				for (int i = 0; i < len; i++) {

					jsonObject2 = jsonArray.optJSONObject(i);

					refundGoods = readRefundGood(jsonObject2);

					actOrderGoods.add(refundGoods);

				}

				refundOrderBean.actOrderGoods = actOrderGoods;

			}
		}

		return refundOrderBean;

	}

	/**
	 * 读取退款订单商品
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static RefundGood readRefundGood(JSONObject jsonObject) {

		RefundGood refundGood = new RefundGood();

		// 商品标题
		refundGood.goodsSubject = jsonObject.optString("goodsSubject");

		// id
		refundGood.actOrderId = jsonObject.optString("actOrderId");

		// 商品数量
		refundGood.count = jsonObject.optString("count");

		refundGood.goodsId = jsonObject.optString("goodsId");
		return refundGood;

	}
	
	/**
	 * 解析团购
	 * @param jsonObject
	 * @return
	 */
	public static TeamBuyNew  paresGroupPurchase(JSONObject jsonObject){
		// nowPrice and customPrice both take shopPrice; every field apart from the seven set here
		// keeps its TeamBuyNew default.
		TeamBuyNew teamBuyNew  = new TeamBuyNew();
		//商品ID
		teamBuyNew.tuanId = jsonObject.optString("id");
		//商品名称
		teamBuyNew.tuanTitle = jsonObject.optString("name");
		//商品图片
		teamBuyNew.image = jsonObject.optString("image");
		//价格
		teamBuyNew.nowPrice =jsonObject.optString("shopPrice");
		// 自定义价格
		teamBuyNew.customPrice =jsonObject.optString("shopPrice");
		// 市场价格
		teamBuyNew.marketPrice = jsonObject.optString("marketPrice");
		//已售份数
		teamBuyNew.nowSales = jsonObject.optString("saleNum");
		
		return teamBuyNew;
	}
	
	
	/**
	 * 解析电子卡券
	 * @param jsonObject
	 * @return
	 */
	public static VoucherNew paresElectronicCardVoucher(JSONObject jsonObject){
		
		// price and priceMember both take shopPrice, and saleNum stays as text.
		VoucherNew voucherNew = new VoucherNew();
		
		//商品ID
		voucherNew.id = jsonObject.optString("id");
		//商品名称
		voucherNew.name = jsonObject.optString("name");
		//商品图片
		voucherNew.img = jsonObject.optString("image");
		//价格
		voucherNew.price = jsonObject.optString("shopPrice");
		
		voucherNew.priceMember = jsonObject.optString("shopPrice");
		//市场价格
		voucherNew.priceOrigin = jsonObject.optString("marketPrice");
		//已售份数
		voucherNew.saleNum = jsonObject.optString("saleNum");
		return voucherNew;
	}
	
	public static Good paresGoods(JSONObject jsonObject){
		
		// Numeric fields use optDouble and optInt, so a missing price is NaN and a missing saleNum
		// is 0; mallPrice and memberPrice both take shopPrice.
		Good good = new Good();
		//商品ID
		good.id = jsonObject.optString("id");
		//商品名称
		good.name = jsonObject.optString("name");
		//商品图片
		good.icon = jsonObject.optString("image");
		//价格
		good.mallPrice=jsonObject.optDouble("shopPrice");
		//会员价
		good.memberPrice=jsonObject.optDouble("shopPrice");
		//市场价格
		good.marketPrice=jsonObject.optDouble("marketPrice");
		//已售份数
		good.sales = jsonObject.optInt("saleNum");
		return good;
		
	}
	
	/**
	 * 解析商品详情
	 * @param jsonObject
	 * @param good
	 */
	public static void paresGoodsDetail(JSONObject jsonObject,Good good,ShareModel shareModel,List<String> imgs){
		
		try {
			// Fills the caller's good, shareModel and imgs in place instead of returning a value.
			// itemPayment, ext and storeInfo are dereferenced without null checks, and only
			// JSONException is caught, so all three objects must be present.
			JSONObject array = jsonObject.optJSONObject("itemPayment");
			//商品类别
			good.catagory=jsonObject.optString("category","0");
			//商品模式
			good.itemMode=jsonObject.optString("itemMode");
			//来源
			good.good_source=jsonObject.optString("source");
			//商品是否支持全球购标识
			good.globalAddress=jsonObject.optString("isGlobalAddress");
			//地区限购: 配置支持购买的地区code
			good.areaOnly=jsonObject.optString("regionCodes");
			//会员等级限购
			good.userLevels=jsonObject.optString("userLevels");
			//是否需要验证码
			good.isNeedCaptcha=jsonObject.optString("isNeedCaptcha","0");
			//是否上架
			good.isValid=jsonObject.optString("isValid","0");
			//闪购商品标识
			good.isSecKill=jsonObject.optString("iseckill","0");
			//秒杀商品开始时间
			good.start_time=jsonObject.optString("startTime","0");
			//秒杀商品结束时间
			good.end_time=jsonObject.optString("stopTime","0");
			//网页路径
			good.icon=jsonObject.optString("webPath","");
			//温馨提示
			good.warmPrompt=jsonObject.optString("warmPrompt","");
			//是否支持话费支付
			if(array.optString("billPay", "0").equals("1")){
				// Support flags are true only for "1"; a missing key defaults to "0" and so gives
				// false.
				good.supportBill=true;
			}else{
				good.supportBill=false;
			}
			//支持电影票支付
			if(array.optString("ticketPay", "0").equals("1")){
				good.supportTicket=true;
			}else{
				good.supportTicket=false;
			}
			//支持和豆支付
			if(array.optString("hedouPay", "0").equals("1")){
				 good.supportHeDou=true;
			}else{
				good.supportHeDou=false;
			}
			//商品ID
			good.id = jsonObject.optString("id");
			//商品名字
			good.name=jsonObject.optString("name");
			//商品图片
			JSONArray imgsJson = jsonObject.optJSONArray("images");
			// imgs is cleared first, so it ends up holding only this item's images; the share
			// image chosen below depends on it being filled before the share block runs.
			imgs.clear();
			if (imgsJson != null ) {
				for(int i = 0 ; i< imgsJson.length() ; i++ ){
					// Each image URL takes the webPath prefix before the first "N3" and appends
					// "N1/" and the image name, as in parseVoucherDetail: "p/N3/a.jpg" with
					// "x.jpg" gives "p/N1/x.jpg".
					String url = jsonObject.optString("webPath");
					url = url.substring(0, url.indexOf("N3"));
					url = url + "N1/" + imgsJson.getString(i);
					LogUtil.e("123", url);
					imgs.add(url);
				}
			}
			//市场价
			good.marketPrice=jsonObject.optDouble("marketPrice");
			//商城价
			good.mallPrice=jsonObject.optDouble("shopPrice");
			//会员价
			good.memberPrice=jsonObject.optDouble("minPrice");
			//商家ID
			good.storeId=jsonObject.optString("storeId");
			good.postFlag=jsonObject.optString("postFlag");
			//物流费类别
			good.fareType=jsonObject.optString("logisticsFeeType");
			//物流费
			good.fare=jsonObject.optDouble("logisticsFee",0);
			//是否可以用现金
			if(jsonObject.optString("paymentCash", "0").equals("1")){
				good.supportCash=true;
			}else{
				good.supportCash=false;
			}
			//是否可以用和豆
			if(jsonObject.optString("paymentCoin", "0").equals("1")){
				good.supportCoin=true;
			}else{
				good.supportCoin=false;
			}
			//是否可以用和乐
			if(jsonObject.optString("paymentScore", "0").equals("1")){
				good.supportScore=true;
			}else{
				good.supportScore=false;
			}
			//是否和豆支付
			good.hnscorePay=array.optString("hnscorePay", "0");
			//typeId
			good.thirdId=jsonObject.optString("typeId", "");
			//库存
			array = jsonObject.optJSONObject("ext");
			// Sales add saleNum and saleNumBase, so 30 and 100 give 130; either key missing counts
			// as 0.
			good.store=array.optInt("stockNum", 0);
			//销量
			good.sales=array.optInt("saleNum", 0)+array.optInt("saleNumBase", 0);
			//商家信息
			array=jsonObject.optJSONObject("storeInfo");
			good.storeName=array.optString("name");
			//猜你喜欢列表
			if (jsonObject.has("RECOMMEND_DATA")) {
				// Recommendations are built with explicit setters rather than Gson, and price and
				// count fields stay as text; the list is set only when RECOMMEND_DATA exists.
				JSONArray recommendArray = jsonObject.optJSONArray("RECOMMEND_DATA");
				List<B2CForU> listU = new ArrayList<B2CForU>();
				for(int r = 0 ; r < recommendArray.length() ; r++ ){
					JSONObject reObject = recommendArray.optJSONObject(r);
					B2CForU model = new B2CForU();
					model.setId(reObject.optString("id"));
					model.setImageUrl(reObject.optString("image"));
					model.setMallPrice(reObject.optString("mallPrice"));
					model.setMarketPrice(reObject.optString("marketPrice"));
					model.setName(reObject.optString("name"));
					model.setSoldCount(reObject.optString("soldCount"));
					model.setReferer(reObject.optString("referer"));
					listU.add(model);
				}
				good.setForUList(listU);
			}
			String shareContent = jsonObject.optString("shareContent");
			// Share data is filled only when shareContent is non-empty. The image is the first
			// built image URL or, when there are no images, the raw webPath; the title falls back
			// to shortName when shareTitle is empty.
			if (Util.isNotEmpty(shareContent)) {
				shareModel.setShareContent(shareContent);
				if(imgs.size()>0){
					shareModel.setShareImgUrl(imgs.get(0));	
				}else{
					shareModel.setShareImgUrl(jsonObject.optString("webPath"));
				}
				String shareTitle = jsonObject.optString("shareTitle");
				if (Util.isEmpty(shareTitle)) {
					shareModel.setShareTitle((jsonObject.optString("shortName")));
				}else{
					shareModel.setShareTitle(shareTitle);
				}
				shareModel.setShareUrl(jsonObject.optString("shareUrl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public static Good readJapanMoreGoods(JSONObject json) {
		// Reads G_-prefixed keys; icon is the raw G_WEB_PATH with no extension check.
		Good good = new Good();
		good.id = json.optString("G_ID");
		good.icon = json.optString("G_WEB_PATH");
		good.name = json.optString("G_NAME");
		good.mallPrice = json.optDouble("G_SHOP_PRICE");
		good.marketPrice = json.optDouble("G_MARKET_PRICE");
		return good;
	}

	public static MedicalReviewsModel readMedicalReviewsModel(JSONObject json) {
		String reviewsId = json.optString("_id");
		String reviewsConetnt = json.optString("content");
		String commentdate = json.optString("createtime");
		String drugName = json.optString("refdrugnamecn");
		// drugid becomes 0 when missing or non-numeric.
		int drugId = json.optInt("drugid");
		return new MedicalReviewsModel(reviewsId, reviewsConetnt, commentdate, drugName, drugId);
	}
	
	public static MedicalBookingModel readMedicalBookingModel(JSONObject json){
		MedicalBookingModel model = new MedicalBookingModel();
		model.setActOrderId(json.optString("actOrderId"));
		model.setDiscount(json.optString("discount"));
		model.setEffectiveTime(json.optString("effectiveTime"));
		model.setMobile(json.optString("mobile"));
		model.setNum(json.optString("num"));
		model.setOperateTime(json.optString("operateTime"));
		model.setOrderstatusdesc(json.optString("orderstatusdesc"));
		model.setOutOrderId(json.optString("outOrderId"));
		model.setShopSubject(json.optString("shopSubject"));
		model.setStatus(json.optString("status"));
		model.setTotalPrice(json.optString("totalPrice"));
		model.setVerifyText(json.optString("verifyText"));
		// The show URL comes from the all-lower-case showurl key.
		model.setShowUrl(json.optString("showurl"));
		JSONArray goodArray = json.optJSONArray("goodsList");
		// goodsList is always set, and it is empty when goodsList is absent or empty in the
		// payload.
		List<MedicalBookingGoods> goodsList = new ArrayList<MedicalBookingGoods>();
		if(goodArray != null && goodArray.length() > 0){
			for(int i = 0 ; i< goodArray.length() ; i++ ){
				JSONObject object =  goodArray.optJSONObject(i);
				MedicalBookingGoods good = new MedicalBookingGoods();
				good.setId(object.optString("id"));
				good.setGoodsSubject(object.optString("goodsSubject"));
				good.setGoodsDescription(object.optString("goodsDescription"));
				good.setSmallUrl(object.optString("smallImageURL"));
				good.setIsVirtual(object.optString("isVirtual"));
				good.setOutGoodsId(object.optString("outGoodsId"));
				goodsList.add(good);
			}
		}
		model.setGoodsList(goodsList);
		return model;
	}
	
	public static MedicationsConsultModel readMedicationsConsultModel(JSONObject json) {
		String tid = json.optString("tid");
		// The title arrives URL-encoded and is decoded with the one-argument URLDecoder.decode,
		// which uses the platform default charset. '+' turns into a space, so "a%20b+c" becomes "a
		// b c". A malformed escape throws IllegalArgumentException to the caller.
		String title = URLDecoder.decode(json.optString("title"));
		String createTime = json.optString("createon");
		return new MedicationsConsultModel(tid, title, createTime);
	}
	
	
}
