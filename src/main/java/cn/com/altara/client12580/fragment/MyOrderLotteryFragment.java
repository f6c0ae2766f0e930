/*
 * Loads the user's lottery orders from an order-list endpoint and shows them in the list that the
 * base fragment manages, with the go-buy button hidden. The request is sent once per view creation
 * in onCreateView rather than on each resume. Each JSON record is parsed strictly into a CpOrder
 * and converted into a MyOrderBean whose image is a local drawable id. cpOrderList and myOrderList
 * receive the same rows in the same order.
 */
package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CpOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 彩票订单
 * 
 */
public class MyOrderLotteryFragment extends MyOrderBaseFragment implements
		HttpTaskListener {

	/**
	 * Callback id matched in onSuccess; any other id shows the error layout.
	 */
	private final static int ORDER_REQUESTID = 1;

	private List<CpOrder> cpOrderList;
	private HttpTask task;

	private final static String LOG_TAG = "MyOrderLotteryFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cpOrderList = new ArrayList<CpOrder>();
		// Marks this fragment's list as the lottery type in the inherited orderType field before
		// any view is built.
		orderType = MyOrderBean.OrderType.LOTTERY;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Hidden after super builds the view, because mGoBuyBtn only exists once that call
		// returns.
		mGoBuyBtn.setVisibility(View.GONE);
		requsetOrderList();
		return view;
	}

	@Override
	public void requsetOrderList() {
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(ORDER_REQUESTID, this);

		JSONObject object = new JSONObject();
		// kw and sid are computed outside the try, so they are sent both inside the JSON body and
		// as separate execute arguments.
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID",
				"");
		try {
			object.put("VERSION", activity.version);
			object.put("KW", kw);
			object.put("SID", sid);
			object.put("MOBILE", AccountInfo.terminalId);
			object.put("PAGE_NO", pageNum);
			object.put("SRC", "241");
			object.put("PAGE_SIZE", 10);
			object.put("STATUS", getRequestStatus());
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		// The task runs even if building the body failed, carrying whatever fields were added
		// before the failure.
		task.execute(new String[] {
				"http://orders.example:8080/client/lotteryOrderList",
				object.toString(), kw, sid });
		if (currentRequestType == 0)
			showLoadingLayout();
	}

	/**
	 * Translates the shown status into the server's query code: "2" gives "22", "1" gives "21",
	 * and any other value gives "0".
	 */
	private String getRequestStatus() {
		// 已完成
		if ("2".equals(currentStatus)) {
			return "22";
		}
		// 待付款
		else if ("1".equals(currentStatus)) {
			return "21";
		} else
			return "0";
	}

	@Override
	public void onSuccess(int callbackId, JSONObject result) {
		resetListViewStyle();// 清空底部布局
		switch (callbackId) {
		case ORDER_REQUESTID:
			// Uppercase "FLAG" values "0" and "-6" both count as success; a missing FLAG shows the
			// empty layout, while any other value shows the error layout.
			if ("0".equals(result.optString("FLAG"))
					|| "-6".equals(result.optString("FLAG"))) {
				JSONArray dataArray = result.optJSONArray("DATA");
				if (dataArray != null && dataArray.length() != 0) {
					setAdapter(result);
				} else {
					showEmptyLayout();
					setAutoLoadView();
				}
			} else {
				if (result.optString("FLAG", null) == null) {
					showEmptyLayout();
					setAutoLoadView();
				} else {
					showErrorLaout();
					setAutoLoadView();
				}
			}

			break;
		default:
			showErrorLaout();
			break;
		}

	}

	private void setAdapter(JSONObject result) {
		// Request types 0 and 1 replace both lists, and other types append. Paging ends on a page
		// under 10 rows or once the list reaches TOTAL_ROW.
		if (currentRequestType == 1
				|| currentRequestType == 0) {
			cpOrderList.clear();
			myOrderList.clear();
		}

		int totalCount = result.optInt("TOTAL_ROW", 0);
		JSONArray dataArray = result.optJSONArray("DATA");
		int length = dataArray.length();
		for (int i = 0; i < length; i++) {
			CpOrder cpOrder = getOrderFromJson(dataArray.optJSONObject(i));
			cpOrderList.add(cpOrder);
			MyOrderBean orderBean = exchangeBean(cpOrder);
			myOrderList.add(orderBean);
		}

		adapter.notifyDataSetChanged();
		showListLayout();

		if (length < 10
				|| myOrderList.size() >= totalCount) {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		} else {
			setAutoLoad(true);
			hasNextPage = true;
		}

	}

	private CpOrder getOrderFromJson(JSONObject o) {
		CpOrder cpOrder = new CpOrder();
		// The strict get* calls throw on a missing or mistyped key. The catch then returns a
		// partly filled order whose fields after the failing key keep their defaults; ISSUE_NO
		// alone is optional.
		try {
			cpOrder.orderId = o.getString("ORDER_ID");
			cpOrder.goodId = o.getString("GOOD_ID");
			cpOrder.goodName = o.getString("GOOD_NAME");
			cpOrder.price = o.getDouble("PRICE");
			cpOrder.amount = o.getDouble("AMOUNT");
			cpOrder.count = o.getInt("COUNT");
			cpOrder.date = o.getString("DATE");
			cpOrder.status = o.getString("STATUS");
			if (o.has("ISSUE_NO")) {
				cpOrder.issueNo = o.getString("ISSUE_NO");
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		return cpOrder;
	}

	private MyOrderBean exchangeBean(CpOrder mCpOrder) {

		MyOrderBean orderBean = new MyOrderBean();
		orderBean.setOrderId(mCpOrder.orderId);
		orderBean.setOrderName(mCpOrder.goodName);
		orderBean.setOrderCount(String.valueOf(mCpOrder.count));
		orderBean.setOrderStatus(getOrderStatus(mCpOrder.status));
		orderBean.setOrderPrice(String.valueOf(Util.getNumber(mCpOrder.price)));
		orderBean.setOrderTime(Util.formatTimeString(mCpOrder.date));// 订单创建时间
		orderBean.setOrderType(MyOrderBean.OrderType.LOTTERY);
		// The image is a drawable resource id turned into a string, not a URL.
		orderBean.setOrderImage(getLotteryImage(mCpOrder.goodId));// 订单类型图片
		return orderBean;
	}

	/**
	 * Maps the order's good id code to a lottery icon; unknown codes fall back to the same icon as
	 * "SSQ".
	 */
	private String getLotteryImage(String type) {
		int id;
		if ("JQC".equals(type)) {
			id = R.drawable.cp_lottery_jinqiucai;
		} else if ("SSQ".equals(type)) {
			id = R.drawable.cp_lottery_shuangseqiu;
		} else if ("QLC".equals(type)) {
			id = R.drawable.cp_lottery_qilecai;
		} else if ("D3".equals(type)) {
			id = R.drawable.cp_lottery_fucai3d;
		} else if ("DLT".equals(type)) {
			id = R.drawable.cp_lottery_chaojidaletou;
		} else if ("PL3".equals(type)) {
			id = R.drawable.cp_lottery_pailie3;
		} else if ("PL5".equals(type)) {
			id = R.drawable.cp_lottery_pailie5;
		} else if ("SPF".equals(type)) {
			id = R.drawable.cp_lottery_shengfu;
		} else if ("QB6".equals(type)) {
			id = R.drawable.cp_lottery_6;
		} else if ("RX9".equals(type)) {
			id = R.drawable.cp_lottery_9;
		} else if ("SSC".equals(type)) {
			id = R.drawable.cp_lottery_ssc;
		} else {
			id = R.drawable.cp_lottery_shuangseqiu;
		}
		return String.valueOf(id);
	}

	@Override
	public void goToBuy() {
	}

	@Override
	public void onXItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
	}

	/**
	 * Status codes "4" and "11" both map to NOTNEEDPAY, and an empty or unknown code maps to NONE.
	 */
	private MyOrderBean.OrderStatus getOrderStatus(String flag) {
		if (!Util.isEmpty(flag)) {
			if ("2".equals(flag)) {
				return MyOrderBean.OrderStatus.PAY;
			} else if ("3".equals(flag)) {
				return MyOrderBean.OrderStatus.REFUNDED;
			} else if ("4".equals(flag)) {
				return MyOrderBean.OrderStatus.NOTNEEDPAY;
			} else if ("11".equals(flag)) {
				return MyOrderBean.OrderStatus.NOTNEEDPAY;
			} else if ("21".equals(flag)) {
				return MyOrderBean.OrderStatus.NOTWIN;
			} else if ("22".equals(flag)) {// 已中奖
				return MyOrderBean.OrderStatus.WIN;
			}
		}

		return MyOrderBean.OrderStatus.NONE;
	}
}
