/*
 * Shows the signed-in user's saved shops as a paged list, using the order-list base fragment's
 * list view, empty layout and paging state. Creating the view installs the adapter and a custom
 * empty view, then sends the first request. The HTTP task calls back onSuccess, which either shows
 * the empty view or parses DATA into Shop objects in the list the adapter shares. Tapping a row
 * opens the shop detail screen for a result, and when it returns the list is cleared and reloaded.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShopDetailActivity;
import cn.com.altara.client12580.ShopListActivity;
import cn.com.altara.client12580.adapter.MySaveShopListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 我的收藏,商家
 */
public class MySaveShopFragment extends MyOrderBaseFragment {
	private static final String LOG_TAG = "MySaveShopFragment";
	private static final int TASK_COLLECT_LIST = 1;
	/**
	 * This is the same list instance the adapter is built with in onCreate. Change it in place and
	 * never replace it, or the adapter keeps showing the old list.
	 */
	private List<Shop> myShopList;
	private MySaveShopListAdapter mAdapter;
	private HttpTask task;
	public MySaveShopFragment() {
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myShopList = new ArrayList<Shop>();
		mAdapter = new MySaveShopListAdapter(activity, myShopList);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initView();
		requsetOrderList();
		return view;
	}

	private void initView() {
		mOrderListView.setAdapter(mAdapter);
		// The base empty layout is cleared first so only this fragment's own empty view is in it.
		// That view's button is handled in onClick.
		mOrderEmptyLayout.removeAllViews();
		View view = inflater.inflate(R.layout.mysaveshop_empty, null);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		mOrderEmptyLayout.addView(view);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10111 is the request code used when onXItemClick opens the shop detail screen.
		if (requestCode == 10111) {
			myShopList.clear();
			retryLoad();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void requsetOrderList() {
		// Only one list request is kept at a time, so any earlier one is cancelled before the next
		// page or a reload is sent.
		if (this.task != null) {
			task.cancel(true);
		}
		try {
			task = new HttpTask(TASK_COLLECT_LIST, this);
			JSONObject obj = new JSONObject();
			obj.put("VERSION", 	activity.version);
			obj.put("PAGE_NO", 	pageNum);
			obj.put("USER_ID", 	AccountInfo.mallUserId != null ?AccountInfo.mallUserId : "");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			task.execute(new String[] { "https://api.example:8080/client/ucLlistFav", obj.toString(), kw, sid });
			// Only request type 0 shows the full loading layout; other types show none here.
			if (this.currentRequestType == 0)
				showLoadingLayout();
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		resetListViewStyle();
		switch (id) {
		case TASK_COLLECT_LIST:
			JSONArray array = jsonObject.optJSONArray("DATA");
			// A missing or empty DATA array shows the empty view, even when earlier pages are
			// already in the list.
			if (array == null || array.length() == 0) {
				showEmptyLayout();
				setAutoLoadView();
			} else {
				setAdapter(jsonObject);
			}
			break;
		
		default:
			showErrorLaout();
			break;
		}
	}
	
	/**
	 * 请求列表之后填充adapter
	 * @param jsonObject
	 */
	private void setAdapter(JSONObject jsonObject) {
		// Types 0 and 1 replace the list contents; any other type appends the page to the rows
		// already held.
		if (currentRequestType == 1 || currentRequestType == 0) {
			myShopList.clear();
			myOrderList.clear();
		}
		
		JSONArray array = jsonObject.optJSONArray("DATA");
		int size = array.length();
		for (int i = 0; i < size; i++) {
			Shop order = getOrderFromJson(array.optJSONObject(i));
			myShopList.add(order);
		}
		
		mAdapter.notifyDataSetChanged();
		showListLayout();
		
		// A page with fewer than 10 rows is taken as the last one. With 7 rows, auto-load is
		// turned off and hasNextPage becomes false; exactly 10 rows keeps paging on.
		if(size < 10){
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		}else{
			setAutoLoad(true);
			hasNextPage = true;
		}
	}
	
	/**
	 * Json转成shop对象
	 * @param json
	 */
	private Shop getOrderFromJson(JSONObject json) {
		Shop shop = new Shop();
		shop.id 		= json.optString("SHOP_ID");
		shop.name		= json.optString("SHOP_NAME");
		shop.sort 		= json.optString("SORT");
		shop.grade 		= json.optString("GRADE");
		shop.address 	= json.optString("SHOP_ADDRESS");
		if (json.has("SHOP_HEAD_NAME")) {
			shop.title 	= json.optString("SHOP_HEAD_NAME");
		}
		// Image values that already start with http (which includes https) are used as they are.
		// Any other value, such as a bare file name, is appended to a fixed image base path.
		if (json.optString("SHOP_WEBIMG").startsWith("http")) {
			shop.photo = json.optString("SHOP_WEBIMG");
		} else
			shop.photo = "http://img.example/shlm/upload/"
					+ json.optString("SHOP_WEBIMG");
		shop.grade = json.optString("GRADE");

		shop.showCount = json.optString("SHOP_SHOWCOUNT");
		shop.trade = json.optString("BLOCK");

		return shop;
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			UMengUtil.onEvent(activity, "myFavShopItem");
			// The position indexes myShopList directly. Any exception from the lookup or the
			// launch is only logged.
			Shop shop = myShopList.get(position);
			Intent intent = new Intent(activity, ShopDetailActivity.class);
			intent.putExtra("shopid", shop.id);
			intent.putExtra("shopname", shop.name);
			intent.putExtra("SHOP", shop);
			
			startActivityForResult(intent, 10111);
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, ex);
		}
	}

	@Override
	protected void setEmptyLayout() {}

	@Override
	public void goToBuy() {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button is part of the empty view inflated in initView. It opens the shop list so
		// the user can find shops to save.
		case R.id.btn_save:
			Intent intent = new Intent(activity, ShopListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
