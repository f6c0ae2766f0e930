/*
 * Shows the signed-in user's gift cards in a paged list driven by two selectors. The card state
 * (0, 1 or 2, from the code_unuse, code_use and code_fail tabs) is sent to the server, while the
 * card type (0, 1 or 2, from the foot tabs) is applied on the client. Every selector change goes
 * through reSearch, which clears the adapter and calls doSearch; doSearch keeps one HttpTask at a
 * time and cancels the previous one. onSuccess parses each entry with getOrderFromJson, appends
 * those matching the type and re-arms onScroll, which asks for the next batch when the list end
 * comes into view. Tapping a row opens the detail screen with the chosen model.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.GiftCardListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.GiftcardModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGiftcardActivity extends BaseActivity implements
		View.OnClickListener, RetryCallback, AdapterView.OnItemClickListener,
		HttpTaskListener, AbsListView.OnScrollListener {

	/**
	 * Request id passed to HttpTask and matched in onSuccess to route the list reply.
	 */
	public final int LIST_TASK = -1;
	/**
	 * Server-side card state; it is also copied into every parsed model so the detail screen knows
	 * which tab the card came from.
	 */
	private int state;
	/**
	 * Client-side filter: 0 keeps every card, 1 drops cards whose giftcard_type is 2, and 2 drops
	 * cards whose giftcard_type is 1.
	 */
	private int type;
	/**
	 * Kept so that a new search can cancel the request still in flight.
	 */
	private HttpTask task;
	private final String LOG_TAG = "UserGiftcardActivity";

	private ListView list;
	private TextView unUse;
	private TextView tvUse;
	private TextView tvFail;
	private TextView all;
	private TextView tuan;
	private TextView voucher;
	private GiftCardListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usergiftcard);
		setHeadTitle(R.string.user_giftcard);
		initUI();
		initData();
	}

	private void initUI() {
		list = (ListView) findViewById(R.id.list);
		unUse = (TextView) findViewById(R.id.code_unuse);
		tvUse = (TextView) findViewById(R.id.code_use);
		tvFail = (TextView) findViewById(R.id.code_fail);
		all = (TextView) findViewById(R.id.foot_all);
		tuan = (TextView) findViewById(R.id.foot_tuan);
		voucher = (TextView) findViewById(R.id.foot_voucher);
		unUse.setOnClickListener(this);
		tvUse.setOnClickListener(this);
		tvFail.setOnClickListener(this);
		all.setOnClickListener(this);
		tuan.setOnClickListener(this);
		voucher.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	private void initData() {
		adapter = new GiftCardListAdapter(this, list,
				R.layout.giftcard_list_item, this);
		adapter.setEmptyString(R.string.empty_usertuan);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Start on the first state tab and the first type tab, paint both selectors, then load.
		state = 0;
		type = 0;
		setState();
		setType();
		reSearch();
	}

	private void setState() {
		unUse.setBackgroundResource(state == 0 ? R.drawable.myorder_checked
				: R.drawable.myorder_unchecked);
		tvUse.setBackgroundResource(state == 1 ? R.drawable.myorder_checked
				: R.drawable.myorder_unchecked);
		tvFail.setBackgroundResource(state == 2 ? R.drawable.myorder_checked
				: R.drawable.myorder_unchecked);
	}

	private void setType() {
		all.setSelected(type == 0);
		tuan.setSelected(type == 1);
		voucher.setSelected(type == 2);
	}

	private void reSearch() {
		// Resetting the adapter flags and rows first keeps footer states and items from the
		// previous filter out of the new result.
		adapter.empty = false;
		adapter.networkError = false;
		adapter.noMore = false;
		adapter.list.clear();
		adapter.notifyDataSetInvalidated();
		doSearch();
	}

	private void doSearch() {
		showInfoProgressDialog();
		// Cancelling the older task keeps a late reply for a previous filter from being appended
		// to the fresh list.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(LIST_TASK, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("channel", "4");
			json.put("mobile", AccountInfo.terminalId);
			json.put("act", "list");
			// Only state is sent; type is not part of the request and is applied in onSuccess.
			json.put("state", state);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			task.execute("https://client-api.example:8080/client/giftServlet",
					json.toString(), kw, sid);
		} catch (Exception e) {
			// A failure while building the request is only logged, so the progress dialog shown
			// above stays up.
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public void onRetry() {
		// Clears the error footer, then repeats the request with the current state and type.
		adapter.networkError = false;
		adapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onClick(View v) {
		// Each tab sets its field, repaints its selector group and reloads from scratch.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.foot_all:
			type = 0;
			setType();
			reSearch();
			break;
		case R.id.foot_tuan:
			type = 1;
			setType();
			reSearch();
			break;
		case R.id.foot_voucher:
			type = 2;
			setType();
			reSearch();
			break;
		case R.id.code_unuse:
			state = 0;
			setState();
			reSearch();
			break;
		case R.id.code_use:
			state = 1;
			setState();
			reSearch();
			break;
		case R.id.code_fail:
			state = 2;
			setState();
			reSearch();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
			case LIST_TASK:
				try {
					// Only flag "0" counts as success; any other flag stops paging without marking
					// the list empty.
					if ("0".equals(jsonObject.optString("flag"))) {
						int total = jsonObject.optInt("TOTAL_ROW", 15);
						if (jsonObject.has("data")) {
							JSONArray array = jsonObject.getJSONArray("data");
							int size = array.length();
							// An empty batch ends paging, and the list is marked empty only when
							// nothing was loaded before.
							if (size == 0) {
								// 没有数据
								adapter.noMore = true;
								if (adapter.list.size() == 0) {
									adapter.empty = true;
								}
							}
							for (int i = 0; i < size; i++) {
								GiftcardModel giftcardModel = getOrderFromJson(array
										.getJSONObject(i));
								// Example: a card with giftcard_type 0 passes every filter, one
								// with type 1 passes filters 0 and 1, and one with type 2 passes
								// filters 0 and 2.
								if (type == 0) {
									adapter.list.add(giftcardModel);
								} else if (1 == type) {
									// 团购
									if (giftcardModel.giftcard_type != 2) {
										adapter.list.add(giftcardModel);
									}
								} else if (2 == type) {
									// 代金券
									if (giftcardModel.giftcard_type != 1) {
										adapter.list.add(giftcardModel);
									}
								}
							}
							// Paging stops when a batch has fewer than 10 entries or the loaded
							// count reaches total. For example, 10 entries with a total of 25
							// leaves paging on, so the next scroll to the end loads again. A
							// missing TOTAL_ROW counts as 15, and the count is taken after
							// filtering.
							if (size < 10 || adapter.list.size() >= total) {
								adapter.noMore = true;

							}
						} else {
							// 没有数据
							adapter.noMore = true;
							if (adapter.list.size() == 0) {
								adapter.empty = true;
							}
						}
						adapter.notifyDataSetChanged();
						// The scroll listener is attached only after a successful reply, and
						// onScroll detaches it before each request, so each arrival at the list
						// end triggers one load.
						list.setOnScrollListener(this);
					} else {
						adapter.noMore = true;
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, e.toString());
					// Any parsing error shows the network-error footer, whose retry calls onRetry.
					adapter.networkError = true;
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Builds one model from a list entry. If a required key is missing, the exception is logged
	 * and the partly filled model is returned.
	 */
	private GiftcardModel getOrderFromJson(JSONObject jsonObject) {
		GiftcardModel order = null;
		try {
			order = new GiftcardModel();
			order.cardName = jsonObject.getString("cardName");
			order.cardDesc = jsonObject.getString("cardDesc");
			order.orderId = jsonObject.getString("orderId");
			order.giftId = jsonObject.getString("giftId");
			order.price = jsonObject.getString("price");
			// 只保留到秒
			if (jsonObject.getString("useTime").length() > 19) {
				order.useTime = jsonObject.getString("useTime").substring(0, 19);
			} else {
				order.useTime = jsonObject.getString("useTime");
			}
			order.beginTime = jsonObject.getString("beginTime");
			order.endTime = jsonObject.getString("endTime");
			JSONArray array = jsonObject.getJSONArray("items");
			// items stays unset when the array is empty.
			if (array != null && array.length() > 0) {
				order.items = new int[array.length()];
				for (int i = 0; i < array.length(); i++) {
					order.items[i] = array.getInt(i);
				}
			}
			
			JSONArray jsonArray = jsonObject.getJSONArray("sign");
			// A two-element sign array gives giftcard_type 0. Otherwise, array text containing "1"
			// gives 1, else text containing "2" gives 2; if neither matches, the model keeps its
			// default.
			if (2 == jsonArray.length()) {
				order.giftcard_type = 0;
			} else if (jsonArray.toString().contains("1")) {
				//团购
				order.giftcard_type = 1;
			} else if (jsonArray.toString().contains("2")) {
				//抵用券
				order.giftcard_type = 2;
			}
			order.state = state;
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		return order;
	}

	@Override
	public void onException(int id) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			adapter.networkError = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With noMore set, the listener stays removed until the next successful reply adds it
		// again.
		if (adapter.noMore) {
			list.setOnScrollListener(null);
		} else {
			// True once the last row is visible; the listener is removed first so that further
			// scroll events cannot start duplicate requests.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				list.setOnScrollListener(null);
				doSearch();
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
			Intent intent = new Intent(this, UserGiftcardDetailActivity.class);
			// The detail screen reads the model back with getSerializableExtra under the same
			// "giftcard" key.
			intent.putExtra("giftcard", adapter.list.get(position));
			startActivity(intent);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

}
