/*
 * Drives an order-confirmation screen for cart goods: up to four asynchronous HTTP requests
 * (premium price info, address list, postage and gift coupons) report back through onSuccess or
 * onException by task id and fill shared fields such as premiumModel, address, totalFee, giftBeans
 * and selectPayType. refreshView recomputes everything on screen from those fields and runs after
 * each response and each user choice. Four has* flags record which requests are still outstanding,
 * so the one progress dialog closes only when all of them are done. onCreate runs init, initDatas
 * and setDatas in that order; initDatas, setDatas, refreshFee and setBottomLbl are empty here and
 * can be overridden.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.model.B2C_Bill;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.model.PostageModel;
import cn.com.altara.client12580.model.PremiumInfoModel;
import cn.com.altara.client12580.model.ShoppingCartGiftModel;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShoppingCartJsonUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartCreateOrderBaseActivity extends BaseActivity implements HttpTaskListener {

    public static final String LOG_TAG = "ShoppingCartCreateOrderBaseActivity";

    /**
     * Request codes given to startActivityForResult; onActivityResult handles the address, invoice
     * and gift codes itself and passes every other code to the superclass.
     */
    public static final int REQUEST_ADDRESS = 101;
    public static final int REQUEST_BILL = 102;
    public static final int REQUEST_GIFT = 103;
    public final static int REQUESTCODE_WAPPAY = 104;
    public final static int REQUESTCODE_BIND_PHONENUMBER = 105;

    /**
     * Task ids: each HttpTask gets one, and the same value comes back as type in onSuccess and
     * onException to choose the handler.
     */
    public static final int TASK_PAIRCE_UPDATE = 1;
    public static final int TASK_GET_ADDRESS_LIST = 2;
    public static final int TASK_GET_POSTAGE = 3;
    public static final int TASK_GET_GIFT_LIST = 4;
    public static final int TASK_SUBMIT = 5;
    public static final int TASK_PAY = 6;

    /**
     * Set in init and sent as the last two arguments of each HttpTask.execute call except the
     * price update, which reads fresh local copies.
     */
    protected String kw;
    protected String sid;

    /**
     * Boxed Doubles that refreshView unboxes in arithmetic, so they must never be null; totalFee
     * goes through Util.parseFenToYuan before it is added to the goods price.
     */
    protected Double totalPrice = 0d;
    protected Double totalFee = 0d;
    protected double weight;
    protected double payPrice;
    /**
     * Copied from the postage response; the value "1" shows the weight-limit message and greys the
     * submit button in refreshView.
     */
    protected String limit;

    protected LinearLayout mSubmitBg;
    protected TextView mTotalNum;
    protected TextView mSubmit;
    protected LinearLayout llFreight;
    protected LinearLayout llWeight;
    protected TextView tvTotalPrice;
    protected TextView tvWeight;
    protected TextView tvFreight;
    protected TextView tvPayPrice;
    protected LinearLayout mGoodsLayout;

    protected LinearLayout mInvoiceInfo;
    protected LinearLayout mUseInvoice;
    protected TextView mNeedInvoice;
    protected TextView mInvoiceType;
    protected TextView mInvoiceDetail;
    protected TextView mInvoiceName;
    protected LinearLayout mUseGift;
    protected TextView mQuantityAvailable;
    protected TextView mGiftUsed;
    protected EditText mInputNote;
    protected TextView mTopLbl;
    protected LinearLayout mHasConsigneeInfo;
    protected TextView mConsigneeName;
    protected TextView mConsigneeNumber;
    protected TextView mConsigneeAddress;
    protected LinearLayout mConsigneeInfo;
    protected TextView mAddConsigneeInfo;
    protected TextView zitiConsigneeInfo;

    protected LinearLayout llGiftFree;
    protected TextView tvGiftFree;
    protected LinearLayout llService;
    protected TextView tvService;
    @Bind(R.id.imgServiceToast)
    ImageView imgServiceToast;

    /**
     * The subclass must set mGoodsOrderList before any request or refreshView runs, since all of
     * them read it; mIdList and mCountList are read by index together in getPostage, so mCountList
     * must be at least as long as mIdList.
     */
    protected CartOrder mGoodsOrderList;
    protected List<ShoppingCartGiftModel> mCartGiftList;
    protected List<String> mIdList;
    protected List<String> mCountList;

    /**
     * Only the value "1" changes behaviour: it sends SOURCE 1 in getAddressList and mode 2 to the
     * address picker, while anything else (null included) gives 0 and 1.
     */
    protected String getIsGlobalAddress;
    protected String isJZHW;

    protected PremiumInfoModel premiumModel;
    /**
     * True after the address picker returns a pickup choice; refreshView then hides the freight
     * and weight rows, and the picker is told to preselect pickup.
     */
    protected boolean isSelectZiti = false;
    protected int exceptionFlag = 3;//1获取礼金卷 2没有获取到 3正常

    protected B2C_Bill bill;
    protected Address address;
    protected GiftBean giftBean;
    protected List<GiftBean> giftBeans;
    protected boolean isChangeNum = true;
    /**
     * Taken from the premium response; when true, the pay-type rows are shown and refreshView
     * takes totalPrice and the service charge from premiumModel for the selected type.
     */
    protected boolean needUpdatePrice = false;
    protected String channel;
    /**
     * 1, 2, 4 and 6 stand for the bill, coin, cash and ticket rows; with any other value
     * refreshView leaves totalPrice alone and shows no service charge.
     */
    protected int selectPayType = 0;
    protected boolean threePeriodGoods = false;
    /**
     * Passed through Util.parseFenToYuan before it is compared with the discounted price; zero or
     * less turns the limit check off.
     */
    protected double amountLimit;

    protected boolean hasUpdatePriceSuccess = false;

    /**
     * True means no request of that kind is in flight: each request method sets its flag to false
     * before starting, and both the success and exception paths set it back, which
     * hideProgressDialog depends on.
     */
    protected boolean hasUpdatePrice = true;
    protected boolean hasGetAddress = true;
    protected boolean hasGetPostage = true;
    protected boolean hasGetGiftList = true;

    /**
     * One handle per request kind, so starting a new request first cancels the earlier task of the
     * same kind.
     */
    protected HttpTask priceUpdateTask;
    protected HttpTask getAddressListTask;
    protected HttpTask getPostageTask;
    protected HttpTask giftsTask;
    protected HttpTask submitTask;
    protected HttpTask payTask;

    @Bind(R.id.billLine)
    View billLine;
    @Bind(R.id.tvLimitBill)
    TextView tvLimitBill;
    @Bind(R.id.tvRemainBill)
    TextView tvRemainBill;
    @Bind(R.id.imgBill)
    ImageView imgBill;
    @Bind(R.id.llBillPay)
    LinearLayout llBillPay;
    @Bind(R.id.coinLine)
    View coinLine;
    @Bind(R.id.tvRemainCoin)
    TextView tvRemainCoin;
    @Bind(R.id.imgCoin)
    ImageView imgCoin;
    @Bind(R.id.llCoinPay)
    LinearLayout llCoinPay;
    @Bind(R.id.ticketLine)
    View ticketLine;
    @Bind(R.id.tvRemainTicket)
    TextView tvRemainTicket;
    @Bind(R.id.imgTicket)
    ImageView imgTicket;
    @Bind(R.id.llTicketPay)
    LinearLayout llTicketPay;
    @Bind(R.id.llPayType)
    LinearLayout llPayType;
    @Bind(R.id.imgCash)
    ImageView imgCash;
    @Bind(R.id.llCashPay)
    LinearLayout llCashPay;

    /**
     * Caps the order note at 30 characters: onTextChanged saves the current text and
     * afterTextChanged trims it when it gets too long.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        private CharSequence temp;

        private int selectionStart;

        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = mInputNote.getSelectionStart();
            selectionEnd = mInputNote.getSelectionEnd();
            if (temp.length() > 30) {
                showToast("输入的内容不能超过30个字符！");
                // Removes the character before the cursor along with any selected range; for
                // example, a 31st character typed at the end leaves the cursor at 31, so
                // delete(30, 31) brings the text back to 30.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                mInputNote.setText(s);
                mInputNote.setSelection(tempSelection);
            }
        }
    };

    /**
     * The order matters: init binds every view and the subclass hooks run after it, so they can
     * use any field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initDatas();
        setDatas();
    }

    public void init() {
        setContentView(R.layout.shopping_cart_order_layout);
        // Fills the @Bind fields; this must come before the listeners are set on imgServiceToast
        // and the pay rows below, or those fields are still null.
        ButterKnife.bind(this);
        setHeadTitle("确认订单");
        findViewById(R.id.btn_return).setOnClickListener(this);
        mConsigneeInfo = (LinearLayout) findViewById(R.id.consignee_info);
        mConsigneeInfo.setOnClickListener(this);
        mAddConsigneeInfo = (TextView) findViewById(R.id.add_consignee_info);
        zitiConsigneeInfo = (TextView) findViewById(R.id.ziti_consignee_info);
        mHasConsigneeInfo = (LinearLayout) findViewById(R.id.has_consignee_info);
        mConsigneeName = (TextView) findViewById(R.id.consignee_name);
        mConsigneeNumber = (TextView) findViewById(R.id.consignee_number);
        mConsigneeAddress = (TextView) findViewById(R.id.consignee_address);
        mSubmitBg = (LinearLayout) findViewById(R.id.submit_bg);
        // Alpha runs from 0 to 255, so 204 makes the submit bar about 80% opaque.
        mSubmitBg.getBackground().setAlpha(204);// 透明度
        mTotalNum = (TextView) findViewById(R.id.total_num);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        mSubmit = (TextView) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        llFreight = (LinearLayout) findViewById(R.id.llFreight);
        llWeight = (LinearLayout) findViewById(R.id.llWeight);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvFreight = (TextView) findViewById(R.id.tvFreight);
        mUseInvoice = (LinearLayout) findViewById(R.id.use_invoice);
        mNeedInvoice = (TextView) findViewById(R.id.need_invoice);
        mInvoiceInfo = (LinearLayout) findViewById(R.id.invoice_info);
        mInvoiceType = (TextView) findViewById(R.id.invoice_type);
        mInvoiceDetail = (TextView) findViewById(R.id.invoice_detail);
        mInvoiceName = (TextView) findViewById(R.id.invoice_name);
        mUseGift = (LinearLayout) findViewById(R.id.use_gift);
        mUseGift.setOnClickListener(this);
        mQuantityAvailable = (TextView) findViewById(R.id.quantity_available);
        mGiftUsed = (TextView) findViewById(R.id.gift_used);
        mInputNote = (EditText) findViewById(R.id.input_note);
        mInputNote.addTextChangedListener(textWatcher);

        mTopLbl = (TextView) findViewById(R.id.top_lbl);
        mGoodsLayout = (LinearLayout) findViewById(R.id.shopping_order_confirm_item_layout);
        llGiftFree = (LinearLayout) findViewById(R.id.llGiftFree);
        tvGiftFree = (TextView) findViewById(R.id.tvGiftFree);
        llService = (LinearLayout) findViewById(R.id.llService);
        tvService = (TextView) findViewById(R.id.tvService);
        imgServiceToast.setOnClickListener(this);

        llCashPay.setOnClickListener(this);
        llBillPay.setOnClickListener(this);
        llCoinPay.setOnClickListener(this);
        llTicketPay.setOnClickListener(this);

        // Created here so that ModelUtil.readChoooseGiftList has a list to fill and clearGiftData
        // passes its null check.
        giftBeans = new ArrayList<GiftBean>();

        kw = Util.getVerifyString();
        sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
    }

    public void initDatas() {
    }

    public void setDatas() {
    }

    public void refreshFee(List<PostageModel> postageModels,
                           String addressCity, boolean isfromResume) {

    }

    /**
     * 设置BottomButton的文本
     */
    public void setBottomLbl(int num, Double totalMoney) {
    }

    /**
     * 价格更新
     */
    protected void requestPriceUpdate() {
        // The flag is cleared before the dialog opens so that a faster response to another request
        // cannot hide the dialog while this one is still running.
        try {
            hasUpdatePrice = false;
            showInfoProgressDialogTranslute();

            if (priceUpdateTask != null) {
                priceUpdateTask.cancel(true);
            }
            priceUpdateTask = new HttpTask(TASK_PAIRCE_UPDATE, this);
            JSONObject json = new JSONObject();
            json.put("userId", AccountInfo.mallUserId);
            json.put("terminalId", AccountInfo.terminalId);

            // get(0) on an empty goods list throws; the catch below turns that into onException,
            // which resets the flag and sets up the pay types without price data.
            if (mGoodsOrderList.getGoods().get(0) != null) {
                json.put("shopId", mGoodsOrderList.getGoods().get(0)
                           .getCartModelShopId());
            }

            // Each non-null goods entry becomes one {goodsId, count} object; null entries are
            // skipped.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mGoodsOrderList.getGoods().size(); i++) {
                ShoppingCartModel model = mGoodsOrderList.getGoods().get(i);
                if (model != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodsId",
                                   mGoodsOrderList.getGoods().get(i).getCartModelGoodId());
                    jsonObject.put("count",
                                   mGoodsOrderList.getGoods().get(i).getCartModelNum());
                    jsonArray.put(jsonObject);
                }

            }
            json.put("itemId", jsonArray);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(
                             ShoppingCartCreateOrderBaseActivity.this,
                             "store_alliance",
                             "SID", "");

            priceUpdateTask
            .execute("http://shop.example:8080/client_new/v1/goods/getPremiumInfo",
                     json.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestPriceUpdate()", e);
            onException(TASK_PAIRCE_UPDATE);
        }
    }

    public void getAddressList() {
        try {
            hasGetAddress = false;
            showInfoProgressDialogTranslute();

            if (getAddressListTask != null) {
                getAddressListTask.cancel(true);
            }

            JSONObject json = new JSONObject();
            json.put("VERSION", version);
            json.put("U_ID", AccountInfo.mallUserId);
            // SOURCE is 1 only when getIsGlobalAddress is exactly "1"; otherwise it is 0.
            int globalExists = 0;
            if (!"1".equals(getIsGlobalAddress)) {
                globalExists = 0;
            } else {
                globalExists = 1;
            }

            json.put("SOURCE", globalExists);
            getAddressListTask = new HttpTask(TASK_GET_ADDRESS_LIST, this);

            getAddressListTask
            .execute("http://shop.example:8080/client/getUserAddressList",
                     json.toString(), kw, sid);

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doSearchAddress()", e);
            onException(TASK_GET_ADDRESS_LIST);
        }
    }

    public void getPostage() {
        try {
            // Postage can only be requested with an address id; without one the screen is
            // refreshed and the dialog gets a chance to close, and hasGetPostage stays untouched.
            if (address != null && !Util.isEmpty(address.id)) {
                hasGetPostage = false;
                showInfoProgressDialogTranslute();
                // Reset before the request, so if it fails refreshView shows zero freight (the
                // free-shipping text) instead of the fee for the previous address.
                totalFee = 0.0;
                if (getPostageTask != null) {
                    getPostageTask.cancel(true);
                }

                JSONObject json = new JSONObject();
                // 'ADDRESS_ID':地址ID,'GOODS':[{'GOOD_ID':商品ID,'COUNT':数量}]
                json.put("ADDRESS_ID", address.id);

                JSONArray array = new JSONArray();
                int size = mIdList.size();
                // Pairs mCountList[i] with mIdList[i]; a shorter mCountList throws, and that ends
                // up in onException.
                for (int i = 0; i < size; i++) {
                    JSONObject js = new JSONObject();
                    js.put("COUNT", mCountList.get(i));
                    js.put("GOOD_ID", mIdList.get(i));
                    array.put(js);
                }
                json.put("GOODS", array);

                // 有来源为"8"的商品时，fnSource传"8"
                String fnSource = "";
                int fnCount = 0;
                // Adds up the quantities of goods whose source is "8"; for counts 1 and 2 fnCount
                // becomes 3 and fnSource becomes "8", while with no such goods it stays empty. A
                // count that is not a number makes parseInt throw, which goes to onException.
                for (int i = 0; i < mGoodsOrderList.getGoods().size(); i++) {
                    if ("8".equals(mGoodsOrderList.getGoods().get(i).getSource()))
                        fnCount += Integer.parseInt(mGoodsOrderList.getGoods().get(i).getCartModelNum());
                }
                if (fnCount != 0)
                    fnSource = "8";
                json.put("fnSource", fnSource);

                getPostageTask = new HttpTask(TASK_GET_POSTAGE, this);

                getPostageTask
                .execute("http://shop.example:8080/client_new/v1/postage/getPostage",
                         json.toString(), kw, sid);

            } else {
                refreshView();
                hideProgressDialog();
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getPostage()", e);
            onException(TASK_GET_POSTAGE);
        }
    }

    protected void getGiftList() {
        try {
            hasGetGiftList = false;
            showInfoProgressDialogTranslute();
            // Set to 1 while the request runs, so tapping the gift row shows the loading message
            // instead of starting a second request.
            exceptionFlag = 1;
            // Drops the old coupon list and the chosen coupon, so a coupon picked for a different
            // total is not applied after the list reloads.
            clearGiftData();
            if (giftsTask != null) {
                giftsTask.cancel(true);
            }
            JSONObject json = new JSONObject();
            json.put("channel", channel);
            json.put("irrigationDitch", "20003");
            json.put("mobile", AccountInfo.terminalId);
            json.put("userId", AccountInfo.mallUserId);

            // Sends the current totalPrice as text; refreshView can change totalPrice when the pay
            // type changes, and this list is not fetched again automatically.
            json.put("totalCost", String.valueOf(totalPrice));
            json.put("act", "query");
            json.put("VERSION", Util.getVersionName(this));
            JSONArray array = new JSONArray();
            JSONArray orderDetail = new JSONArray();

            // A null mCartGiftList sends empty items and orderDetail arrays.
            if (mCartGiftList != null) {
                for (int i = 0; i < mCartGiftList.size(); i++) {
                    JSONObject goodjson = new JSONObject();
                    ShoppingCartGiftModel model = mCartGiftList.get(i);

                    array.put(model.getId());
                    goodjson.put("GOOD_ID", model.getId());
                    goodjson.put("COUNT", model.getNum());
                    goodjson.put("total", model.getPrice());
                    orderDetail.put(goodjson);
                }
            }

            json.put("items", array);
            json.put("orderDetail", orderDetail);
            giftsTask = new HttpTask(TASK_GET_GIFT_LIST, this);
            giftsTask.execute("http://shop.example:8080/client/giftServlet", json.toString(),
                              kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getGiftList()", e);
            onException(TASK_GET_GIFT_LIST);
        }
    }

    @Override
    public void onSuccess(int type, JSONObject json) {
        // Responses that arrive after the activity has started finishing are dropped, so no views
        // are updated.
        if (isFinishing()) {
            return;
        }
        int len = 0;
        switch (type) {
        case TASK_PAIRCE_UPDATE:
            try {
                hasUpdatePriceSuccess = true;
                hasUpdatePrice = true;
                Gson mGson = new Gson();
                premiumModel = mGson.fromJson(json.toString(), PremiumInfoModel.class);
                // Label fields are updated only when the flag is "00-00" and premium is set;
                // otherwise needUpdatePrice keeps its earlier value.
                if (premiumModel != null && "00-00".equals(premiumModel.getFlag())) {
                    needUpdatePrice = premiumModel.getPremium();
                    LogUtil.e(LOG_TAG, "needUpdatePrice = " + needUpdatePrice);
                    if (needUpdatePrice) {
                        DecimalFormat df = new DecimalFormat("0");
                        DecimalFormat df2 = new DecimalFormat("0.00");
                        // The monthly limit is formatted with no decimals and shown only when it
                        // is not zero; for example, 300.0 becomes "300", while a remaining balance
                        // of 12.5 shows as "12.50".
                        if (premiumModel.getLimitFees() != 0) {
                            tvLimitBill.setVisibility(View.VISIBLE);
                            tvLimitBill.setText("每月限用" + df.format(premiumModel.getLimitFees()));
                        }
                        if (premiumModel.getRemainFee() != 0) {
                            tvRemainBill.setVisibility(View.VISIBLE);
                            tvRemainBill.setText("可用余额" + df2.format(premiumModel.getRemainFee()) + "元");
                        } else {
                            tvRemainBill.setVisibility(View.VISIBLE);
                            tvRemainBill.setText("可用余额0.00元");
                        }
                    }
                }
                // Runs whether or not the flag check above passed, so the pay rows are always set
                // up once the price response has been parsed.
                setPayTypeInfo();
                hideProgressDialog();
            } catch (Exception e) {
                onException(type);
                LogUtil.e(LOG_TAG, "onSuccess()-TASK_PAIRCE_UPDATE", e);
            }
            break;
        case TASK_GET_ADDRESS_LIST:
            try {
                hasGetAddress = true;
                String flag = json.optString("FLAG");
                if ("0".equals(flag)) {
                    List<Address> addressList = ModelUtil.parseAddress(json);
                    if (addressList != null) {
                        int len2 = addressList.size();
                        Address add = null;
                        // The first entry is kept only as a fallback while address is still null;
                        // the first entry marked isDefault replaces it and ends the loop. For [A,
                        // B(default)] starting from null, address becomes A and then B, and each
                        // choice is saved as address_id.
                        for (int i = 0; i < len2; i++) {
                            add = addressList.get(i);
                            if (address == null) {
                                address = add;
                                PreferenceUtil.saveValue(this,
                                                         "store_alliance",
                                                         "address_id",
                                                         address.id);
                            }

                            if (add.isDefault) {
                                address = add;
                                PreferenceUtil.saveValue(this,
                                                         "store_alliance",
                                                         "address_id",
                                                         address.id);
                                break;
                            }
                        }
                    }
                    if (address == null) {
                        zitiConsigneeInfo.setVisibility(View.GONE);
                        mAddConsigneeInfo.setVisibility(View.VISIBLE);
                        mHasConsigneeInfo.setVisibility(View.GONE);
                    } else {
                        zitiConsigneeInfo.setVisibility(View.GONE);
                        mAddConsigneeInfo.setVisibility(View.GONE);
                        mHasConsigneeInfo.setVisibility(View.VISIBLE);

                        mConsigneeAddress.setText(Util.ToDBC(address
                                                             .getAddressDetail()));
                        mConsigneeName.setText(Util.ToDBC(address.name));
                        mConsigneeNumber.setText(Util.ToDBC(address.phone));
                    }

                    // Chains straight into getPostage, which sets hasGetPostage to false, so the
                    // dialog stays open until postage also returns.
                    if (address != null && Util.isNotEmpty(address.id)) {
                        getPostage();
                    } else {
                        refreshView();
                        hideProgressDialog();
                    }
                } else {
                    onException(type);
                }

            } catch (Exception e) {
                onException(type);
                LogUtil.e(LOG_TAG, "onSuccess()-TASK_GET_ADDRESS_LIST", e);

            }
            break;
        case TASK_GET_POSTAGE:
            try {
                hasGetPostage = true;
                String flag = json.optString("flag", "-1");
                if ("00-00".equals(flag)) {
                    limit = json.optString("limit");
                    isJZHW = json.optString("isJZHW");
                    JSONArray fareArray = json.optJSONArray("GOODS");
                    if (fareArray != null && fareArray.length() > 0) {
                        List<PostageModel> list = ShoppingCartJsonUtil.getPostageModel(fareArray);
                        if (list != null && list.size() > 0) {
                            // Only the first entry's LOGISTICSFEE becomes totalFee; the whole list
                            // is handed to refreshFee with the current address city.
                            totalFee = list.get(0).getLOGISTICSFEE();
                            refreshFee(list, address.city, false);
                        }
                    }
                    refreshView();
                    hideProgressDialog();
                } else {
                    onException(type);
                }

            } catch (Exception e) {
                onException(type);
                LogUtil.e(LOG_TAG, "onSuccess()-TASK_GET_POSTAGE", e);
            }
            break;
        case TASK_GET_GIFT_LIST:
            hasGetGiftList = true;
            // This case has no try/catch, unlike the others; readChoooseGiftList fills giftBeans
            // in place, and the count label uses its size after that.
            String flag = json.optString("flag");
            if ("0".equals(flag)) {
                exceptionFlag = 3;
                ModelUtil.readChoooseGiftList(json, giftBeans);

                if (giftBeans == null || giftBeans.size() == 0) {
                    mQuantityAvailable.setText(("暂无可用礼金券"));
                } else {
                    len = giftBeans.size();
                    mQuantityAvailable.setText("(" + String.valueOf(len)
                                               + "张可用)");
                }
                refreshView();
                hideProgressDialog();
            } else {
                onException(type);
            }

            break;
        }
    }

    @Override
    public void onException(int type) {
        switch (type) {
        // Each failure case sets its flag back first; the price case still calls setPayTypeInfo,
        // so the pay rows are set up from the cart's allow flags alone.
        case TASK_PAIRCE_UPDATE:
            hasUpdatePrice = true;
            setPayTypeInfo();
            hideProgressDialog();
            break;
        case TASK_GET_ADDRESS_LIST:
            hasGetAddress = true;
            showToast("收货地址获取失败");
            zitiConsigneeInfo.setVisibility(View.GONE);
            mAddConsigneeInfo.setVisibility(View.VISIBLE);
            mHasConsigneeInfo.setVisibility(View.GONE);
            refreshView();
            hideProgressDialog();
            break;
        case TASK_GET_POSTAGE:
            hasGetPostage = true;
            showToast("邮费获取失败");
            refreshView();
            hideProgressDialog();
            break;
        case TASK_GET_GIFT_LIST:
            hasGetGiftList = true;
            // Marks the fetch as failed, so the next tap on the gift row runs getGiftList again.
            exceptionFlag = 2;
            showToast("礼金券获取失败");
            refreshView();
            hideProgressDialog();
            break;
        }

    }

    /**
     * Empties the coupon list in place, blanks the count label and drops the chosen coupon, all
     * only when the list exists.
     */
    private void clearGiftData() {
        if (giftBeans != null) {
            giftBeans.clear();
            mQuantityAvailable.setText("");
            if (giftBean != null)
                giftBean = null;
        }
    }

    /**
     * 刷新页面
     */
    protected synchronized void refreshView() {
        // Recomputes every derived figure from the shared fields; it may run many times and
        // depends only on the current state, not on how it was reached.
        mGiftUsed.setText(giftBean != null ? "已使用1张" : "");
        double servicePrice = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        // With premium pricing, the selected pay type overwrites totalPrice and gives the service
        // charge, and its icon is the only one marked as selected.
        if (needUpdatePrice && premiumModel != null) {
            if (selectPayType == 1) {
                totalPrice = premiumModel.getBalance();
                servicePrice = premiumModel.getBalanceServiceCharge();
                imgCash.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgBill.setBackgroundResource(R.drawable.pay_type_select_icon);
                imgCoin.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgTicket.setBackgroundResource(R.drawable.pay_type_normal_icon);
            } else if (selectPayType == 2) {
                totalPrice = premiumModel.getCoin();
                servicePrice = premiumModel.getCoinServiceCharge();
                imgCash.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgBill.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgCoin.setBackgroundResource(R.drawable.pay_type_select_icon);
                imgTicket.setBackgroundResource(R.drawable.pay_type_normal_icon);
            } else if (selectPayType == 4) {
                totalPrice = premiumModel.getCash();
                servicePrice = premiumModel.getCashServiceCharge();
                imgCash.setBackgroundResource(R.drawable.pay_type_select_icon);
                imgBill.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgCoin.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgTicket.setBackgroundResource(R.drawable.pay_type_normal_icon);
            } else if (selectPayType == 6) {
                totalPrice = premiumModel.getTicket();
                servicePrice = premiumModel.getTicketServiceCharge();
                imgCash.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgBill.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgCoin.setBackgroundResource(R.drawable.pay_type_normal_icon);
                imgTicket.setBackgroundResource(R.drawable.pay_type_select_icon);
            }

        }
        if (servicePrice > 0) {
            llService.setVisibility(View.VISIBLE);
            tvService.setText("+" + getString(R.string.rmb) + df.format(servicePrice));
        } else {
            llService.setVisibility(View.GONE);
        }
        // The coupon value is subtracted from the price and the result is floored at zero: with
        // totalPrice 50 and a coupon of 60, tempPrice is 0.
        double tempPrice = totalPrice - getGiftPrice();
        tempPrice = tempPrice > 0 ? tempPrice : 0;
        if (amountLimit > 0 && tempPrice > Util.parseFenToYuan(amountLimit)) {
            tvTotalPrice.setText("超出该商户单品限额" + Util.getYuan(amountLimit) + "元");
        } else {
            // When there is a service charge, the goods line leaves it out while the payable
            // amount keeps it: with totalPrice 103 and a charge of 3, the line shows 100.
            if (servicePrice > 0) {
                tvTotalPrice.setText(getString(R.string.rmb) + Util.getNumber(totalPrice - servicePrice));
            } else {
                tvTotalPrice.setText(getString(R.string.rmb) + Util.getNumber(totalPrice));
            }
        }
        if ("1".equals(limit)) {
            llWeight.setVisibility(View.VISIBLE);
            tvWeight.setText("该订单超出重量限制");
        } else if (weight > 0) {
            llWeight.setVisibility(View.VISIBLE);
            tvWeight.setText(Util.getKg(weight) + "kg");
        } else {
            llWeight.setVisibility(View.GONE);
        }

        // The submit button is greyed under the same single-item limit check as above, or when the
        // weight limit is exceeded; its click listener is still set.
        if ((amountLimit > 0 && tempPrice > Util.parseFenToYuan(amountLimit)) || "1".equals(limit)) {
            mSubmit.setBackgroundResource(R.color.gray);
        } else {
            mSubmit.setBackgroundColor(Color.parseColor("#3990ff"));
        }

        if (address != null) {
            llFreight.setVisibility(View.VISIBLE);
            tvFreight.setText(totalFee == 0.0 ? "包邮" : "+" + getString(R.string.rmb) + Util.getYuan(totalFee));
        } else {
            llFreight.setVisibility(View.GONE);
        }

        if (giftBean != null) {
            llGiftFree.setVisibility(View.VISIBLE);
            tvGiftFree.setText("-" + getString(R.string.rmb) + Util.getNumber(giftBean.price));
        } else {
            llGiftFree.setVisibility(View.GONE);
        }

        // Runs after the freight and weight rows are set, so item mode "1" or pickup hides them
        // whatever was decided earlier.
        if ("1".equals(mGoodsOrderList.getItemMode()) || isSelectZiti) {// 此模式或自提时不显示运费和重量
            llFreight.setVisibility(View.GONE);
            llWeight.setVisibility(View.GONE);
        }
        // The payable amount is the converted freight plus the discounted goods price, service
        // charge included.
        payPrice = Util.parseFenToYuan(totalFee) + tempPrice;
        tvPayPrice.setText(getString(R.string.rmb) + Util.getNumber(payPrice));
    }

    /**
     * Gives the chosen coupon's price, or 0 when none is chosen.
     */
    protected double getGiftPrice() {
        return giftBean != null ? giftBean.price : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.consignee_info:
            toAddressListActivity();
            break;
        case R.id.llCashPay:
            // Each pay row sets selectPayType and refreshes only when the type actually changes.
            if (selectPayType != 4) {
                selectPayType = 4;
                refreshView();
            }
            break;
        case R.id.llBillPay:
            if (selectPayType != 1) {
                selectPayType = 1;
                refreshView();
            }
            break;
        case R.id.llCoinPay:
            if (selectPayType != 2) {
                selectPayType = 2;
                refreshView();
            }
            break;
        case R.id.llTicketPay:
            if (selectPayType != 6) {
                selectPayType = 6;
                refreshView();
            }
            break;
        case R.id.use_gift:
            // With no coupons the row cannot open the picker: exceptionFlag decides between a
            // loading message, a retry or a no-coupons message, and the break below leaves the
            // outer switch.
            if (giftBeans == null || giftBeans.size() == 0) {
                switch (exceptionFlag) {
                case 1:
                    showToast("正在获取礼金券数据");
                    break;
                case 2:
                    getGiftList();
                    break;
                case 3:
                    showToast("暂无可用的礼金券");
                    break;
                }
                break;
            }
            toChooseGiftListActivity();
            break;

        case R.id.use_invoice:

            toB2CBillEditActivity();

            break;
        case R.id.imgServiceToast:
            // Opens the balance help page through HandlerEventActivity, using event code 12.
            HandlerEventActivity.handlerEvent(this, 12, "http://shop.example/h5-market"
                                              + "-activity/help/balance_help.html");
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * 去选择礼金卷页面
     */
    private void toChooseGiftListActivity() {
        Intent intent = new Intent(this, ChooseGiftListActivity.class);
        // Sends the whole coupon list, plus the current giftId when a coupon is already chosen.
        intent.putExtra("GIFTEBANS", (Serializable) giftBeans);
        if (giftBean != null)
            intent.putExtra("GIFTID", giftBean.giftId);
        startActivityForResult(intent, REQUEST_GIFT);
    }

    /**
     * 开具发票页面
     */
    private void toB2CBillEditActivity() {
        Intent intent = new Intent(this, B2CBillEditActivity.class);
        startActivityForResult(intent, REQUEST_BILL);
    }

    /**
     * 收货地址
     */
    private void toAddressListActivity() {
        Intent intent = new Intent(this, AddressListActivity.class);
        if (address != null && Util.isNotEmpty(address.id))
            intent.putExtra("id", address.id);
        // The pickup option is offered only when the order's post flag is "2"; selectZiTi is added
        // only if pickup is currently chosen.
        if ("2".equals(mGoodsOrderList.getPostFlag())) {
            intent.putExtra("supportZiTi", true);
            if (isSelectZiti) {
                intent.putExtra("selectZiTi", true);
            }
        }
        LogUtil.e(LOG_TAG, "getIsGlobalAddress = " + getIsGlobalAddress);
        intent.putExtra("mode", !"1".equals(getIsGlobalAddress) ? 1 : 2);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
        case REQUEST_ADDRESS:
            switch (resultCode) {
            case 0:
                if (data != null) {
                    // Pickup is applied only when switching to it: the address and freight are
                    // cleared and the pickup label is shown.
                    if (data.getBooleanExtra("ziti", false)) {
                        if (!isSelectZiti) {
                            totalFee = 0.0;
                            address = null;
                            isSelectZiti = true;
                            zitiConsigneeInfo.setVisibility(View.VISIBLE);
                            mAddConsigneeInfo.setVisibility(View.GONE);
                            mHasConsigneeInfo.setVisibility(View.GONE);
                            refreshView();
                        }
                    } else {
                        Address resultAdress = (Address) data.getSerializableExtra("ADDRESS");
                        Address ISEDIT = (Address) data.getSerializableExtra("ISEDIT");
                        // An edited address returned under ISEDIT wins over ADDRESS.
                        resultAdress = ISEDIT != null ? ISEDIT : resultAdress;
                        // When both the result and the current address are null, nothing changes;
                        // a null result with an existing address clears that address and refreshes
                        // without requesting postage.
                        if (resultAdress != null || this.address != null) {
                            isSelectZiti = false;
                            address = resultAdress;
                            if (address != null) {
                                zitiConsigneeInfo.setVisibility(View.GONE);
                                mAddConsigneeInfo.setVisibility(View.GONE);
                                mHasConsigneeInfo.setVisibility(View.VISIBLE);
                                mConsigneeAddress.setText(Util.ToDBC(address.getAddressDetail()));
                                mConsigneeName.setText(Util.ToDBC(address.name));
                                mConsigneeNumber.setText(Util.ToDBC(address.phone));
                                // 获取邮费
                                getPostage();
                            } else {
                                refreshView();
                            }
                        }
                    }
                }
                break;
            // Result code 5 clears the address and shows the add-address prompt; isSelectZiti is
            // not changed here.
            case 5:
                address = null;
                zitiConsigneeInfo.setVisibility(View.GONE);
                mAddConsigneeInfo.setVisibility(View.VISIBLE);
                mHasConsigneeInfo.setVisibility(View.GONE);
                refreshView();
                break;
            }
            break;
        case REQUEST_BILL:
            // Only result code 1 with data is handled; a null bill hides the invoice details and
            // shows the no-invoice text.
            if (resultCode == 1 && data != null) {
                bill = (B2C_Bill) data.getSerializableExtra("bill");
                if (bill != null) {
                    mInvoiceInfo.setVisibility(View.VISIBLE);
                    mInvoiceType.setText(bill.bill_cata);
                    mInvoiceDetail.setText(bill.bill_sort);
                    mInvoiceName.setText(bill.bill_context);
                    mNeedInvoice.setText("");
                } else {
                    if (mInvoiceInfo.isShown()) {
                        mInvoiceInfo.setVisibility(View.GONE);
                    }
                    mNeedInvoice.setText("无需发票");
                }
            }
            break;
        case REQUEST_GIFT:
            switch (resultCode) {
            // Code 11 takes the coupon returned under "gift", and code 12 clears it; both refresh
            // the totals.
            case 11:
                if (data != null)
                    giftBean = (GiftBean) data.getSerializableExtra("gift");
                refreshView();
                break;
            case 12:
                giftBean = null;
                refreshView();
                break;
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;

        }
    }


    /**
     * Runs after the price request ends, whether it succeeded or failed, to choose the pay-type
     * rows and the default selection.
     */
    protected void setPayTypeInfo() {
        threePeriodGoods = "3".equals(mGoodsOrderList.getCatagory());
        threePeriodGoods = true;
        if (threePeriodGoods) {
            setThreePeriodData();
        } else {
            setTwoPeriodData();
        }
    }

    protected void setThreePeriodData() {
        List<Integer> paySupport = new ArrayList<>();
        // With premium pricing, every allowed type gets a visible row, and because the checks run
        // ticket, coin, bill, cash, the last allowed one becomes the default: with ticket and bill
        // allowed, selectPayType ends as 1.
        if (needUpdatePrice) {
            if (mGoodsOrderList.isAllowTicket()) {
                paySupport.add(6);
                selectPayType = 6;
                llTicketPay.setVisibility(View.VISIBLE);
            } else {
                llTicketPay.setVisibility(View.GONE);
            }
            if (mGoodsOrderList.isAllowCoin() && AccountInfo.ALLOW_COIN) {
                paySupport.add(2);
                selectPayType = 2;
                llCoinPay.setVisibility(View.VISIBLE);
            } else {
                llCoinPay.setVisibility(View.GONE);
            }
            if (mGoodsOrderList.isAllowBill()) {
                paySupport.add(1);
                selectPayType = 1;
                llBillPay.setVisibility(View.VISIBLE);
            } else {
                llBillPay.setVisibility(View.GONE);
            }
            if (mGoodsOrderList.isAllowCash()) {
                paySupport.add(4);
                selectPayType = 4;
                llCashPay.setVisibility(View.VISIBLE);
            } else {
                llCashPay.setVisibility(View.GONE);
            }
        } else {
            // Without premium pricing, only the first allowed type is picked, in the order cash,
            // bill, coin, ticket, and row visibility is left unchanged.
            if (mGoodsOrderList.isAllowCash()) {
                paySupport.add(4);
                selectPayType = 4;
            } else if (mGoodsOrderList.isAllowBill()) {
                paySupport.add(1);
                selectPayType = 1;
            } else if (mGoodsOrderList.isAllowCoin() && AccountInfo.ALLOW_COIN) {
                paySupport.add(2);
                selectPayType = 2;
            } else if (mGoodsOrderList.isAllowTicket()) {
                paySupport.add(6);
                selectPayType = 6;
            }
        }
        // When no type is allowed, submit is disabled and relabelled; the chooser appears only
        // when premium pricing offers more than one type.
        if (paySupport.size() == 0) {
            mSubmit.setText(R.string.enable_buy);
            mSubmit.setEnabled(false);
            llService.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
        } else if (needUpdatePrice) {
            llService.setVisibility(View.VISIBLE);
            if (paySupport.size() > 1) {
                llPayType.setVisibility(View.VISIBLE);
            }
        } else {
            llService.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
        }
    }

    protected void setTwoPeriodData() {
        // Fixes payment to cash (4) and hides the pay-type chooser.
        selectPayType = 4;
        llPayType.setVisibility(View.GONE);
    }

    /**
     * Closes the shared dialog only when none of the four requests is outstanding; a request that
     * finishes early leaves it open for the others.
     */
    private void hideProgressDialog() {
        if (hasUpdatePrice && hasGetAddress && hasGetPostage && hasGetGiftList) {
            hideInfoProgressDialog();
        }
    }

}
