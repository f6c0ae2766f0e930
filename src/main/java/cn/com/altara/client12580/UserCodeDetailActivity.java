/*
 * Shows the detail screen for one verification code, passed in the launching intent as "code",
 * with an int "status" that picks the used, expired or unused display. onCreate binds the views,
 * then initData fills the header. Based on the code's type string, initData sends one HTTP detail
 * request (group-buy, voucher or coupon), plus a QR-image request when the platform id is
 * "founder". Every request reports back through onSuccess or onException, routed by task id.
 * Voucher and group-buy successes chain a GET_SHOP_LIST request whose result fills the shop list.
 * The voucher and coupon models that onSuccess stores are later read by onClick when the detail
 * row is tapped.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.CodeModel;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.Voucher;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户查询的验证码详情
 */
public class UserCodeDetailActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {

	/**
	 * Read from the "code" extra; later methods dereference it without null checks, so the
	 * launching intent must supply it.
	 */
	private CodeModel userCode;// 验证码
	private ImageView image;
	private ImageView useFlag;
	private TextView title;
	private TextView detailTitle;
	private TextView codeNumber;
	private TextView useTime;
	private TextView detail;
	private LinearLayout shopContainer;
	private LinearLayout layout;
	/**
	 * From the "status" extra, default 0: 1 means used, 2 means expired, anything else unused;
	 * status 2 also makes the detail row do nothing in onClick.
	 */
	private int status;

	/**
	 * Appended to by every GET_SHOP_LIST response and never cleared; handed whole to the shop list
	 * screen.
	 */
	private ArrayList<Shop> shopList = new ArrayList<Shop>();

