/*
 * Shows the detail screen for one voucher whose id arrives in the launching intent, then runs
 * three network requests in a chain. The detail request, on success, renders prices, buy buttons
 * and notices and starts the shop request; the shop request fills the address and phone block from
 * the first shop and starts the request for that shop's other vouchers, which fills the gallery.
 * Every result comes back through onSuccess or onException, keyed by the task constant, and each
 * request cancels its own previous task first. Taps on buttons, phone, address and gallery go
 * through onClick and onItemClick to order, call, map or reopen this screen for another voucher.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.CallAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.VouchersOfShopAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NormalGalleryView;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherDetailMainActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener, AdapterView.OnItemClickListener, RetryCallback {

	private static final String TAG = "VoucherDetailMainActivity";
	/**
	 * Each HttpTask is created with one of these task types, so onSuccess and onException can tell
	 * which request answered.
	 */
	private static final int TASK_VOUCHER_DETAIL2 = 102;
	private static final int TASK_GET_SHOP_INFO = 103;
	private static final int TASK_VOUCHERS_OF_SHOP = 104;
	/**
	 * Parsed detail of the shown voucher. It stays null until the detail request succeeds, so
	 * onResume and teamBuy check it first.
	 */
	private VoucherNew voucherNew;
	private Button btnExchange;
	private Button btnBuy;
	/**
	 * Read from the intent extra "ABLEBUY", which defaults to true; false hides both purchase
	 * buttons in setBuyType.
	 */
	private boolean ableBuy;
	private TextView voucherTitle;
	private TextView voucherPrice;
	private TextView prePrice;
	private TextView allVoucherBtn;
	private ListView lvPhone;
	/**
	 * Shops appended in response order. The first entry drives the shop block, the map, the
	 * shop-vouchers request and the all-vouchers screen.
	 */
	private ArrayList<Shop> shopList = new ArrayList<Shop>();
	private LinearLayout voucherIntroLl;// 图文详情ll
	private LinearLayout voucherNoticeLl;// 提示信息ll
	private TextView voucherNotice1;// 提示信息
	private TextView voucherNotice2;// 提示信息
	private CallAdapter calladpter;
	private TextView mShopPhone;// 电话
	private TextView upOrDownBtn;
	/**
	 * True shows voucherNotice1 with the down arrow, false shows voucherNotice2; each tap on
	 * tuan_Ll flips it.
	 */
	private boolean isUpOrDownBtn = true;

	private View shopVouchersLl;

	private Gallery voucherImages;
	private VouchersOfShopAdapter vouchersOfShopAdapter;

	private TextView mShopAddress;
	private TextView layout;

	private HttpTask vouchersOfShopTask;
	private HttpTask voucherTask2;
	private HttpTask shopTask;
	/**
	 * Phone-picker dialog, kept in a field so onItemClick can dismiss it once a number is chosen.
	 */
	private AlertDialog altdlg;
	private FinalBitmap fb;
	/**
	 * sellStatus from the detail response; 0 and 2 disable the buy button in onSuccess.
	 */
	private int mSaleStatus;
	private ImageView voucherPic;

	private String longitude;
	private String latitude;
	private String areaCode;

	private BDLocation bdLocation;
	private NormalGalleryView mRecommandView;
	private View shopListContainer;

	/**
	 * userPerBuyNum from the detail response, handed to the order screen; optInt yields 0 when the
	 * key is absent.
	 */
	private int maxBuyNumber;
	/**
	 * Intent extra "ID". It is sent with the detail and shop requests and used to drop this same
	 * voucher from the shop's voucher list.
	 */
	private String voucherId;
	private String refererId;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.voucherdetail_summary);
		// The stored location is read once here, so getShopListData sends whatever location
		// existed when the screen was created.
		bdLocation = BaiduLocationService.bdLocation;
		String localCachePath = CacheInFileUtils
				.getCachePath(this, "ad");
		// 设置图片缓存在SD卡中的路径
		fb = FinalBitmap.create(this);
		fb.configDiskCachePath(localCachePath);
		// initUi looks views up, so it has to run after setContentView.
		initUi();
	}

	private void initUi() {

		// Reads the intent extras and binds views and listeners, then ends by starting the detail
		// request, the first link of the chain.
		voucherId = getIntent().getStringExtra("ID");
		refererId = getIntent().getStringExtra("refererId");
		setHeadTitle(R.string.voucher_detail);
		voucherIntroLl = (LinearLayout) findViewById(R.id.tuan_introduce_ll);
		voucherNoticeLl = (LinearLayout) findViewById(R.id.tuan_notice_ll);
		voucherNotice1 = (TextView) findViewById(R.id.tuan_notice1);
		voucherNotice2 = (TextView) findViewById(R.id.tuan_notice2);
		upOrDownBtn = (TextView) findViewById(R.id.tuan_btn);
		findViewById(R.id.tuan_Ll).setOnClickListener(this);
		shopListContainer = findViewById(R.id.shopListContainer);

		shopVouchersLl = findViewById(R.id.shop_vouchers_ll);

		mShopPhone = (TextView) findViewById(R.id.tv_phone);

		shopVouchersLl = findViewById(R.id.shop_vouchers_ll);
		voucherImages = (Gallery) findViewById(R.id.voucher_images);

		// Gallery adapter whose list is filled only by the TASK_VOUCHERS_OF_SHOP branch of
		// onSuccess.
		vouchersOfShopAdapter = new VouchersOfShopAdapter(this, voucherImages,
				R.layout.shop_vouchers_image, this, 2);

		vouchersOfShopAdapter.setEmptyString(R.string.empty_search);
		voucherImages.setAdapter(vouchersOfShopAdapter);
		voucherImages.setOnItemClickListener(this);
		allVoucherBtn = (TextView) findViewById(R.id.all_voucher_btn);
		allVoucherBtn.setOnClickListener(this);
		layout = (TextView) findViewById(R.id.tv_shop_title);
		mShopAddress = (TextView) findViewById(R.id.tv_address);
		voucherPic = (ImageView) findViewById(R.id.teambuy_img);
		voucherTitle = (TextView) findViewById(R.id.teambuy_title);
		voucherPrice = (TextView) findViewById(R.id.tuan_price);
		prePrice = (TextView) findViewById(R.id.pre_price);
		btnBuy = (Button) findViewById(R.id.btn_team_buy);
		btnExchange = (Button) findViewById(R.id.btn_team_exchange);

		findViewById(R.id.teambuy_share).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		btnBuy.setOnClickListener(this);

		mRecommandView = (NormalGalleryView) this
				.findViewById(R.id.voucher_for_u);
		mRecommandView.setTitle(getString(R.string.detail_recommend_title));

		// Stored mall area code, empty when unset; it goes into the shop request.
		areaCode = setting.getString("areacodeMall", "");

		getVoucherDetailData2();

	}

	@Override
	public final void onSuccess(int taskType, JSONObject json) {
		// Results that arrive while the screen is finishing are dropped, so views are not touched
		// after close.
		if (isFinishing())
			return;
		switch (taskType) {
		case TASK_VOUCHER_DETAIL2:
			try {
				if (json != null) {
					// A parse failure lands in the catch below and shows the empty view instead of
					// a half-filled screen.
					voucherNew = ModelUtil.parseVoucherDetail(json);

					maxBuyNumber = json.optInt("userPerBuyNum");
					mSaleStatus = json.optInt("sellStatus");
					// Status 0 disables the button with "not started" and 2 with "ended"; other
					// values leave it alone. setBuyType only changes visibility, so the disabled
					// state survives showData.
					if (mSaleStatus == 0) {
						btnBuy.setEnabled(false);
						btnBuy.setText("未开始");
					} else if (mSaleStatus == 2) {
						btnBuy.setEnabled(false);
						btnBuy.setText("已结束");
					}
					// showData also hides the progress dialog and starts the shop request.
					showData();
				} else {
					showEmptyView();
					hideInfoProgressDialog();
				}
			} catch (Exception e) {
				LogUtil.w(TAG, "onSuccess()#TASK_VOUCHER_DETAIL2", e);
				showEmptyView();
				hideInfoProgressDialog();
			}
			break;
		case TASK_GET_SHOP_INFO:

			try {
				// The container is shown first and hidden again on an empty list or on any
				// exception.
				shopListContainer.setVisibility(View.VISIBLE);
				JSONArray shopArray = json.optJSONArray("datas");
				if (shopArray == null || shopArray.length() == 0) {
					shopListContainer.setVisibility(View.GONE);
				} else {
					// For example, three shops are all appended, and the button below then reads
					// "all merchants (3 in total)".
					for (int i = 0, size = shopArray.length(); i < size; i++) {
						JSONObject shopInfo = shopArray.optJSONObject(i);
						Shop shop = ModelUtil.readTuanShop(shopInfo);
						shopList.add(shop);
					}
					// Started as soon as shopList has an entry, because the request uses the first
					// shop's id.
					getVouchersFromShopData();
					setShopInfo();
					// The all-shops button appears only with more than one shop.
					if (shopArray.length() > 1) {
						findViewById(R.id.moreShopSplit)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.btnShopList).setVisibility(
								View.VISIBLE);
						((TextView) findViewById(R.id.btnShopList))
								.setText("全部商户（共" + String.valueOf(shopArray.length())
										+ "家）");
						findViewById(R.id.btnShopList).setOnClickListener(this);
					}
				}

			} catch (Exception e) {
				shopListContainer.setVisibility(View.GONE);
				LogUtil.e(TAG, "onSuccess()#TASK_GET_SHOP_INFO", e);
			}

			break;
		case TASK_VOUCHERS_OF_SHOP:

			try {
				shopVouchersLl.setVisibility(View.VISIBLE);
				JSONArray vouchersArray = json.optJSONArray("datas");
				if (vouchersArray == null || vouchersArray.length() == 0) {
					vouchersOfShopAdapter.empty = true;
					shopVouchersLl.setVisibility(View.GONE);
				} else {
					for (int i = 0, size = vouchersArray.length(); i < size; i++) {
						JSONObject voucherInfo = vouchersArray.optJSONObject(i);
						VoucherNew voucherNew = ModelUtil
								.parseVoucherOfShop(voucherInfo);
						// Skips the voucher already on screen; a response of 10 that includes it
						// leaves 9 in the gallery.
						if (!voucherId.equals(voucherNew.id)) {
							vouchersOfShopAdapter.list.add(voucherNew);
						}
					}

					vouchersOfShopAdapter.notifyDataSetChanged();
					// If the only entry was the current voucher, the list is empty after filtering
					// and the block is hidden.
					if (vouchersOfShopAdapter.list.size() == 0) {
						shopVouchersLl.setVisibility(View.GONE);
					}
					// With more than two entries the gallery starts on the second entry instead of
					// the first.
					if (vouchersOfShopAdapter.list.size() > 2) {
						voucherImages.setSelection(1);
					}
					vouchersOfShopAdapter.notifyDataSetChanged();
					// Tests the raw response length, not the filtered list. A full page of 10,
					// matching pageSize, shows the all-vouchers button even when the current
					// voucher was among them.
					if (vouchersArray.length() >= 10) {
						findViewById(R.id.more_voucher_split).setVisibility(
								View.VISIBLE);
						allVoucherBtn.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				shopVouchersLl.setVisibility(View.GONE);
				LogUtil.e(TAG, "onSuccess()#TASK_VOUCHERS_OF_SHOP", e);
			}

			break;
		default:

			break;

		}
	}

	private void getVoucherDetailData2() {
		// The dialog is hidden in showData, in the failure branches above, or in onException.
		showInfoProgressDialog();
		if (voucherTask2 != null) {
			voucherTask2.cancel(true);
		}
		voucherTask2 = new HttpTask(TASK_VOUCHER_DETAIL2, this);
		JSONObject param = new JSONObject();
		try {
			// The verify string and session id are put in the body and also passed as execute
			// arguments.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(VoucherDetailMainActivity.this,
					"store_alliance", "SID", "");
			param.put("ID", voucherId);
			param.put("VERSION", version);
			param.put("KW", kw);
			param.put("SID", sid);
			param.put("REFERER", refererId);
			param.put("ext", "true");
			param.put("MODULE", "daijinquan");
			// Falls back to a fixed region code when no mall area code is stored.
			param.put("REGION_CODE",
					setting.getString("areacodeMall", "320500"));
			voucherTask2.execute("https://203.0.113.10:8080/client_new/v1/goods/getGoodsDetail",
					param.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(TAG, "getVoucherDetailData2()", e);
		}
	}

	private void showEmptyView() {
		// Swaps the detail layout for the empty layout; its button just finishes the screen.
		findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_detail).setVisibility(View.GONE);
		findViewById(R.id.btn_empty).setOnClickListener(this);
	}

	/**
	 * Callers add at least one shop before calling, so index 0 exists. Each field is shown only
	 * when Util.isNotNull accepts it.
	 */
	private void setShopInfo() {
		String shopName = shopList.get(0).name;
		if (Util.isNotNull(shopName)) {
			layout.setVisibility(View.VISIBLE);
			layout.setText(shopName);
		}
		String shopAddress = shopList.get(0).address;
		if (Util.isNotNull(shopAddress)) {
			mShopAddress.setVisibility(View.VISIBLE);
			mShopAddress.setText(shopAddress);
			String mapLong = shopList.get(0).mapLong;
			String mapDim = shopList.get(0).mapDim;
			// The address opens the map only when the address and both coordinates are present.
			if (Util.isNotNull(mapLong) && Util.isNotNull(mapDim)) {
				findViewById(R.id.dtIv).setVisibility(View.VISIBLE);
				findViewById(R.id.fl_address).setOnClickListener(this);
			}

		}
		String shopPhone = shopList.get(0).phone;
		// The phone text may hold several comma-separated numbers, which onClick splits.
		if (Util.isNotNull(shopPhone)) {
			findViewById(R.id.phoneView).setVisibility(View.VISIBLE);
			mShopPhone.setVisibility(View.VISIBLE);
			mShopPhone.setText(shopPhone);
			mShopPhone.setOnClickListener(this);
		}

	}

	private void showData() {
		// Prices and buttons are set first, then the texts. The shop request starts last, after
		// the progress dialog is hidden.
		setUIVal();
		setBuyType();

		((TextView) findViewById(R.id.teambuy_sales)).setText(voucherNew.saleNum);
		findViewById(R.id.view).setVisibility(View.GONE);
		voucherTitle.setText(voucherNew.name != null ? voucherNew.name
				: "无电子卡券商品名");
		voucherIntroLl.setVisibility(View.GONE);
		// The same prompt goes into both notice views, and setWarmTsView decides which one is
		// visible.
		if (Util.isNotNull(voucherNew.warmPrompt)) {
			voucherNotice1.setText(voucherNew.warmPrompt);
			voucherNotice2.setText(voucherNew.warmPrompt);
		} else {
			voucherNoticeLl.setVisibility(View.GONE);
		}
		setRecommand();
		hideInfoProgressDialog();
		getShopListData();
	}

	private void setRecommand() {
		// The recommendation strip is shown only for a non-null, non-empty list.
		if (voucherNew.recommandList != null) {
			if (voucherNew.recommandList.size() > 0) {
				mRecommandView.setVisibility(View.VISIBLE);
				mRecommandView.setVoucherList(voucherNew.recommandList);
			} else {
				mRecommandView.setVisibility(View.GONE);
			}
		} else {
			mRecommandView.setVisibility(View.GONE);
		}
	}

	private void setUIVal() {
		findViewById(R.id.ll_more).setOnClickListener(this);
		fb.display(voucherPic, voucherNew.bigImg);
		try {
			// Charge members or VIPs see priceMember when it is non-empty and non-zero, and
			// everyone else sees price. For example, priceMember "0" with price "25.5" shows "￥"
			// plus Util.getNumber(25.5); a non-numeric string throws and blanks the text. onResume
			// and teamBuy repeat this rule.
			if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
				if (Util.isNotNull(voucherNew.priceMember)
						&& Double.valueOf(voucherNew.priceMember) != 0) {
					voucherPrice.setText(Util.isNotNull(voucherNew.priceMember) ? "￥"
							+ Util.getNumber(Double
									.valueOf(voucherNew.priceMember))
							: "");
				} else {

					voucherPrice.setText(Util.isNotNull(voucherNew.price) ? "￥"
							+ Util.getNumber(Double.valueOf(voucherNew.price))
							: "");
				}
			} else {
				voucherPrice.setText(Util.isNotNull(voucherNew.price) ? "￥"
						+ Util.getNumber(Double.valueOf(voucherNew.price))
						: "");
			}
		} catch (NumberFormatException e) {
			voucherPrice.setText("");
		}
		try {
			// The whole original price, "￥" included, is struck through. A null or empty
			// priceOrigin leaves just a struck "￥", and a non-numeric one blanks the view.
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append("￥");
			ssb.append(voucherNew.priceOrigin != null
					&& voucherNew.priceOrigin.length() > 0 ? Util
					.getNumber(Double.parseDouble(voucherNew.priceOrigin)) : "");
			StrikethroughSpan span = new StrikethroughSpan();
			ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			prePrice.setText(ssb);
		} catch (NumberFormatException e) {
			prePrice.setText("");
		}
	}

	private void setBuyType() {
		Intent intent = getIntent();
		ableBuy = intent.getBooleanExtra("ABLEBUY", true);
		// The rules run in order and the later ones only hide. For example, payScore "1", payCash
		// "0" and no non-cash support hides both buttons.
		if ("1".equals(voucherNew.payScore)) {
			btnExchange.setVisibility(View.VISIBLE);
			btnExchange.setOnClickListener(this);
		} else {
			btnExchange.setVisibility(View.GONE);
		}
		if ("1".equals(voucherNew.payCash) || "1".equals(voucherNew.payCoin)
				|| "1".equals(voucherNew.payBill)) {
			btnBuy.setVisibility(View.VISIBLE);
			btnBuy.setOnClickListener(this);
		} else {
			btnBuy.setVisibility(View.GONE);
		}
		if (!ableBuy) {
			btnBuy.setVisibility(View.GONE);
			btnExchange.setVisibility(View.GONE);
		}
		if (!AccountInfo.supportNonCashPayment) {
			btnExchange.setVisibility(View.GONE);
		}
		// An isValid voucher hides both buttons whatever the pay flags say.
		if (voucherNew.isValid) {
			btnBuy.setVisibility(View.GONE);
			btnExchange.setVisibility(View.GONE);
		}
	}

	private void getShopListData() {
		if (shopTask != null)
			shopTask.cancel(true);
		shopTask = new HttpTask(TASK_GET_SHOP_INFO, this);
		JSONObject param = new JSONObject();
		try {
			// Coordinates are sent only when a location exists and neither value equals
			// Double.MIN_VALUE, which this code treats as no fix; otherwise the request goes out
			// without mapLong and mapDim.
			if (null != bdLocation) {
				if (bdLocation.getLongitude() != Double.MIN_VALUE
						&& bdLocation.getLatitude() != Double.MIN_VALUE) {
					longitude = String.valueOf(bdLocation.getLongitude());
					latitude = String.valueOf(bdLocation.getLatitude());
					LogUtil.e(TAG, "hc2=" + longitude + "," + latitude);
					if (!TextUtils.isEmpty(longitude)
							&& !TextUtils.isEmpty(latitude)) {
						param.put("mapLong", longitude);
						param.put("mapDim", latitude);
					} else {
						LogUtil.w(TAG, "没有找到手机GPS坐标");
					}
				}

			}
			param.put("mapType", "0");
			param.put("areaCode", areaCode);
			// The shop list is requested for this voucher id.
			param.put("itemId", voucherId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			shopTask.execute("https://203.0.113.10:8080/client_new/v1/groupbuy/groupbuyShop", param.toString(),
					kw, sid);
		} catch (Exception e) {
			LogUtil.w(TAG, "getShopListData()", e);
		}
	}

	private void getVouchersFromShopData() {
		if (vouchersOfShopTask != null)
			vouchersOfShopTask.cancel(true);
		vouchersOfShopTask = new HttpTask(TASK_VOUCHERS_OF_SHOP, this);
		JSONObject param = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			// First page of 10 for the first shop; onSuccess compares the response length with the
			// same 10.
			param.put("pageNo", "1");
			param.put("pageSize", String.valueOf(10));
			param.put("storeId", shopList.get(0).acShopId);
			vouchersOfShopTask
					.execute("https://203.0.113.10:8080/client_new/v1/voucher/getVoucherOtherProduct",
							param.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(TAG, "getVouchersFromShopData()", e);
		}

	}

	@Override
	public final void onResume() {
		// Re-applies the price rule from setUIVal on each resume, so a membership change made
		// elsewhere shows up here. On the first resume voucherNew is still null and this is
		// skipped.
		if (voucherNew != null) {
			try {
				if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
					if (Util.isNotNull(voucherNew.priceMember)
							&& Double.valueOf(voucherNew.priceMember) != 0) {

						voucherPrice
								.setText(Util.isNotNull(voucherNew.priceMember) ? "￥"
										+ Util.getNumber(Double
												.valueOf(voucherNew.priceMember))
										: "");

					} else {

						voucherPrice
								.setText(Util.isNotNull(voucherNew.price) ? "￥"
										+ Util.getNumber(Double
												.valueOf(voucherNew.price))
										: "");
					}
				} else {
					voucherPrice.setText(Util.isNotNull(voucherNew.price) ? "￥"
							+ Util.getNumber(Double.valueOf(voucherNew.price))
							: "");
				}
			} catch (NumberFormatException e) {
				voucherPrice.setText("");
			}
		}
		// Hidden again on each resume when non-cash payment is unsupported.
		if (!AccountInfo.supportNonCashPayment) {
			btnExchange.setVisibility(View.GONE);
		}

		super.onResume();
		// Two analytics events are logged on each resume.
		UMengUtil.onEvent(VoucherDetailMainActivity.this, "tuanDetail");
		UMengUtil.onEvent(VoucherDetailMainActivity.this, "tuanDetailFootDes");
	}

	@Override
	protected final void cancelTask() {
		// Cancels whichever of the three requests exist.
		if (voucherTask2 != null) {
			voucherTask2.cancel(true);
		}
		if (shopTask != null) {
			shopTask.cancel(true);
		}
		if (vouchersOfShopTask != null) {
			vouchersOfShopTask.cancel(true);
		}
	}

	@Override
	public final void onClick(View v) {
		// Any failure in a click branch is caught and logged, so a tap never crashes the screen.
		try {
			switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.teambuy_share:
				try {
					if (voucherNew == null) {
						showToast(R.string.have_not_voucher_detail);
						return;
					}

					// The share text embeds the shown title, and the shared image is the voucher's
					// big image.
					String content = String
							.format("HI，我在12580客户端上发现一个特价商品<%s>，别错过哦！下载地址：http://download.example/index.do",
									voucherTitle.getText().toString());
					String path = voucherNew.bigImg;
					String url = "http://download.example/index.do";
					Util.showShare(1, false, null, content,
							null, path, url, VoucherDetailMainActivity.this);
				} catch (Exception e) {
					LogUtil.w("TeamBuyDetailActivity", "onClick", e);
					showToast("分享失败！");
				}

				break;
			case R.id.fl_address:
				// The map opens at the first shop's coordinates; this listener is set only when
				// both are present.
				CallInstallMap.Locate(VoucherDetailMainActivity.this,
						shopList.get(0).name, shopList.get(0).mapLong,
						shopList.get(0).mapDim, shopList.get(0).mapLong,
						shopList.get(0).mapDim);
				break;
			case R.id.tv_phone:
				// For example, "12345678,123" splits in two, "123" has fewer than 7 characters and
				// is dropped, and one number is offered.
				String[] phoneNums = mShopPhone.getText().toString().split(",");
				int phoneNumsLength = phoneNums.length;
				List<String> tPhoneNums = new ArrayList<String>();
				for (int i = 0; i < phoneNumsLength; i++) {
					int length = phoneNums[i].length();
					if (length >= 7)// 少于7位的号码视为无效
					{
						tPhoneNums.add(phoneNums[i]);
					}
				}
				if (tPhoneNums == null) {
					showToast("对不起，不存在合法的电话号码!");
					return;
				}

				int tPhoneNumsLength = tPhoneNums.size();
				String[] strPhoneNums = new String[tPhoneNumsLength];
				// With no number left, the toast "sorry, no valid phone number" appears and no
				// dialog opens.
				if (tPhoneNumsLength == 0) {
					showToast("对不起，不存在合法的电话号码!");
					return;
				} else {
					for (int i = 0; i < tPhoneNumsLength; i++) {
						strPhoneNums[i] = tPhoneNums.get(i);
					}
					showCallPick(strPhoneNums);
				}

				break;

			case R.id.btnShopList:
				if (shopList != null) {
					Intent intent = new Intent(VoucherDetailMainActivity.this,
							VoucherShopListActivity.class);
					// Passes the whole shop list to the shop-list screen.
					intent.putExtra("shoplist", shopList);
					startActivity(intent);
				}
				break;
			case R.id.btn_empty:
				finish();
				break;
			case R.id.btn_team_buy:
				// The buy and exchange buttons both go through teamBuy, with "1" and "2"
				// respectively.
				teamBuy("1");
				break;
			case R.id.btn_team_exchange:
				teamBuy("2");
				break;
			case R.id.ll_more:
				// Opens the voucher's web page only when its url is non-empty.
				if (Util.isNotNull(voucherNew.url)) {
					Intent intent = new Intent(VoucherDetailMainActivity.this,
							B2CWapBrowser.class);
					intent.putExtra("URL", voucherNew.url);
					intent.putExtra("TYPE", "VOUCHER");
					startActivity(intent);
				}
				break;
			case R.id.all_voucher_btn:
				// Opens the voucher list for the first shop, passing this voucher id, and closes
				// this screen.
				Intent intent = new Intent(VoucherDetailMainActivity.this,
						ShopVoucherListActivity.class);
				intent.putExtra("shopId", shopList.get(0).acShopId);
				intent.putExtra("goodId", voucherId);
				intent.putExtra("listType", "voucher");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.tuan_Ll:
				// Flips which notice view is shown.
				isUpOrDownBtn = !isUpOrDownBtn;
				setWarmTsView();
				break;
			}
		} catch (Exception e) {
			LogUtil.w(TAG, "onClick()", e);
		}
	}

	private void setWarmTsView() {
		// True shows the first notice with the arrow_down_d background; false shows the second
		// with arrow_down_u.
		if (isUpOrDownBtn) {
			voucherNotice1.setVisibility(View.VISIBLE);
			voucherNotice2.setVisibility(View.GONE);
			upOrDownBtn.setBackgroundResource(R.drawable.arrow_down_d);
		} else {
			voucherNotice1.setVisibility(View.GONE);
			voucherNotice2.setVisibility(View.VISIBLE);
			upOrDownBtn.setBackgroundResource(R.drawable.arrow_down_u);
		}
	}

	private void showCallPick(final String[] strCallArrayPhone) {
		altdlg = new AlertDialog.Builder(VoucherDetailMainActivity.this)
				.create();
		// The content view is installed on the dialog window after show(), so the custom phone
		// list replaces the dialog's own layout and can then be looked up on it.
		altdlg.show();
		// 外围是否可取消
		altdlg.setCanceledOnTouchOutside(true);
		altdlg.getWindow().setContentView(
				getLayoutInflater().inflate(R.layout.phone_book, null));
		lvPhone = (ListView) altdlg.findViewById(R.id.list_phone_book);
		// Taps on the list go to onItemClick, which recognises lvPhone as the source.
		lvPhone.setOnItemClickListener(this);
		/* 电话选择Dialog */
		calladpter = new CallAdapter(VoucherDetailMainActivity.this,
				strCallArrayPhone);
		lvPhone.setAdapter(calladpter);

	}

	public final void teamBuy(String payType) {
		// The user must be logged in and then have a bound terminal id before any order screen
		// opens; otherwise the login or bind-phone dialog appears.
		if (!isLogon()) {
			doLogin();
			return;
		}
		if (AccountInfo.terminalId == null
				|| AccountInfo.terminalId.length() == 0) {
			showDialog(DIALOG_BIND_PHONE);
			return;
		}
		// With no detail loaded, nothing happens.
		if (voucherNew != null) {
			try {
				if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
					if (Util.isNotNull(voucherNew.priceMember)
							&& Double.valueOf(voucherNew.priceMember) != 0) {
						voucherPrice
								.setText(Util.isNotNull(voucherNew.priceMember) ? "￥"
										+ Util.getNumber(Double
												.valueOf(voucherNew.priceMember))
										: "");
						// For members with a non-zero member price, price is overwritten so the
						// order screen receives the member price.
						voucherNew.price = voucherNew.priceMember;
					} else {

						voucherPrice
								.setText(Util.isNotNull(voucherNew.price) ? "￥"
										+ Util.getNumber(Double
												.valueOf(voucherNew.price))
										: "");
					}
				} else {
					voucherPrice.setText(Util.isNotNull(voucherNew.price) ? "￥"
							+ Util.getNumber(Double.valueOf(voucherNew.price))
							: "");
				}
			} catch (NumberFormatException e) {
				voucherPrice.setText("");
			}

			// The order screen opens when non-cash payment is supported or cash payment is
			// allowed. Otherwise a toast says only Jiangsu users may buy.
			if (AccountInfo.supportNonCashPayment
					|| "1".equals(voucherNew.payCash)) {

				Intent mintent = new Intent(VoucherDetailMainActivity.this,
						VoucherCreateOrderActivity.class);
				mintent.putExtra("voucherNew", voucherNew);
				mintent.putExtra("maxBuyNumber", maxBuyNumber);
				mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mintent);

			} else {
				showToast("此商品只有江苏用户才能购买!");
				return;
			}

		}
	}

	@Override
	public final void onException(int taskType) {
		if (isFinishing())
			return;
		// The progress dialog is hidden for any failed task. A detail failure shows a "system
		// busy, go back and retry" toast, and shop failures hide their sections.
		hideInfoProgressDialog();
		switch (taskType) {
		case TASK_VOUCHER_DETAIL2:
			showToast("系统忙，请返回重试。");
			break;
		case TASK_GET_SHOP_INFO:
			shopListContainer.setVisibility(View.GONE);
			break;
		case TASK_VOUCHERS_OF_SHOP:
			shopVouchersLl.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	public final void onItemClick(AdapterView<?> adp, View v, int position, long id) {
		try {
			// The adapter view tells which list was tapped: the phone picker or the voucher
			// gallery.
			if (adp.equals(lvPhone)) {
				String call_num = (String) adp.getItemAtPosition(position);
				// The picker is dismissed before dialing the chosen number.
				altdlg.dismiss();
				Util.call(VoucherDetailMainActivity.this, call_num);

			} else if (adp.equals(voucherImages)) {
				VoucherNew vouchertn = vouchersOfShopAdapter.list
						.get(position);
				if (vouchertn != null) {
					// Opens a new instance of this screen for the tapped voucher and finishes this
					// one. Only "ID" is passed, so ABLEBUY falls back to true there.
					Intent intent = new Intent(VoucherDetailMainActivity.this,
							VoucherDetailMainActivity.class);
					intent.putExtra("ID", vouchertn.id);
					startActivity(intent);
					finish();

				}

			}
		} catch (Exception e) {
			LogUtil.w(TAG, "onItemClick()", e);

		}
	}

	@Override
	public void onRetry() {
	}
}
