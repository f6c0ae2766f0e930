/*
 * Fragment that loads a user's goods list from a server in pages of 10 and shows it in a
 * pull-to-refresh list. onResume and pull-to-refresh call reSearch, which clears the list and
 * flags and calls doSearch for page 1. doSearch sends the request through an HttpTask whose reply
 * comes back to onSuccess or onException. onSuccess appends parsed Good items to the adapter list
 * and decides whether more pages exist. When the user scrolls to the bottom, onScroll removes
 * itself, increments pageNo and fetches the next page; a successful non-empty page re-attaches it.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.GoodsListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullDownListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class B2CMyCollectActivity extends Fragment implements HttpTaskListener,
		AdapterView.OnItemClickListener, View.OnClickListener, PullDownListView.OnRefreshListioner,
		RetryCallback, AbsListView.OnScrollListener {

	private static final String LOG_TAG = "StoreAlliance -> B2CMyCollect";

	private ListView mListView;

	private static final int TASK_SEARCH = 0;

	private PullDownListView mFlayout;

	private GoodsListAdapter mAdapter;

	/**
	 * Page to request next, starting at 1. reSearch resets it and onScroll increments it; a page-1
	 * reply replaces the list instead of appending.
	 */
	private int pageNo = 1;

	/**
	 * Server's TOTAL_ROW, compared with the loaded list size to decide whether another page
	 * exists.
	 */
	private int totalResult;

	private boolean isFromMyFav = false;

	/**
	 * Read only in initView, so it must be set before the view is created to affect the adapter
	 * and the divider.
	 */
	public void setFromMyFav(boolean isFromMyFav) {
		this.isFromMyFav = isFromMyFav;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.b2c_shop_head, container, false);
		initView(view);
		return view;
	}

	/**
	 * hideHeaderLayout is read once in initView; showloadDialog is read on every doSearch call.
	 */
	private boolean hideHeaderLayout;
	private boolean showloadDialog;
	private void initView(View view) {
		
		if (hideHeaderLayout) {
			RelativeLayout headLayout = (RelativeLayout) view.findViewById(R.id.b2c_list_head);
			headLayout.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.head_title)).setText("我的收藏");
		// 分类、信誉、排序区域
		view.findViewById(R.id.b2c_sort_area).setVisibility(View.GONE);
		// 搜索区域
		view.findViewById(R.id.shop_search).setVisibility(View.GONE);

		mListView = (ListView) view.findViewById(R.id.shop_item_list);
		mFlayout = (PullDownListView) view.findViewById(R.id.fl_layout);
		// The adapter is bound to mFlayout.mListView, while the scroll listener and the divider go
		// to mListView, found separately by id.
		mAdapter = new GoodsListAdapter(getActivity(),
				mFlayout.mListView, R.layout.teambuy_list_itemnew, this);
		mAdapter.setEmptyString(R.string.good_empty);
		mAdapter.setEmptyDrawable(R.drawable.shq_empty_save);
		mAdapter.setEmptyPadding(128);
		mAdapter.setFromMyFav(isFromMyFav);

		mFlayout.mListView.setAdapter(mAdapter);
		mFlayout.mListView.setOnItemClickListener(this);
		mFlayout.setRefreshListioner(this);

		if (isFromMyFav) {
			mListView.setDivider(null);
		}

		view.findViewById(R.id.btn_return).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so coming back from the detail screen reloads from page 1.
		reSearch();
	}

	private void doSearch() {
		// The TASK_SEARCH id lets onException pick the branch that applies to this request.
		HttpTask t = new HttpTask(TASK_SEARCH, this);

		JSONObject json = new JSONObject();

		try {

			json.put("VERSION", ((BaseActivity) getActivity()).version);

			json.put("PAGE_NO", String.valueOf(pageNo));
			// Page size 10 must match the len < 10 check in onSuccess; change both together.
			json.put("PAGE_SIZE", "10");
			json.put("U_ID", AccountInfo.mallUserId);
			
			
			// 权限验证相关参数
			String CHECK_KW = Util.getVerifyString();
			String CHECK_SID = PreferenceUtil.getValue(getActivity(), "store_alliance",
					"SID", "");
			// Nulls become empty strings so both fields are always present in the JSON; the raw
			// values are also passed to execute.
			json.put("CHECK_KW", CHECK_KW == null ? "" : CHECK_KW);
			json.put("CHECK_SID", CHECK_SID == null ? "" : CHECK_SID);

			// 传递参数,加密环境参数
			t.execute(new String[]{"http://hi.store-service.example:8080/client/getUserGoodCollectList",
					json.toString(), CHECK_KW, CHECK_SID});

			// The dialog is shown after the request starts and is hidden in onSuccess or
			// onException.
			if (showloadDialog) {
				((BaseActivity)getActivity()).showInfoProgressDialog();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onSuccess(int taskID, JSONObject jresponse) {

		try {
			((BaseActivity)getActivity()).hideInfoProgressDialog();

			mFlayout.onRefreshComplete();

			// A non-"0" FLAG only marks a network error, and parsing goes on; if TOTAL_ROW or DATA
			// is missing, the getter throws and the catch block ends loading.
			if (!"0".equals(jresponse.getString("FLAG"))) {

				// 网络错误，显示刷新
				mAdapter.networkError = true;

				mAdapter.notifyDataSetChanged();

			}

			LogUtil.e(LOG_TAG, "" + jresponse);

			JSONArray pullStores;

			totalResult = jresponse.getInt("TOTAL_ROW");
			pullStores = jresponse.getJSONArray("DATA");

			if (pageNo == 1) {
				mAdapter.list.clear();
				mAdapter.list
						.removeAll(mAdapter.list);
			}

			int len = pullStores.length();

			// An empty page ends paging; the empty view is flagged only when nothing was loaded at
			// all.
			if (len == 0) {
				if (mAdapter.list.size() == 0) {
					mAdapter.empty = true;
				}

				mAdapter.noMore = true;
				mFlayout.setHasMore(false);
				mAdapter.notifyDataSetChanged();

			} else {

				ArrayList<Good> list = (ArrayList<Good>) mAdapter.list;

				for (int i = 0; i < len; i++) {
					Good ts = ModelUtil
							.readGood(pullStores.getJSONObject(i));
					if (ts != null) {
						list.add(ts);
					}

				}

				// Example: TOTAL_ROW 25. Page 1 gives 10 items, 10 < 25, so more. Page 2 gives 20
				// < 25, so more. Page 3 returns 5 items, 5 < 10, so noMore.
				if (len < 10) {
					mAdapter.noMore = true;
					mFlayout.setHasMore(false);
				} else {

					if (list.size() >= totalResult) {
						mAdapter.noMore = true;
						mFlayout.setHasMore(false);
					} else {
						mAdapter.noMore = false;
						mFlayout.setHasMore(true);
					}
				}

				mAdapter.notifyDataSetChanged();

				// Re-attaches the listener that onScroll removed before requesting this page,
				// which allows the next automatic load.
				mListView.setOnScrollListener(this);
			}

			mFlayout.onRefreshComplete();

		} catch (Exception e) {
			// Any parse failure stops further paging and clears the refreshing state.
			mAdapter.noMore = true;
			mAdapter.notifyDataSetChanged();
			mFlayout.setHasMore(false);
			mFlayout.onRefreshComplete();
			LogUtil.e(LOG_TAG, "Exception", e);
		}
	}

	@Override
	public void onException(int taskID) {

		// The reply can arrive after the fragment has left its activity, when getActivity() is
		// null.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		switch (taskID) {
		case TASK_SEARCH:
			
			((BaseActivity)getActivity()).hideInfoProgressDialog();
			// 网络错误，显示刷新
			mAdapter.networkError = true;

			mAdapter.notifyDataSetChanged();

			mFlayout.onRefreshComplete();

			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();

		try {

			// position is used directly as the list index; a failing lookup is only logged.
			Good good = mAdapter.list
					.get(position);
			// Both fields are set to "collect" before the Good is passed to the detail screen.
			good.remark = "collect";
			good.source = "collect";
			intent.setClass(getActivity(), B2CDetailActivity.class);
			intent.putExtra("GOOD", good);
			startActivity(intent);// 跳转到商品详情

		} catch (Exception ex) {
			LogUtil.e(LOG_TAG, "Exception", ex);
		}
	}

	@Override
	public void onRefresh() {
		reSearch();
	}

	private void reSearch() {
		// Flags, hasMore, list and totalResult are reset so the page-1 reply starts from a clean
		// state.
		pageNo = 1;

		mAdapter.empty = false;
		mAdapter.networkError = false;
		mAdapter.noMore = false;
		mFlayout.setHasMore(true);
		mAdapter.list.clear();

		mAdapter.notifyDataSetInvalidated();

		totalResult = 0;
		doSearch();

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRetry() {
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();

		doSearch();

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// A fetch fires when the last row is visible (first + visible == total); removing the
		// listener first keeps scroll events from sending duplicate requests before the reply.
		if (mAdapter.noMore) {

			mListView.setOnScrollListener(null);

		} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mListView.setOnScrollListener(null);// 关闭让他滚
			pageNo++;
			doSearch();// 自动加载下一页的数据
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// The screen closes only when the host activity is a B2CIndex; on any other host the
			// button does nothing.
			if (getActivity() != null && getActivity() instanceof B2CIndex) {
				((B2CIndex)getActivity()).finish();
			} 
			break;
		}
	}

	/**
	 * 是否隐藏顶部的标题栏
	 */
	public boolean isHideHeaderLayout() {
		return hideHeaderLayout;
	}
	
	public void setHideHeaderLayout(boolean hideHeaderLayout) {
		this.hideHeaderLayout = hideHeaderLayout;
	}

	public boolean isShowloadDialog() {
		return showloadDialog;
	}

	public void setShowloadDialog(boolean showloadDialog) {
		this.showloadDialog = showloadDialog;
	}
	
}
