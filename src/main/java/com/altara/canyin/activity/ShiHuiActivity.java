package com.altara.canyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altara.R;
import com.altara.canyin.adapter.ShiHuiListAdapter;
import com.altara.canyin.bean.SquareBean;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.HttpData;
import com.altara.common.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多广场：列出所在城市的全部广场，点击进入广场详情。
 */
public class ShiHuiActivity extends BaseActivity {

	private List<SquareBean> squareList = new ArrayList<SquareBean>();
	private ShiHuiListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_shihui);
		initTitle();
		tvTitle.setText("广场");
		ListView listView = (ListView) findViewById(R.id.umessage_shihui_list);
		adapter = new ShiHuiListAdapter(this, squareList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SquareBean bean = squareList.get(position);
				Intent intent = new Intent(ShiHuiActivity.this, SquareInfoActivity.class);
				intent.putExtra("ID", bean.getId());
				intent.putExtra("NAME", bean.getSname());
				startActivity(intent);
			}
		});
		showCustomProgrssDialog("加载中...");
		new GetSquaresTask().execute(ConstantParameters.getCityId());
	}

	/** 城市的广场列表(square/list.do) */
	private class GetSquaresTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpData.getSquareList(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			hideCustomProgressDialog();
			if (result == null || result.isEmpty()) {
				showMsg("网络请求失败");
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (!"1".equals(JSONUtils.getString(jsonObject, "status", ""))) {
					showMsg(JSONUtils.getString(jsonObject, "msg", "加载失败"));
					return;
				}
				JSONArray squareArr = JSONUtils.getJSONArray(jsonObject, jsonObject.has("squares") ? "squares" : "list");
				List<SquareBean> list = new ArrayList<SquareBean>();
				for (int i = 0; squareArr != null && i < squareArr.length(); i++) {
					JSONObject itemObject = squareArr.getJSONObject(i);
					SquareBean bean = new SquareBean();
					bean.setId(JSONUtils.getString(itemObject, "id", ""));
					bean.setSname(JSONUtils.getString(itemObject, "sname", ""));
					bean.setS_pic(JSONUtils.getString(itemObject, "s_pic", ""));
					bean.setDes(JSONUtils.getString(itemObject, "des", ""));
					list.add(bean);
				}
				adapter.refreshUi(list);
			} catch (Exception e) {
				showMsg("数据解析失败");
			}
		}
	}
}
