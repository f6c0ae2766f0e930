/*
 * Lists the user's scenery orders page by page from a JSON HTTP service, with two tabs for orders
 * within a year and older orders. doSearch builds each request from pageNum, type and the stored
 * account values. onSuccess adds the parsed orders to the adapter and re-attaches the scroll
 * listener after a full page, so onScroll can fetch the next page. Switching tabs resets paging
 * and increments listSeq, which is folded into the request code so that replies meant for the
 * previous tab are ignored. Tapping a row opens the detail screen for that order.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.UserSceneryListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 景区订单列表
 * 
 * 
 */
public class UserSceneryListActivity extends BaseActivity implements
		HttpTaskListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, RetryCallback {

	// 默认为第一页
	private int pageNum = 1;
	// 默认类型，0年内 ；1年之前
	private int type = 0;
	// 获取景区订单列表 http
	private static final int GET_ORDER_LIST = 0x0;
	// 当前列表请求序号，切换类型时递增
	private int listSeq = 0;

	// 界面信息
	private static final String LOG_TAG = "UserSceneryListActivity";

	// 景区订单列表控件
	private ListView orderList;
	// 景区订单列表适配器
	private UserSceneryListAdapter adapter;
	// 一年内
	private TextView near;
	// 一年前
	private TextView ago;
	// 无订单时展示空布局
	private LinearLayout empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_scenery_list);

		orderList = (ListView) findViewById(R.id.my_scenery_list);
		adapter = new UserSceneryListAdapter(this, orderList,
				R.layout.usercenter_scenery_list_item, this);
		adapter.setEmptyString(R.string.empty_search);
		orderList.setAdapter(adapter);
		orderList.setOnItemClickListener(this);

		empty = (LinearLayout) findViewById(R.id.ll_empty);

		setHeadTitle(R.string.my_scenery);
		near = (TextView) findViewById(R.id.scenery1);
		ago = (TextView) findViewById(R.id.scenery2);
		near.setOnClickListener(this);
		ago.setOnClickListener(this);
		// 返回按钮
		findViewById(R.id.btn_return).setOnClickListener(this);

		// The first page loads here; the scroll listener is attached only later, by onSuccess,
		// after a full page arrives.
		doSearch();
	}

	// 搜索分页
	private void doSearch() {
		// Each search shows the list again and hides any empty layout that an earlier
		// showEmptyLoad left visible.
		orderList.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);

		JSONObject jsonObject = new JSONObject();
		String kw = Util.getVerifyString();
		String SID = PreferenceUtil.getValue(this,
				"store_alliance", "SID", "");
		// A failed put is only logged, and the request is still sent with the fields set so far.
		try {
			jsonObject.put("VERSION", Util.getVersionName(this)); // 版本号
			jsonObject.put("TAG", "2");
			jsonObject.put("PAGE_NO", pageNum);// 第几页
			jsonObject.put("KW", kw);// 秘钥
			jsonObject.put("SID", SID);
			jsonObject.put("USER_ID", AccountInfo.uid);
			// Tab type 1 (older orders) is sent as "2", and type 0 is sent as "1".
			jsonObject.put("TYPE", type == 1 ? "2" : "1");
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, ex.toString());
		}

		// The request code is GET_ORDER_LIST + listSeq; GET_ORDER_LIST is 0, so after two tab
		// switches the code is 2.
		HttpTask task = new HttpTask(GET_ORDER_LIST + listSeq, this);
		task.execute("https://api.example:8080/client/sceneryorder",
				jsonObject.toString(), kw, SID);
		// The progress dialog appears only for the first page; later pages load without it.
		if (pageNum == 1) {
			showInfoProgressDialog();
		}
	}

	// 列表类型切换
	private void initListType() {
		near.setBackgroundResource(type == 0 ? R.drawable.my_tab_left_pressed
				: R.drawable.my_tab_left_normal);
		ago.setBackgroundResource(type == 1 ? R.drawable.my_tab_right_pressed
				: R.drawable.my_tab_right_normal);
		// Clearing the list, resetting pageNum and noMore, and incrementing listSeq before the new
		// search makes a late reply for the old tab fail the request-code check.
		adapter.list.clear();
		pageNum = 1;
		adapter.noMore = false;
		listSeq++;
		adapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onRetry() {
		// Clearing the error flag takes the adapter out of its error state before the same page is
		// requested again.
		adapter.networkError = false;
		adapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_empty:
			Intent it = new Intent(this, SceneryMainActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(it);
			finish();
			break;
		case R.id.scenery1:
			if (type == 1) {
				type = 0;
				initListType();
			}
			break;
		case R.id.scenery2:
			if (type == 0) {
				type = 1;
				initListType();
			}
			break;
		}
		// super.onClick runs for every click, including after finish().
		super.onClick(v);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (adapter.noMore) {
			orderList.setOnScrollListener(null);
		} else {
			// The next page is fetched when the last row is visible and the list has more than one
			// row. For example, first visible row 5 with 6 rows visible and 11 in total gives 11
			// == 11, so page 2 is requested. Removing the listener right away keeps further scroll
			// callbacks from sending duplicate requests.
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& totalItemCount > 1) {
				pageNum++;
				doSearch();
				orderList.setOnScrollListener(null);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Intent intent = new Intent(this, UserSceneryDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// If the position has no matching order, the exception is swallowed and the tap does
			// nothing.
			intent.putExtra("ORDER", adapter.list.get(position));
			this.startActivity(intent);
		} catch (Exception ex) {
			return;
		}
	}

	@Override
	public void onSuccess(int requestCode, JSONObject result) {
		// Stale replies are dropped before anything else, so they cannot close the dialog or
		// change the list.
		if (requestCode != GET_ORDER_LIST + listSeq) {
			return;
		}
		hideInfoProgressDialog();
		try {
			// Subtracting listSeq gives back the base request code.
			switch (requestCode - listSeq) {
			case GET_ORDER_LIST:
				if (pageNum == 1) {
					adapter.list.clear();
				}
				// Only FLAG "0" counts as success; a missing or different FLAG sets the adapter's
				// error state.
				if (result.has("FLAG") && result.getString("FLAG").equals("0")) {
					JSONArray array = result.getJSONArray("ORDERDATA");
					if (array != null) {
						int size = array.length();
						for (int i = 0; i < size; i++) {
							JSONObject o = array.getJSONObject(i);
							adapter.list.add(getOrderFormJson(o));
						}

						// The list can be empty here only when page 1 returned no rows.
						if (adapter.list.size() == 0) {
							adapter.empty = true;
							showEmptyLoad(); // 显示emptyview
						}

						// A page is 10 rows. Fewer than 10 marks the end; 10 or more re-attaches
						// the scroll listener for the next page.
						if (size < 10) {
							adapter.noMore = true;
						} else {
							orderList.setOnScrollListener(this);
						}
					}
				} else {
					adapter.networkError = true;
					Toast.makeText(this, "获取数据失败，请稍后再试", Toast.LENGTH_LONG)
							.show();
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			// A parse or access failure shows the empty layout and does not notify the adapter.
			showEmptyLoad();
			LogUtil.w(LOG_TAG, ex.toString());
		}
	}

	// 显示空布局
	private void showEmptyLoad() {
		int title = R.string.empty_scebery_title;
		if (type == 1) {
			title = R.string.empty_scebery_title_s;
		}
		orderList.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		View view = Util.showEmptySim(this, this, title,
				R.string.empty_scebery_content, R.string.empty_scebery_book);
		// The empty view is added only once; later calls just update its title for the current
		// tab.
		if (empty.getChildCount() == 0) {
			empty.addView(view);
		} else {
			Util.updateEmptySim(empty, title);
		}
	}

	@Override
	public void onException(int requestCode) {
		if (requestCode != GET_ORDER_LIST + listSeq) {
			return;
		}
		hideInfoProgressDialog();
		LogUtil.w(LOG_TAG, "network exception");
		adapter.networkError = true;
		adapter.notifyDataSetChanged();
	}

	// 解析对象
	private Scenery.Order getOrderFormJson(JSONObject o) {
		// Fields are read in order, so the first missing key or non-numeric AMOUNT or SCENERY_ID
		// stops parsing. The order is still returned partly filled and added to the list.
		Scenery.Order order = new Scenery.Order();
		try {
			order.orderTime = o.getString("ORDER_TIME");
			order.price = o.getString("PRICE");
			order.totalPrice = o.getString("TOTAL_PRICE");
			order.payType = o.getString("PAY_TYPE");
			order.playTime = o.getString("PLAY_TIME");
			order.amount = Integer.parseInt(o.getString("AMOUNT"));
			order.name = o.getString("NAME");
			order.mobile = o.getString("MOBILE");
			order.status = o.getString("STATUS");
			order.sceneryId = Integer.parseInt(o.getString("SCENERY_ID"));
			order.sceneryName = o.getString("SCENERY_NAME");
			order.orderId = o.getString("ORDER_ID");
			order.ticketId = o.getString("TICKET_ID");
			order.ticketName = o.getString("TICKET_NAME");
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, ex.toString());
		}
		return order;
	}

}
