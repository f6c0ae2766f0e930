/*
 * Shows the detail screen for one electronic voucher, chosen by the "ID" intent extra, and runs
 * its purchase flow. Three requests run in a chain. The detail response fills the header, prices,
 * limits and pay methods and then asks for the applicable shops. The first of those shops then
 * seeds a request for that shop's other vouchers. Every response comes back through onSuccess or
 * onException, keyed by task id, and all steps after the first response share the parsed
 * voucherNew. Buying checks login, phone binding and payment support, then queries live stock, and
 * only then opens the order screen or the VIP dialog.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicCardVoucherDeatilActivity extends DetailsBaseActivity implements HttpTaskListener {

	private static final String TAG = "ElectronicCardVoucherDeatilActivity";
	/**
	 * Task ids are given to HttpTask and come back as the id argument of onSuccess and
	 * onException, where they pick the switch branch.
	 */
	private static final int TASK_GET_VOUCHER_DETAIL = 101;
	private static final int TASK_GET_SHOP_INFO = 102;
	private static final int TASK_VOUCHERS_OF_SHOP = 103;
	private static final int TASK_CHECK_INVENTORY = 105; // 查询库存
	/**
	 * 团购详情
	 */
	private VoucherNew voucherNew;

	/**
	 * Filled by setOtherShops from the shop response. Index 0 supplies the shown address and phone
	 * and the storeId for the other-vouchers request.
	 */
	private ArrayList<Shop> shopList = new ArrayList<Shop>();
	/**
	 * 本店其他可购买团购商品列表
	 */
	private ArrayList<VoucherNew> voucherNewsList = new ArrayList<VoucherNew>();

	/**
	 * Rebuilt by setPayTypes on each detail response; its labels are joined for the pay-types
	 * view.
	 */
	private List<String> pay_type = new ArrayList<String>();

	/**
	 * JIANGSUYIDONG and HNYIDONG are compared with AccountInfo.OPERATOR_CODE in setPayTypes to
	 * decide which pay methods are listed.
	 */
	private String ZHONGGUOYIDONG = "ZGYD" ;
	private String JIANGSUYIDONG = "JSYD" ;
	private String HNYIDONG = "HNYD";

	// 本商圈和城市
	private String newAreaCode;
	/**
	 * From the "ID" intent extra; when empty, no request is made and none of the chained requests
	 * follow.
	 */
	private String voucherId;
	private String longitude;
	private String latitude;
	private String refererId;

	/**
	 * One task field per request kind, so a new request first cancels any earlier one of the same
	 * kind.
	 */
	private HttpTask voucherTask;
	private HttpTask shopTask;
	private HttpTask vouchersOfShopTask;
	private HttpTask checkInventoryTask ;
	private ShareModel shareModel;

	@Override
		public void onCreate(Bundle savedInstanceState) {
			// The VIP dialog is built once here and reused by startActivity() whenever a
			// member-only voucher blocks ordering.
			super.onCreate(savedInstanceState);
			initUI();
			initVipDialog();
		}

	private void initUI() {
		setHeadTitle(R.string.electronic_card_voucher_detail);

		voucherId = getIntent().getStringExtra("ID");
		refererId = getIntent().getStringExtra("refererId");
		
		// Read from settings with an empty default; it is sent as REGION_CODE in the detail
		// request and as areaCode in the shop request.
		newAreaCode = setting.getString("areacodeMall", "");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// GBK is the text encoding the WebView falls back on when a page declares none.
		webView.getSettings().setDefaultTextEncodingName("GBK");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL that starts with "http" once lower-cased, https included, stays in this
				// WebView. Other schemes go to whatever app handles ACTION_VIEW, and a missing
				// handler is only logged. Returning true means the WebView never loads the URL by
				// itself.
				if (url.toLowerCase(Locale.CHINESE).startsWith("http")) {
					view.loadUrl(url);
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						LogUtil.e(TAG, "shouldOverrideUrlLoading()", e);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				ElectronicCardVoucherDeatilActivity.this.hideInfoProgressDialog();
				// Network images are turned on once the page has finished, so any image blocking
				// set before loading lasts only until then.
				webView.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The WebView becomes visible only when a page actually starts loading.
				webView.setVisibility(android.view.View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		});

		if (!TextUtils.isEmpty(voucherId)) {
			getVoucherDeatils();
		}
	}
	
	/**
	 * 电子卡券详情
	 */
	private void getVoucherDeatils() {
		// The progress dialog is closed by onSuccess or onException for the detail task.
		showInfoProgressDialog();
		if (voucherTask != null) {
			voucherTask.cancel(true);
		}
		voucherTask = new HttpTask(TASK_GET_VOUCHER_DETAIL, this);
		JSONObject json = new JSONObject();
		try {
			json.put("ID", voucherId);
			json.put("VERSION", version);
			json.put("REFERER", refererId);
			json.put("REGION_CODE", newAreaCode);
			json.put("ext", "true");
			json.put("MODULE", "daijinquan");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// Every request here passes execute the same four strings in this order: URL, JSON
			// body, the Util verify string, and the stored SID (empty when none is saved).
			voucherTask.execute(new String[]{"http://hi.voucher-api.example:8080/client_new/v1/goods/getGoodsDetail", json.toString(), kw ,sid});
		} catch (JSONException e) {
			LogUtil.e(TAG, "getVoucherDeatils()", e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Responses that arrive while the activity is finishing are dropped, so no views are
		// touched after it closes.
		if (isFinishing()) {
			return;
		}
		switch (id) {
		case TASK_GET_VOUCHER_DETAIL:
			try {
				String flag = jsonObject.optString("flag");
				// "00-00" is the flag every branch treats as success; any other flag goes to
				// onException for the same task.
				if ("00-00".equals(flag)) {
					voucherNew = ModelUtil.parseVoucherDetail(jsonObject);
					if(voucherNew != null){
						String shareContent = jsonObject.optString("shareContent");
						// Share data is built only when shareContent is non-empty. The title falls
						// back to shortName and the image is the voucher's bigImg. A null
						// shareModel makes the share click use default text.
						if(Util.isNotEmpty(shareContent)){
							shareModel = new ShareModel();
							shareModel.setShareContent(shareContent);
							shareModel.setShareImgUrl(voucherNew.bigImg);
							String shareTitle = jsonObject.optString("shareTitle");
							if(Util.isNotEmpty(shareTitle)){
								shareModel.setShareTitle(shareTitle);
							}else{
								shareModel.setShareTitle(jsonObject.optString("shortName"));
							}
							shareModel.setShareUrl(jsonObject.optString("shareUrl"));
						}else{
							shareModel = null;
						}
						// setVoucherDetails ends by requesting the shops, so the chain continues
						// only after a successful parse.
						setVoucherDetails();
					}else{
						onException(TASK_GET_VOUCHER_DETAIL);
					}
				} else {
					onException(TASK_GET_VOUCHER_DETAIL);
				}
			} catch (Exception e) {
				// Any exception from parsing or from filling the views, setVoucherDetails
				// included, counts as a detail failure, which detaches the buy button's listener.
				onException(TASK_GET_VOUCHER_DETAIL);
			}
			// Runs after both success and failure; onException hides the dialog as well.
			hideInfoProgressDialog();
			break;
		case TASK_GET_SHOP_INFO:
			try {
				String flag = jsonObject.optString("flag");
				if ("00-00".equals(flag)) {
					JSONArray array = jsonObject.optJSONArray("datas");
					// A missing or empty datas array hides the shop section, and no other-vouchers
					// request follows.
					if (array == null || array.length() == 0) {
						onException(TASK_GET_SHOP_INFO);
						return;
					}
					setOtherShops(array);
				} else {
					onException(TASK_GET_SHOP_INFO);
				}
			} catch (Exception e) {
				onException(TASK_GET_SHOP_INFO);
				LogUtil.e(TAG, "onSuccess()#TASK_GET_SHOP_INFO", e);
			}
			break;
		case TASK_VOUCHERS_OF_SHOP:
			try {
				String flag = jsonObject.optString("flag");
				if ("00-00".equals(flag)) {

					JSONArray array = jsonObject
							.optJSONArray("datas");
					if (array == null || array.length() == 0) {
						onException(TASK_VOUCHERS_OF_SHOP);
						return;
					}
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject json = array.optJSONObject(i);
						VoucherNew voucherNew = ModelUtil.parseVoucherOfShop(json);
						// The shown voucher is filtered out by id. voucherId is set here because
						// this request only starts after a detail response that needed it.
						if(!voucherId.equals(voucherNew.id)){
							voucherNewsList.add(voucherNew);
						}
					}

					// When every returned voucher is the one shown, the section is hidden through
					// onException.
					if (voucherNewsList == null || voucherNewsList.size() == 0) {
						onException(TASK_VOUCHERS_OF_SHOP);
						return;
					}
					setOtherVouchers();

				} else {
					onException(TASK_VOUCHERS_OF_SHOP);
				}
			} catch (Exception e) {
				onException(TASK_VOUCHERS_OF_SHOP);
				LogUtil.e(TAG, "onSuccess()#TASK_VOUCHERS_OF_SHOP", e);
			}
			break;
			case TASK_CHECK_INVENTORY:
				String mFlag = jsonObject.optString("flag");
				if ("00-00".equals(mFlag)) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					if(jsonArray != null){

						int len = jsonArray.length() ;
						for(int i = 0 ; i < len ; i++){
							JSONObject jsonObject2 = jsonArray.optJSONObject(i);
							if(jsonObject2 != null){
								// A missing stockNum defaults to -1 and leaves the voucher
								// unchanged. Only an exact 0 on any item marks it sold out.
								// Example: data [{"stockNum":5}] keeps the old stockNum and goes
								// on to startActivity().
								int stockNum = jsonObject2.optInt("stockNum" , -1);
								if(stockNum == 0){
									//库存数量如果为0，那么把状态改为是卖光状态
									voucherNew.stockNum = "0" ;
								}
							}
						}
						hideInfoProgressDialog();
						
						 // A null data array or a non-success flag goes to onException, which for
						 // this task also calls startActivity(), so a failed stock query does not
						 // stop ordering.
						 if ("0".equals(voucherNew.stockNum)) {
							 showToast("抱歉，您来晚了，卖光了！");
						 }else{
							
							startActivity();
						}
					}else{
						onException(id) ;
					}
					
				} else {
					onException(id);
				}
				break;
		default:
			break;
		}
	}
	/**
	 * Each label is added only when the voucher's flag is "1". Cash needs nothing more. Score
	 * needs the HNYIDONG operator and Util.canOpenScore(). Bill and ticket need JIANGSUYIDONG.
	 * Coin needs JIANGSUYIDONG and not Util.isSuZhou(). The order of the adds fixes the display
	 * order.
	 */
	private void setPayTypes() {

		// Cleared first so a repeated detail response does not duplicate labels.
		pay_type.clear() ;

		if (TextUtils.equals("1", voucherNew.hnscorePay) && TextUtils.equals(HNYIDONG, AccountInfo.OPERATOR_CODE) && Util.canOpenScore()) {
			pay_type.add("积分");
		}

		if (TextUtils.equals("1", voucherNew.payBill) && TextUtils.equals(JIANGSUYIDONG, AccountInfo.OPERATOR_CODE)) {
			pay_type.add("小额话费");
		}

		if (TextUtils.equals("1", voucherNew.payTicket) && TextUtils.equals(JIANGSUYIDONG, AccountInfo.OPERATOR_CODE)) {
			pay_type.add("电子券");
		}

		if (TextUtils.equals("1", voucherNew.payCash)) {
			pay_type.add("现金");
		}

		if (TextUtils.equals("1", voucherNew.payCoin) && !Util.isSuZhou() && TextUtils.equals(JIANGSUYIDONG, AccountInfo.OPERATOR_CODE)) {
			pay_type.add("商城币（部分地市除外）");
		}
	}

	private void setVoucherDetails() {
		int mSaleStatus = voucherNew.mSaleStatus;
		String overFlag = getIntent().getStringExtra("Over");
		toBuyBtn.setEnabled(true);
		// Sale status 0 or 2 disables buying; any other status leaves the button enabled. The
		// "Over" extra is checked afterwards, so "nostart" or "over" overrides this text.
		if (mSaleStatus == 0) {
			toBuyBtn.setEnabled(false);
			toBuyBtn.setText("未开始");
		} else if (mSaleStatus == 2) {
			toBuyBtn.setEnabled(false);
			toBuyBtn.setText("已结束");
		}
		if ("nostart".equals(overFlag)) {
			toBuyBtn.setEnabled(false);
			toBuyBtn.setText("抢购暂未开始");
		} else if ("over".equals(overFlag)) {
			toBuyBtn.setEnabled(false);
			toBuyBtn.setText("暂不支持购买");
		}
		ImageLoadUtil.loadImg(this, voucherNew.bigImg, img, R.drawable.default_img_bg);

		String voucherName = voucherNew.name;
		nameTv.setText(!TextUtils.isEmpty(voucherName) ? voucherName : "无团购商品名");
		nameTv1.setText(!TextUtils.isEmpty(voucherName) ? voucherName : "无团购商品名");
		nameTv2.setText(!TextUtils.isEmpty(voucherName) ? voucherName : "无团购商品名");

		String saleNum = getIntent().getStringExtra("saleNum");
		// A non-empty saleNum extra from the caller replaces the server's sales count.
		if (!TextUtils.isEmpty(saleNum)) {
			voucherNew.saleNum = saleNum;
		}

		Util.setSalesShow(salesTv, voucherNew.saleNum);

		String leftTime = voucherNew.leftTime;
		try {
			if (!TextUtils.isEmpty(leftTime)) {
				// leftTime is in milliseconds, so "90000" becomes 90 seconds. A non-numeric value
				// hides the countdown through the catch.
				Long leftTimeLong = Long.valueOf(leftTime)/1000;// 收到的是毫秒为单位的倒计时
				timeTv.setText(Util.getTime(leftTimeLong.longValue()));
			} else {
				timeTv.setVisibility(android.view.View.GONE);
			}
		} catch (NumberFormatException e) {
			timeTv.setVisibility(android.view.View.GONE);
			LogUtil.e(TAG, "setGroupPurchaseDetails()", e);
		}
		
		sourceTv.setVisibility(android.view.View.GONE);

		// The name and price each appear in three views, and all three get the same text.
		setMemberPrice(memberPriceTv, voucherNew);
		setMemberPrice(memberPriceTv1, voucherNew);
		setMemberPrice(memberPriceTv2, voucherNew);

		setMarketPrice(marketPriceTv, voucherNew.priceOrigin);
		setMarketPrice(marketPriceTv1, voucherNew.priceOrigin);
		setMarketPrice(marketPriceTv2, voucherNew.priceOrigin) ;

		introduction.setText(R.string.voucher_intro);
		String voucherProduct =  voucherNew.warmPrompt;
		// The literal string "null" is treated like an empty prompt.
		introductionTv.setText((TextUtils.isEmpty(voucherProduct) || "null".equals(voucherProduct)) ? "无简介" : voucherProduct);

		url = voucherNew.url;
		
		if (Util.isNotEmpty(voucherNew.userLevels)) {
			nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip_limit_icon, 0);
		}

		// maxBuyNumber 0 means no limit label. Otherwise the red span starts after the
		// three-character prefix and covers the digits. For a limit of 12 it covers characters 3
		// to 5.
		if (voucherNew.maxBuyNumber == 0) {
			numLimitLbl.setVisibility(android.view.View.GONE);
		} else {
			numLimitLbl.setVisibility(android.view.View.VISIBLE);
			String limitStr = "仅限购" + voucherNew.maxBuyNumber + "件";
			SpannableStringBuilder style = new SpannableStringBuilder(limitStr);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")),
					3, String.valueOf(voucherNew.maxBuyNumber).length() + 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			numLimitLbl.setText(style);
		}

		// regionLimit is a comma-separated list of codes. With several codes, the first city's
		// name is shown and tempI widens the red span by one character, covering the character
		// that follows the name in the multi-city text. Tapping the label shows the lookup for the
		// whole string.
		if (Util.isNotEmpty(voucherNew.regionLimit)) {
			regionLimitLbl.setVisibility(android.view.View.VISIBLE);
			String cityName;
			String temp;
			int tempI;
			
			CityDbAdapter db = new CityDbAdapter(this);
			if (voucherNew.regionLimit.contains(",")) {
				cityName = db.getCityNameByCode(voucherNew.regionLimit.split(",")[0]);
				temp = "仅限"+ cityName + "等地用户购买";
				tempI = 1;
				final String allCity = db.getCityNameByCode(voucherNew.regionLimit);
				regionLimitLbl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showToast(allCity);
					}
				});
			} else {
				cityName = db.getCityNameByCode(voucherNew.regionLimit);
				temp = "仅限"+ cityName + "用户购买";
				tempI = 0;
			}
			// When the city lookup yields no name, the label is hidden instead of showing an empty
			// span. For a two-character name the span covers characters 2 to 4.
			if(Util.isNotEmpty(cityName)){
				SpannableStringBuilder style = new SpannableStringBuilder(temp);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 2, 2 + tempI + cityName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				regionLimitLbl.setText(style);
			}else{
				regionLimitLbl.setVisibility(android.view.View.GONE);
			}
		} else {
			regionLimitLbl.setVisibility(android.view.View.GONE);
		}

		// The divider shows whenever either the quantity limit or the region limit applies.
		if (voucherNew.maxBuyNumber == 0 && !Util.isNotEmpty(voucherNew.regionLimit)) {
			divderLine.setVisibility(android.view.View.GONE);
		} else {
			divderLine.setVisibility(android.view.View.VISIBLE);
		}

		setPayTypes();
		if (pay_type.size() != 0) {
			payTypeTips.setVisibility(android.view.View.VISIBLE);
			payTypes.setVisibility(android.view.View.VISIBLE);
			String str = "";
			for (String msg : pay_type) {
				str += msg + "、";
			}
			// Dropping the last character removes the trailing separator: ["A","B"] builds "A、B、"
			// and shows "A、B".
			payTypes.setText(str.substring(0, str.length()-1));
		} else {
			payTypeTips.setVisibility(android.view.View.GONE);
			payTypes.setVisibility(android.view.View.GONE);
		}
		
		// This step continues the request chain.
		getShopsByVoucher();
	}

	/**
	 * Builds a prefix with the currency symbol and the formatted number, then strikes through the
	 * whole text. A null or empty price leaves only the prefix, and an unparseable price clears
	 * the view.
	 */
	public void setMarketPrice(TextView marketPriceTv, String marketPrice) {
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append("市场价 "+ getResources().getString(R.string.rmb));
			
			builder.append(marketPrice != null && marketPrice.length() > 0 ? 
					Util.getNumber(Double.parseDouble(marketPrice)) : "");
			builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			marketPriceTv.setText(builder);
		} catch (NumberFormatException e) {
			marketPriceTv.setText("");
		}
	}

	/**
	 * Non-members, meaning neither charge members nor VIPs, see price. Members see priceMember
	 * when it is present and non-zero, otherwise price. So a member whose priceMember is "0" sees
	 * the regular price. Unparseable numbers clear the text.
	 */
	public static void setMemberPrice(TextView memberPrice, VoucherNew voucherNew) {
		try {
			if (!AccountInfo.isChargeMember() && !AccountInfo.isVip) {
				memberPrice.setText(Util.isNotNull(voucherNew.price) ? "商城价 ¥"
						+ Util.getNumber(Double.valueOf(voucherNew.price).doubleValue()) : "");
			} else {
				if (Util.isNotNull(voucherNew.priceMember) && Double
						.valueOf(voucherNew.priceMember) .doubleValue() != 0) {
					memberPrice.setText(Util.isNotNull(voucherNew.priceMember) ? "商城价 ¥" + Util.getNumber(
									Double.valueOf(
											voucherNew.priceMember).doubleValue()) : "");
				} else {
					memberPrice.setText(Util.isNotNull(voucherNew.price)? "商城价 ¥"+ Util.getNumber(
								Double.valueOf(voucherNew.price).doubleValue()) :  "");
				}
			}
		} catch (NumberFormatException e) {
			memberPrice.setText("");
		}
	}


	private void getShopsByVoucher() {
		if (shopTask != null) {
			shopTask.cancel(true);
		}
		shopTask = new HttpTask(TASK_GET_SHOP_INFO, this);
		JSONObject json = new JSONObject();
		try {
			// Coordinates go into the request only when bdLocation exists and neither value equals
			// Double.MIN_VALUE, the unset marker. Otherwise the request carries only area, item
			// and mapType.
			if (bdLocation != null 
					&& bdLocation.getLongitude() != Double.MIN_VALUE
					&& bdLocation.getLatitude() != Double.MIN_VALUE) {
				longitude = String.valueOf(bdLocation.getLongitude());
				latitude = String.valueOf(bdLocation.getLatitude());
				if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
					json.put("mapLong", longitude);
					json.put("mapDim", latitude);
				}else{
					LogUtil.w(TAG, "没有找到手机GPS坐标");
				}
				
			}
			json.put("mapType", "0");
			json.put("areaCode", newAreaCode);
			json.put("itemId", voucherId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			shopTask.execute(new String[] {"http://hi.voucher-api.example:8080/client_new/v1/groupbuy/groupbuyShop", json.toString(), kw ,sid });
		} catch (Exception e) {
			LogUtil.e(TAG, "getShopsByGroupPurchase()", e);
		}
	}
	
	/**
	 * The caller only passes a non-empty array, so shopList.get(0) exists. Every parsed shop is
	 * appended, and the first non-null shop supplies the address and phone.
	 */
	private void setOtherShops(JSONArray array) {
		int len = array.length();
		for (int i = 0; i < len; i++) {
			JSONObject json = array.optJSONObject(i);
			Shop shop = ModelUtil.readTuanShop(json);
			shopList.add(shop);
		}
		
		Shop shop = shopList.get(0);
		if (shop != null) {
			addressTv.setText(shop.address);
			phoneTv.setText(shop.phone);
		}
		store_num.setText("适用商铺(" +shopList.size()+ ")");
		// Once shops are known, the other-shops row is hidden and the applicable-shops section is
		// shown.
		otherShopsLl.setVisibility(android.view.View.GONE);
		consumerBusinessesLl.setVisibility(android.view.View.VISIBLE);
		getOtherVouchers();
	}

	private void getOtherVouchers() {
		if (vouchersOfShopTask != null) {
			vouchersOfShopTask.cancel(true);
		}
		vouchersOfShopTask = new HttpTask(TASK_VOUCHERS_OF_SHOP, this);
		JSONObject json = new JSONObject();
		try {
			json.put("pageNo", "1");
			// Three per page still leaves up to two vouchers after the shown one is filtered out,
			// which matches the two-row cap in setOtherVouchers.
			json.put("pageSize", "3");
			json.put("storeId",  shopList.get(0).acShopId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			vouchersOfShopTask.execute(new String[] {"http://hi.voucher-api.example:8080/client_new/v1/voucher/getVoucherOtherProduct", json.toString(), kw,sid });
		} catch (Exception e) {
			LogUtil.e(TAG, "getOtherVouchers()", e);
		}
		
	}
	
	private void setOtherVouchers() {
		otherCommodity.setText(R.string.shop_other_vouchers);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The container is emptied first so repeated responses do not stack rows.
		other.removeAllViews();
		int len = voucherNewsList.size();
		if(len > 2){
			len = 2;
		}
		
		for (int i = 0; i < len; i++) {

			VoucherNew voucherNew = voucherNewsList.get(i);
			View view = inflater.inflate(R.layout.group_purchase_item, null);
			ImageView groupPurchaseImg = (ImageView) view.findViewById(R.id.group_purchase_img);
			ImageView groupPurchaseSales = (ImageView) view.findViewById(R.id.group_purchase_sales);
			TextView groupPurchaseNameTv = (TextView) view.findViewById(R.id.group_purchase_name);
			TextView groupPurchaseMemberPriceTv = (TextView) view.findViewById(R.id.group_purchase_member_price);
			TextView groupPurchaseMarketPriceTv = (TextView) view.findViewById(R.id.group_purchase_market_price);
			TextView groupPurchaseDistanceTv = (TextView) view.findViewById(R.id.group_purchase_distance);
			View line = view.findViewById(R.id.line);
			if (voucherNew != null) {
				ImageLoadUtil.loadImg(this, voucherNew.img, groupPurchaseImg, R.drawable.item_default_image);
				Util.setSalesShow(groupPurchaseSales, voucherNew.saleNum);
				groupPurchaseNameTv.setText(voucherNew.name);
				Util.setMemberPrice(groupPurchaseMemberPriceTv, voucherNew);
				Util.setMarketPrice(groupPurchaseMarketPriceTv, voucherNew.priceOrigin);
				groupPurchaseDistanceTv.setVisibility(android.view.View.GONE);
				// The separator is hidden under the last rendered row only.
				if (i == len-1) {
					line.setVisibility(android.view.View.GONE);
				} else {
					line.setVisibility(android.view.View.VISIBLE);
				}
				view.setTag(voucherNew);
				// Each row carries its VoucherNew as a tag, which onClick reads to open that
				// voucher.
				view.setOnClickListener(this);
				other.addView(view);
			}

		}
		otherLl.setVisibility(android.view.View.VISIBLE);
	}
	
	@Override
	public void onException(int id) {
		switch (id) {
		case TASK_GET_VOUCHER_DETAIL:
			showToast("电子卡券详细读取失败，请返回重试！");
			toBuyBtn.setOnClickListener(null);
			break;
		case TASK_GET_SHOP_INFO:
			consumerBusinessesLl.setVisibility(android.view.View.INVISIBLE);
			break;
		case TASK_VOUCHERS_OF_SHOP:
			otherLl.setVisibility(android.view.View.GONE);
			break;
		case TASK_CHECK_INVENTORY:
			startActivity() ;
			break;
			default:
				break;
		}
		hideInfoProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// -1 is View.NO_ID. A clicked view without an id is treated as an other-voucher row, and
		// its tag opens a new detail screen carrying the id, sales count and referer.
		case -1:
			VoucherNew new1 = (VoucherNew) v.getTag();
			if (new1 != null) {
				Intent intent = new Intent(this, ElectronicCardVoucherDeatilActivity.class);
				intent.putExtra("ID", new1.id);
				intent.putExtra("saleNum", new1.saleNum);
				if(Util.isNotEmpty(new1.refererId)){
					intent.putExtra("refererId", new1.refererId);
				}
				startActivity(intent);
			}
			break;
		case R.id.teambuy_share:
			try {
				
				if(voucherNew != null){
					String text = "";
					String urlImage ="";
					String urlId = "";
					String title = "";
					int shareType = 1;
					// Without server share data, default text and link are shared along with the
					// voucher's big image.
					if(shareModel == null){
						text = String.format("我正在使用生活助手客户端，生活助手客户端提供全方位的城市生活信息，你也来试试吧：http://share.lifeapp.example/zw",nameTv.getText());
						urlImage = voucherNew.bigImg;
						urlId = "http://share.lifeapp.example/zw";
					}else{
						text = shareModel.getShareContent();
						urlImage = shareModel.getShareImgUrl();
						urlId = shareModel.getShareUrl();
						title = shareModel.getShareTitle();
					}
					Util.showShare(shareType, false, null, text, null, urlImage, urlId, title, "", this, "");
				}else{
					showToast(R.string.have_not_voucher_detail);
				}
			} catch (Exception e) {
				LogUtil.e("GroupPurchaseDetailsActivity", "onClick", e);
				showToast("分享失败！");
			}
			break;
		case R.id.to_buy:
			toBuy();
			break;
		// Opens the shop list screen with the whole shopList as an extra.
		case R.id.store_num:
		case R.id.other_shops_ll:
			if(shopList != null){
				Intent intent = new Intent(this, VoucherShopListActivity.class);
				intent.putExtra("shoplist", shopList);
				startActivity(intent);
			}
			break;
		case R.id.shop_adress_phone_ll:
			// Opens map and phone for the first shop only.
			if(shopList != null && shopList.size() != 0){
				Shop shop = shopList.get(0);
				Intent intent = new Intent(this, ShopMapAndPhoneActivity.class);
				intent.putExtra("shopName", shop.name);
				intent.putExtra("mapdim", shop.mapDim);
				intent.putExtra("maplong", shop.mapLong);
				intent.putExtra("shopPhone", shop.phone);
				
				startActivity(intent);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CODE signals that login finished, so autoLoginBack can resume a purchase that was
		// waiting on it.
		if (resultCode == RESULT_CODE) {
			autoLoginBack();
		}
	}

	/**
	 * Set by toBuy when login is required. autoLoginBack resumes the purchase once and then clears
	 * the flag.
	 */
	private boolean isClickBuy = false;

	@Override
	public void autoLoginBack() {
		super.autoLoginBack();
		if (isClickBuy) {
			toBuy();
		}
		isClickBuy = false ;
	}

	/**
	 * Checks run in order: login, bound terminal id, non-cash support when payCash is not "1", the
	 * cached stock, and then a live stock query. The member price is refreshed first because
	 * setMemberPrice depends on AccountInfo, which login can change.
	 */
	private void toBuy() {
		if (!isLogon()) {
			isClickBuy = true ;
			doLogin();
		} else {
			if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
				showDialog(DIALOG_BIND_PHONE);
				return;
			} else {
				if (!AccountInfo.supportNonCashPayment && voucherNew != null && !"1".equals(voucherNew.payCash)) {
					showToast("此商品只有江苏移动用户才能购买!");
					return;
				}
				
				if (voucherNew != null) {
					setMemberPrice(memberPriceTv, voucherNew);
					if("0".equals(voucherNew.stockNum)){
                        showToast("抱歉，您来晚了，卖光了！");
                    }else{
                        checkInventory() ;
                    }
				}
			}
		}
	}
	
	
	/**
	 * 查询库存
	 */
	private void checkInventory(){
		showInfoProgressDialog();
		if(checkInventoryTask != null){
			checkInventoryTask.cancel(true);
		}
		checkInventoryTask = new HttpTask(TASK_CHECK_INVENTORY, ElectronicCardVoucherDeatilActivity.this);
		JSONObject jsonObject = new JSONObject();
		try {
			// GoodsIds carries the voucher id, converted to a long and wrapped by Util.getArray.
			jsonObject.put("GoodsIds", Util.getArray(Long.valueOf(voucherNew.id).longValue()));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(ElectronicCardVoucherDeatilActivity.this, "store_alliance", "SID", "");
			checkInventoryTask.execute(new String[]{"http://hi.voucher-api.example:8080/client_new/v1/goods/getStock" , jsonObject.toString() , kw ,sid});
		} catch (JSONException e) {
			onException(TASK_CHECK_INVENTORY) ;
			LogUtil.e(TAG, "checkInventory", e);
		}
	}
	
	
	/**
	 * Two gates come before the order screen. First, an L1 or L2 voucher for a user who is neither
	 * VIP nor charge member either shows a toast, when VIP cannot be opened, or shows the VIP
	 * dialog. Second, the region check.
	 */
	private void startActivity(){
		
		if (Util.isNotEmpty(voucherNew.userLevels) && (voucherNew.userLevels.contains("L1") ||voucherNew.userLevels.contains("L2"))&& !AccountInfo.isVip
				&& !AccountInfo.isChargeMember()) {
			if (!Util.canOpenVip()) {
				showToast("仅限收费会员购买哦~");
				return;
			}
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} else {
			if (Util.isNotEmpty(AccountInfo.AREA_CODE)&& Util.isNotEmpty(voucherNew.regionLimit)) {
				// The province-level parent is the first two digits plus "0000". For AREA_CODE
				// "320500" the parent is "320000", so a regionLimit containing either code passes.
				// A failing check reuses the region label's text in the toast.
				String parentCode = AccountInfo.AREA_CODE.substring(0, 2)+ "0000";
				if (!voucherNew.regionLimit.contains(AccountInfo.AREA_CODE)&& !voucherNew.regionLimit.contains(parentCode)) {
					String alertStr = regionLimitLbl.getText().toString();
					showToast("该商品"+ alertStr);
					return;
				}
			}
			Intent intent = new Intent(this, VoucherCreateOrderActivity.class);
			intent.putExtra("voucherNew", voucherNew);
			intent.putExtra("maxBuyNumber", voucherNew.maxBuyNumber);
			// CLEAR_TOP brings an existing order screen to the top and clears the activities above
			// it instead of stacking another one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Created in onCreate, before any click can reach startActivity(), which only shows it when it
	 * is not already showing.
	 */
	private Dialog dialog;

	private void initVipDialog() {

		dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
		Util.setOpenVipDialog(this, dialog);

	}

}