	private final String LOG_TAG = "UserCodeDetailActivity";
	/**
	 * Task ids route HttpTask callbacks in onSuccess and onException; getDetail and getShopInfo
	 * both use GET_SHOP_LIST, so their responses share one branch.
	 */
	private final int TASK_GET_SINGLE_TUAN = 1;// 获取团购详情
	private final int TASK_GET_SINGLE_VOUCHER = 2;// 获取卡券详情
	private final int TASK_GET_SINGLE_COUPON = 3;// 获取优惠券详情
	private final int GET_SHOP_LIST = 4;// 获取商家列表
	private final int TASK_GET_TWODIMENSION_CODE = 5;// 获取2维码图片
	private Coupon coupon;
	private Voucher voucher;
	private TeamBuyNew tuan;
	/**
	 * Set in the group-buy branch: false when LEFT_TIME contains a minus sign, otherwise true.
	 */
	private boolean ableBuy = false;
	/**
	 * Raw QR image bytes decoded from Base64 picData; forwarded to CheckInResult on tap, while
	 * bitmap holds the decoded image until onDestroy recycles it.
	 */
	private byte[] imageBytes;
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercode_detail);
		setHeadTitle(R.string.user_code_detail);
		userCode = (CodeModel) getIntent().getSerializableExtra("code");
		status = getIntent().getIntExtra("status", 0);
		// initUI must run before initData, because initData writes into the views it binds.
		initUI();
		initData();
	}

	private void initData() {
		title.setText(userCode.title);
		// A later QR response may replace this text with its assistNumber.
		codeNumber.setText(Util.formatString(userCode.verifyCode, " ", 4));
		StringBuffer sb = new StringBuffer();
		// Used codes show verifyTime; expired and unused codes both show endTime, under different
		// labels and badges.
		if (status == 1) {
			useFlag.setImageResource(R.drawable.giftcard_used);
			sb.append("使用时间：");
			sb.append(userCode.verifyTime);
		} else if (status == 2) {
			useFlag.setImageResource(R.drawable.giftcard_expire);
			sb.append("过期时间：");
			sb.append(userCode.endTime);
		} else {
			useFlag.setImageResource(R.drawable.giftcard_not_use);
			sb.append("有效期：");
			sb.append(userCode.endTime);
		}
		useTime.setText(sb.toString());

		// Types "1", "2" and "3" select group-buy, voucher and coupon; any other type sends no
		// detail request, so the detail views keep their layout defaults.
		if ("1".equals(userCode.type)) {
			title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			detailTitle.setText("团购详情");
			queryTuanDetail();
		} else if ("2".equals(userCode.type)) {
			detailTitle.setText("电子卡券详情");
			queryVoucherDetail();
		} else if ("3".equals(userCode.type)) {
			detailTitle.setText("优惠券详情");
			queryCouponDetail();
		}
		// Checked independently of type, so a founder code issues two requests at once.
		if ("founder".equals(userCode.platformId)) {
			queryTwoDimensionDetail();
		}
	}

	/** 查询卡券二维码 **/
	private void queryTwoDimensionDetail() {
		// Sends the verify code as orderId; unlike the coupon and group-buy bodies, kw and sid go
		// only as extra execute arguments, not inside the JSON.
		HttpTask task = new HttpTask(TASK_GET_TWODIMENSION_CODE, this);
		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("VERSION", Util.getVersionName(this));
			json.put("orderId", userCode.verifyCode);
			// Every request here passes the same four strings: URL, JSON body, kw, sid.
			task.execute(new String[] { "http://service.example:8080/client/queryFounderCodeDetail", json.toString(), kw, sid });
			// Shown only after execute; a JSONException before it skips both, so no dialog is left
			// open without a request.
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	private void queryCouponDetail() {
		HttpTask task = new HttpTask(TASK_GET_SINGLE_COUPON, this);
		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// Null values become empty strings so both check keys are always present in the body.
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			json.put("MMS_ID", userCode.goodId);
			json.put("VERSION", Util.getVersionName(this));
			task.execute(new String[] { "http://service.example:8080/client/selectmms", json.toString(), kw, sid });
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	private void queryVoucherDetail() {
		HttpTask task = new HttpTask(TASK_GET_SINGLE_VOUCHER, this);
		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("ID", userCode.goodId);
			// Falls back to area code "025" when settings hold none.
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			BDLocation bdLocation = BaiduLocationService.bdLocation;
			// Coordinates are added only when a Baidu fix exists and neither value equals
			// Double.MIN_VALUE, which this check treats as no fix.
			if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
				json.put("MAP_DIM", bdLocation.getLatitude());// 纬度
				json.put("MAP_LONG", bdLocation.getLongitude());// 经度
				json.put("MAP_TYPE", "baidu");// 经纬度类型
			}
			json.put("VERSION", Util.getVersionName(this));
			task.execute(new String[] { "http://service.example:8080/client/getSingleVoucher", json.toString(), kw, sid });
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	private void queryTuanDetail() {
		HttpTask task = new HttpTask(TASK_GET_SINGLE_TUAN, this);
		JSONObject json = new JSONObject();
		try {
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			json.put("TUAN_ID", userCode.goodId);
			json.put("VERSION", Util.getVersionName(this));
			task.execute(new String[] { "http://service.example:8080/client/single_tuan", json.toString(), kw, sid });
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	private void initUI() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		image = (ImageView) findViewById(R.id.image);
		useFlag = (ImageView) findViewById(R.id.useFlag);
		title = (TextView) findViewById(R.id.title);
		detailTitle = (TextView) findViewById(R.id.detailTitle);
		codeNumber = (TextView) findViewById(R.id.codeNumber);
		useTime = (TextView) findViewById(R.id.useTime);
		detail = (TextView) findViewById(R.id.detail);
		shopContainer = (LinearLayout) findViewById(R.id.shopListContainer);
		layout = (LinearLayout) findViewById(R.id.shop_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// The llDetail listener is attached only in onSuccess, so this case can run only after a
		// detail response; group-buy codes (type "1") and expired codes do nothing here.
		case R.id.llDetail:
			Intent intent = new Intent();
			if (status != 2) {
				if ("2".equals(userCode.type)) {
					intent.setClass(this, ElectronicCardVoucherDeatilActivity.class);
					// voucher is set by the voucher response before that response attaches this
					// listener.
					intent.putExtra("ID", voucher.id);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if ("3".equals(userCode.type)) {
					intent.setClass(this, CouponDetailtActivity.class);
					intent.putExtra("id", coupon.id);
					intent.putExtra("name", coupon.name);
					intent.putExtra("enddate", "YHQ_END_TIME");
					intent.putExtra("downcnt", "YHQ_DOWN_CNT");
					intent.putExtra("img", "YHQ_IMG");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			break;
		case R.id.two_dimension_code:
			// Reachable only after a QR response decoded an image and made this view clickable;
			// isSuccess 3 is passed along with the bytes.
			intent = new Intent(this, CheckInResult.class);
			Bundle b = new Bundle();
			b.putByteArray("imv", imageBytes);
			b.putInt("isSuccess", 3);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.btnShopList:
			intent = new Intent(this, VoucherShopListActivity.class);
			intent.putExtra("shoplist", shopList);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		// Drops responses that arrive while the activity is finishing, so no views are touched on
		// a closing screen.
		if (isFinishing())
			return;
		// Hidden on every response; with a founder code's two requests outstanding, the first
		// reply hides the dialog.
		hideInfoProgressDialog();
		switch (id) {
		case TASK_GET_SINGLE_VOUCHER:
			voucher = ModelUtil.getVoucherFromJson(json);
			// Shows the voucher image and wxts text, then chains the shop-list request using
			// voucher.shopId.
			UpdateUI(voucher.img, voucher.wxts);
			getDetail();
			break;
		case TASK_GET_TWODIMENSION_CODE:
			try {
				// optString yields "" for a missing key, so an absent image or number is simply
				// skipped.
				String picData = json.optString("picData");
				if (!TextUtils.isEmpty(picData)) {
					imageBytes = Base64.decode(picData.getBytes());
					bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
					findViewById(R.id.two_dimension_code).setVisibility(View.VISIBLE);
					findViewById(R.id.two_dimension_code).setOnClickListener(this);
					((ImageView) findViewById(R.id.two_dimension_code)).setImageBitmap(bitmap);
				}
				String assistNumber = json.optString("assistNumber");
				if (!TextUtils.isEmpty(assistNumber)) {
					codeNumber.setText(assistNumber);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			// Returns instead of breaking, so a QR response never attaches the llDetail listener;
			// the detail response does that.
			return;
		case TASK_GET_SINGLE_TUAN:
			try {
				tuan = new TeamBuyNew();
				tuan.tuanId = userCode.goodId;
				tuan.tuanTitle = userCode.title;
				// getString throws on any missing required key; the catch below returns, leaving
				// the detail row unattached and no shop list requested, while optString fields
				// fall back to defaults, MIN_SALES to "1".
				tuan.nowPrice = json.getString("TUAN_PRICE");
				tuan.discount = json.optString("DISCOUNT");
				tuan.tuanImg = json.getString("TUAN_ICON");
				tuan.shopAddress = json.getString("SHOP_ADDRESS");
				tuan.buss = json.getString("BUSS");
				tuan.shopTelephone = json.getString("SHOP_TELEPHONE");
				tuan.leftTime = json.getString("LEFT_TIME");
				tuan.nowSales = json.getString("NOW_SALES");
				tuan.minSales = json.optString("MIN_SALES", "1");
				tuan.scoreAbleFlag = json.getString("SCORE_ABLE");
				tuan.smsBuyFlag = json.getString("SMS_ABLE");
				tuan.webAbleFlag = json.getString("WEB_ABLE");
				tuan.baiduMapLong = json.getString("MAP_LONG");
				tuan.baiduMapDim = json.getString("MAP_DIM");
				tuan.wapSummary = json.optString("WAP_SUMMARY");
				tuan.marketPrice = json.optString("MARKET_PRICE");

				// Drops each "\r\n\r\n" and keeps only the text before the first 【温馨提示】 marker,
				// e.g. "A\r\n\r\nB【温馨提示】C" becomes "AB".
				UpdateUI(tuan.tuanImg, tuan.wapSummary.replaceAll("\r\n\r\n", "").split("【温馨提示】")[0]);

				if (tuan.leftTime.contains("-")) {
					ableBuy = false;
				} else {
					ableBuy = true;
				}
				// 获取商家信息
				getShopInfo();
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
				return;
			}
			break;
		case TASK_GET_SINGLE_COUPON:
			// A coupon shows a single shop, so the more-shops row is hidden before parsing.
			findViewById(R.id.moreShopListContainer).setVisibility(View.GONE);
			findViewById(R.id.moreShopSplit).setVisibility(View.GONE);
			try {
				JSONArray array = json.getJSONArray("DATA");
				if (array != null && array.length() > 0) {
					JSONObject j = array.getJSONObject(0);
					coupon = new Coupon();
					// If DATA is empty, coupon keeps its previous value (null on the first
					// response), and coupon.img then throws into the catch below.
					coupon = ModelUtil.readCoupon(j);
				}
				UpdateUI(coupon.img, coupon.discount);
				Shop shop = new Shop();
				// The single shop is built from the code title with "优惠券" removed plus the coupon
				// address; sort "" means no badge in addShop.
				shop.name = userCode.title.replaceAll("优惠券", "");
				shop.address = coupon.shopAddress;
				shop.sort = "";
				addShop(shop, 0);
				shopContainer.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				// On failure the detail row is made unclickable, since onClick would read coupon
				// fields.
				findViewById(R.id.llDetail).setOnClickListener(null);
				LogUtil.w(LOG_TAG, "e,", e);
				return;
			}
			break;
		case GET_SHOP_LIST:
			try {
				JSONArray array = json.getJSONArray("DATA");
				int length = array.length();
				// An empty DATA array hides the shop container; the loop then adds nothing.
				if (length == 0)
					shopContainer.setVisibility(View.GONE);
				else
					shopContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < length; i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					Shop shop = new Shop();
					shop.id = jsonObj.getString("SHOP_ID");
					shop.name = jsonObj.getString("SHOP_NAME");
					shop.region = jsonObj.getString("SHOP_REGION");
					shop.sort = jsonObj.getString("SHOP_SORT");
					shop.address = jsonObj.getString("SHOP_ADDRESS");
					shop.space = jsonObj.getString("SPACE");
					// Only the first shop is drawn inline; every shop goes into shopList for the
					// full list screen.
					if (i == 0)
						addShop(shop, i);
					shopList.add(shop);
				}
				View moreShopListContainer = findViewById(R.id.moreShopListContainer);
				View moreSplit = findViewById(R.id.moreShopSplit);
				// E.g. three shops: the first is shown inline and the more-shops row becomes
				// visible; one shop keeps it hidden.
				if (shopList.size() > 1) {
					moreSplit.setVisibility(View.VISIBLE);
					moreShopListContainer.setVisibility(View.VISIBLE);
				} else {
					moreSplit.setVisibility(View.GONE);
					moreShopListContainer.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			break;
		}
		// Reached after voucher, group-buy, coupon and shop-list successes and after unmatched
		// ids; the early returns above skip it.
		findViewById(R.id.llDetail).setOnClickListener(this);
	}

	/**
	 * Voucher follow-up: sends voucher.shopId with kw and sid inside the body, using the inherited
	 * version field.
	 */
	private void getDetail() {
		HttpTask task = new HttpTask(GET_SHOP_LIST, this);
		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		try {
			json.put("VERSION", version);
			json.put("ID", voucher.shopId);
			json.put("KW", kw);
			json.put("SID", sid);
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			BDLocation bdLocation = BaiduLocationService.bdLocation;
			if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
				json.put("MAP_DIM", bdLocation.getLatitude());// 纬度
				json.put("MAP_LONG", bdLocation.getLongitude());// 经度
				json.put("MAP_TYPE", "baidu");// 经纬度类型
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		// Outside the try, so the request is sent even if building the body threw part way.
		task.execute(new String[] { "http://service.example:8080/client/voucherDetail", json.toString(), kw, sid });

	}

	/**
	 * Group-buy follow-up keyed by tuan.tuanId; MAP_TYPE is sent even when no coordinates are
	 * added.
	 */
	private void getShopInfo() {
		HttpTask task = new HttpTask(GET_SHOP_LIST, this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("TUAN_ID", tuan.tuanId);
			json.put("MAP_TYPE", "baidu");// 经纬度类型
			BDLocation bdLocation = BaiduLocationService.bdLocation;
			if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
				json.put("MAP_DIM", bdLocation.getLatitude());// 纬度
				json.put("MAP_LONG", bdLocation.getLongitude());// 经度
			}
		} catch (Exception e) {
			LogUtil.w("TAG", e.toString());
		}
		task.execute(new String[] { "http://service.example:8080/client/partner", json.toString(), kw, sid });
	}

	/**
	 * The image is always loaded; empty or null content hides the llContent block instead of
	 * showing blank text.
	 */
	private void UpdateUI(String img, String content) {
		ImageLoadUtil.loadImg(this, img, image);
		if (TextUtils.isEmpty(content)) {
			findViewById(R.id.llContent).setVisibility(View.GONE);
		} else {
			findViewById(R.id.llContent).setVisibility(View.VISIBLE);
			detail.setText(content);
		}
	}

	@Override
	public void onException(int actionId) {
		// Only shop-list failures hide the shop list; the dialog is hidden for every failure, and
		// no failure attaches the detail row's listener.
		if (actionId == GET_SHOP_LIST) {
			layout.setVisibility(View.GONE);
		}
		hideInfoProgressDialog();
	}

	private void addShop(Shop shop, int i) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent, then appended to layout; coupon and shop-list responses both
		// add through here.
		View view = inflater.inflate(R.layout.voucher_shop_item, null);
		TextView shopName = (TextView) view.findViewById(R.id.shop_name);
		shopName.setText(shop.name);
		// Sort "1" puts the qysh icon on the right of the name; any other sort clears the icons.
		if ("1".equals(shop.sort)) {
			shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.qysh), null);
		} else {
			shopName.setCompoundDrawables(null, null, null, null);
		}

		// The location row is hidden only when region and space are both empty.
		if (TextUtils.isEmpty(shop.region) && TextUtils.isEmpty(shop.space)) {
			view.findViewById(R.id.ll_location).setVisibility(View.GONE);
		}
		if (shop.region != null)
			((TextView) view.findViewById(R.id.location)).setText(shop.region);
		TextView space = (TextView) view.findViewById(R.id.space);
		if (shop.space != null && shop.space.length() > 0) {
			// space must be an integer string; a non-numeric value makes parseInt throw into the
			// caller's catch.
			space.setText(Util.getSpace(Integer.parseInt(shop.space)));
			space.setVisibility(View.VISIBLE);
		}
		((TextView) view.findViewById(R.id.shop_address)).setText(shop.address);
		// Both clickable views carry the Shop as their tag and use this activity as their click
		// listener.
		view.findViewById(R.id.ll_shop).setTag(shop);
		view.findViewById(R.id.ll_shop).setOnClickListener(this);
		view.findViewById(R.id.iv_address).setTag(shop);
		view.findViewById(R.id.iv_address).setOnClickListener(this);
		layout.addView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the QR bitmap's pixel memory once the screen is destroyed.
		if (bitmap != null)
			bitmap.recycle();
	}
}
