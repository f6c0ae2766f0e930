/*
 * Shows the user's mall orders as a paged list. requsetOrderList builds a JSON query from the
 * order type in the host activity's intent, the current status filter and the page number, then
 * hands it to an HttpTask; the reply comes back through onSuccess. There each DATA entry is parsed
 * into a MallOrder, converted to a MyOrderBean for the shared adapter, and used to decide whether
 * more pages can load. Results from the detail, return, receipt and comment screens arrive in
 * onActivityResult and either patch matching rows in place or reload. A local broadcast can also
 * force a reload while the view exists.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.B2CIndex;
import cn.com.altara.client12580.ShoppingMallActivity;
import cn.com.altara.client12580.UserMallDetailActivity;
import cn.com.altara.client12580.adapter.MyOrderListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderMallFragment extends MyOrderBaseFragment {
    private static final String LOG_TAG = "MyOrderMallFragment";
    /**
     * Read from the intent extra "order_type" (0 when absent). The value 80 switches both the
     * query filter and the bean type to BOOK; any other value is treated as mall.
     */
    private int orderType ;
    /**
     * Held so that starting a new list request can cancel the previous one.
     */
    private HttpTask task;
    /**
     * Parsed orders, index-aligned with the base class's myOrderList; both are cleared together on
     * first and refresh loads.
     */
    private List<MallOrder> mallOrderList;
    /**
     * Doubles as the request code for the detail screen, so onSuccess and onActivityResult both
     * branch on this value.
     */
    private final static int ORDER_REQUESTID = 1;
    private final static int ORDER_DETAIL = 2;
    private static final int RESULT_COMMENT = 208;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any request can run, because setAdapter adds to it unconditionally.
        mallOrderList = new ArrayList<MallOrder>();
        Intent intent = activity.getIntent();
        if (intent != null){
            orderType = intent.getIntExtra("order_type", 0);
        }
        // The adapter is bound to the base class's myOrderList, so every change to that list needs
        // notifyDataSetChanged to show.
        adapter = new MyOrderListAdapter(activity, myOrderList);
        ((MyOrderListAdapter) adapter).setmFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs on every view creation, so a fragment whose view is rebuilt reloads from the
        // current page state.
        requsetOrderList();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());//实例化
        IntentFilter filter = new IntentFilter();//创建IntentFilter对象
        // The action names another fragment class, so any sender of this action with flag 1 also
        // reloads this list.
        filter.addAction("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");  //创建广播的Action
        lbm.registerReceiver(mBroadcastReceiver, filter);  //注册广播
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onActivityCreated, so the receiver lives only as long as
        // the view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ORDER_REQUESTID:
                // 当出现更新响应码时，刷新列表状态
                if (resultCode == 101) {
                    String orderId = data.getStringExtra("orderId");
                    if(Util.isNotNull(orderId)) {
                        String isRefund = data.getStringExtra("isRefund");
                        String isComment = data.getStringExtra("isComment");
                        String isGetGoods = data.getStringExtra("isGetGoods");
                        // Only the value "Y" changes a field; a null extra leaves that field as it
                        // was.
                        reFreshListFromDetail(orderId, isRefund, isComment, isGetGoods);
                    }
                } else if (resultCode == 7
                        || resultCode == 4) {
                    // Results 7 and 4 reload only while the list is filtered to status "3" or "1";
                    // under other filters the list is left as is.
                    if (("3".equals(currentStatus)
                            || "1".equals(currentStatus))) {
                        retryLoad();
                    }
                }
                break;
            // 退货相关
            case 202:
                // After a return request succeeds, the row is marked refunded without a reload.
                if(resultCode == 102) {
                    //申请退货成功后返回订单列表并进行相应刷新显示
                    String orderId = data.getStringExtra("orderId");
                    if(Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, "Y", null, null);
                    }
                }
                break;
            case 203:
                // 103 marks the order received and shows the returned message; -103 only shows the
                // message.
                if(resultCode == 103) {
                    String orderId = data.getStringExtra("orderId");
                    if(Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, null, null, "Y");
                        String msg = data.getStringExtra("msg");
                        activity.showToast(msg);
                    }
                } else if(resultCode == -103) {
                    String msg = data.getStringExtra("msg");
                    activity.showToast(msg);
                }
                break;
            case RESULT_COMMENT:
                // A successful comment marks the row commented.
                if(resultCode == 209) {
                    String orderId = data.getStringExtra("orderId");
                    if(Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, null, "Y", null);
                    }
                }
                break;
            default:
                break;
        }

    }



    @Override
    public void requsetOrderList() {
        // Cancels the earlier list task before replacing it, so only one list request is tracked
        // at a time.
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(ORDER_REQUESTID, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", activity.version);
            json.put("U_ID", AccountInfo.mallUserId);
            // kw and SID go both into the JSON body, where null becomes "", and as extra task
            // arguments.
            String kw = Util.getVerifyString();
            String SID = PreferenceUtil.getValue(activity, "store_alliance",
                    "SID", "");
            json.put("KW", kw != null ? kw : "");
            json.put("SID", SID != null ? SID : "");
            // The page size of 10 matches the full-page threshold used in setAdapter.
            json.put("PAGE_NO", pageNum);
            json.put("PAGE_SIZE", 10);
            // 80 is filtered by an exact order-type match; every other type uses the fixed set
            // string.
            if (orderType == 80) {
                json.put("filter_EQL_orderType", orderType);
            } else{
                json.put("filter_INS_orderType", "L0_200_190");
        }
            json.put("deleteStatus", "0");

            setRequestStatus(json);
            String subUrl = "https://api.mall.example:8080/client_new/v1/order/userGoodOrderList";
            // Task arguments in order: URL, request body, kw, SID.
            task.execute(new String[] {
                    subUrl, json.toString(), kw, SID
            });

            // Only request type 0 swaps in the loading layout; other types keep the current list
            // on screen while loading.
            if (currentRequestType == 0) {
                showLoadingLayout();
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    private void doSearch(String orderid) {
        HttpTask task = new HttpTask(ORDER_DETAIL, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", activity.version);
            json.put("ORDER_ID", orderid);
            json.put("GOOD_TYPE", "1");
            String kw = Util.getVerifyString();
            String SID = PreferenceUtil.getValue(activity, "store_alliance",
                    "SID", "");
            json.put("KW", kw != null ? kw : "");
            json.put("SID", SID != null ? SID : "");
            task.execute(new String[] {
                    "http://api.mall.example:8080/client/getUserGoodOrderDetail", json.toString(), kw, SID
            });
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    /**
     * Maps the status filter onto the query. For example, "2" sends STATUS 2 and "1" sends STATUS
     * 1. Any other value, null included, sends no STATUS and adds filter_EQI_closeStatus 1
     * instead.
     */
    private void setRequestStatus(JSONObject json) {
        try {
        if ("2".equals(currentStatus)) {
            json.put("STATUS", "2");
        } else if ("1".equals(currentStatus)) {
            json.put("STATUS", "1");
        } else {
                json.put("filter_EQI_closeStatus", "1");
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Runs before any branch, so the list style is reset for success and failure alike.
        resetListViewStyle();
        switch (id) {
            case ORDER_REQUESTID:
                // A missing flag reads as "" and takes the error path.
                if ("0".equals(jsonObject.optString("flag"))) {
                    JSONArray array = jsonObject.optJSONArray("DATA");
                    // A missing or empty DATA array shows the empty layout whatever page was
                    // requested.
                    if (array == null || array.length() == 0) {
                        showEmptyLayout();
                        setAutoLoadView();
                    } else {
                        setAdapter(jsonObject);
                    }
                } else {
                    showErrorLaout();
                    setAutoLoadView();
                }
                break;
            default:
                // Any other id, including ORDER_DETAIL, shows the error layout.
                showErrorLaout();
                break;
        }
    }

    private void setAdapter(JSONObject jsonObject) {
        // Request types 0 and 1 replace both lists; any other type appends the new page.
        if (currentRequestType == 1 || currentRequestType == 0) {
            mallOrderList.clear();
            myOrderList.clear();
        }
        int totalCount = jsonObject.optInt("TOTAL_ROW", 0);
        JSONArray array = jsonObject.optJSONArray("DATA");
        // DATA is non-null and non-empty here, because onSuccess checked it before calling.
        int size = array.length();
        MallOrder mallOrder;
        MyOrderBean order;
        for (int i = 0; i < size; i++) {
            mallOrder = getOrderFromJson(array.optJSONObject(i));
            mallOrderList.add(mallOrder);
            order = exchangeBean(mallOrder);
            myOrderList.add(order);
        }
        adapter.notifyDataSetChanged();
        showListLayout();
        // More pages exist only if this page was full and fewer rows are loaded than TOTAL_ROW.
        // For example, with TOTAL_ROW 23, page 2 leaves 20 rows and 20 < 23, so loading continues;
        // page 3 brings 3 rows, so loading stops. A missing TOTAL_ROW reads as 0 and stops paging.
        if (size >= 10 && (myOrderList.size() < totalCount)) {
            setAutoLoad(true);
            hasNextPage = true;
        } else {
            setAutoLoad(false);
            stopLoadMore();
            hasNextPage = false;
        }
    }

    /**
     * Missing fields fall back to optString "", optInt 0 and optDouble NaN, so a sparse entry
     * still produces an order.
     */
    private MallOrder getOrderFromJson(JSONObject object) {
        MallOrder mallOrder = new MallOrder();
        mallOrder.orderId = object.optString("ORDER_ID");
        mallOrder.price = object.optDouble("AMOUNT");
        mallOrder.express = object.optDouble("FARE");
        mallOrder.status = object.optInt("STATUS");
        String iscommented = object.optString("COMMENT_STATUS");
        mallOrder.date = object.optString("CREATE_TIME");
        // An empty SUBJECT, or the literal text "null", becomes "订单号:" followed by ORDER_ID, so
        // every row has a title.
        mallOrder.shopName = TextUtils.isEmpty(object.optString("SUBJECT"))//若SUBJECT为空，则用订单号代替
                || "null".equals(object.optString("SUBJECT")) ? "订单号:" + object.optString("ORDER_ID") :
                object.optString("SUBJECT");
        mallOrder.count = object.optInt("COUNT");
        mallOrder.orderImg = object.optString("IMAGE");
        mallOrder.orderType = object.optString("ORDER_TYPE");
        String refunded = object.optString("REFUND_STATUS");
        System.out.println("refunded1:"+refunded);
        // Any refund status that Util.isEmpty rejects, other than "3", "5" and "7", counts as
        // refunded.
        if (!Util.isEmpty(refunded) && !"3".equals(refunded) && !"5".equals(refunded)
                && !"7".equals(refunded)) {
            mallOrder.isRefund = true;
        } else {
            mallOrder.isRefund = false;
        }
        mallOrder.refundStatus = object.optString("REFUND_STATUS");
        LogUtil.e(LOG_TAG,"order.refundStatus1 == "+mallOrder.refundStatus);
        // Only COMMENT_STATUS "1" counts as commented.
        if ("1".equals(iscommented)) {
            mallOrder.isComment = true;
        } else {
            mallOrder.isComment = false;
        }
        mallOrder.storeId = object.optString("storeId");
        mallOrder.storeName = object.optString("storeName");
        mallOrder.supportRefund = object.optInt("isRefund");
        // 根据零售服务标记返回的数字判断是否可以退货
        mallOrder.isSupportRefund = object.optInt("isSupportRefund");
        // With no PAYMENTS array, payments keeps whatever MallOrder sets by default.
        JSONArray paragents = object.optJSONArray("PAYMENTS");
        if (paragents != null) {
            ArrayList<Payment> payments = new ArrayList<Payment>();
            JSONObject pay = null;
            Payment payment = null;
            int size = paragents.length();
            for (int i = 0; i < size; i ++) {
                pay = paragents.optJSONObject(i);
                payment = new Payment();
                payment.amount = pay.optString("AMOUNT");
                payment.currency = pay.optString("CURRENCY");
                payments.add(payment);
            }
            mallOrder.payments = payments;
        }
        JSONArray goodArray = object.optJSONArray("GOODS_INFOS");
        if (goodArray != null) {
            ArrayList<MallOrder.Good> list = new ArrayList<MallOrder.Good>();
            JSONObject good = null;
            MallOrder.Good g = null;
            int size = goodArray.length();
            for (int i = 0; i < size; i ++) {
                good = goodArray.optJSONObject(i);
                // Good is an inner class, so each instance is created through its owning
                // MallOrder.
                g = mallOrder.new Good();
                g.goodId = good.optString("GOODS_ID");
                g.imgUrl = good.optString("GOODS_IMAGE");
                g.mallPrice = good.optDouble("PRICE");
                g.goodName = good.optString("GOODS_NAME");
                g.number = good.optInt("COUNT");
                list.add(g);
            }
            mallOrder.list = list;
        }
        return mallOrder;
    }

    /**
     * Count and price become strings for display. The order type comes from this fragment's
     * orderType, while the per-order ORDER_TYPE is kept separately as OrderTypeTeam.
     */
    private MyOrderBean exchangeBean(MallOrder deal) {
        MyOrderBean order = new MyOrderBean();
        order.setOrderId(deal.orderId);
        order.setOrderName(deal.shopName);
        order.setOrderCount(String.valueOf(deal.count));
        order.setOrderImage(deal.orderImg);
        order.setOrderStatus(getOrderStatus(deal.status));
        order.setOrderPrice(String.valueOf(Util.getNumber(deal.price)));
        order.setOrderTime(Util.formatTimeString(deal.date));
        order.setOrderType(getOrderType());
        order.setOrderTypeImage(deal.orderImg);
        order.setRectiptPhone(deal.deliveryPhone);
        order.setRefund(deal.isRefund);
        order.setRefundStatus(deal.refundStatus);
        LogUtil.e(LOG_TAG,"bean.getRefundStatus() == "+order.getRefundStatus());
        order.setCommend(deal.isComment);

        order.setOrderTypeTeam(deal.orderType);
        order.setSupportRefund(deal.supportRefund);
        // 根据零售服务标记返回的数字判断是否可以退货
        order.setIsSupportRefund(deal.isSupportRefund);
        order.setGoodList(deal.list);

        order.setStoreId(deal.storeId);
        order.setStoreName(deal.storeName);
        return order;
    }

    /**
     * Maps server codes 1–5 to bean states; any other code, including the 0 from a missing STATUS,
     * becomes NONE.
     */
    private MyOrderBean.OrderStatus getOrderStatus(int status) {
        MyOrderBean.OrderStatus sta = null;
        switch (status) {
            case 1:
                sta = MyOrderBean.OrderStatus.UNPAY;
                break;
            case 2:
                sta = MyOrderBean.OrderStatus.PAY;
                break;
            case 3:
                sta = MyOrderBean.OrderStatus.SENDOUT;
                break;
            case 4:
                sta = MyOrderBean.OrderStatus.RECEIPT;
                break;
            case 5:
                sta = MyOrderBean.OrderStatus.CANCEL;
                break;
            default:
                sta = MyOrderBean.OrderStatus.NONE;
                break;
        }
        return sta;
    }

    /**
     * Only 80 yields BOOK; 0 and every other value yield MALL.
     */
    private MyOrderBean.OrderType getOrderType() {
        return orderType == 0 ?
                MyOrderBean.OrderType.MALL
                : (orderType == 80)
                ? MyOrderBean.OrderType.BOOK : MyOrderBean.OrderType.MALL;
    }

    @Override
    public void goToBuy() {
        // Inside B2CIndex it switches tabs in place. Otherwise it opens the shopping mall or
        // B2CIndex, depending on Util.isInJs, with CLEAR_TOP so an existing instance in the task
        // is reused.
        if(activity instanceof B2CIndex) {
            ((B2CIndex) activity).switchContentFrom4To1();
        } else {
            Intent intent = new Intent();
            if(Util.isInJs(activity)) {
                intent.setClass(activity, ShoppingMallActivity.class);
            } else {
                intent.setClass(activity, B2CIndex.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    /**
     * 点击订单项，打开订单详情页面
     */
    @Override
    public void onXItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i(LOG_TAG, "position：" + position);
        try {
            // Passes the order id, the current status filter and the per-order type; the detail
            // result returns through the ORDER_REQUESTID case of onActivityResult.
            Intent intent = new Intent(activity, UserMallDetailActivity.class);
            intent.putExtra("ORDER_ID", myOrderList.get(position).getOrderId());
            intent.putExtra("payStaus", currentStatus);
            intent.putExtra("ORDER_TYPE", myOrderList.get(position).getOrderTypeTeam());
            startActivityForResult(intent, ORDER_REQUESTID);
        } catch (Exception ex) {
            LogUtil.w(LOG_TAG, ex);
        }
    }

    public void reFreshList1() {

    }

    /**
     * Scans myOrderList linearly and skips null rows. Every row whose id matches is updated, since
     * the loop does not stop at the first match. Flags are only ever set, never cleared, and
     * mallOrderList keeps its parsed values. Callers pass an orderId already checked with
     * Util.isNotNull.
     */
    private void reFreshListFromDetail(String orderId, String isRefund, String isComment, String isGetGoods) {
        if (myOrderList == null) {
            return;
        }
        int len = myOrderList.size();
        if (len == 0) {
            return;
        }
        for (int i = 0; i < len; i++) {
            if (myOrderList.get(i) == null) {
                continue;
            }
            if (orderId.equals(myOrderList.get(i).getOrderId())) {
                if ("Y".equals(isRefund)) {
                    myOrderList.get(i).setRefund(true);
                }
                if ("Y".equals(isComment)) {
                    myOrderList.get(i).setCommend(true);
                }
                if ("Y".equals(isGetGoods)) {
                    myOrderList.get(i).setOrderStatus(MyOrderBean.OrderStatus.RECEIPT);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads only for the extra flag 1; a missing flag reads as -1 and is ignored.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("onReceive", "onReceive");
            int flag = intent.getIntExtra("flag", -1);
            if (1 == flag) {
                LogUtil.e("onReceive", "retryLoad");
                retryLoad();
            }
        }

    };

}
