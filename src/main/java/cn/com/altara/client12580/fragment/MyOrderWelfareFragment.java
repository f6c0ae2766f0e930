/*
 * Shows the signed-in user's welfare mall orders (orderType 10) as a paged list. requsetOrderList
 * posts a page request through HttpTask, and onSuccess checks the reply's flag before handing its
 * DATA array to setAdapter. setAdapter parses each entry with getOrderFromJson, converts it with
 * exchangeBean and appends it to myOrderList, the base-class list behind MyOrderListAdapter.
 * Paging and tab state (pageNum, currentRequestType, currentStatus, hasNextPage) live in
 * MyOrderBaseFragment and are read or set here. Results from the detail, comment, refund and
 * receipt screens patch single rows through reFreshListFromDetail, while a local broadcast with
 * flag 1, or certain detail results, trigger a full retryLoad.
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

/**
 * 
 * description 我的12580-订单Fragment（福利类）
 * 
 * @className MyOrderWelfareFragment.java
*/
public class MyOrderWelfareFragment extends MyOrderBaseFragment {
    private static final String LOG_TAG = "MyOrderWelfareFragment";
    /**
     * Request code for both the list HttpTask and the order detail screen, so onSuccess and
     * onActivityResult each branch on this same value.
     */
    private static final int ORDER_REQUESTID = 1;
    private static final int ORDER_DETAIL = 2;
    /**
     * Request code for the comment screen; onActivityResult treats result code 209 as success for
     * it.
     */
    private static final int RESULT_COMMENT = 208;//商城 评论结果页 标识

