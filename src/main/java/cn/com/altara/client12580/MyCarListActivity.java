/*
 * Lists the user's saved cars and lets each be added, edited, deleted or opened for its record
 * screens. listRequest and deleteRequest share one HttpTask field, so starting either cancels the
 * other, and onSuccess tells their replies apart by task id. A list reply replaces the shared
 * list, a delete reply removes the entry at the position saved by delete, and refreshList then
 * creates the adapter on first use or notifies it, switching to the empty view when nothing
 * remains.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.altara.client12580.adapter.CarListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CarInfoMode;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCarListActivity extends BaseActivity implements CarListAdapter.OnCarListItemClickListener,
		HttpTaskListener {
	public static final String LOG_TAG = "MyCarListActivity";

	/**
	 * Request ids handed to HttpTask and returned in onSuccess to choose how the reply is applied.
	 */
	private static final int LIST_TASK = 0;
	private static final int DELETE_TASK = 1;

	private ArrayList<CarInfoMode> list;
	private LinearLayout llEmpty;
	private RecyclerView recyclerView;
	private CarListAdapter adapter;
	private HttpTask task;
	/**
	 * Index of the car chosen for deletion; set in delete and read both when the request is built
	 * and when its reply removes the entry, so it must not change in between.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car);

		setHeadTitle("爱车列表");
		setRightText("添加");

		list = new ArrayList<CarInfoMode>();

		findViewById(R.id.tvRight).setOnClickListener(this);
		llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		listRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.tvRight:
				Intent intent = new Intent(this, UpdateCarInfoActivity.class);
				// Each screen gets its own request code, but onActivityResult looks only at the
				// result code.
				startActivityForResult(intent, 11);
				break;
		}
	}

	@Override
	public void updateInfo(CarInfoMode mode) {
		Intent intent = new Intent(this, UpdateCarInfoActivity.class);
		intent.putExtra("mode", mode);
		startActivityForResult(intent, 33);
	}

	@Override
	public void illegalRecord(CarInfoMode mode) {
		Intent intent = new Intent();
		intent.setClass(this, WZCXUpActivity.class);
		intent.putExtra("model", mode);
		intent.putExtra("from", "MyCarListActivity");
		startActivity(intent);
	}

	@Override
	public void keepRecord(String id) {
		Intent intent = new Intent(this, CarKeepListActivity.class);
		intent.putExtra("carId", id);
		startActivityForResult(intent, 10);
	}

	@Override
	public void delete(int pos) {
		position = pos;
		dialogShow(this, "取消", "确定删除", null, null, "是否删除爱车信息？", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismis();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismis();
				showInfoProgressDialog();
				deleteRequest();
			}
		}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
	}

	/**
	 * Result code 101 or 102 from any launched screen reloads the full list, whatever request code
	 * started it; other codes go to the base handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 101:
			case 102:
				listRequest();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	public void listRequest() {
		showInfoProgressDialog();

		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(LIST_TASK, this);

		String kw = Util.getVerifyString();

		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("userId", AccountInfo.mallUserId);

			task.execute("http://api.example:8080/client_new/v1/likecar/list", jsonObject.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void deleteRequest() {
		showInfoProgressDialog();

		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(DELETE_TASK, this);

		String kw = Util.getVerifyString();

		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("userId", AccountInfo.mallUserId);
			CarInfoMode car = list.get(position);
			// The carId sent is getFront and getChePai joined in that order, not a separate id
			// field.
			String chePai = car.getFront() + car.getChePai();
			jsonObject.put("carId", chePai);

			task.execute("http://api.example:8080/client_new/v1/likecar/delcar", jsonObject.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void refreshList() {
		// The adapter is created only the first time the list has items, so until then the
		// recycler has no adapter at all.
		if (list.size() > 0) {
			if (adapter == null) {
				adapter = new CarListAdapter(MyCarListActivity.this, list);
				adapter.setListener(this);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			recyclerView.setVisibility(View.VISIBLE);
			llEmpty.setVisibility(View.GONE);

		} else {
			recyclerView.setVisibility(View.GONE);
			llEmpty.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		String flag = jsonObject.optString("flag");
		String msg = jsonObject.optString("msg");
		if ("00-00".equals(flag)) {

			switch (id) {
				case LIST_TASK:
					list.clear();

					JSONArray array = jsonObject.optJSONArray("data");
					// A missing data array counts as zero cars, which ends in the empty view.
					int length = array == null ? 0 : array.length();
					for (int i = 0; i < length; i++) {
						JSONObject json = array.optJSONObject(i);
						CarInfoMode mode = new CarInfoMode(json);
						list.add(mode);
					}

					break;
				case DELETE_TASK:
					// The entry is removed only after the server confirms the delete, using the
					// index saved when the dialog opened.
					list.remove(position);
					break;
			}

			refreshList();

		} else {
			// On any other flag the list stays as it was and the server's message is shown.
			showToast(msg);
		}

		// Runs after either branch, so the progress dialog also closes on server-side errors.
		hideInfoProgressDialog();
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		showToast("网络异常");
	}
}
