/*
 * Loads the user's frequent passengers from the server into a list, either as a plain manage view
 * when the "from" extra is "center" or as a picker otherwise. In picker mode, passengers passed in
 * the "list" extra are matched by ID number, pre-selected and placed first, and the confirm button
 * returns the adapter's list to the caller. Adding opens PassengerAddDetailActivity with request
 * code 1 and editing with request code 2. editPosition and deletePosition carry the row index from
 * the call that starts an edit or delete to the callback that finishes it. Both server requests
 * report back through onSuccess and onException, keyed by task id.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.TicketAddPassengerListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TicketPassengerModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车票-常用联系人
 * 
 */
public class TicketAddPassengerActivity extends BaseActivity implements
		HttpTaskListener {

	/** LOG Tag */
	public static final String LOG_TAG = "TicketAddPassengerActivity";

	/**
	 * Shared by onClick and setResult; each of them builds a fresh Intent before using it.
	 */
	private Intent intent;

	/** 添加旅客布局 */
	private LinearLayout addLayout;

	/** 确认按钮 */
	private TextView confirm;

	/** 旅客联系人适配器 */
	private TicketAddPassengerListAdapter adapter;

	/** 旅客联系人列表 */
	private ListView listView;

	/** 请求任务-旅客列表 */
	private static final int TASK_PASSENGER_LIST = 101;

	/** 请求任务-删除常用联系人 */
	private static final int TASK_DELETE_PASSENGER = 102;

	/** 请求任务-联系人列表 */
	private HttpTask searchTask;

	/** 请求任务-删除联系人 */
	private HttpTask deleteTask;

	/** 当前编辑旅客的postion */
	private int editPosition;

	/** 当前删除旅客的position */
	private int deletePosition;

	/** 上一级页面带回来的旅客联系人 */
	private List<TicketPassengerModel> lastTpms;

	/** 未添加过的列表 */
	private List<TicketPassengerModel> notAddTpms;

	/** 查看or选择联系人 */
	private String from;

	/**
	 * The "from" extra is read before the adapter is built because the adapter takes it. lastTpms
	 * is only filled in picker mode, so in "center" mode every loaded passenger lands unselected
	 * in notAddTpms.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_add_passenger);
		from = getIntent().getStringExtra("from");
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setText("确定");
		addLayout = (LinearLayout) findViewById(R.id.addLayout);
		adapter = new TicketAddPassengerListAdapter(this, from);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		confirm.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		// Manage mode has no confirm button, since nothing is returned to a caller.
		if ("center".equals(from)) {
			setHeadTitle("我的常用旅客");
			confirm.setVisibility(View.GONE);
		} else {
			setHeadTitle("选择联系人");
			confirm.setVisibility(View.VISIBLE);
			lastTpms = getIntent().getParcelableArrayListExtra("list");
		}
		// Must exist before doSearch's reply reaches paersePassengerList, which appends to it.
		notAddTpms = new ArrayList<TicketPassengerModel>();
		doSearch();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			setResult();
			break;
		case R.id.addLayout:
			intent = new Intent(this, PassengerAddDetailActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 点击确定 设置回合
	 */
	private void setResult() {
		// Returns the adapter's whole list, with select flags marking the chosen rows. The result
		// code is 1, not RESULT_OK, so the caller has to check for 1.
		intent = new Intent();
		intent.putParcelableArrayListExtra("list", adapter.list);
		setResult(1, intent);
		finish();
	}

	/**
	 * Request 1 is the result of adding a new passenger and request 2 the result of editing the
	 * row at editPosition; other codes only refresh the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == 1) {
				// 添加
				if (resultCode == Activity.RESULT_OK) {

					TicketPassengerModel model = data
							.getParcelableExtra("model");
					// A newly added passenger starts out selected in both modes.
					model.setSelect(true);
					// Only when the list is still empty does the code branch on mode. In picker
					// mode the new passenger becomes the sole entry and the screen returns at
					// once. Otherwise the new passenger is inserted at the top.
					if (adapter.list.size() == 0) {
						adapter.list.clear();
						// 如果是添加联系人 则需要设置选中和回合
						if ("center".equals(from)) {
							adapter.list.add(model);
						} else {
							model.setSelect(true);
							adapter.list.add(model);
							setResult();
						}
					} else {
						adapter.list.add(0, model);
					}
				}
			} else if (requestCode == 2) {
				// 编辑
				if (resultCode == Activity.RESULT_OK) {
					TicketPassengerModel model = data
							.getParcelableExtra("model");
					// Copies the edited fields into the existing object in place, so that row
					// keeps its select flag.
					adapter.list.get(editPosition).setName(model.getName());
					adapter.list.get(editPosition).setIDNumber(
							model.getIDNumber());
					adapter.list.get(editPosition).setPhone(model.getPhone());
					adapter.list.get(editPosition).setId(model.getId());
				}
			}
			// Runs for every request code, so the list also redraws after a cancelled add or edit.
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "onActivityResult()", e);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 编辑联系人
	 * 
	 * @param position
	 */
	public void editPassenger(int position) {
		try {
			// Saved so that request 2 in onActivityResult knows which row to overwrite.
			editPosition = position;
			Intent intent = new Intent(this, PassengerAddDetailActivity.class);
			intent.putExtra("model", adapter.list.get(position));
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "editPassenger()", e);
		}
	}

	/**
	 * 删除联系人
	 * 
	 * @param position
	 */
	public void deletePassenger(int position) {
		// Rows whose index is past the end, whose model is null or whose id is empty are ignored:
		// no request is made and no dialog is shown.
		deletePosition = position;
		int len = adapter.list.size();
		if (position < len) {
			TicketPassengerModel tpm = adapter.list.get(position);
			if (tpm != null) {
				String id = tpm.getId();
				if (!TextUtils.isEmpty(id)) {
					deletePassenger(id);
				}
			}
		}
	}

	/**
	 * 删除联系人
	 * 
	 * @param id
	 */
	private void deletePassenger(String id) {
		// Any delete still pending is cancelled first, so deletePosition matches the only live
		// request.
		showInfoProgressDialog();
		if (deleteTask != null) {
			deleteTask.cancel(true);
		}
		try {
			JSONObject json = new JSONObject();
			json.put("mobile", AccountInfo.terminalId);
			json.put("id", id);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			deleteTask = new HttpTask(TASK_DELETE_PASSENGER, this);
			// The task receives the endpoint, the JSON body, the verify string and the stored SID,
			// in that order; doSearch uses the same order.
			deleteTask.execute(new String[] {
					"http://api.example:8080/client_new/v1/ticket/passengerDelete",
					json.toString(), kw, sid });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "deletePassenger()", e);
			hideInfoProgressDialog();
		}
	}

	/**
	 * 读取旅客
	 */
	private void doSearch() {
		// Cancels any earlier list request before starting a new one.
		showInfoProgressDialog();
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		try {
			JSONObject json = new JSONObject();
			json.put("mobile", AccountInfo.terminalId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			searchTask = new HttpTask(TASK_PASSENGER_LIST, this);
			searchTask.execute(new String[] {
					"http://api.example:8080/client_new/v1/ticket/passengerNew",
					json.toString(), kw, sid });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "doSearch()", e);
			hideInfoProgressDialog();
		}
	}

	/**
	 * A flag of "00-00" marks success for both tasks.
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_PASSENGER_LIST:
			if ("00-00".equals(jsonObject
					.optString("flag"))) {
				// The progress dialog is hidden only after parsing, so it stays up while rows are
				// built.
				paersePassengerList(jsonObject.optJSONArray("objlist"));
				hideInfoProgressDialog();
			} else {
				// A failed list request reuses onException, which shows the busy toast and hides
				// the dialog.
				onException(id);
			}
			break;

		case TASK_DELETE_PASSENGER:
			if ("00-00".equals(jsonObject
					.optString("flag"))) {
				// Removes the row saved by deletePassenger(int) when the request was sent.
				adapter.list.remove(deletePosition);
				adapter.notifyDataSetChanged();
			} else {
				// On failure the server's "desc" text is shown and the row is kept.
				showToast(jsonObject.optString("desc"));
			}
			hideInfoProgressDialog();
			break;
		}
	}

	/**
	 * 处理旅客列表
	 * 
	 * @param jsonArray
	 */
	private void paersePassengerList(JSONArray jsonArray) {
		// Builds one model per array entry. An entry whose ID number matches a passenger passed in
		// by the caller is selected and appended right away. The others wait in notAddTpms and are
		// appended after the loop. Example: the server returns A, B, C and the caller passed B, so
		// the list becomes B (selected), A, C.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				TicketPassengerModel model = new TicketPassengerModel();
				model.setName(object.optString("name"));
				model.setIDNumber(object.optString("cardId"));
				model.setId(object.optString("id"));
				model.setPhone(object.optString("phone"));
				boolean needAdd = true;
				if (lastTpms != null) {
					for (int j = 0; j < lastTpms.size(); j++) {
						TicketPassengerModel tpm = lastTpms.get(j);
						if (tpm != null) {
							// Matching uses the ID number, not the server id.
							if (model.getIDNumber().equals(tpm.getIDNumber())) {
								model.setSelect(true);
								adapter.list.add(model);
								needAdd = false;
							}
						}
					}
				}
				if (needAdd) {
					notAddTpms.add(model);
				}
			}
			adapter.list.addAll(notAddTpms);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both tasks report failure with the same toast and close the progress dialog.
	 */
	@Override
	public void onException(int id) {
		switch (id) {
		case TASK_PASSENGER_LIST:
		case TASK_DELETE_PASSENGER:
			showToast("系统繁忙,请稍后重试!");
			hideInfoProgressDialog();
			break;

		default:
			break;
		}
	}

}
