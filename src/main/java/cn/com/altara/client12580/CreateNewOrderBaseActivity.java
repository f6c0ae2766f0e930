/*
 * Runs an order-confirmation screen. It covers the quantity stepper, the delivery address,
 * postage, gift vouchers, the invoice and, when the server turns it on, a choice among
 * special-account payment methods, and all of these feed one payable total. onCreate binds the
 * views, lets a subclass load goods data through initDatas, installs the quantity watcher, sets up
 * the address area from postFlag and requests the voucher list. Each request runs as an HttpTask
 * tagged with an id constant. Its result comes back to onSuccess or onException, which switch on
 * that id, update the shared fields and call setTotalFee to redraw the price. Quantity edits are
 * debounced through Handler message 99, which refetches premium info, or vouchers and postage, 800
 * ms after the last change.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.model.B2C_Bill;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.model.PremiumInfoModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单的base类
 */
public class CreateNewOrderBaseActivity extends BaseActivity implements HttpTaskListener {
	public static final String LOG_TAG = "CreateOrderBaseActivity";
	/**
	 * Task ids are handed to HttpTask and come back in onSuccess/onException, so they must differ
	 * from one another. Request codes are a separate numbering, which is why REQUEST_GIFT may
	 * share the value 3 with TASK_GET_POSTAGE.
	 */
	protected static final int TASK_GET_PREMIUM = 6;//获取专户支付信息
	protected static final int TASK_ORDER_SUBMIT_NEW = 4;// 新的下单接口
	public static final int TASK_PAY = 5; //获取支付页的地址
	public static final int TASK_GET_POSTAGE = 3; // 获取邮费
	public static final int REQUEST_BILL = 1;	// 产生的发票代码
	public static final int REQUEST_ADDRESS = 2;
	public static final int REQUEST_GIFT = 3; // 礼金券
	private static final int TASK_GET_ADDRESS_LIST = 1;	//获取收货地址列表
	private static final int TASK_GET_GIFT_LIST = 2; // 获取礼金券
	public static final String CREATE_ORDER_FAIL = "下单失败，请重新下单！";
	public static final String PAY_ORDER_FAIL = "支付失败，请稍后再试！";

	public ImageButton addBtn;
	public ImageButton cutBtn;
	public EditText editText;
	public EditText remarkEditText; //备注
	public Button orderBtn;	//确认商品信息
	public TextView good_postage;
	public TextView totalTxV; // 总金额
	public ImageView headImV; // 商品图片

	public String goodId;
	public String storeId;//店铺id
	public Address address;//收货地址
	public B2C_Bill bill;//发票信息
	/**
	 * Unit price used for the non-premium total, for the voucher query's totalCost, and sent to
	 * the premium query when isLS is set.
	 */
	public double singlePrice;//普通商品的单价
	/**
	 * Payable total, rewritten by every setTotalFee call: goods or premium total, plus
	 * expressFare, minus any voucher, floored at 0.
	 */
	public double price;
	public int buyNum;
	/**
	 * Lower bound enforced by the quantity watcher, the minus button and refreshPrice. setDatas
	 * also starts buyNum here.
	 */
	public int minPurchase = 1;//用户购买的最少数量
	/**
	 * Not given a value in this class. A subclass must set it in initDatas before setDatas
	 * installs the watcher, because the watcher, the plus button and refreshPrice all compare
	 * against it.
	 */
	public int maxPurchase;//用户购买的最多数量

	//礼金券
	public TextView tv_gift_available; // 可用 type:textview 优惠券个数
	public TextView tv_gift_used; // 已用
	public TextView tv_gift_info; // 优惠券金额
	public TextView tv_goods_num; // 商品个数
	public TextView tv_total_price;
	public LinearLayout ll_gift_info;
	public LinearLayout ll_gift;//整个布局的点击事件

	/**
	 * Each request kind keeps its task so that starting a new request of that kind first cancels
	 * the one still in flight.
	 */
	protected HttpTask submitTask;	//下单的Task
	private HttpTask giftsTask;	//顾客获取礼金券列表的Task
	private HttpTask postTask;//邮费接口
	protected HttpTask payTask;
	protected HttpTask premiumTask;

	private HttpTask getAddressListTask;
	/**
	 * True when self-pickup is chosen. Whenever setAddressInfo sees it true, it clears address and
	 * sets expressFare to 0.
	 */
	protected boolean isSelectZiti = false;
	/**
	 * Postage in display units: the server fee divided by 100, so LOGISTICSFEE 800 becomes 8.0. It
	 * is reset to 0 whenever the address or pickup choice changes.
	 */
	protected double expressFare = 0;//快递费
	/**
	 * "1" asks for global-shopping addresses (SOURCE 1, address-list mode 2). "0" sends SOURCE 0.
	 * Anything else sends no SOURCE and uses mode 1.
	 */
	protected String getIsGlobalAddress;
	/**
	 * Filled in place by ModelUtil.readChoooseGiftList and emptied by clearGift. The same list
	 * instance is passed to the voucher picker.
	 */
	private List<GiftBean> giftBeans = new ArrayList<GiftBean>();
	/**
	 * Read only when the voucher row is tapped while the list is empty. 1 means a fetch is
	 * running, 2 means retry on tap, 3 means show the no-voucher toast.
	 */
	private int exceptionFlag = 3; //1：显示礼金券数据获取中; 2:显示网络问题，点击进行重新获取数据; 3:显示没有礼金券
	/**
	 * Voucher chosen in the picker. setTotalFee subtracts its price, and any edit to the quantity
	 * text sets it back to null.
	 */
	protected GiftBean giftBean;

	public Intent intent;
	/**
	 * Codes of the selected premium row: 4 cash, 1 bill, 2 coin, 6 ticket. These differ from the
	 * 1–4 codes stored in paymentList, and showPayType uses them to re-select the same row after a
	 * refresh.
	 */
	public int selectPayType = 0;

	public LinearLayout ll_pay_way; // 支付方式
	public LinearLayout ll_pay_crash;
	public LinearLayout ll_pay_coin;
	public LinearLayout ll_pay_bill;
	public LinearLayout ll_pay_ticket;
	public TextView tv_pay_crash;
	public TextView tv_pay_coin;
	public TextView tv_pay_bill;
	public TextView tv_pay_ticket;
	public LinearLayout ll_invoice_info; // 发票信息
	public LinearLayout ll_invoice_next;// 带箭头的区域
	public TextView tv_invoice_desc; // 说明
	private TextView tv_invoice_type; // 发票类型
	private TextView tv_invoice_detail; // 发票详细
	private TextView tv_invoice_name; // 发票抬头
	public LinearLayout ll_invoice; // 发票所有区域
	protected boolean isChangeNum = true;//优惠券更换回来调的接口
	/**
	 * Lets the watcher ignore its first call, which comes from setDatas writing minPurchase into
	 * the field, so opening the screen does not trigger a refetch.
	 */
	private boolean isFirstEnter = true;

