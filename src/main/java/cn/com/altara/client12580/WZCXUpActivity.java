package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.altara.client12580.adapter.WZCXResultListAdapter;
import cn.com.altara.client12580.model.CarInfoMode;
import cn.com.altara.client12580.model.WzcxResultDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询结果：调用方传 model（车辆）、from（来源页面名）、carInfoJson（查询接口的返回）；
 * 爱车列表只传 model，本页按车牌自己查一次（同违章首页点车辆的查询）。
 * 第一行是汇总（车牌、扣分、罚款、未处理数），其下每条违章一行，没有违章时显示空行提示。
 */
public class WZCXUpActivity extends BaseActivity {

	private static final String LOG_TAG = "WZCXUpActivity";

	private String from;
	private CarInfoMode model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wzcx_up);
		setHeadTitle("违章查询");
		from = getIntent().getStringExtra("from");
		model = (CarInfoMode) getIntent().getSerializableExtra("model");
		String carInfoJson = getIntent().getStringExtra("carInfoJson");
		if (carInfoJson != null || model == null) {
			show(carInfoJson);
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("carId", model.getFront() + model.getChePai());
				json.put("TYPE", "2");
				new HttpTask(1, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://service.example:8080/client_new/v1/likecar/weizhang", json.toString(), "", "");
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "query", e);
			}
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (!isFinishing() && jsonObject != null && "00-00".equals(jsonObject.optString("flag"))) {
			show(jsonObject.toString());
		}
	}

	@Override
	public void onException(int id) {
	}

	private void show(String carInfoJson) {
		List<WzcxResultDetail> items = new ArrayList<WzcxResultDetail>();
		int fen = 0;
		int money = 0;
		int undo = 0;
		try {
			JSONObject json = new JSONObject(carInfoJson);
			Object data = json.opt("data");
			JSONArray array = null;
			if (data instanceof JSONArray) {
				array = (JSONArray) data;
			} else if (data instanceof JSONObject) {
				array = ((JSONObject) data).optJSONArray("lists");
			}
			Gson gson = new Gson();
			for (int i = 0; array != null && i < array.length(); i++) {
				WzcxResultDetail detail = gson.fromJson(array.optJSONObject(i).toString(), WzcxResultDetail.class);
				detail.setViewType(WZCXResultListAdapter.VIEW_TYPE_ITEM);
				if ("0".equals(detail.getHandled())) {
					undo++;
					fen += parseInt(detail.getFen());
					money += parseInt(detail.getMoney());
				}
				items.add(detail);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "carInfoJson", e);
		}

		List<WzcxResultDetail> list = new ArrayList<WzcxResultDetail>();
		WzcxResultDetail head = new WzcxResultDetail();
		head.setViewType(WZCXResultListAdapter.VIEW_TYPE_HEAD);
		head.setHeadCarId(model == null ? "" : model.getChePai());
		head.setHeadFen(String.valueOf(fen));
		head.setHeadMoney(String.valueOf(money));
		head.setHeadTimes(String.valueOf(undo));
		list.add(head);
		if (items.isEmpty()) {
			WzcxResultDetail empty = new WzcxResultDetail();
			empty.setViewType(WZCXResultListAdapter.VIEW_TYPE_EMPTY);
			empty.setAlertStr("恭喜您，暂无违章记录");
			list.add(empty);
		} else {
			list.addAll(items);
		}

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_wzcx_result);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(new WZCXResultListAdapter(list, this));
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 打开本页的页面名，结果列表的表头据此决定是否显示"换车" */
	public String getFrom() {
		return from;
	}
}
