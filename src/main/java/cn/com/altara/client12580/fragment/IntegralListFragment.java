/*
 * Shows a two-column grid of goods for one floor, loading them a page at a time from a JSON HTTP
 * endpoint. Creating the view builds the grid, wraps its adapter in an endless-scroll adapter and
 * requests page one. Each successful reply appends goods and re-enables loading more. Scrolling to
 * the footer increments the page and requests again. A failure rolls the page back.
 * setIntegralModle must be called before the view is created, because every request reads the
 * floor id and type from it.
 */
package cn.com.altara.client12580.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.HeaderSpanSizeLookupIntegral;
import cn.com.altara.client12580.adapter.IntegralListAdapter;
import cn.com.altara.client12580.model.IntegralGood;
import cn.com.altara.client12580.model.IntegralListTitle;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.IntegralMainActivityJsonUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralListFragment extends BaseFragment implements
		HttpTaskListener,
		EndlessRecyclerViewAdapter.RequestToLoadMoreListener,
		SwipeRefreshLayout.OnRefreshListener,
		ScrollableHelper.ScrollableContainer
{
	/**
	 * Preferences file "store_alliance", opened in initView; it supplies the region code.
	 */
	public SharedPreferences setting;
	private IntegralListAdapter adapter;
	private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
	private IntegralListTitle integralModle;
	/**
	 * Region code sent with every page request; it falls back to "320500" when none is stored
	 * under "areacodeMall".
	 */
	private String tempCode;

	private final static String LOG_TAG = "IntegralListFragment";

	private final static int TASK_SEARCH = 0;
	/**
	 * One-based page counter, sent as a string. Load-more raises it and a failed request lowers
	 * it.
	 */
	private int pageNo = 1;
	private HttpTask mJsonTask;
	private RecyclerView mRecyclerView;
	private IntegralMainActivityJsonUtil mJsonUtil;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.integral_list_fragment, null);
		initView(view);
		return view;
	}

	private void initView(View view){
		mRecyclerView  = (RecyclerView) view.findViewById(R.id.recycler_view);
		adapter = new IntegralListAdapter(new ArrayList<IntegralGood>(),activity);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
		// The span lookup lets certain rows, such as the header, span both columns; other items
		// take one column each.
		gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookupIntegral(gridLayoutManager, adapter));
		gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(gridLayoutManager);

		endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(activity, adapter, this);
		mRecyclerView.setAdapter(endlessRecyclerViewAdapter);
		// Appending stays off until the first page arrives, so the footer cannot trigger a second
		// request while page one is still loading.
		endlessRecyclerViewAdapter.stopAppending();
		setting = getActivity().getSharedPreferences("store_alliance", Context.MODE_PRIVATE);
		tempCode = setting.getString("areacodeMall", "320500");
		mJsonUtil = IntegralMainActivityJsonUtil.getInstance(getActivity());
		requestList();
	}

	private void requestList() {
		// Cancels any earlier request before starting a new one, so only the latest HttpTask is
		// live.
		if (mJsonTask != null) {
			mJsonTask.cancel(true);
		}
        mJsonTask = new HttpTask(TASK_SEARCH, this);
		JSONObject json = new JSONObject();
		try {
			json.put("source", "client");
			json.put("floorId", integralModle.getFloorId());
			json.put("floorType", integralModle.getFollorType());
			json.put("pageNo", String.valueOf(pageNo));
			json.put("pageSize", 10);
			json.put("region", tempCode);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			// executeOnExecutor exists only from Honeycomb; older releases fall back to plain
			// execute.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mJsonTask.execute("http://hi.example:8080/client_new/v1/gprscard/fareAreaPaging", json.toString(), kw, sid);
			} else {
				mJsonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://hi.example:8080/client_new/v1/gprscard/fareAreaPaging", json.toString(), kw, sid);
			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG,e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		String flag = json.optString("flag", "");
		// Only a flag of "00-00" is handled; any other reply changes nothing.
		if("00-00".equals(flag)){
			JSONArray data = json.optJSONArray("data");
			// An empty or absent data array means there are no more pages, so appending stops for
			// good.
			if (data != null && data.length() > 0) {
				List<IntegralGood> goods = mJsonUtil.getIntegralList(data);
				adapter.appendItems(goods);
				endlessRecyclerViewAdapter.onDataReady(true);
			} else {
				endlessRecyclerViewAdapter.stopAppending();
			}
		}
	}

	@Override
	public void onException(int id) {
		if (!activity.isFinishing()) {
			switch (id) {
				case TASK_SEARCH:
					// Rolls the page back so the next load-more asks for the same page again. For
					// example, if page 3 fails, pageNo drops to 2 and the next request goes back
					// to 3. It never drops below 1.
					if (pageNo > 1) {
						pageNo--;
					}
					endlessRecyclerViewAdapter.stopAppending();
					// Scrolls by the current offset minus 15dp. Appending is stopped and then
					// restarted around this scroll, so the footer can trigger a retry.
					int y = mRecyclerView.getScrollY();
					mRecyclerView.scrollBy(0,y-Util.dip2px(activity,15.0F));
					endlessRecyclerViewAdapter.restartAppending();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMoreRequested(View loadingView) {
		// With no goods yet, the footer is hidden and no request is made; this prevents asking for
		// page 2 before page 1 has arrived.
		if(adapter==null||adapter.getItemCount()<=0){
			loadingView.setVisibility(View.GONE);
		}else{
			loadingView.setVisibility(View.VISIBLE);
			pageNo++;
			requestList();
		}
	}

	@Override
	public View getScrollableView() {
		return mRecyclerView;
	}

	public IntegralListTitle getIntegralModle() {
		return integralModle;
	}

	public void setIntegralModle(IntegralListTitle integralModle) {
		this.integralModle = integralModle;
	}
}