    /**
     * Holds the latest list request so requsetOrderList can cancel it before starting the next
     * one.
     */
    private HttpTask task;
    /**
     * Raw parsed orders, filled only in setAdapter in step with the beans added to myOrderList and
     * cleared together with them.
     */
    private List<MallOrder> mallOrderList;
    /**
     * Sent as filter_EQL_orderType on every list request.
     */
    private int orderType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mallOrderList = new ArrayList<MallOrder>();
        orderType = 10;
        // The adapter is built over the base-class myOrderList, so rows added or patched there
        // show up after notifyDataSetChanged.
        adapter = new MyOrderListAdapter(activity, myOrderList);
        ((MyOrderListAdapter) adapter).setmFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A fresh list request is sent every time the view is created.
        requsetOrderList();//请求订单列表
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so broadcasts are only handled while
        // the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh"));
    };

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    public void reFreshList1() {

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code pairs with one success result code, and only that pair patches a row;
        // a null or empty "orderId" extra leaves the list as it is.
        switch (requestCode) {
            case ORDER_REQUESTID:
                if (resultCode == 101) {
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        String isRefund = data.getStringExtra("isRefund");
                        String isComment = data.getStringExtra("isComment");
                        String isGetGoods = data.getStringExtra("isGetGoods");
                        reFreshListFromDetail(orderId, isRefund, isComment, isGetGoods);
                    }
                } else if (resultCode == 7 || resultCode == 4) {
                    if ("3".equals(currentStatus) || "1".equals(currentStatus)) {
                        //重新刷新列表
                        retryLoad();
                    }
                }
                break;
            case RESULT_COMMENT:
                if (resultCode == 209) {
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, null, "Y", null);
                    }
                }
                break;
            case 202:
                if (resultCode == 102) {
                    String orderId = data.getStringExtra("orderId");
                    if (Util.isNotNull(orderId)) {
                        reFreshListFromDetail(orderId, "Y", null, null);
                    }
                }
                break;
            // Result 103 marks the order as received and then shows the returned msg; result -103
            // only shows msg and leaves the list alone.
            case 203:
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
    }

    @Override
    public void requsetOrderList() {
        // Cancels the previous request first, so only the newest page request is kept in task.
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(ORDER_REQUESTID, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", activity.version);
            json.put("U_ID", AccountInfo.mallUserId);
            String kw = Util.getVerifyString();
            // KW and SID become "" in the JSON body when null, while their raw values are passed
            // as the third and fourth execute arguments.
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            json.put("KW", kw == null ? "" : kw);
            json.put("SID", sid == null ? "" : sid);
            // The page size of 10 matches the size >= 10 check in setAdapter that decides whether
            // another page may exist.
            json.put("PAGE_NO", pageNum);
            json.put("PAGE_SIZE", 10);
            json.put("filter_EQL_orderType", orderType);
            json.put("deleteStatus", "0");//0 未删除  1删除
            setRequestStatus(json);
            // The execute arguments are, in order: the endpoint, the JSON body, kw and sid.
            task.execute(new String[] {"https://orders.example:8080/client_new/v1/order/userGoodOrderList", json.toString(), kw, sid});
            // Only request type 0 swaps in the full loading layout; other request types keep the
            // current list visible while loading.
            if (currentRequestType == 0) {
                showLoadingLayout();
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * 根据APP上展示用的状态，同样把请求参数放入json里。
     * @param json 
     * void
    */
    private void setRequestStatus(JSONObject json) {
        // Only currentStatus "2" or "1" sends STATUS. Any other value, including "3", sends
        // filter_EQI_closeStatus = 1 instead, so the two filters are never sent together.
        try {
            if ("2".equals(currentStatus)) {//待付款
                json.put("STATUS", "2");
            } else if ("1".equals(currentStatus)) {//待收货
                json.put("STATUS", "1");//订单状态
            } else {//全部状态
                json.put("filter_EQI_closeStatus", "1");//1:待支付0：已取消或其他
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * 请求订单详情
     * @param orderid 
     * void
     * 
     * FIXME 未用到
    */
    private void doSearch(String orderid) {
        HttpTask task = new HttpTask(ORDER_DETAIL, this);

        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", activity.version);
            json.put("ORDER_ID", orderid);
            json.put("GOOD_TYPE", "1");

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            json.put("KW", kw == null ? "" : kw);
            json.put("SID", sid == null ? "" : sid);

            task.execute(new String[] {"http://orders.example:8080/client/getUserGoodOrderDetail", json.toString(), kw, sid});
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // The list view style is reset before either the success or the error branch runs.
        resetListViewStyle();
        switch (id) {
            case ORDER_REQUESTID:
                // Only flag "0" counts as success; a missing flag reads as "" and falls through to
                // the error layout.
                if ("0".equals(jsonObject.optString("flag"))) {
                    JSONArray array = jsonObject.optJSONArray("DATA");
                    // A null DATA array and an empty one both show the empty layout, so setAdapter
                    // only ever sees a non-empty array and can call length() on it directly.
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
                showErrorLaout();
                break;
        }
    }

    /**
     * 数据封装好后给adapter 并显示
     * @param jsonObject 
     * void
    */
    private void setAdapter(JSONObject jsonObject) {
        // Request types 0 and 1 start the list afresh; any other type appends this page to the
        // rows already shown.
        if (currentRequestType == 1 || currentRequestType == 0) {
            this.mallOrderList.clear();
            this.myOrderList.clear();
        }
        // 表的总数量 分页
        int totalCount = jsonObject.optInt("TOTAL_ROW", 0);
        JSONArray array = jsonObject.optJSONArray("DATA");
        int size = array.length();
        for (int i = 0; i < size; i++) {
            //记录订单(服务器返回)
            MallOrder order = getOrderFromJson(array.optJSONObject(i));
            this.mallOrderList.add(order);

            //封装后加入 返回给adapter的 列表
            MyOrderBean bean = exchangeBean(order);
            this.myOrderList.add(bean);

        }
        adapter.notifyDataSetChanged();
        showListLayout();
        //XLisetView滚动到底部后一次记录true  然后变成 false 直到下拉刷新重新获得数据
        if (size >= 10 && myOrderList.size() < totalCount) {
            setAutoLoad(true);
            hasNextPage = true;
        } else {
            LogUtil.i("msg", "size:" + size + ",orderList.size:" + myOrderList.size() + ",total:" + totalCount);
            setAutoLoad(false);
            stopLoadMore();
            //记录现在没有下一页
            hasNextPage = false;
        }
    }

    /**
     * 从服务器 返回的jsonobject实例化订单实体
     * @param object
     * @return 
     * MallOrder field
    */
    private MallOrder getOrderFromJson(JSONObject object) {
        MallOrder order = new MallOrder();
        order.orderId = object.optString("ORDER_ID");
        order.price = object.optDouble("AMOUNT");
        order.express = object.optDouble("FARE");
        order.status = object.optInt("STATUS");
        String iscommented = object.optString("COMMENT_STATUS");
        order.date = object.optString("CREATE_TIME");
        //有的 没标题 直接用订单号
        order.shopName = !TextUtils.isEmpty(object.optString("SUBJECT")) && !"null".equals(object.optString("SUBJECT"))
                ? object.optString("SUBJECT")
                : "订单号:" + object.optString("ORDER_ID");
        order.count = object.optInt("COUNT");
        order.orderImg = object.optString("IMAGE");
        // ORDER_TYPE is stored in order.address, and exchangeBean passes that field on to
        // setOrderTypeTeam.
        order.address = object.optString("ORDER_TYPE");
        //REFUND_STATUS
        String refunded = object.optString("REFUND_STATUS");
        // An empty REFUND_STATUS, or "3", "5" or "7", means not refunded; any other value, such as
        // "2", sets isRefund to true.
        if (Util.isEmpty(refunded) || "3".equals(refunded) || "5".equals(refunded) || "7".equals(refunded)) {
            order.isRefund = false;
        } else {
            order.isRefund = true;
        }
        // Only COMMENT_STATUS "1" marks the order as commented; a missing or any other value gives
        // false.
        if ("1".equals(iscommented)) {
            order.isComment = true;
        } else {
            order.isComment = false;
        }
        // Both refund integers are copied unchanged, and a missing key reads as 0.
        order.supportRefund = object.optInt("isRefund");
        order.isSupportRefund = object.optInt("isSupportRefund");

        order.storeId = object.optString("storeId");
        order.storeName = object.optString("storeName");
        order.cinemaName = object.optString("cinemaName");
        order.filmName = object.optString("filmName");
        order.timeLeft = object.optInt("timeLeft", 0);
        // When PAYMENTS is absent, order.payments is not assigned; each entry present contributes
        // its AMOUNT and CURRENCY as strings.
        JSONArray paymentArray = object.optJSONArray("PAYMENTS");
        if (paymentArray != null) {
            ArrayList<Payment> payments = new ArrayList<Payment>();
            int size = paymentArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject p = paymentArray.optJSONObject(i);
                Payment payment = new Payment();
                payment.amount = p.optString("AMOUNT");
                payment.currency = p.optString("CURRENCY");
                payments.add(payment);
            }
            order.payments = payments;
        }
        // Good is an inner class of MallOrder, so each item is created through order.new. When
        // GOODS_INFOS is absent, order.list is not assigned.
        JSONArray goodArray = object.optJSONArray("GOODS_INFOS");
        if (goodArray != null) {
            ArrayList<MallOrder.Good> list = new ArrayList<MallOrder.Good>();
            int size = goodArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject go = goodArray.optJSONObject(i);
                MallOrder.Good g = order.new Good();
                g.goodId = go.optString("GOODS_ID");
                g.imgUrl = go.optString("GOODS_IMAGE");
                g.mallPrice = go.optDouble("PRICE");
                g.goodName = go.optString("GOODS_NAME");
                g.number = go.optInt("COUNT");
                list.add(g);
            }
            order.list = list;
        }
        return order;
    }

    /**
     * 
     * description 把订单实体 转换成 旧结构 myorderbean
     * @param order  new_orders 
     * MyOrderBean field
    */
    private MyOrderBean exchangeBean(MallOrder order) {
        // Counts and price become strings, with price passed through Util.getNumber, the date
        // through Util.formatTimeString and the status through getOrderStatus, and every bean is
        // tagged WELFARE.
        MyOrderBean bean = new MyOrderBean();
        bean.setOrderId(order.orderId);
        bean.setOrderName(order.shopName);
        bean.setOrderCount(String.valueOf(order.count));
        bean.setOrderImage(order.orderImg);
        bean.setOrderStatus(getOrderStatus(order.status));
        bean.setOrderPrice(String.valueOf(Util.getNumber(order.price)));
        bean.setOrderTime(Util.formatTimeString(order.date));
        bean.setOrderType(MyOrderBean.OrderType.WELFARE);
        bean.setOrderTypeTeam(order.address);
        //是否显示单他类型图片
        bean.setOrderTypeImage(order.orderImg);
        bean.setRectiptPhone(order.deliveryPhone);
        bean.setRefund(order.isRefund);
        bean.setCommend(order.isComment);
        //是否可退款
        bean.setSupportRefund(order.supportRefund);
        bean.setIsSupportRefund(order.isSupportRefund);
        bean.setGoodList(order.list);
        bean.setStoreId(order.storeId);
        bean.setStoreName(order.storeName);
        return bean;
    }

    /**
     * 
     * description 根据服务器判断订单状态
     * @param status 服务器订单状态
     * @return 
     * OrderStatus field
    */
    private MyOrderBean.OrderStatus getOrderStatus(int status) {
        MyOrderBean.OrderStatus orderStatus;
        // Server codes 1 to 5 map one-to-one onto the enum; any other code, such as 0 or 6,
        // becomes NONE.
        switch (status) {
            case 1:
                orderStatus = MyOrderBean.OrderStatus.UNPAY;
                break;
            case 2:
                orderStatus = MyOrderBean.OrderStatus.PAY;
                break;
            case 3:
                orderStatus = MyOrderBean.OrderStatus.SENDOUT;
                break;
            case 4:
                orderStatus = MyOrderBean.OrderStatus.RECEIPT;
                break;
            case 5:
                orderStatus = MyOrderBean.OrderStatus.CANCEL;
                break;
            default:
                orderStatus = MyOrderBean.OrderStatus.NONE;
                break;
        }
        return orderStatus;
    }

    @Override
    public void goToBuy() {
        // Inside B2CIndex the content is switched in place; otherwise a new screen is started with
        // CLEAR_TOP, and Util.isInJs chooses which screen that is.
        if (activity instanceof B2CIndex) {
            ((B2CIndex) activity).switchContentFrom4To1();
        } else {
            Intent intent = new Intent();
            if (Util.isInJs(activity)) {
                intent.setClass(activity, ShoppingMallActivity.class);
            } else {
                intent.setClass(activity, B2CIndex.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onXItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i(LOG_TAG, "position：" + position);
        try {
            Intent intent = new Intent(activity, UserMallDetailActivity.class);
            // position indexes myOrderList directly; an out-of-range position throws, and the
            // catch only logs it, so no screen opens.
            intent.putExtra("ORDER_ID", myOrderList.get(position).getOrderId());
            //订单的状态,在详情里再刷新页面的列表时候,需要将响应位置的数据给改变了
            intent.putExtra("payStaus", currentStatus);
            intent.putExtra("ORDER_TYPE", "10");
            // Started for result with ORDER_REQUESTID, so its return is handled by the 101, 7 and
            // 4 branches of onActivityResult.
            startActivityForResult(intent, ORDER_REQUESTID);
        } catch (Exception ex) {
            LogUtil.w(LOG_TAG, ex);
        }
    }

    /**
     * Only "Y" sets a flag, and only to true; null or any other value leaves that flag untouched,
     * which is why callers pass null for flags they don't change. The loop doesn't stop at the
     * first match, so every row with that id is updated and triggers a redraw. mallOrderList is
     * not changed here.
     */
    private void reFreshListFromDetail(String orderId, String isRefund, String isComment, String isGetGoods) {
        if (null != myOrderList) {
            int len = myOrderList.size();
            if (len == 0) {
                return;
            } else {
                for (int i = 0; i < len; i++) {
                    if (null != myOrderList.get(i)) {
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
            }
        }
    }

    /*
     * 更新订单列表
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("onReceive", "onReceive");
            // A missing flag extra reads as -1 and is ignored; only flag 1 reloads the list.
            int flag = intent.getIntExtra("flag", -1);
            if (1 == flag) {
                LogUtil.e("onReceive", "retryLoad");
                //重新刷新列表
                retryLoad();
            }
        }
    };
}
