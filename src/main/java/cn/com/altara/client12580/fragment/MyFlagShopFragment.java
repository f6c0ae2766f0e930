/*
 * Shows a paged list of flagship stores for the signed-in mall user and opens a store's page when
 * a row is tapped. Each resume resets to page 1 and calls requsetOrderList, which cancels any
 * running HttpTask and posts the user id, page number and a page size of 10. The task reports to
 * onSuccess, which either shows the empty layout or passes the response to setAdapter. setAdapter
 * rebuilds or extends myflagShopList, the list handed to mAdapter in onCreate, and turns paging
 * off once a page has fewer than 10 rows.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.BusinessActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyFlagShopListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusinessBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFlagShopFragment extends MyOrderBaseFragment {
	private final static String LOG_TAG = "MyFlagShopFragment";
	
	/**
	 * Id given to HttpTask and matched in onSuccess; any other id shows the error layout.
	 */
	private static final int TASK_FGLLECT_LIST = 1;
	
	/**
	 * Created once in onCreate and given to mAdapter; the code only clears and appends to it, then
	 * calls notifyDataSetChanged.
	 */
	private List<BusinessBean> myflagShopList;
	
	private MyFlagShopListAdapter mAdapter;
	
	/**
	 * Last request started, kept so the next request can cancel it first.
	 */
	private HttpTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myflagShopList = new ArrayList<BusinessBean>();
		mAdapter = new MyFlagShopListAdapter(activity, myflagShopList);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		initView();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every return to the foreground reloads from the first page.
		pageNum = 1;
		requsetOrderList();
	}
	
	private void initView() {
		// Divider is half of 1dp in integer pixels, e.g. 3 pixels gives 1 and 1 pixel gives 0.
		mOrderListView.setDividerHeight(Util.dip2px(getActivity(), 1.0F)/2);
		mOrderListView.setAdapter(mAdapter);
		
		mOrderEmptyLayout.removeAllViews();
		mOrderEmptyLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
		View view = inflater.inflate(R.layout.myflagshop_empty, null);
		mOrderEmptyLayout.addView(view);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10111 clears the rows and reloads through retryLoad; other codes only reach
		// the base class.
		if (requestCode == 10111) {
			myflagShopList.clear();
			retryLoad();
		}
	}

	@Override
	public void requsetOrderList() {
		if (task != null) {
			task.cancel(true);
		}
		
		try {
			task = new HttpTask(TASK_FGLLECT_LIST, this);
			JSONObject obj = new JSONObject();
			// A null mallUserId is sent as an empty string rather than left out.
			obj.put(Fields.U_ID, (AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId) );
			obj.put("PAGE_NO", String.valueOf(this.pageNum) );
			obj.put("PAGE_SIZE", 10);
			
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "" );
			task.execute("https://hi.mall.example:8080/client_new/v1/flagShip/getFlagShipList",
					obj.toString(), kw, sid);
			// Only request type 0 shows the full-screen loading layout.
			if (currentRequestType == 0) {
				showLoadingLayout();
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		resetListViewStyle();
		switch (id) {
		case TASK_FGLLECT_LIST:
			// Flag "0" marks success; any other or missing flag shows the error layout.
			if ("0".equals(jsonObject.optString("flag"))) {
				JSONArray array = jsonObject.optJSONArray("DATA");
				if (array == null || array.length() == 0) {
					// Types 0 and 1 replace the list, so no rows means an empty list; for other
					// types a later page came back empty, so the shown rows stay and paging stops.
					if (currentRequestType == 1 || currentRequestType == 0) {
						showEmptyLayout();
						setAutoLoadView();
					} else {
						showListLayout();
						setAutoLoad(false);
						stopLoadMore();
						hasNextPage = false;
					}
					return;
				}
				
				setAdapter(jsonObject);
				
			} else {
				showErrorLaout();
			}
			break;
		default:
			showErrorLaout();
			break;
		}
	}
	
	private void setAdapter(JSONObject jsonObject) {
		// Types 0 and 1 replace the rows; any other type appends the new page after them.
		if(currentRequestType == 1 || currentRequestType == 0) {
			myflagShopList.clear();
			myOrderList.clear();
		}

		JSONArray array = jsonObject.optJSONArray("DATA");
		int len = array.length();
		for (int i = 0; i < len; i ++) {
			JSONObject obj = array.optJSONObject(i);
			BusinessBean bean = getOrderFromJson(obj);
			myflagShopList.add(bean);
		}
		
		mAdapter.notifyDataSetChanged();
		showListLayout();
		// 10 matches PAGE_SIZE: 7 rows stops auto-loading, while exactly 10 allows one more
		// request, which may end in the empty branch of onSuccess.
		if(len < 10) {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage =false;
		} else {
			setAutoLoad(true);
			hasNextPage = true;
		}
	}
	
	/**
	 * Missing ID, NAME or IMAGE keys become empty strings through optString.
	 */
	private BusinessBean getOrderFromJson(JSONObject json) {
		BusinessBean bean = new BusinessBean();
		bean.ID = json.optString("ID");
		bean.NAME = json.optString("NAME");
		bean.SHOP_PIC_URL = json.optString("IMAGE");
		
		return bean;
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A failure such as a position outside myflagShopList is logged instead of thrown.
		try {
			Intent intent = new Intent(activity, BusinessActivity.class);
			BusinessBean bean = myflagShopList.get(position);
			intent.putExtra("storeId", bean.ID);
			intent.putExtra("storeName", bean.NAME);
			startActivity(intent);
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, ex);
		}
	}

	@Override
	protected void setEmptyLayout() {
	}

	@Override
	public void goToBuy() {
	}
	
}
