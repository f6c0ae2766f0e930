/*
 * Requests brand activities from the server when the screen opens and shows them in a list with
 * pulling turned off. A tap opens the detail screen for that item. onSuccess and onException
 * switch between the list, empty and error layouts, and the retry button runs the request again.
 * myOrderList is shared with the adapter, so changes to it show only after notifyDataSetChanged.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.adapter.BrandsStreetAdapter;
import cn.com.altara.client12580.model.BrandsStreet;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandStreetActivity extends BaseActivity implements HttpTaskListener, AdapterView.OnItemClickListener {
	private static final int TASK_SEARCH = 0;
	private PullToRefreshListView brandList;
	protected List<BrandsStreet> myOrderList;
	private BrandsStreetAdapter adapter;
	private HttpTask searchTask;
	private LinearLayout mEmptyLayout, mErrorLaoyut;
	/**
	 * Set true whenever a request starts.
	 */
	protected boolean isLoading = true;
	protected boolean hasNextPage = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_street);
		setHeadTitle(R.string.brandstreet);
		brandList = (PullToRefreshListView) findViewById(R.id.brand_list);
		// DISABLED turns off pull gestures, so the widget acts as a plain list.
		brandList.setMode(PullToRefreshBase.Mode.DISABLED);
		brandList.setOnItemClickListener(this);
		myOrderList = new ArrayList<BrandsStreet>();
		adapter = new BrandsStreetAdapter(this, myOrderList);
		brandList.setAdapter(adapter);
		mEmptyLayout = (LinearLayout) findViewById(R.id.empty_ll);
		mErrorLaoyut = (LinearLayout) findViewById(R.id.error_ll);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		searchList();
	}

	public void searchList() {
		isLoading = true;
		// A request still in flight is cancelled, so a retry never has two replies filling the
		// list.
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = new HttpTask(TASK_SEARCH, this);
		JSONObject json = new JSONObject();
		try {
			json.put("source", "2");
			String kw = Util.getVerifyString();
			// The stored SID goes with the request and is empty when none was saved.
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			searchTask.execute(new String[] { "http://service.example:8080/client_new/v1/market/getHomePage",
					json.toString(), kw, sid });
			showInfoProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (!isFinishing()) {
			switch (id) {
			case TASK_SEARCH:
				hideInfoProgressDialog();
				try {
					// getString and getJSONArray throw when a key is missing, which leads to the
					// error layout in the catch.
					String flag = jsonObject.getString("flag");
					if ("0".equals(flag)) {
						JSONArray array = jsonObject.getJSONArray("activities");
						// The list is cleared before refilling so a retry does not duplicate rows.
						myOrderList.clear();
						myOrderList.removeAll(myOrderList);
						if (array != null && array.length() != 0) {
							showNormalLayout();
							int len = array.length();

							for (int i = 0; i < len; i++) {
								BrandsStreet brandsStreet = ModelUtil.readBrandsStreetForList(array.getJSONObject(i));
								// Entries the parser returns as null are skipped rather than
								// added.
								if (brandsStreet != null) {
									myOrderList.add(brandsStreet);
								}
							}

							adapter.notifyDataSetChanged();
						} else {
							// The list was just cleared, so an empty array always shows the empty
							// layout.
							if (myOrderList.size() == 0) {
								showEmptyLayout();

							}
						}
					} else {
						// A non-"0" flag is handled the same as a network failure: the dialog
						// closes and the error layout shows.
						onException(id);
					}

				} catch (JSONException e) {
					showErrorLayout();
					break;
				}
				break;

			default:
				break;
			}
		}

	}

	protected void showEmptyLayout() {
		mEmptyLayout.setVisibility(View.VISIBLE);
		mErrorLaoyut.setVisibility(View.GONE);
		brandList.setVisibility(View.GONE);

	}

	protected void showErrorLayout() {
		mEmptyLayout.setVisibility(View.GONE);
		mErrorLaoyut.setVisibility(View.VISIBLE);
		brandList.setVisibility(View.GONE);

	}

	protected void showNormalLayout() {
		mEmptyLayout.setVisibility(View.GONE);
		mErrorLaoyut.setVisibility(View.GONE);
		brandList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_retry:
			searchList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		showErrorLayout();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent(this, BrandStreetDetailActivity.class);
		// One is subtracted for the header row the pull-to-refresh list puts before the data, so a
		// tap at position 1 reads element 0.
		Long id = (adapter.list.get(position - 1).getId());
		intent.putExtra("id", id);
		startActivity(intent);
	}

}