	/*收货地址部分*/
	public FrameLayout fl_address_empty; // 收货地址为空时显示区域
	public TextView tv_address_ziti; // 无需收货地址， 选择为自提时显示
	public TextView deliver_ziti; // 自提
	public TextView deliver_receiver;// 收货人姓名
	public TextView deliver_address;// 收货人地址
	public LinearLayout ll_address_info;// 有数据显示的区域
	public LinearLayout ll_address_info_show;// 显示地址不可点击
	public LinearLayout postage_area; // 邮费信息
	public TextView postage_title;// 配送title
	public LinearLayout ll_address;// 收货地址主layout

	/**
	 * Decides in setAddress whether the address area is shown and which branch runs. In onClick,
	 * "2" also tells the address list to offer pickup.
	 */
	protected String postFlag;// 0：支持自提；1：物流配送；2，物流配送和自提

	public String mPayType;//兑换的支付方式 3:离线积分;2:离线阳光币;
	public String mFromPage;//跳转自哪，exchange:积分 或 阳光币兑换
	protected String channel;

	/************************************** 礼金券的相关参数*************************************/
	protected String[] goodIdArray;//礼金券要用到

	/************************************************* 以下是支付相关的方法 **************************************************/
	//是否走专户支付
	protected Boolean isPremiumPay = false;
	/**
	 * Counts requests that raised the progress dialog. The order button stays disabled until
	 * hideInfoProDialog brings it back to 0.
	 */
	protected int waiting = 0; // show dialog时加1， hide时减1
	//专户支付
	protected PremiumInfoModel premiumInfoModel;
	/**
	 * Not read elsewhere in this class. Each payment-row tap overwrites it with that row's mode.
	 */
	protected String isPremium = "all";//专户支付方式，默认是all，选择支付方式后为only_cash、only_balance、only_coin或only_ticket
	protected Boolean numChangeCommon = true;//购买数量改变时是否重新获取数据，为false时只跳过一次
	/**
	 * Taken from the selected method in premiumInfoModel. It includes the service charge, so
	 * setTotalFee subtracts premiumServicePrice from it for the goods label.
	 */
	protected double premiumTotalPrice = 0.0;//专户支付的时候，总的应付价格（相对于price，优惠价格是减去的，专户支付含有手续费，所以是加上）
	protected double premiumServicePrice =0.0;//专户支付的时候，所选支付方式的手续费加上，免费时，是0.0。
	protected Boolean isLS = false;//是否是拉手商品，如果是的话，要传价格给服务器

	/**
	 * Balances copied from the first successful premium response. Later responses do not refresh
	 * them.
	 */
	protected double remainCoin = 0.0;
	protected double remainFee = 0.0;
	protected double remainTicket = 0.0;
	/**
	 * Flags for which payment rows showPayType reveals. This class never sets them, so they stay
	 * false unless a subclass sets them before the first premium response.
	 */
	protected boolean payCash = false;//现金支付标识
	protected boolean payBill = false;//话费支付标识
	protected boolean payCoin = false;//商城币支付标识
	protected boolean payTicket = false;//电子券支付标识
	/**
	 * Stays true until the first premium response has been handled. While true, getPremium sends
	 * terminalId and showPayType builds the rows. Afterwards a failed premium refresh reverts the
	 * quantity.
	 */
	protected boolean isFirstClick = true; //每次进入页面 点第一次，获取支付方式，其他不获取

	/**
	 * Codes 1 cash, 2 bill, 3 coin, 4 ticket, added in that order on the first response. The first
	 * entry is selected automatically.
	 */
	protected List<Integer> paymentList = new ArrayList<>();//支付方式种类集合
	protected int REQUEST_ORDER = 114;
	protected int REQUESTCODE_BIND_PHONENUMBER = 115;

	/*****************************************************start***********************************************/
	public void onCreate(Bundle savedInstanceState) {
		// Order matters. init binds the views the later steps use. initDatas must run before
		// setDatas so minPurchase and maxPurchase are set before the watcher reads them.
		// setAddress needs postFlag, which is expected to be set by initDatas.
		super.onCreate(savedInstanceState);
		this.init();
		this.initDatas();
		this.setDatas();
		this.setAddress();
		this.getGiftList();//获取礼金券列表
	}

	public void init() {
		setContentView(R.layout.unite_new_order_confirm);
		setHeadTitle(R.string.shopping_cart_order_confirm);
		this.good_postage = (TextView) findViewById(R.id.good_postage);
		this.totalTxV = (TextView) findViewById(R.id.od_all_priceTxV);
		this.editText = (EditText) findViewById(R.id.tuan_num);
		this.cutBtn = (ImageButton) findViewById(R.id.cut_num);
		this.addBtn = (ImageButton) findViewById(R.id.add_num);
		this.remarkEditText = (EditText) findViewById(R.id.goodconfirm_context); // 备注
		this.orderBtn = (Button) findViewById(R.id.od_buyBtn);
		this.headImV = (ImageView) findViewById(R.id.od_picImV); // 图片

		this.tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
		this.tv_total_price = (TextView) findViewById(R.id.tv_total_price);

		// 礼金券
		this.ll_gift = (LinearLayout) findViewById(R.id.ll_gift); // 整个布局需要点击改变
		// Every clickable view registers this activity, so all taps go to the single onClick
		// switch below.
		this.ll_gift.setOnClickListener(this);
		this.ll_gift_info = (LinearLayout) findViewById(R.id.ll_gift_info); // 优惠券使用后才显示

		this.tv_gift_available = (TextView) findViewById(R.id.tv_gift_available); // 优惠券可用个数
		this.tv_gift_used = (TextView) findViewById(R.id.tv_gift_used); // 已用优惠券
		this.tv_gift_info = (TextView) findViewById(R.id.tv_gift_info); // 优惠券使用后的优惠金额

		this.ll_address = (LinearLayout) findViewById(R.id.ll_address);
		this.deliver_receiver = (TextView) findViewById(R.id.deliver_receiver);
		this.deliver_address = (TextView) findViewById(R.id.deliver_address);
		this.deliver_ziti = (TextView) findViewById(R.id.deliver_ziti);
		this.tv_address_ziti = (TextView) findViewById(R.id.tv_address_ziti);
		this.fl_address_empty = (FrameLayout) findViewById(R.id.fl_address_empty);
		this.ll_address_info = (LinearLayout) findViewById(R.id.ll_address_info);
		this.ll_address_info_show = (LinearLayout) findViewById(R.id.ll_address_info_show);
		this.postage_area = (LinearLayout) findViewById(R.id.postage_area);
		this.postage_title = (TextView) findViewById(R.id.postage_title);

		this.fl_address_empty.setOnClickListener(this);
		this.ll_address_info.setOnClickListener(this);

		// 发票
		this.ll_invoice = (LinearLayout) findViewById(R.id.ll_invoice); // 发票区域
		this.tv_invoice_desc = (TextView) findViewById(R.id.tv_invoice_desc);// 说明
		this.ll_invoice_next = (LinearLayout) findViewById(R.id.ll_invoice_next); // 带箭头区域
		this.ll_invoice_info = (LinearLayout) findViewById(R.id.ll_invoice_info);// 跳转后显示发票信息
		this.tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type); // 发票类型
		this.tv_invoice_detail = (TextView) findViewById(R.id.tv_invoice_detail); // 详细
		this.tv_invoice_name = (TextView) findViewById(R.id.tv_invoice_name); // 发票抬头

