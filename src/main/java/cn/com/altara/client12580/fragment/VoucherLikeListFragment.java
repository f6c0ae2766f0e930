/*
 * Loads a "guess you like" voucher list and shows it in a pull-down list that lives in the host
 * activity's layout. onActivityCreated finds that list, attaches a VoucherListAdapter and starts
 * the first search. Refresh resets paging to page 1 through reSearch, while load-more advances
 * curPage and searches again. onSuccess appends parsed vouchers to adapter.list, onSuccess and
 * onException set the adapter's error and no-more flags, and both end the refresh. The host must
 * be a BaseActivity, because the progress dialog is shown and hidden through it.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.VoucherListAdapter;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullDownListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherLikeListFragment extends Fragment implements
		View.OnClickListener, RetryCallback, HttpTaskListener, AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner {
	private static final String LOG_TAG = "VoucherListActivity";

	// 查询代金券列表
	private static final int GET_VOUCHER_LIST = 100;

	// 查询代金券列表HttpTask
	private HttpTask voucherTask;

	private VoucherListAdapter adapter = null;

	// 当前页
	private int curPage = 1;

	// 每页预期条数
	private Integer pageSize = 10;

	// UI
	private PullDownListView mFlayout;
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.voucher_like_list_fragment, container, false);
		return v;
	}
	
	/**
	 * The adapter is created in onActivityCreated, which the lifecycle runs before onResume.
	 */
	@Override
	public void onResume() {
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The list is looked up through the activity, so this fragment's layout must already be in
		// the activity's view tree.
		mFlayout= (PullDownListView) getActivity().findViewById(R.id.like_fl_layout);
		adapter = new VoucherListAdapter(getActivity(),mFlayout.mListView, R.layout.teambuy_list_itemnew, this);
		mFlayout.mListView.setAdapter(adapter);
		adapter.setEmptyString(R.string.empty_search);
		mFlayout.mListView.setOnItemClickListener(this);
		mFlayout.setRefreshListioner(this);
		doSearch();
	}

	/**
	 * doSearch execute search task
	 */
	private void doSearch() {
		// Only the first page shows the blocking progress dialog.
		if (curPage == 1) {
			((BaseActivity) getActivity()).showInfoProgressDialog();
		}
		// cancel search mall goods task
		if (voucherTask != null) {
			// Cancelling the previous task stops an older page from arriving after a newer
			// request.
			voucherTask.cancel(true);
		}

		voucherTask = new HttpTask(GET_VOUCHER_LIST, this);
		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(getActivity(),
				"store_alliance", "SID", "");
		try {
			json.put("sort","0");
			json.put("regionCode", PreferenceUtil.getValue(getActivity(),
					"store_alliance", "areacodeMall", "320500"));
			json.put("curPage", curPage);
			json.put("pageSize", pageSize);
			voucherTask.execute(
					"http://api.example:8080/client_new/v1/voucher/getVoucherListGuessYLike",
					json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public final void onDestroy() {
		if (voucherTask != null) {
			voucherTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// A null entry is skipped, and any exception, such as an out-of-range position, is
			// only logged.
			if (parent.equals(mFlayout.mListView)) {
				if (adapter.list.get(position) != null) { 
					Intent intent = new Intent(getActivity(),
							ElectronicCardVoucherDeatilActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ID", adapter.list.get(position).id);
					if(Util.isNotEmpty(adapter.list.get(position).refererId)){
						intent.putExtra("refererId",adapter.list.get(position).refererId);
					}
					startActivity(intent);
				}
			}
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, "onItemClick()", ex);
		}
	}

	@Override
	public final void onRetry() {
		// Clears the error flag and repeats the request for the same curPage.
		adapter.networkError = false;
		adapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public final void onSuccess(int id, JSONObject jsonObject) {
		try {
			// Updates are skipped once the activity is finishing; a null activity throws and ends
			// up in the catch below.
			if(!getActivity().isFinishing()){
			((BaseActivity) getActivity()).hideInfoProgressDialog();
			switch (id) {
			case GET_VOUCHER_LIST:
				mFlayout.onRefreshComplete();
				JSONArray array = jsonObject.optJSONArray("DATA");
				// A missing DATA array throws here and is handled by the catch as an error.
				int len = array.length();

				// An empty page shows a no-suitable-items message through the error state.
				if (len == 0) {
					adapter.networkError = true;
					adapter.message = "暂时没有适合您的商品，请稍后再试";
					adapter.notifyDataSetChanged();
					mFlayout.onRefreshComplete();
				} else {
					for (int i = 0; i < len; i++) {
						adapter.list.add(ModelUtil.parseVoucherJson(array.getJSONObject(i)));
					}
					// After any non-empty page, both the adapter and the list are marked as having
					// no further pages.
					adapter.noMore = true;
					mFlayout.setHasMore(false);
				}
				adapter.notifyDataSetChanged();
				mFlayout.onRefreshComplete();
				break;
			}
		}}catch (Exception e) {
			// Any failure while handling the response shows the error state and stops further
			// paging.
			adapter.networkError = true;
			adapter.noMore = true;
			mFlayout.setHasMore(false);
			adapter.notifyDataSetChanged();
			mFlayout.onRefreshComplete();
			LogUtil.e(LOG_TAG, "onSuccess()#GET_VOUCHER_LIST", e);
		}
	}

	@Override
	public final void onException(int id) {
		try {
			if(!getActivity().isFinishing()){
			((BaseActivity) getActivity()).hideInfoProgressDialog();
			// Only the error state is set; list contents and curPage are kept, so onRetry repeats
			// the same page.
			adapter.networkError = true;
			adapter.notifyDataSetChanged();
			mFlayout.onRefreshComplete();
		}} catch (Exception e) {
			LogUtil.e(LOG_TAG, "onException()#GET_VOUCHER_LIST", e);
		}
	}

	private void reSearch() {
		// Resets paging and every adapter flag and empties the list before requesting page 1
		// again.
		curPage = 1;
		adapter.empty = false;
		adapter.networkError = false;
		adapter.noMore = false;
		mFlayout.setHasMore(true);
		adapter.notifyDataSetInvalidated();
		adapter.list.clear();
		adapter.list.removeAll(adapter.list);
		doSearch();
	}

	@Override
	public final void onRefresh() {
		reSearch();
	}

	@Override
	public final void onLoadMore() {
		// curPage advances before the search, so after a failed load onRetry asks for that same
		// advanced page.
		curPage++;
		doSearch();
	}
}
