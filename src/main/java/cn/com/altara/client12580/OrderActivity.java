/*
 * Shows the signed-in user's orders as a paged two-column recycler list, optionally filtered by
 * goods name, order status or order types passed in the launching intent. onCreate binds views,
 * reads the filters, builds the adapter and then requests page 1; each HttpTask reports back
 * through onSuccess or onException with its request id. Order pages are parsed from JSON into
 * MallOrder, converted to MyOrderBean rows and added to the shared models list the adapter
 * renders. An empty first page triggers a hot-goods request that refills the list with an
 * empty-state row and up to four goods. A one-second handler loop counts down type "41" rows, and
 * results from child screens patch single rows in place.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.adapter.OrderAdapter;
import cn.com.altara.client12580.indexTeam.model.OrderStatusModel;
import cn.com.altara.client12580.indexTeam.model.OrderTypesModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.GridSpacingItemDecoration;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseRecyclerViewActivity implements View.OnClickListener, HttpTaskListener {
    /**
     * Log tag for warnings from request building and countdown parsing.
     */
    public final static String TAG = "SearchOrderDetailActivity";
    /**
     * Request ids are given to each HttpTask and handed back to onSuccess, which uses them to tell
     * an order page from a hot-goods response.
     */
    private static final int ORDER_REQUESTID = 1;
    private static final int HOT_GOODS_REQUESTID = 2;
    @Bind(R.id.head_title)
    TextView head_title;
    @Bind(R.id.teambuy_share)
    LinearLayout searchLayout;
    @Bind(R.id.pic_head_right)
    ImageView search;
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.btn_retry)
    Button btn_retry;

    /**
     * Kept so a new request can cancel the one of the same kind that is still running.
     */
    private HttpTask task;
    private HttpTask hotGoodsTask;

    /**
     * Backing list shared with OrderAdapter; it is changed in place and the adapter notified, so
     * it must not be replaced after initUI.
     */
    private List<BaseRecyclerModel> models;
    /**
     * Status filter, sent only when non-empty.
     */
    private String orderStatus;
    /**
     * Order-type filter sent with every order request; initData sets a default and may replace it.
     */
    private String orderType;
    private String goodsName;
    /**
     * Title used when there is no goods-name search; replaced by the status or type name from the
     * intent.
     */
    private String header = "全部订单";
    /**
     * Set once the countdown loop has started, so later pages do not schedule a second loop.
     */
    private boolean calcTime;
    /**
     * Message 0 runs refreshTime, which posts itself again, giving a once-a-second tick on the
     * main thread until onDestroy removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshTime();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_detail);
        // Binding must come before initData and initUI, which both touch bound views.
        ButterKnife.bind(this);
        initData();
        initUI();
        // Page 1 with actionType -1 is the initial load: it shows the progress dialog and clears
        // the list when the response arrives.
        requestServiceList(1, -1);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown loop; without this the reposting message would keep firing after the
        // activity is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Reads the filters from the intent. When both a status model and a type model are present,
     * the type's name wins for the header because it is applied second.
     */
    private void initData() {
        orderType = "L0_20_60_3_90_40_41_100_10_170_200_190_300_301_302_310_331_330";
        goodsName = getIntent().getStringExtra("goodsName");
        OrderStatusModel orderStatusModel = (OrderStatusModel) getIntent().getSerializableExtra("orderStatus");
        OrderTypesModel orderTypesModel = (OrderTypesModel) getIntent().getSerializableExtra("orderType");

        if (orderStatusModel != null) {
            orderStatus = orderStatusModel.getStatus();
            header = orderStatusModel.getName();
        }
        if (orderTypesModel != null) {
            header = orderTypesModel.getName();
            String types = orderTypesModel.getType();
            if (StringUtils.isNotEmpty(types)) {
                // The type string from the intent gets the same "L" prefix the default value
                // starts with.
                orderType = "L" + types;
            }
        }

        // The search entry is offered only on the unfiltered list; any filter hides it.
        if (StringUtils.isEmpty(goodsName) && orderStatusModel == null && orderTypesModel == null) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setOnClickListener(this);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initData, since the title depends on goodsName and header.
     */
    private void initUI() {
        if (StringUtils.isNotEmpty(goodsName)) {
            head_title.setText("搜索结果");
        } else {
            head_title.setText(header);
        }
        models = new ArrayList<>();
        adapter = new OrderAdapter(this, this, models);
        // Two columns; the spacing decoration below is given the same count of 2, and span sizes
        // are delegated to GridSpanSizeLookUp, which is handed the adapter.
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2, Util.dip2px(this, 8), true));
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        btn_retry.setOnClickListener(this);
        setRecycleViewRefresh();
    }

    @Override
    protected void requestServiceList(int pageNo, int actionType) {
        this.actionType = actionType;
        this.pageNo = pageNo;
        if (pageNo == 1 && -1 == actionType) {
            activity.showInfoProgressDialog();
        }
        requsetOrderList();
    }

    public void requsetOrderList() {
        // Cancels any order request still running before a new one starts.
        if (task != null) {
            task.cancel(true);
        }

        task = new HttpTask(ORDER_REQUESTID, this);
        JSONObject json = new JSONObject();
        try {
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("PAGE_NO", pageNo);
            // Fixed page size of 10; pageNo moves forward only in setAdapter, when a page arrives
            // with data.
            json.put("PAGE_SIZE", 10);
            json.put("filter_INS_orderType", orderType);
            json.put("deleteStatus", "0");
            if (StringUtils.isNotEmpty(goodsName)) {
                json.put("goodsName", goodsName);
            }
            if (StringUtils.isNotEmpty(orderStatus)) {
                json.put("orderStatus", orderStatus);
            }

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            // Before Honeycomb, execute ran tasks in parallel; from Honeycomb on it is serial, so
            // the thread pool executor is named to keep this request from queueing behind other
            // tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("https://shop.example:8080/client_new/v1/order/userGoodOrderList", json.toString(), kw, sid);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://shop.example:8080/client_new/v1/order/userGoodOrderList", json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.w(TAG, e);
        }

    }

    @Override
    public void onSuccess(int requestId, Object object) {

    }

    /**
     * Routes each response by its request id.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (id == ORDER_REQUESTID) {
            // Message 10 goes to the inherited handler on every order response before the flag is
            // checked; message 11 follows when the page is empty or the flag is not "0".
            mHandler.sendEmptyMessage(10);
            hideInfoProgressDialog();
            llError.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The initial load (-1) and actionType 0 replace the list; any other action appends
            // the new page to the rows already shown.
            if (actionType == -1 || actionType == 0) {
                models.clear();
            }
            if ("0".equals(jsonObject.optString("flag"))) {
                AccountInfo.tuanNum = jsonObject.optString("TOTAL_ROW");
                JSONArray dataArray = jsonObject.optJSONArray("DATA");
                // A missing or empty DATA array adds nothing; on a replacing load it also fetches
                // hot goods to fill the empty screen, while an empty later page leaves the list as
                // it is.
                if (dataArray == null || dataArray.length() == 0) {
                    if (actionType == 0 || actionType == -1) {
                        requestHotGoods();
                    }
                    mHandler.sendEmptyMessage(11);
                } else {
                    setAdapter(jsonObject);
                }
            } else {
                mHandler.sendEmptyMessage(11);
            }

        } else if (id == HOT_GOODS_REQUESTID) {
            // The hot-goods view always starts from a fresh list with the empty-state row first,
            // even when the flag is not "00-00" and no goods follow.
            models.clear();
            models.add(getEmptyModel());
            if ("00-00".equals(jsonObject.optString("flag"))) {
                try {
                    JSONArray array = jsonObject.getJSONArray("datas");
                    if (array != null && array.length() != 0) {
                        models.add(getHotGoodsTitleModel());
                        int size = array.length();
                        // At most four goods are shown; for example, 7 returned items give only
                        // items 0 to 3.
                        if (size >= 4) {
                            size = 4;
                        }
                        for (int i = 0; i < size; i++) {
                            Good gDetailModel = ModelUtil.readGoodForList(array.getJSONObject(i));
                            // Goods that ModelUtil cannot read are skipped, so fewer than four
                            // rows may appear.
                            if (gDetailModel != null) {
                                gDetailModel.viewType = 4;
                                models.add(gDetailModel);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches one page of goods for a fixed category, using the saved mall area code or the
     * default when none is stored.
     */
    private void requestHotGoods() {
        if (hotGoodsTask != null) {
            hotGoodsTask.cancel(true);
        }

        hotGoodsTask = new HttpTask(HOT_GOODS_REQUESTID, this);
        JSONObject json = new JSONObject();
        try {
            json.put("PAGE_NO", 1);
            json.put("AREA_CODE", setting.getString("areacodeMall", "320500"));
            json.put("SORT", 0);
            json.put("CATEGORY_ID", "102140");
            json.put("MAP_TYPE", "baidu");
            json.put("VERSION", version);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                hotGoodsTask.execute("http://shop.example:8080/client_new/v1/goods/getGoodsList", json.toString(), kw, sid);
            } else {
                hotGoodsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://shop.example:8080/client_new/v1/goods/getGoodsList", json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.w(TAG, e);
        }
    }

    /**
     * Lets the base class handle the failure first, then shows the retry panel only when there is
     * no network; with the network up, the list stays visible.
     */
    @Override
    public void onException(int id) {
        super.onException(id);
        boolean isNetwork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
        if (!isNetwork) {
            llError.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // searchLayout carries this id, so tapping the search entry opens the search screen.
            case R.id.teambuy_share:
                Intent intent = new Intent(this, SearchOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_retry:
                // Retry restarts from page 1 as an initial load, with the progress dialog and list
                // clearing.
                requestServiceList(1, -1);
                break;
            default:
                // Other ids go to the base class.
                super.onClick(v);
                break;
        }
    }

    /**
     * The caller has already checked that DATA is non-null and non-empty.
     */
    private void setAdapter(JSONObject jsonObject) {
        JSONArray dataArray = jsonObject.optJSONArray("DATA");
        int size = dataArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject object = dataArray.optJSONObject(i);
            MallOrder order = getOrderFromJson(object);
            MyOrderBean bean = exchangeBean(order);

            // Orders whose store id equals this constant are left out; an order with an empty
            // store id is kept.
            if (Util.isEmpty(bean.getStoreId())
                    || !bean.getStoreId().equals("1016580")) {
                models.add(bean);
            }
        }

        // The countdown loop starts on the first page that has data and is never started again.
        if (!calcTime) {
            handler.sendEmptyMessageDelayed(0, 1000);
            calcTime = true;
        }
        // Advance only after a page with data, so the next load-more asks for the following page.
        pageNo++;
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies one order object field by field; optString, optInt and optDouble give "", 0 or NaN
     * for missing keys instead of throwing.
     */
    private MallOrder getOrderFromJson(JSONObject ob) {
        MallOrder order = new MallOrder();
        order.orderId = ob.optString("ORDER_ID");
        order.price = ob.optDouble("AMOUNT");
        order.express = ob.optDouble("FARE");
        order.status = ob.optInt("STATUS");
        order.date = ob.optString("CREATE_TIME");
        // The subject is used only when present and not the literal text "null"; otherwise the
        // title falls back to the order-number label plus ORDER_ID.
        order.shopName = !TextUtils.isEmpty(ob.optString("SUBJECT")) && !"null".equals(ob.optString("SUBJECT")) ? ob.optString("SUBJECT") : "订单号:" + ob.optString("ORDER_ID");
        order.count = ob.optInt("COUNT");
        order.orderImg = ob.optString("IMAGE");
        // ORDER_TYPE is stored in the address field; it becomes the row's orderTypeTeam, which
        // refreshTime compares with "41".
        order.address = ob.optString("ORDER_TYPE");
        order.payStatus = ob.optString("PAY_STATUS");
        String refundstatus = ob.optString("REFUND_STATUS");
        // Any non-empty refund status other than 3, 5 or 7 marks the order as refunding: "1" gives
        // true, while "5" or "" gives false.
        if (!Util.isEmpty(refundstatus) && !"3".equals(refundstatus) && !"5".equals(refundstatus)
                && !"7".equals(refundstatus)) {
            order.isRefund = true;
        } else {
            order.isRefund = false;
        }
        order.refundStatus = ob.optString("REFUND_STATUS");
        order.supportRefund = ob.optInt("isRefund");
        order.isSupportRefund = ob.optInt("isSupportRefund");
        String iscommented = ob.optString("COMMENT_STATUS");
        if ("1".equals(iscommented)) {
            order.isComment = true;
        } else {
            order.isComment = false;
        }
        order.storeId = ob.optString("storeId");
        order.storeName = ob.optString("storeName");

        order.cinemaName = ob.optString("cinemaName");
        order.cinemaId = ob.optString("cinemaId");
        order.filmName = ob.optString("filmName");
        order.isSupportPermium = ob.optBoolean("supportPermium", false);
        // Remaining seconds, 0 when absent; exchangeBean turns this into mm:ss.
        order.timeLeft = ob.optInt("timeLeft", 0);
        order.category = ob.optString("category");
        order.categoryId = ob.optString("categoryId");
        order.account = ob.optString("account");
        order.type = ob.optInt("type");
        order.mobile = ob.optString("mobile");
        order.gameName = ob.optString("gameName");
        order.gameId = ob.optString("gameId");
        order.cardId = ob.optString("cardId");
        order.writeOffStatus = ob.optString("writeOffStatus");

        order.utilityType = ob.optString("utilityType");
        order.homeId = ob.optString("homeId");
        JSONArray paymentArray = ob.optJSONArray("PAYMENTS");

        // Payments are appended to the order's existing payments list.
        if (paymentArray != null) {
            ArrayList<Payment> payments = new ArrayList<>();
            int length = paymentArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject pOb = paymentArray.optJSONObject(i);
                Payment p = new Payment();
                p.amount = pOb.optString("AMOUNT");
                p.currency = pOb.optString("CURRENCY");
                payments.add(p);
            }
            order.payments.addAll(payments);
        }

        JSONArray goodArray = ob.optJSONArray("GOODS_INFOS");
        // The goods list is replaced, not appended, and stays unset when GOODS_INFOS is missing.
        if (goodArray != null) {
            ArrayList<MallOrder.Good> list = new ArrayList<>();
            int gLenth = goodArray.length();
            for (int i = 0; i < gLenth; i++) {
                JSONObject gOB = goodArray.optJSONObject(i);
                MallOrder.Good good = order.new Good();
                good.goodId = gOB.optString("GOODS_ID");
                good.imgUrl = gOB.optString("GOODS_IMAGE");
                good.mallPrice = gOB.optDouble("PRICE");
                good.goodName = gOB.optString("GOODS_NAME");
                good.number = gOB.optInt("COUNT");
                list.add(good);
            }
            order.list = list;
        }
        JSONArray itemArray = ob.optJSONArray("items");
        // Items are set only when the array has at least one entry.
        if (itemArray != null && itemArray.length() > 0) {
            List<GameOrderItem> gameOrderItems = new ArrayList<>();
            int itemLength = itemArray.length();
            for (int i = 0; i < itemLength; i++) {
                JSONObject iOb = itemArray.optJSONObject(i);
                GameOrderItem gameOrderItem = new GameOrderItem();
                gameOrderItem.setItemName(iOb.optString("itemName"));
                gameOrderItem.setValue(iOb.optString("value"));
                gameOrderItem.setItemTitle(iOb.optString("itemTitle"));
                gameOrderItem.setItemType(iOb.optInt("itemType"));
                gameOrderItem.setItemValue(iOb.optString("itemValue"));
                gameOrderItem.setConfirmValue(iOb.optString("confirmValue"));
                gameOrderItems.add(gameOrderItem);
            }
            order.items = gameOrderItems;
        }
        return order;
    }

    /**
     * Flattens MallOrder into the row model the adapter shows; the status code goes through
     * getOrderStatus, and the price and date go through Util formatting.
     */
    private MyOrderBean exchangeBean(MallOrder bean) {
        MyOrderBean myOrderBean = new MyOrderBean();
        myOrderBean.setOrderId(bean.orderId);
        myOrderBean.setOrderName(bean.shopName);
        myOrderBean.setOrderCount(String.valueOf(bean.count));
        myOrderBean.setOrderImage(bean.orderImg);
        myOrderBean.setOrderStatus(getOrderStatus(bean.status));
        myOrderBean.setOrderPrice(String.valueOf(Util.getNumber(bean.price)));
        myOrderBean.setOrderTime(Util.formatTimeString(bean.date));
        myOrderBean.setOrderType(MyOrderBean.OrderType.ALL);
        myOrderBean.setOrderTypeTeam(bean.address);
        myOrderBean.setOrderTypeImage(bean.orderImg);
        myOrderBean.setPayStatus(bean.payStatus);
        myOrderBean.setRefund(bean.isRefund);
        myOrderBean.setRefundStatus(bean.refundStatus);
        myOrderBean.setCommend(bean.isComment);
        myOrderBean.setSupportRefund(bean.supportRefund);
        myOrderBean.setIsSupportRefund(bean.isSupportRefund);
        myOrderBean.setGoodList(bean.list);
        myOrderBean.setStoreId(bean.storeId);
        myOrderBean.setStoreName(bean.storeName);
        myOrderBean.setCinemaName(bean.cinemaName);
        myOrderBean.setCinemaId(bean.cinemaId);
        myOrderBean.setMovieName(bean.filmName);
        myOrderBean.setPayments(bean.payments);
        myOrderBean.setIsSupportPermium(bean.isSupportPermium);
        myOrderBean.setUtilityType(bean.utilityType);
        myOrderBean.setHomeId(bean.homeId);
        myOrderBean.setCardId(bean.cardId);
        myOrderBean.setWriteOffStatus(bean.writeOffStatus);
        myOrderBean.setType(bean.type);
        myOrderBean.setAccount(bean.account);
        myOrderBean.setCategory(bean.category);
        myOrderBean.setCategoryId(bean.categoryId);
        myOrderBean.setMobile(bean.mobile);
        myOrderBean.setGameName(bean.gameName);
        myOrderBean.setGameId(bean.gameId);
        myOrderBean.setItems(bean.items);

        // Example: 125 seconds gives minute 2 and seconds 5, so "02:05"; zero or negative time
        // gives "00:00".
        int surplusTime = bean.timeLeft;
        if (surplusTime > 0) {
            int minute = surplusTime / 60;
            int seconds = surplusTime % 60;

            myOrderBean.setTime(getFormatTime(minute, seconds));
        } else {
            myOrderBean.setTime("00:00");
        }
        return myOrderBean;
    }

    /**
     * Pads each part to two digits only when it is below 10, so 100 minutes stays "100:00" and 3
     * minutes 7 seconds becomes "03:07".
     */
    public String getFormatTime(int minute, int seconds) {
        StringBuilder timeInfo = new StringBuilder();
        if (minute < 10) {
            timeInfo.append("0");
        }
        timeInfo.append(minute);
        timeInfo.append(":");
        if (seconds < 10) {
            timeInfo.append("0");
        }
        timeInfo.append(seconds);
        return timeInfo.toString();
    }

    /**
     * Both 1 and 6 map to UNPAY; any unlisted code gives NONE.
     */
    private MyOrderBean.OrderStatus getOrderStatus(int status) {
        MyOrderBean.OrderStatus orderStatusValue;
        switch (status) {
            case 1:
                orderStatusValue = MyOrderBean.OrderStatus.UNPAY;
                break;
            case 2:
                orderStatusValue = MyOrderBean.OrderStatus.PAY;
                break;
            case 3:
                orderStatusValue = MyOrderBean.OrderStatus.SENDOUT;
                break;
            case 4:
                orderStatusValue = MyOrderBean.OrderStatus.RECEIPT;
                break;
            case 5:
                orderStatusValue = MyOrderBean.OrderStatus.CANCEL;
                break;
            case 6:
                orderStatusValue = MyOrderBean.OrderStatus.UNPAY;
                break;
            default:
                orderStatusValue = MyOrderBean.OrderStatus.NONE;
        }
        return orderStatusValue;
    }

    /**
     * Empty-state row with viewType 2, placed first by the hot-goods branch.
     */
    private BaseRecyclerModel getEmptyModel() {
        EmptyModel emptyModel = new EmptyModel();
        emptyModel.viewType = 2;
        emptyModel.setEmpty("您还没有相关订单");
        return emptyModel;
    }

    private BaseRecyclerModel getHotGoodsTitleModel() {
        BaseRecyclerModel model = new BaseRecyclerModel();
        model.viewType = 3;
        return model;
    }

    // Counts down the remaining time of type "41" orders once a second
    private void refreshTime() {
        // Orders of any other type have their time cleared to "", so only countdown rows show a
        // time.
        for (BaseRecyclerModel bean : models) {
            if (bean instanceof MyOrderBean) {
                if ("41".equals(((MyOrderBean) bean).getOrderTypeTeam())) {
                    String time = ((MyOrderBean) bean).getTime();
                    // A row that reaches "00:00" stays there, since calcTime never goes below
                    // zero.
                    time = calcTime(time);
                    ((MyOrderBean) bean).setTime(time);
                } else {
                    ((MyOrderBean) bean).setTime("");
                }
            }
        }
        // Redraws the whole list each tick, then posts message 0 again for the next second.
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Takes one second off an mm:ss string, borrowing a minute when seconds are 0: "05:00" becomes
     * "04:59", and "00:00" stays "00:00". Text that cannot be parsed, such as "", is logged and
     * gives "".
     */
    public String calcTime(String time) {
        String result = "";
        try {
            String[] timeArry = time.split(":");
            int minute = Integer.valueOf(timeArry[0]);
            int seconds = Integer.valueOf(timeArry[1]);
            if (seconds == 0 && minute > 0) {
                seconds = 60;
                minute -= 1;
            }
            if (seconds > 0) {
                seconds -= 1;
            }
            result = getFormatTime(minute, seconds);
        } catch (Exception e) {
            LogUtil.w(TAG, e);
        }
        return result;
    }

    /**
     * Patches one row or reloads the list, depending on which child screen returned and its result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 进入订单详情
            case 1: {
                // A detail screen returning 101 with an orderId updates just that row and returns;
                // result codes 7 or 4 reload the list from page 1.
                if (resultCode == 101) { // 点入订单详情时
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        String isRefund = data.getStringExtra("isRefund"); // 是否改变退款状态
                        String isComment = data.getStringExtra("isComment"); // 是否改变评论状态
                        String isGetGoods = data.getStringExtra("isGetGoods"); // 是否改变收货状态
                        reFreshListFromDetail(orderId, isRefund, isComment,
                                isGetGoods);
                        return;
                    }
                }
                else if (resultCode == 7 || resultCode == 4) {
                    requestServiceList(1, -1);
                }
                break;
            }

            // 申请退款
            case 202: {
                // A refund result marks the matching row as refunded.
                if (resultCode == 102) { // 退款
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, "Y", null, null);
                        return;
                    }
                }
                break;
            }
            case 203: {
                // A receipt result marks the row as received and shows the returned message; -103
                // only shows the message.
                if (resultCode == 103) {
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, null, null, "Y");
                        String msg = data.getStringExtra("msg");
                        activity.showToast(msg);
                    }
                } else if (resultCode == -103) {
                    String msg = data.getStringExtra("msg");
                    activity.showToast(msg);
                }

                break;
            }

            case 208: {
                // Result 209 marks the matching row as commented.
                if (resultCode == 209) {
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, null, "Y", null);
                        return;
                    }
                }
            }
        }

    }

    /**
     * 刷新列表页内容(进入详情页)
     */
    private void reFreshListFromDetail(String orderId, String isRefund,
                                       String isComment, String isGetGoods) {
        // Scans every row, so all rows with that order id are updated, and each match triggers a
        // full redraw; flags are only ever set, never cleared, and a null argument leaves that
        // part unchanged.
        if (models != null) {
            int len = models.size();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    MyOrderBean bean = (MyOrderBean) models.get(i);
                    if (models.get(i) == null) {
                        continue;
                    }
                    if (orderId.equals(bean.getOrderId())) {
                        if ("Y".equals(isRefund))
                            bean.setRefund(true);
                        if ("Y".equals(isComment))
                            bean.setCommend(true);
                        if ("Y".equals(isGetGoods))
                            bean.setOrderStatus(MyOrderBean.OrderStatus.RECEIPT);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