		this.ll_invoice_next.setOnClickListener(this);

		// 支付方式
		this.ll_pay_way = (LinearLayout) findViewById(R.id.ll_pay_way);
		this.ll_pay_crash = (LinearLayout) findViewById(R.id.ll_pay_crash);
		this.ll_pay_coin = (LinearLayout) findViewById(R.id.ll_pay_coin);
		this.ll_pay_bill = (LinearLayout) findViewById(R.id.ll_pay_bill);
		this.ll_pay_ticket = (LinearLayout) findViewById(R.id.ll_pay_ticket);
		this.tv_pay_crash = (TextView) findViewById(R.id.tv_pay_crash);
		this.tv_pay_coin = (TextView) findViewById(R.id.tv_pay_coin);
		this.tv_pay_bill = (TextView) findViewById(R.id.tv_pay_bill);
		this.tv_pay_ticket = (TextView) findViewById(R.id.tv_pay_ticket);
		this.ll_pay_crash.setOnClickListener(this);
		this.ll_pay_coin.setOnClickListener(this);
		this.ll_pay_bill.setOnClickListener(this);
		this.ll_pay_ticket.setOnClickListener(this);
		findViewById(R.id.tv_serivce_help).setOnClickListener(this);


	}

	/**
	 * 有网络异常时
	 *
	 * @param id Task类型
	 */
	public void onException(int id) {
		// Skipped once the activity is finishing, so late failures do not touch views or show
		// toasts.
		if (!isFinishing()) {
			switch (id) {
				case TASK_GET_ADDRESS_LIST:
					// Drops any address. onSuccess still calls setAddressInfo afterwards, which
					// then shows the empty-address box.
					this.address = null;
					this.isSelectZiti = false;
					showToast("收货地址信息获取失败");
					break;
				case TASK_GET_GIFT_LIST: // 没网络时再重新获取
					// Lets a later tap on the empty voucher row start a new fetch instead of only
					// showing a toast.
					this.exceptionFlag = 2;
					showToast("网络异常");
					break;
				case TASK_GET_POSTAGE: // 邮费获取失败
					this.showToast("邮费获取失败");
					this.postage_area.setVisibility(View.GONE);
					break;
				case TASK_ORDER_SUBMIT_NEW:
					// Puts the button back into a clickable state so the user can resubmit.
					this.orderBtn.setEnabled(true);
					this.orderBtn.setText("确认订单");
					this.showToast(CREATE_ORDER_FAIL);
					break;
				case TASK_GET_PREMIUM:// 专户支付
					// Applies only to refreshes after a quantity change. The quantity is restored
					// to oldNum, and numChangeCommon=false makes the watcher skip the refetch that
					// setText would trigger, so a failure cannot loop. Example: oldNum 3, the user
					// enters 4, the refresh fails, and the field returns to 3 with no new request.
					if (!this.isFirstClick) {
						showToast("喝杯茶稍作休息，马上回来");
						this.numChangeCommon = false;
						this.buyNum = this.oldNum;
						this.editText.setText(String.valueOf(this.buyNum));
					}
					break;
			}
		}
	}

	/**
	 * 设置发票的显示和隐藏 子类需要确认是否要显示发票区域
	 */
	public void setInvoice() {
		// Base behaviour always shows the invoice area. A subclass may override this to hide it.
		this.ll_invoice.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置收货地址区域的显示或隐藏
	 */
	public void setAddress() {
		// This is a substring test on "0,1,2", so only values exactly equal to 0, 1 or 2 reach one
		// of the branches below.
		if (Util.isEmpty(this.postFlag) || "0,1,2".indexOf(this.postFlag) == -1) {
			this.ll_address.setVisibility(View.GONE);
		} else {
			this.ll_address.setVisibility(View.VISIBLE);
			if ("0".equals(this.postFlag)) {
				// 支持自提
				this.isSelectZiti = true;
				this.tv_address_ziti.setVisibility(View.VISIBLE);
			} else if ("1".equals(this.postFlag)) {
				this.fl_address_empty.setVisibility(View.VISIBLE);
				// Delivery needs an address. The empty box stays visible until the address
				// response calls setAddressInfo.
				this.doSearchAddress();
			} else if ("2".equals(this.postFlag)) {
				this.fl_address_empty.setVisibility(View.VISIBLE);
				this.doSearchAddress(); // 支持自提或物流
			}
		}
	}

	/**
	 * 根据用户返回的选择信息，设置收货地址区域中的显示内容
	 */
	public void setAddressInfo() {
		// Three states. Pickup clears the address and fare. An existing address starts a postage
		// request. No address shows the empty box with a zero fare.
		if (this.isSelectZiti) {// 自提
			this.fl_address_empty.setVisibility(View.GONE);
			this.ll_address_info.setVisibility(View.VISIBLE);
			this.deliver_receiver.setVisibility(View.GONE);
			this.deliver_address.setVisibility(View.GONE);
			this.deliver_ziti.setVisibility(View.VISIBLE);
			this.postage_title.setVisibility(View.VISIBLE);
			this.postage_area.setVisibility(View.GONE);
			this.address = null;
			this.expressFare = 0.0;
			this.setTotalFee();
		} else if (this.address != null) { // 有收货地址时
			this.fl_address_empty.setVisibility(View.GONE);
			this.ll_address_info.setVisibility(View.VISIBLE);
			this.deliver_receiver.setVisibility(View.VISIBLE);
			this.deliver_address.setVisibility(View.VISIBLE);
			this.deliver_ziti.setVisibility(View.GONE);
			this.postage_title.setVisibility(View.GONE);

			this.deliver_receiver.setText("收件人：" + Util.ToDBC(this.address.name + "      " + this.address.phone));
			this.deliver_address.setText("地址：" + Util.ToDBC(this.address.getAddressDetail()));
			this.postage_area.setVisibility(View.VISIBLE);
			this.isSelectZiti = false;
			// The fare is zeroed before postage is requested, so the old fare is not counted while
			// the new one loads.
			this.expressFare = 0.0;
			// Asynchronous. The total is redrawn when the postage response arrives, not here.
			this.getPostage(address.id, this.goodId);
		} else {// 无收货地址时（必须要求填写收货地址的情况下）
			this.fl_address_empty.setVisibility(View.VISIBLE);
			this.ll_address_info.setVisibility(View.GONE);
			this.deliver_receiver.setVisibility(View.GONE);
			this.deliver_address.setVisibility(View.GONE);
			this.deliver_ziti.setVisibility(View.GONE);
			this.postage_title.setVisibility(View.GONE);
			this.postage_area.setVisibility(View.GONE);
			this.expressFare = 0.0;
			this.setTotalFee();
		}
	}

	public void doSearchAddress() {
		// Only one address request runs at a time. Its response selects the address shown.
		if (this.getAddressListTask != null) {
			this.getAddressListTask.cancel(true);
		}
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			JSONObject json = new JSONObject();
			json.put("VERSION", version);
			json.put("U_ID", AccountInfo.mallUserId);
			if (Util.isNotEmpty(this.getIsGlobalAddress)) {
				if ("1,0".indexOf(this.getIsGlobalAddress) != -1) {
					json.put("SOURCE", "1".equals(this.getIsGlobalAddress) ? 1 : 0); // 0：普通收货地址；1：全球购收货地址
				}
			}
			// Paired with the hideInfoProDialog in the address branch of onSuccess.
			this.showInfoProDialog();
			getAddressListTask = new HttpTask(TASK_GET_ADDRESS_LIST, this);
			getAddressListTask.execute("http://mall.example:8080/client/getUserAddressList", json.toString(), kw, sid);
		} catch (Exception e) {
			// hideInfoProDialog clamps waiting at zero, so calling it after a failure that came
			// before showInfoProDialog still leaves the counter at 0.
			this.hideInfoProDialog();
			LogUtil.e(LOG_TAG, "doSearchAddress", e);

		}
	}

	// 清空礼金券列表
	public void clearGift() {
		// The label is reset each time, but the total is redrawn only when a voucher had been
		// applied, because only then does the price change.
		if (this.giftBeans != null) {
			this.giftBeans.clear();
			this.tv_gift_available.setText("暂无可用礼金券");
			if (this.giftBean != null) {
				this.giftBean = null;
				this.setTotalFee();
			}
		}
	}

	/*******************************************************************************
	 * 专户支付相关接口
	 **************************************************************************/
	//主动调用
	protected void getPremium() {
		// Builds one item with the current buyNum so the server prices the chosen quantity. The
		// response goes to the premium branch of onSuccess.
		if (this.premiumTask != null) {
			this.premiumTask.cancel(true);
		}
		JSONObject json = new JSONObject();
		try {
			// terminalId is sent only on the first request for this screen.
			if (this.isFirstClick) {
				json.put("terminalId", AccountInfo.terminalId);//可选，专户绑定电话号码
			}
			json.put("userId", AccountInfo.mallUserId);//用户id
			if (Util.isNotEmpty(this.storeId)) {
				json.put("shopId", this.storeId);//店家id
			}
			JSONObject js = new JSONObject();
			js.put("goodsId", this.goodId);
			js.put("count", this.buyNum);
			// For these goods the client-side unit price is also sent, along with the ISLASHOU
			// flag.
			if (this.isLS) {
				js.put("price", this.singlePrice);
				json.put("ISLASHOU", "1");
			}
			JSONArray array = new JSONArray();
			array.put(js);
			json.put("itemId", array);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			this.showInfoProDialog();
			this.premiumTask = new HttpTask(TASK_GET_PREMIUM, this);
			this.premiumTask.execute("http://mall.example:8080/client_new/v1/goods/getPremiumInfo", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getPremium()", e);
			// Reports failure through the same path as a network error, so a failed quantity
			// refresh reverts the quantity.
			this.onException(TASK_GET_PREMIUM);
		}
	}

	//显示支付方式区域
	public void showPayType() {
		// Records the quantity the server has just priced, so a later failed refresh can return to
		// it.
		this.oldNum = this.buyNum;
		if (this.isFirstClick) {

			// First response: copy the balances, reveal the rows for enabled methods, record them
			// in paymentList, then select the first one.
			this.remainCoin = premiumInfoModel.getRemainCoins();
			this.remainFee = premiumInfoModel.getRemainFee();
			this.remainTicket = premiumInfoModel.getRemainTickets();

			this.ll_pay_way.setVisibility(View.VISIBLE);
			if (payCash) {
				this.ll_pay_crash.setVisibility(View.VISIBLE);
				paymentList.add(1);
			}
			if (payBill) {
				this.ll_pay_bill.setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_pay_bill_limit)).setText("每月限用" + Util.getNumber(premiumInfoModel.getLimitFees()));
				((TextView)findViewById(R.id.tv_pay_bill_remain)).setText("可用余额" + Util.showTwoNumAfterPoint(premiumInfoModel.getRemainFee()) + "元");
				paymentList.add(2);
			}
			if (payCoin) {
				this.ll_pay_coin.setVisibility(View.VISIBLE);
				paymentList.add(3);
			}
			if (payTicket) {
				this.ll_pay_ticket.setVisibility(View.VISIBLE);
				paymentList.add(4);
			}
			setFirstClickPay();
		} else { //非第一次点击,选中刷新前正确的支付方式
			// Later responses re-click the row chosen before, so premiumTotalPrice and
			// premiumServicePrice are read again from the new premiumInfoModel for the new
			// quantity.
			switch (this.selectPayType) {
				case 1:
					ll_pay_bill.performClick();
					break;
				case 2:
					ll_pay_coin.performClick();
					break;
				case 4:
					ll_pay_crash.performClick();
					break;
				case 6:
					ll_pay_ticket.performClick();
					break;
			}
		}
	}

	//选中第一个支付方式
	public void setFirstClickPay() {
		// Clicking the row runs its onClick branch, which sets the premium prices and redraws.
		// With an empty list nothing is selected and the premium prices keep their previous
		// values.
		if (paymentList.size() > 0) {
			switch (paymentList.get(0)) {
				case 1:
					ll_pay_crash.performClick();
					break;
				case 2:
					ll_pay_bill.performClick();
					break;
				case 3:
					ll_pay_coin.performClick();
					break;
				case 4:
					ll_pay_ticket.performClick();
					break;
			}
		}
	}

	/**
	 * Starts at 1 and is updated on each successful premium response by showPayType.
	 */
	protected int oldNum = 1;

	/*******************************************************************************
	 * 邮费及礼金券相关接口
	 **************************************************************************/
	/**
	 * 获取邮费
	 *
	 * @param id     地址id
	 * @param goodId 商品Id
	 */
	public void getPostage(String id, String goodId) {
		// Zeroed before the request so the total shown while loading excludes postage.
		this.expressFare = 0.0;
		try {
			if (this.postTask != null) {
				this.postTask.cancel(true);
			}
			JSONObject json = new JSONObject();
			json.put("ADDRESS_ID", id);
			JSONObject js = new JSONObject();
			// Sends the current quantity, so the postage follows buyNum. Message 99 calls this
			// again after quantity changes.
			js.put("COUNT", this.buyNum);
			js.put("GOOD_ID", goodId);
			JSONArray array = new JSONArray();
			array.put(js);
			json.put("GOODS", array);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			this.showInfoProDialog();
			this.postTask = new HttpTask(TASK_GET_POSTAGE, this);
			this.postTask.execute("http://mall.example:8080/client_new/v1/postage/getPostage", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getPostage()", e);
			this.onException(TASK_GET_POSTAGE);
		}
	}

	/**
	 * 顾客获取礼金券列表
	 */
	protected void getGiftList() {
		// The old list is cleared first, so vouchers valid for the previous total cannot be picked
		// while the new list loads.
		this.clearGift();
		this.exceptionFlag = 1;//正在显示礼金券数据
		if (this.giftsTask != null) {
			this.giftsTask.cancel(true);
		}

		JSONObject json = new JSONObject();
		try {
			json.put("channel", this.channel);
			json.put("irrigationDitch", "20003");
			json.put("mobile", AccountInfo.terminalId);
			json.put("userId", AccountInfo.mallUserId);
			// Goods amount only, unit price times quantity, without postage or voucher. For
			// example 12.5 × 2 sends "25.0" if getAmountValue returns the product.
			json.put("totalCost", String.valueOf(Util.getAmountValue(this.singlePrice, buyNum)));
			json.put("act", "query");
			json.put("VERSION", Util.getVersionName(this));
			JSONArray array = new JSONArray();
			// An empty items array is sent when goodIdArray is null or empty.
			if (this.goodIdArray != null) {
				int len = this.goodIdArray.length;
				if (len != 0) {
					for (int i = 0; i < len; i++) {
						array.put(goodIdArray[i]);
					}
				}
			}
			json.put("items", array); // 共享礼金券使用

			if (Util.isNotEmpty(this.storeId)) { //店铺和商品公用
				json.put("storeId", this.storeId); // 获取对应ID的优惠券
			}

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			this.showInfoProDialog();
			giftsTask = new HttpTask(TASK_GET_GIFT_LIST, this);
			giftsTask.execute("http://mall.example:8080/client/giftServlet", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getGift()", e);
			this.onException(TASK_GET_GIFT_LIST);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Ignores results that arrive after the activity has started finishing.
		if (!isFinishing()) {
			switch (id) {
				case TASK_GET_ADDRESS_LIST: // 获取收货地址列表
					try {
						String flag = jsonObject.optString("FLAG");
						if ("0".equals(flag)) {
							JSONArray jArray = jsonObject.optJSONArray("DATA");
							if (jArray != null) {
								int len = jArray.length();
								for (int i = 0; i < len; i++) {
									Address add = new Address();
									JSONObject json = jArray.optJSONObject(i);
									add.id = json.optString("ID");
									add.name = json.optString("NAME");
									add.zip = json.optString("ZIP_CODE");
									add.province = json.optString("PROVINCE_NAME");
									add.city = json.optString("CITY_NAME");
									add.country = json.optString("COUNTY_NAME");
									add.detail = json.optString("ADDRESS");
									add.phone = json.optString("TERMINAL_ID");
									// The first address is kept, and any entry marked IS_DEFAULT
									// replaces it. For [A, B default, C] starting with no address,
									// B ends up chosen and its id is saved last. A non-null
									// address from earlier is replaced only by a default entry.
									if (this.address == null) {//取第一个找到的地址
										this.address = add;
										PreferenceUtil.saveValue(this, "store_alliance", "address_id", this.address.id);
									}
									if ("1".equals(json.optString("IS_DEFAULT"))) {
										this.address = add;
										//存储默认地址的id
										PreferenceUtil.saveValue(this, "store_alliance", "address_id", this.address.id);
									}
								}
							} else {
								// A success flag without a DATA array is treated as a failure,
								// which clears the address.
								this.onException(id);
							}
						} else {
							this.onException(id);
						}
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "onSuccess()#TASK_GET_ADDRESS_LIST", e);
						this.onException(id);
					}
					// Runs after success or failure, so the address area always reflects the
					// outcome.
					this.setAddressInfo();//显示当前的地址
					this.hideInfoProDialog();
					break;
				case TASK_GET_GIFT_LIST:
					try {
						// This response uses a lower-case "flag", unlike the address response's
						// "FLAG".
						String flag = jsonObject.optString("flag");
						if ("0".equals(flag)) {
							// Marks the fetch as finished, so tapping an empty list shows the
							// no-voucher toast instead of retrying.
							this.exceptionFlag = 3;
							ModelUtil
									.readChoooseGiftList(jsonObject, giftBeans);

							if (this.giftBeans == null || this.giftBeans.size() == 0) {
								//礼金卷列表无数据时
								tv_gift_available.setText("暂无可用礼金券");
							} else {
								int len = this.giftBeans.size();
								this.tv_gift_available.setText("(" + String.valueOf(len) + "张可用)");
							}
						} else {
							this.onException(id);
						}
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "onSuccess()#TASK_GET_GIFT_LIST", e);
						this.onException(id);
					}
					this.setTotalFee(); // 重新计算总价
					this.hideInfoProDialog();
					break;
				case TASK_GET_POSTAGE:
					try {
						// Defaults to "-1" so a missing flag counts as failure.
						String flag = jsonObject.optString("flag", "-1");
						if ("00-00".equals(flag)) {
							this.postage_area.setVisibility(View.VISIBLE);
							// In this summary form only the label changes, and expressFare keeps
							// the 0 set by getPostage. For example TOTALFEE 1200 shows 12.00.
							if (jsonObject.has("TOTALFEE")) {
								Double fee = jsonObject.optDouble("TOTALFEE", 0d);
								this.good_postage.setVisibility(View.VISIBLE);
								if (fee == 0) {
									this.good_postage.setText("包邮");
								} else {
									this.good_postage.setText("+"
											+ Util.getCashStyle(Util
											.showTwoNumAfterPoint(fee / 100.0)));
								}
							} else {
								// In the per-goods form each entry sets the label and expressFare,
								// so with several entries the last one wins. getPostage sends
								// exactly one. For example LOGISTICSFEE 800 gives 8.00 and
								// expressFare 8.0.
								JSONArray fareArray = jsonObject.optJSONArray("GOODS");
								int length = fareArray.length();
								JSONObject js = null;
								for (int i = 0; i < length; i++) {
									js = new JSONObject();
									js = fareArray.getJSONObject(i);
									Double fare = js.optDouble("LOGISTICSFEE");
									this.good_postage.setVisibility(View.VISIBLE);
									if (fare == 0) {
										this.good_postage.setText("包邮");
										this.expressFare = 0.0;
									} else {
										this.good_postage.setText("+"
												+ Util.getCashStyle(Util.showTwoNumAfterPoint(fare / 100.0)));
										this.expressFare = fare / 100.0;
									}
								}
							}
						} else {
							this.onException(id);
						}
					} catch (JSONException e) {
						LogUtil.e(LOG_TAG, "onSuccess()#TASK_GET_POSTAGE", e);
						this.onException(id);
					}
					this.setTotalFee();// 重新计算总价
					this.hideInfoProDialog();
					break;
				case TASK_GET_PREMIUM: // 专户支付
					try {
						// Gson maps the whole response onto PremiumInfoModel. Later payment-row
						// taps read their prices from this object.
						premiumInfoModel = new Gson().fromJson(jsonObject.toString(), PremiumInfoModel.class);
						if ("00-00".equals(premiumInfoModel.getFlag())) {
							// A server "false" never switches premium mode off once it is on.
							if (!isPremiumPay) {
								isPremiumPay = premiumInfoModel.getPremium();
							}
							if (isPremiumPay) {
								this.showPayType();
							}
						} else {
							this.onException(id);
						}
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "onSuccess()#TASK_GET_PREMIUM", e);
						this.onException(id);
					}
					this.setTotalFee();// 重新计算总价
					// Later refresh: this request's count is dropped without closing the dialog,
					// because getGiftList and getPostage raise it again at once, and their
					// responses close it.
					if (!this.isFirstClick) {
						waiting--;
						this.getGiftList();
						if (this.address != null) {
							this.getPostage(this.address.id , this.goodId);
						}
					} else {
						// Set even when parsing failed, so the next premium request omits
						// terminalId and failures start reverting the quantity.
						this.isFirstClick = false;
						this.hideInfoProDialog();
					}
					break;
			}
		}
	}

	/**
	 * Hook for subclasses to set goods fields such as goodId, prices, purchase limits and
	 * postFlag. It runs before setDatas.
	 */
	public void initDatas() {

	}

	public void setDatas() {
		// Starts at the minimum. The setText at the end of this method fires the watcher once, and
		// isFirstEnter swallows that call.
		this.buyNum = this.minPurchase;
		this.editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Any edit drops the selected voucher, since it was chosen for the previous total.
				CreateNewOrderBaseActivity.this.giftBean = null;
				String str = s.toString().trim();
				int num = 0;
				if (str.length() > 0) { //有输入内容时
					num = Integer.valueOf(str);
					CreateNewOrderBaseActivity.this.editText.setSelection(str.length());
					// Writing the clamped value back fires this watcher again with that value, and
					// that nested call sets buyNum. For example, with max 5, typing 9 shows a
					// toast and the field becomes 5.
					if (num > CreateNewOrderBaseActivity.this.maxPurchase) {
						//判断是否超过最大购买数
						num = CreateNewOrderBaseActivity.this.maxPurchase;
						showToast("数量最大为" + String.valueOf(num));
						CreateNewOrderBaseActivity.this.editText.setText(String
								.valueOf(CreateNewOrderBaseActivity.this.maxPurchase));
					}
					if (num < CreateNewOrderBaseActivity.this.minPurchase) {
						//判断是否小于最小购买数
						num = CreateNewOrderBaseActivity.this.minPurchase;
						showToast("数量最小为" + String.valueOf(num));
						CreateNewOrderBaseActivity.this.editText.setText(String
								.valueOf(CreateNewOrderBaseActivity.this.minPurchase));
					}
				}
				// Empty text leaves buyNum at 0, and no refetch is made for 0.
				CreateNewOrderBaseActivity.this.buyNum = num;
				if (CreateNewOrderBaseActivity.this.isFirstEnter) {
					CreateNewOrderBaseActivity.this.isFirstEnter = false;
				} else {
					CreateNewOrderBaseActivity.this.isChangeNum = true;
					if (CreateNewOrderBaseActivity.this.buyNum != 0) {
						// False only right after a failed premium refresh wrote oldNum back. That
						// single change is skipped and the flag is reset.
						if (CreateNewOrderBaseActivity.this.numChangeCommon) {
							// The order button stays disabled and vouchers are hidden until the
							// debounced refresh in onResult returns.
							CreateNewOrderBaseActivity.this.orderBtn.setEnabled(false);
							CreateNewOrderBaseActivity.this.clearGift();//隐藏优惠券
							CreateNewOrderBaseActivity.this.onResult();
						} else {
							CreateNewOrderBaseActivity.this.numChangeCommon = true;
						}
					}
				}
				// Redraws the stepper and total straight away from local values, before the server
				// refresh arrives.
				CreateNewOrderBaseActivity.this.refreshPrice();
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});

		this.editText.setText(String.valueOf(this.minPurchase));
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.cutBtn.setOnClickListener(this);
		this.addBtn.setOnClickListener(this);
		this.orderBtn.setOnClickListener(this);

	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_return:
				Util.uMengLog(this, "返回", "CreateNewOrderBaseActivity");
				this.finish();
				break;
			case R.id.cut_num:
				Util.uMengLog(this, "数量-", "CreateNewOrderBaseActivity");
				// Only changes the text. The watcher then updates buyNum and schedules the
				// refresh.
				if (this.buyNum > this.minPurchase) {
					this.buyNum--;
					this.editText.setText(String.valueOf(this.buyNum));
				}
				break;
			case R.id.add_num:
				Util.uMengLog(this, "数量+", "CreateNewOrderBaseActivity");
				if (this.buyNum < this.maxPurchase) {
					this.buyNum++;
					this.editText.setText(String.valueOf(this.buyNum));
				}
				break;
			case R.id.ll_gift:
				Util.uMengLog(this, "跳转到礼金券页面", "CreateNewOrderBaseActivity");
				// With no vouchers, exceptionFlag decides what a tap does: a toast while loading,
				// a refetch after an error, or a toast when there are none.
				if (this.giftBeans == null || this.giftBeans.size() == 0) {
					switch (this.exceptionFlag) {
						case 1:
							showToast("正在获取礼金券数据");
							break;
						case 2:
							this.getGiftList();
							break;
						case 3:
							showToast("暂无可用的礼金券");
							break;
						default:
							break;
					}
					return;
				}
				this.toChooseGiftListActivity();
				break;
			case R.id.fl_address_empty:
			case R.id.ll_address_info:
				Util.uMengLog(this, "跳转到收货地址", "CreateNewOrderBaseActivity");
				Intent intent;
				intent = new Intent(this, AddressListActivity.class);
				// Passes the current address id so the list can preselect it.
				if (this.address != null && !TextUtils.isEmpty(this.address.id)) {
					intent.putExtra("id", this.address.id);// 添加id参数，表示默认选中
				}
				if ("2".equals(this.postFlag)) {
					intent.putExtra("supportZiTi", true);// 支持自提
					if (this.isSelectZiti) {
						intent.putExtra("selectZiTi", true);// 表示自提已被选中
					}
				}
				LogUtil.e(LOG_TAG, "getIsGlobalAddress = " + this.getIsGlobalAddress);
				// 2 opens the global-shopping address list, 1 the normal one.
				intent.putExtra("mode", "1".equals(this
						.getIsGlobalAddress) ? 2 : 1); // 2或1
				startActivityForResult(intent, REQUEST_ADDRESS);
				break;
			case R.id.ll_invoice_next:
				Util.uMengLog(this, "跳转到发票", "CreateNewOrderBaseActivity");
				this.intent = new Intent(this, B2CBillEditActivity.class);
				startActivityForResult(this.intent, REQUEST_BILL);// 跳转到发票编辑页面
				break;
			case R.id.tv_serivce_help://帮助
				Intent intentGoHelp = new Intent(this, WebViewActivity.class);
				intentGoHelp.putExtra("URL", "http://mall.example/h5-market-activity/help/balance_help.html");
				this.startActivity(intentGoHelp);
				break;
			// 现金支付
			case R.id.ll_pay_crash:
				// Payment rows are shown only by showPayType after premiumInfoModel is set, so it
				// is non-null here. Each branch highlights its own row, stores its mode and
				// prices, then redraws.
				Util.uMengLog(this, "选择现金支付", "CreateNewOrderBaseActivity");
				this.tv_pay_crash.setBackgroundResource(R.drawable.pay_type_select_icon);
				this.tv_pay_bill.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_ticket.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_coin.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.selectPayType = 4;
				this.isPremium = "only_cash";
				this.premiumTotalPrice = this.premiumInfoModel.getCash();//专户支付的总的价格
				this.premiumServicePrice = this.premiumInfoModel.getCashServiceCharge();//手续费
				this.setTotalFee();
				break;
			//话费支付
			case R.id.ll_pay_bill:
				Util.uMengLog(this, "选择话费支付", "CreateNewOrderBaseActivity");
				this.tv_pay_crash.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_bill.setBackgroundResource(R.drawable.pay_type_select_icon);
				this.tv_pay_ticket.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_coin.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.selectPayType = 1;
				this.isPremium = "only_balance";
				this.premiumTotalPrice = this.premiumInfoModel.getBalance();
				this.premiumServicePrice = this.premiumInfoModel.getBalanceServiceCharge();
				this.setTotalFee();
				break;
			//商城币
			case R.id.ll_pay_coin:
				Util.uMengLog(this, "选择商城币支付", "CreateNewOrderBaseActivity");
				this.tv_pay_crash.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_bill.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_ticket.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_coin.setBackgroundResource(R.drawable.pay_type_select_icon);
				this.selectPayType = 2;
				this.isPremium = "only_coin";
				this.premiumTotalPrice = this.premiumInfoModel.getCoin();
				this.premiumServicePrice = this.premiumInfoModel.getCoinServiceCharge();
				this.setTotalFee();
				break;
			//电子券
			case R.id.ll_pay_ticket:
				Util.uMengLog(this, "选择电子券支付", "CreateNewOrderBaseActivity");
				this.tv_pay_crash.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_bill.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.tv_pay_ticket.setBackgroundResource(R.drawable.pay_type_select_icon);
				this.tv_pay_coin.setBackgroundResource(R.drawable.pay_type_normal_icon);
				this.selectPayType = 6;
				this.isPremium = "only_ticket";
				this.premiumTotalPrice = this.premiumInfoModel.getTicket();
				this.premiumServicePrice = this.premiumInfoModel.getTicketServiceCharge();
				this.setTotalFee();
				break;
			default:
				break;
		}
	}

	/**
	 * Passes the whole list plus the chosen voucher's id so the picker can mark it. The result
	 * comes back with request code REQUEST_GIFT.
	 */
	private void toChooseGiftListActivity() {
		Intent intent = new Intent(this,
				ChooseGiftListActivity.class);
		intent.putExtra("GIFTEBANS", (Serializable) this.giftBeans);
		if (this.giftBean != null) {
			intent.putExtra("GIFTID", this.giftBean.giftId);
		}
		startActivityForResult(intent, CreateNewOrderBaseActivity.REQUEST_GIFT);
	}

	/**
	 * 数量/价格改变后，刷新价格
	 */
	public void refreshPrice() {
		// Greys out and disables the minus button at or below the minimum and the plus button at
		// or above the maximum, then redraws the total.
		if (this.buyNum <= this.minPurchase) {
			this.cutBtn.setClickable(false);
			this.cutBtn.setImageResource(R.drawable.goods_minus_gray_bg);
		} else {
			this.cutBtn.setClickable(true);
			this.cutBtn.setImageResource(R.drawable.goods_minus_normal_bg);
		}
		if (this.buyNum >= this.maxPurchase) {
			this.addBtn.setClickable(false);
			this.addBtn.setImageResource(R.drawable.goods_plus_gray_bg);
		} else {
			this.addBtn.setClickable(true);
			this.addBtn.setImageResource(R.drawable.goods_plus_normal_bg);
		}
		this.setTotalFee();
	}

	/*
	 * 当从选择收货地址页面返回时，刷新地址信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Address and invoice results are told apart by resultCode (0 address, 1 invoice, 5
		// address cleared), not by requestCode. resultCode 0 is also the platform's
		// RESULT_CANCELED value, and data must be non-null to act.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (resultCode) {
				case 0://选择了收货地址
					if (data.getBooleanExtra("ziti", false)) {
						// Choosing pickup again changes nothing, so the method returns without
						// redrawing.
						if (this.isSelectZiti) {//已经是自提就不提示了
							return;
						} else {
							this.isSelectZiti = true;
							this.address = null;
						}
					} else {
						Address resultAddress = (Address) data.getSerializableExtra("ADDRESS");
						this.address = resultAddress;
						this.isSelectZiti = false;
					}
					this.setAddressInfo();
					break;
				case 1: // 选择的发票
					this.bill = (B2C_Bill) data.getSerializableExtra("bill");
					if (this.bill != null) {
						// 有发票信息时
						this.ll_invoice_info.setVisibility(View.VISIBLE);
						this.tv_invoice_desc.setText("");
						this.tv_invoice_type.setText("发票类型：" + this.bill.bill_cata);
						this.tv_invoice_detail.setText("发票详细：" + this.bill.bill_sort);
						this.tv_invoice_name.setText("发票抬头：" + this.bill.bill_context);
					} else {
						// Keeps the detail block hidden if it was not showing before and only
						// updates the description text.
						if (!this.ll_invoice_info.isShown()) {
							// 之前没有数据显示
							this.ll_invoice_info.setVisibility(View.GONE);
						}
						this.tv_invoice_desc.setText("无需发票");
					}
					break;
				case 5:
					this.address = null;
					this.isSelectZiti = false;
					this.setAddressInfo();
					break;
			}
		}

		// Voucher results. 11 takes the chosen voucher from data, and without data the previous
		// choice remains. 12 clears it. Both redraw the total.
		if (CreateNewOrderBaseActivity.REQUEST_GIFT == requestCode) {
			switch (resultCode) {
				case 11: // 有优惠券选择
					if (data != null) {
						giftBean = (GiftBean) data.getSerializableExtra("gift");
					}
					this.setTotalFee(); // 重新计算总价
					break;
				case 12: // 选择不使用
					giftBean = null;
					this.setTotalFee(); // 重新计算总价
					break;
			}
		}
	}

	/**
	 * Handler created with the activity, so message 99 is handled on the thread that built it. It
	 * is the debounced refresh after a quantity change.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 99:
					// In premium mode the premium response itself then refetches vouchers and
					// postage.
					if (isPremiumPay) {
						CreateNewOrderBaseActivity.this.getPremium(); //专户支付
					} else {
						CreateNewOrderBaseActivity.this.getGiftList();
						if (CreateNewOrderBaseActivity.this.address != null) {
							//获取邮费
							CreateNewOrderBaseActivity.this.getPostage(
									CreateNewOrderBaseActivity.this.address.id,
									CreateNewOrderBaseActivity.this.goodId);
						}
					}
					break;
			}

		};
	};

	/**
	 * 购买数量变化后，延迟重新获取数据
	 */
	public void onResult() {
		// Removing the pending message first means a burst of changes makes one request. Three
		// taps within 800 ms trigger a single fetch 800 ms after the last tap.
		handler.removeMessages(99);
		Message msg = handler.obtainMessage();
		msg.what = 99;
		handler.sendMessageDelayed(msg, 800);
	}

	/**
	 * 配送方式和数量改变后，重新计算总金额，
	 */
	public synchronized void setTotalFee() {
		try {
			if (this.isPremiumPay) {
				// Premium mode. Example: premium total 105, service charge 5, postage 8 gives a
				// goods label of 100.00, a service row of +5.00, and a price of 113.
				this.price = this.premiumTotalPrice + this.expressFare;
				this.totalTxV.setText(Util.getCashStyle(Util.showTwoNumAfterPoint(this.premiumTotalPrice - this.premiumServicePrice)));
				if (this.premiumServicePrice > 0.0) {
					findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.tv_serivce_pay)).setText("+"+Util.getCashStyle(Util.showTwoNumAfterPoint(this.premiumServicePrice)));
				} else {
					findViewById(R.id.ll_service).setVisibility(View.GONE);
				}
			} else {
				// Normal mode. Example: unit price 12.5, quantity 2, postage 8 gives a goods label
				// of 25.00 and a price of 33.
				this.price = Util.getAmountValue(this.singlePrice, this.buyNum)
						+ this.expressFare;
				this.totalTxV.setText(Util.getCashStyle(Util
						.showTwoNumAfterPoint(Util.getAmountValue(this.singlePrice, this.buyNum))));
				findViewById(R.id.ll_service).setVisibility(View.GONE);
			}
			this.tv_goods_num.setText("共计" + this.buyNum + "件商品");
			if (this.giftBean != null) {
				// 使用了礼金卷
				this.tv_gift_used.setText(R.string.gift_used);
				this.ll_gift_info.setVisibility(View.VISIBLE);
				this.tv_gift_info.setText("-" + Util.getCashStyle(Util
						.showTwoNumAfterPoint(this.giftBean.price)));
				try {
					// The voucher is subtracted but the price never goes below 0. With a price of
					// 33, a voucher of 10 gives 23, and a voucher of 50 gives 0.
					this.price = this.price - this.giftBean.price > 0 ? this.price
							- this.giftBean.price
							: 0;
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "setTotalFee()", e);
				}
			} else {
				this.tv_gift_used.setText("");
				this.ll_gift_info.setVisibility(View.GONE);
			}

			// For exchange orders the payable total is shown in points for mPayType "3", in coins
			// for "2", and in cash otherwise.
			if (!Util.isEmpty(this.mFromPage) && "exchange".equals(this.mFromPage)) {// 积分或阳光币兑换
				try {
					String curPrice;
					if (String.valueOf(this.price) != null) {
						curPrice = Util.showTwoNumAfterPoint(this.price);
					} else {
						curPrice = "";
					}
					if ("3".equals(this.mPayType)) {// 积分兑换
						this.tv_total_price.setText(
								curPrice != null ? Util
										.getScoreStyle(Util
												.getScorePrice(Double
														.valueOf(curPrice)))
										: "");
					} else if ("2".equals(this.mPayType)) {// 阳光币兑换
						this.tv_total_price
								.setText(
										curPrice != null ? Util
												.getCoinStyle4Exchange(Util
														.showTwoNumAfterPoint(Double
																.valueOf(curPrice)))
												: "");
					} else {
						this.tv_total_price.setText(
								curPrice != null ? Util
										.getCashStyle(Util
												.showTwoNumAfterPoint(Double
														.valueOf(curPrice)))
										: "");
					}
				} catch (Exception e) {
					LogUtil.e("CreateOrderActivity", "setTotalPrice", e);
				}
			} else {// 不是积分或阳光币兑换
				this.tv_total_price.setText(Util
						.getCashStyle(Util
								.showTwoNumAfterPoint(this.price)));
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "价格计算异常!", e);
		}
	}

	public void showInfoProDialog() {
		// Each call must be matched by one hideInfoProDialog, because the button is re-enabled
		// only when the count returns to 0.
		orderBtn.setEnabled(false);
		waiting++;
		showInfoProgressDialogTranslute();
	}

	public void hideInfoProDialog() {
		waiting--;
		// Clamping to 0 keeps extra hide calls from leaving the counter negative, so a later show
		// still disables the button.
		if (waiting <= 0) {
			waiting = 0;
			orderBtn.setEnabled(true);
			hideInfoProgressDialog();
		}
	}
}
