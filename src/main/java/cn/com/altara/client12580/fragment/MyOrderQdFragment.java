/*
 * Shows the account's Q-card game recharge orders (order types L330_331) in the list inherited
 * from MyOrderBaseFragment, using MyQdOrderListAdapter over its own gameOrderDetails list.
 * requsetOrderList sends a paged, status-filtered query through an HttpTask. onSuccess passes the
 * reply to setAdapter, which parses each entry with getOrderFromJson and keeps myOrderList the
 * same length so the base paging check works. Tapping an order opens QcardDetailActivity, and
 * result code 4 from that screen opens MyOrderQdActivity.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.MyOrderQdActivity;
import cn.com.altara.client12580.QcardDetailActivity;
import cn.com.altara.client12580.RechargeMainActivity;
import cn.com.altara.client12580.adapter.MyQdOrderListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.QcardOrder;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.qtc.model.vo.OutputGameOrderDetailVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 完成Q点方面的订单
 * 
 */
public class MyOrderQdFragment extends MyOrderBaseFragment implements
		HttpTaskListener {

	private static final String LOG_TAG = "MyOrderQdFragment";

	/**
	 * Shares the value 101 with TASK_ORDER_LIST, but one is an activity request code and the other
	 * an HttpTask id, so the two never meet.
	 */
	private static final int REQUEST_DETAIL_CODE = 101;

	private HttpTask orderListTask;

	private static final int TASK_ORDER_LIST = 101;

	private List<OutputGameOrderDetailVo> gameOrderDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameOrderDetails = new ArrayList<OutputGameOrderDetailVo>();
		// Replaces the base adapter so rows are drawn from gameOrderDetails. That list must be
		// created first because the adapter is given this instance.
		adapter = new MyQdOrderListAdapter(activity, gameOrderDetails);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		requsetOrderList();
		return view;
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OutputGameOrderDetailVo gameOrderDetail = gameOrderDetails.get(position);
		// Rows with no parsed order or no ORDER_ID do nothing when tapped.
		if (gameOrderDetail != null
				&& Util.isNotNull(gameOrderDetail.ORDER_ID)) {
			
			Util.uMengLog(activity, gameOrderDetail.category, LOG_TAG);
			startActivityForResult(
					QcardDetailActivity.getIntent(activity, gameOrderDetail.ORDER_ID),
					REQUEST_DETAIL_CODE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only its own detail request code and does not pass it to the base class; every
		// other code goes to super.
		switch (requestCode) {
		case REQUEST_DETAIL_CODE:
			if (resultCode == 4) {
				startActivity(new Intent(getActivity(), MyOrderQdActivity.class));
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void goToBuy() {

		// 跳转到充值页面
		Intent intent = new Intent();
		intent.setClass(activity, RechargeMainActivity.class);
		// Brings an existing recharge screen forward, clears the activities above it, and then
		// finishes the host activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		activity.finish();
	}

	@Override
	public void requsetOrderList() {
		if (null != orderListTask) {
			orderListTask.cancel(true);
		}

		orderListTask = new HttpTask(TASK_ORDER_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", activity.version);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("PAGE_NO", pageNum);
			json.put("PAGE_SIZE", 10);
			json.put("filter_INS_orderType", "L330_331");
			json.put("deleteStatus", "0");
			setRequestStatus(json);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity,
					"store_alliance", "SID", "");

			// From Honeycomb on, plain AsyncTask.execute runs tasks one after another on a single
			// thread, so the thread pool lets this request run beside other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				orderListTask.execute("https://api.example:8080/client_new/v1/order/userGoodOrderList",
						json.toString(), kw, sid);
			} else {
				orderListTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						"https://api.example:8080/client_new/v1/order/userGoodOrderList", json.toString(), kw,
						sid);
			}

			// Only a type-0 request shows the full loading layout.
			if (currentRequestType == 0) {
				showLoadingLayout();
			}

		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, e.toString());
		}
	}

	private void setRequestStatus(JSONObject json) {
		try {
			// "2" and "1" become STATUS filters; any other status sends the closeStatus filter
			// instead.
			if ("2".equals(currentStatus)) {
				// 待领取
				json.put("STATUS", "2");
			} else if ("1".equals(currentStatus)) {
				// 未支付
				json.put("STATUS", "1");
			} else {
				// 全部只能看到所有订单,闭环订单不显示
				json.put("filter_EQI_closeStatus", "1");
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	@Override
	public void onSuccess(int type, JSONObject json) {
		resetListViewStyle();
		switch (type) {
		case TASK_ORDER_LIST:
			if ("0".equals(json.optString("flag"))) {
				JSONArray jsonArray = json.optJSONArray("DATA");
				// Missing or empty DATA with a success flag shows the empty layout rather than an
				// error.
				if (jsonArray == null || jsonArray.length() == 0) {
					showEmptyLayout();
					setAutoLoadView();
				} else {
					setAdapter(json);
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

	private void setAdapter(JSONObject jsonObject) {
		// Types 0 and 1 start the two lists afresh; other request types append a page.
		if (currentRequestType == 1
				|| currentRequestType == 0) {
			myOrderList.clear();
			gameOrderDetails.clear();
		}

		int totalCount = jsonObject.optInt("TOTAL_ROW", 0);

		JSONArray jsonArray = jsonObject.optJSONArray("DATA");
		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {
			OutputGameOrderDetailVo orderBean = getOrderFromJson(
					jsonArray.optJSONObject(i));

			gameOrderDetails.add(orderBean);
			// Adds an empty placeholder so myOrderList grows with gameOrderDetails; its size is
			// what the paging test below compares with TOTAL_ROW.
			MyOrderBean myOrderBean = new MyOrderBean();
			myOrderList.add(myOrderBean);
		}

		adapter.notifyDataSetChanged();
		showListLayout();

		// Same rule as a full page of 10: auto-load continues only while a full page arrives and
		// fewer rows are held than the total.
		if (len >= 10
				&& myOrderList.size() < totalCount) {
			setAutoLoad(true);
			hasNextPage = true;
		} else {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		}
	}

	private OutputGameOrderDetailVo getOrderFromJson(JSONObject jsonObject) {
		OutputGameOrderDetailVo gameOrderDetail = new OutputGameOrderDetailVo();
		gameOrderDetail.ORDER_ID = jsonObject.optString("ORDER_ID");
		gameOrderDetail.category = jsonObject.optString("category");
		gameOrderDetail.categoryId = jsonObject.optString("categoryId");
		gameOrderDetail.gameId = jsonObject.optString("gameId");
		gameOrderDetail.gameName = jsonObject.optString("gameName");
		gameOrderDetail.CREATE_TIME = jsonObject.optString("CREATE_TIME");
		gameOrderDetail.STATUS = jsonObject.optString("STATUS");
		gameOrderDetail.setType(jsonObject.optInt("type"));
		gameOrderDetail.mobile = jsonObject.optString("mobile");// 手机号
		gameOrderDetail.account = jsonObject.optString("account");// 账号
		JSONArray gameJa = jsonObject.optJSONArray("GOODS_INFOS");
		// Only the first GOODS_INFOS entry is read. Its COUNT and PRICE fill both the order and a
		// single QcardOrder, whose total comes from Util.getAmount(price, count).
		if (gameJa != null && gameJa.length() > 0) {
			List<QcardOrder> goodsInfos = new ArrayList<QcardOrder>();
			JSONObject gameJo = gameJa.optJSONObject(0);
			if (gameJo != null) {
				QcardOrder qcardOrder = new QcardOrder();
				gameOrderDetail.COUNT = gameJo.optInt("COUNT");
				qcardOrder.COUNT = gameJo.optString("COUNT");
				gameOrderDetail.newPrice = gameJo.optDouble("PRICE");
				qcardOrder.PRICE = gameJo.optString("PRICE");
				qcardOrder.TOTAL_AMOUNT = Util.getAmount(
						gameOrderDetail.newPrice, gameOrderDetail.COUNT);
				goodsInfos.add(qcardOrder);
			}
			gameOrderDetail.GOODS_INFOS = goodsInfos;
		}

		JSONArray itemArray = jsonObject.optJSONArray("items");
		// Each item entry becomes a GameOrderItem. Items is left unset when the array is missing
		// or empty.
		if (itemArray != null && itemArray.length() > 0) {
			List<GameOrderItem> gameOrderItems = new ArrayList<GameOrderItem>();
			GameOrderItem gameOrderItem;
			JSONObject itemJo;
			int len = itemArray.length();
			for (int i = 0; i < len; i++) {
				itemJo = itemArray.optJSONObject(i);
				gameOrderItem = new GameOrderItem();
				gameOrderItem.setItemName(itemJo.optString("itemName"));
				gameOrderItem.setValue(itemJo.optString("value"));
				gameOrderItem.setItemTitle(itemJo.optString("itemTitle"));
				gameOrderItem.setItemType(itemJo.optInt("itemType"));
				gameOrderItem.setItemValue(itemJo.optString("itemValue"));
				gameOrderItem.setConfirmValue(itemJo.optString("confirmValue"));
				gameOrderItems.add(gameOrderItem);
			}
			gameOrderDetail.items = gameOrderItems;
		}
		return gameOrderDetail;
	}
}
