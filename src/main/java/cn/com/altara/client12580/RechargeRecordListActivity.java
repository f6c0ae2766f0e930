/*
 * Lists the user's payment records, ten per page, in the inherited pull-to-refresh list. onCreate
 * sets up the header, the empty-state icon and an adapter over the shared list, then requests page
 * 1 as a first load. requestServiceList posts the page number to the order list service. onSuccess
 * clears the list on a first load or refresh, appends the parsed records and signals the inherited
 * handler. The inherited pageNum counts the pages received.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.adapter.RechargeRecordAdapter;
import cn.com.altara.client12580.model.RechargeRecordModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 缴费历史记录列表
 */
public class RechargeRecordListActivity extends BaseRefreshListViewActivity {
	private static final String LOG_TAG = "RechargeRecordListActivity";
	private static final int TASK_QUERY_LIST = 101;
	private List<RechargeRecordModel> list;
	private HttpTask queryListTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headerLayout.setLeftBtnListener(this);
		headerLayout.showTitle("缴费记录");
		tvEmptyAlert.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.box, 0, 0);
		list = new ArrayList<>();
		adapter = new RechargeRecordAdapter(this,list);
		pullToRefreshListView.setAdapter(adapter);
		requestServiceList(1, -1);
	}

	@Override
	public void requestServiceList(int pageNo, int paremActionType) {
		// actionType is kept so that onSuccess knows whether to replace or append: -1 and 0
		// replace the list, and any other value appends to it.
		actionType = paremActionType;
		// -1 为首次加载，显示进度框
		if (paremActionType == -1)
			showInfoProgressDialog();
		if (queryListTask != null)
			queryListTask.cancel(true);
		try {
			JSONObject json = new JSONObject();
			json.put("pageNo", pageNo);
			json.put("pageSize", 10);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			queryListTask = new HttpTask(TASK_QUERY_LIST, this);
			queryListTask.execute("http://service.example:8080/client-utility/v1/order/list", json.toString(), kw,
					sid);
		} catch (JSONException e) {
			hideInfoProgressDialog();
			LogUtil.e(LOG_TAG, "requestServiceList()", e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_QUERY_LIST:
			if ("00-00".equals(jsonObject.optString("flag"))) {
				JSONArray jsonArray = jsonObject.optJSONArray("datas");
				if (actionType == 0
						|| actionType == -1) {
					if (jsonArray == null || jsonArray.length() == 0)
						showEmpty("暂无缴费记录");
					// Resetting pageNum to 1 before parsing means a non-empty first page leaves it
					// at 2.
					pageNum = 1;
					list.clear();
				}
				if (jsonArray != null)
					parseJson(jsonArray);
			} else
				showToast(jsonObject.optString("msg"));
			hideInfoProgressDialog();
			// The handler message is sent after both success and server error, once the dialog is
			// hidden.
			mHandler.sendEmptyMessage(10);
			break;
		}
	}

	private void parseJson(JSONArray jsonArray) {
		int len = jsonArray.length();
		// pageNum grows only when the page had entries, so an empty page does not advance it.
		if (len > 0)
			pageNum++;
		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			// Entries that are not JSON objects are skipped.
			if (jsonObject != null) {
				RechargeRecordModel rRm = new RechargeRecordModel();
				rRm.type = jsonObject.optInt("type");
				rRm.homeId = jsonObject.optString("homeId");
				rRm.amount = jsonObject.optDouble("amount");
				rRm.billTime = jsonObject.optString("billTime");
				rRm.payDate = jsonObject.optString("payDate");
				rRm.payWeek = jsonObject.optString("payWeek");
				rRm.id = jsonObject.optInt("id");
				list.add(rRm);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
